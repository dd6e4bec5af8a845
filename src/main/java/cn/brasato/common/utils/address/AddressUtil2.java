/*
 * Loads a province, city and district list, from a bundled JSON asset or from a server response,
 * and lets the user pick one entry of each on three linked wheels in a bottom popup. Each loader
 * turns the parsed list into lookup tables keyed by names: province rows, cities per province
 * name, districts per province-plus-city name, and district codes per city-plus-district name. The
 * popup and the wheel callbacks read those tables and keep the current names and codes in shared
 * fields, so a province change refills the city wheel, which in turn refills the district wheel.
 * The chosen entries reach an OnAddressListener as LocalAddressCode values, both while the wheels
 * turn and when the OK button is pressed. A loader must fill the tables before the popup opens,
 * and an activity must be set first because loaders, toasts and the popup all use it.
 */
package cn.brasato.common.utils.address;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.brasato.common.R;
import cn.brasato.common.httpclient.NetVolley;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.utils.widget.OnWheelChangedListener;
import cn.brasato.common.utils.widget.WheelView;
import cn.brasato.common.utils.widget.adapters.ArrayWheelAdapter;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared object serves as the click listener for the OK button and as the change listener for
 * all three wheels, telling them apart by view id or by wheel reference.
 */
public class AddressUtil2 implements View.OnClickListener,
        OnWheelChangedListener {

    /**
     * Created on the first getInstance call and then reused, so the tables and current selections
     * outlive any single popup.
     */
    private static AddressUtil2 addressUtil;

    /**
     * The first call creates the instance and every later call returns that same object, so loaded
     * data and the last selection carry over between screens.
     */
    public static AddressUtil2 getInstance() {
        if (addressUtil == null) {
            addressUtil = new AddressUtil2();
        }
        return addressUtil;
    }

    /**
     * Set by the init and show methods and cleared after OK is pressed; the asset reader, toasts,
     * popup inflation and window dimming all go through it, so it must be set before any of them
     * run.
     */
    private Activity activity;

    /**
     * 所有省
     */
    public List<LocalAddress> provinceList;// 存储所有的省

    private PopupWindow popupWindow;
    private TextView tv_address_ok;

    /**
     * Stays false until the background parse started by initAddressForAssets returns; the show
     * methods test it together with provinceList.
     */
    private boolean isBAssets;

    /**
     * Stores the activity and then parses the asset off the calling thread; a show call made
     * before that thread finishes only gets a loading toast.
     */
    public void initAddressForAssets(Activity activity) {
        this.activity = activity;
        isBAssets = false;
        // Nothing waits for this thread, so readiness is seen only through isBAssets and
        // provinceList.
        new Thread(new Runnable() {
            @Override
            public void run() {
                isBAssets = getAddressDatasForAssets();
            }
        }).start();
    }

    /**
     * The activity must implement OnAddressListener or the cast throws ClassCastException; that
     * listener receives each wheel step and the final choice.
     */
    public void showAddressForAssets(View v, Activity activity) {
        this.activity = activity;
        this.onAddressListener = (OnAddressListener) activity;
        // provinceList is checked as well because the parse reports true even when it throws,
        // which can leave the list null.
        if (isBAssets && provinceList != null) {
            xqPopup(v);
        } else {
            Toast.makeText(
                    activity.getApplicationContext(),
                    "正在载入地区列表,请稍等...",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as the activity variant, but the fragment is the listener and its host activity
     * supplies the context, so the fragment must be attached when this is called.
     */
    public void showAddressForAssets(View v, Fragment fragment) {
        this.activity = fragment.getActivity();
        this.onAddressListener = (OnAddressListener) fragment;
        if (isBAssets && provinceList != null) {
            xqPopup(v);
        } else {
            Toast.makeText(
                    this.activity.getApplicationContext(),
                    "正在载入地区列表,请稍等...",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Raw text of the last asset read, kept for the parse that follows it.
     */
    private String addressJson;

    /**
     * Reads the asset line by line and joins the lines with no separator; on an IOException it
     * returns whatever was read before the failure.
     */
    public String getFromAssets(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = activity.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 解析省市区
     */
    protected boolean getAddressDatasForAssets() {
        // Every failure here, from a missing asset to a malformed entry, is caught below and the
        // method still returns true, so the tables may be only partly built.
        try {
            Gson gson = new Gson();
            addressJson = getFromAssets("app_address.json");
            // The text goes through JSONArray and is reserialized before Gson reads it, so the
            // asset must hold a top-level array; anything else throws here and leaves provinceList
            // as it was.
            JSONArray jr = new JSONArray(addressJson);
            provinceList = gson.fromJson(jr.toString(),
                    new TypeToken<List<LocalAddress>>() {
                    }.getType());

            // The first province, its first city and that city's first district become the
            // starting selection; the district step expects that first city to have at least one
            // district.
            if (provinceList != null && !provinceList.isEmpty()) {
                mCurrentProviceName = provinceList.get(0).getProvince_name();
                currentProviceCode = provinceList.get(0).getProvince_code();

                List<LocalAddress.City> cityList = provinceList.get(0).getCity();
                if (cityList != null && !cityList.isEmpty()) {
                    mCurrentCityName = cityList.get(0).getCity_name();
                    currentCityCode = cityList.get(0).getCity_code();

                    List<LocalAddress.Country> districtList = cityList.get(0).getCountry();
                    mCurrentCountryName = districtList.get(0).getCountry_name();
                    currentCountryCode = districtList.get(0).getCountry_code();
                }
            }

            // One [name, code] row per province in list order, so a row index equals the province
            // wheel position.
            mProvinceDatas = new String[provinceList.size()][2];

            // For a province P with a city C that has a district D, this loop stores P to rows of
            // [city name, city code], PC to rows of [district name, district code], and CD to D's
            // code. Keys are joined with no separator, and a later entry with the same joined key
            // replaces the earlier one.
            for (int i = 0; i < provinceList.size(); i++) {
                // 遍历所有省的数据

                mProvinceDatas[i][0] = provinceList.get(i).getProvince_name();
                mProvinceDatas[i][1] = provinceList.get(i).getProvince_code();

                List<LocalAddress.City> _cityList = provinceList.get(i).getCity();
                // citys and cityNames share index j with the province's city list, which is the
                // order the city wheel shows.
                String[][] citys = new String[_cityList.size()][2];
                String[] cityNames = new String[_cityList.size()];
                for (int j = 0; j < _cityList.size(); j++) {
                    // 遍历省下面的所有市的数据
                    cityNames[j] = _cityList.get(j).getCity_name();

                    citys[j][0] = _cityList.get(j).getCity_name();
                    citys[j][1] = _cityList.get(j).getCity_code();

                    List<LocalAddress.Country> _districtList = _cityList.get(j).getCountry();
                    // The table is stored even when it has no rows, so updateAreas finds a
                    // zero-length table for a city without districts rather than no entry.
                    String[][] distrincts = new String[_districtList.size()][2];
                    LocalAddress.Country[] distrinctArray = new LocalAddress.Country[_districtList.size()];
                    for (int k = 0; k < _districtList.size(); k++) {
                        // 遍历市下面所有区/县的数据
                        LocalAddress.Country districtModel = _districtList.get(k);
                        mCountryCodesMap.put(cityNames[j] + districtModel.getCountry_name(), districtModel.getCountry_code());
                        // 区/县对应的编码，保存到mCountryCodesMap
                        distrinctArray[k] = districtModel;
                        distrincts[k][0] = districtModel.getCountry_name();
                        distrincts[k][1] = districtModel.getCountry_code();
                    }
                    // 市-区/县的数据，保存到mCityDatasMap
                    mCityDatasMap.put(provinceList.get(i).getProvince_name() + cityNames[j], distrincts);
                }

                // 省-市的数据，保存到mProvinceDatasMap
                mProvinceDatasMap.put(provinceList.get(i).getProvince_name(),
                        citys);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Returns true on every path, including after a caught failure.
        return true;
    }

    /**
     * 解析省市区
     */
    protected boolean getAddressDatas() {
        // The request carries no parameters.
        Map<String, String> params = new HashMap<>();
        // The tables are filled only inside the success callback, and the true returned below does
        // not depend on the response.
        NetVolley.getInstance(activity).post("Member/getRegionJson", params, new NetVolley.Listener() {
            @Override
            public void success(String value) throws JSONException {
                Log.i("TAG", "--getAddressDatas----" + value);
                JSONObject jsonObject = new JSONObject(value);
                int code = jsonObject.optInt("code");
                // Only code 200 rebuilds the tables, from the datas field; 210 and 300 show the
                // server's mark text, 220 reports an expired login and any other code a busy or
                // timeout message.
                if (code == 200) {
                    provinceList = new Gson().fromJson(jsonObject.optString("datas"),
                            new TypeToken<List<LocalAddress>>() {
                            }.getType());

                    // Same starting selection as the asset parser: first province, first city,
                    // first district.
                    if (provinceList != null && !provinceList.isEmpty()) {
                        mCurrentProviceName = provinceList.get(0).getProvince_name();
                        currentProviceCode = provinceList.get(0).getProvince_code();

                        List<LocalAddress.City> cityList = provinceList.get(0).getCity();
                        if (cityList != null && !cityList.isEmpty()) {
                            mCurrentCityName = cityList.get(0).getCity_name();
                            currentCityCode = cityList.get(0).getCity_code();

                            List<LocalAddress.Country> districtList = cityList.get(0).getCountry();
                            mCurrentCountryName = districtList.get(0).getCountry_name();
                            currentCountryCode = districtList.get(0).getCountry_code();
                        }
                    }

                    // This rebuild mirrors the asset parser; the maps are only added to, never
                    // cleared, so keys from an earlier load stay alongside the new ones.
                    mProvinceDatas = new String[provinceList.size()][2];

                    for (int i = 0; i < provinceList.size(); i++) {
                        // 遍历所有省的数据

                        mProvinceDatas[i][0] = provinceList.get(i).getProvince_name();
                        mProvinceDatas[i][1] = provinceList.get(i).getProvince_code();

                        List<LocalAddress.City> _cityList = provinceList.get(i).getCity();
                        String[][] citys = new String[_cityList.size()][2];
                        String[] cityNames = new String[_cityList.size()];
                        for (int j = 0; j < _cityList.size(); j++) {
                            // 遍历省下面的所有市的数据
                            cityNames[j] = _cityList.get(j).getCity_name();

                            citys[j][0] = _cityList.get(j).getCity_name();
                            citys[j][1] = _cityList.get(j).getCity_code();

                            List<LocalAddress.Country> _districtList = _cityList.get(j).getCountry();
                            String[][] distrincts = new String[_districtList.size()][2];
                            LocalAddress.Country[] distrinctArray = new LocalAddress.Country[_districtList.size()];
                            for (int k = 0; k < _districtList.size(); k++) {
                                // 遍历市下面所有区/县的数据
                                LocalAddress.Country districtModel = _districtList.get(k);
                                mCountryCodesMap.put(cityNames[j] + districtModel.getCountry_name(), districtModel.getCountry_code());
                                // 区/县对应的编码，保存到mCountryCodesMap
                                distrinctArray[k] = districtModel;
                                distrincts[k][0] = districtModel.getCountry_name();
                                distrincts[k][1] = districtModel.getCountry_code();
                            }
                            // 市-区/县的数据，保存到mCityDatasMap
                            mCityDatasMap.put(provinceList.get(i).getProvince_name() + cityNames[j], distrincts);
                        }

                        // 省-市的数据，保存到mProvinceDatasMap
                        mProvinceDatasMap.put(provinceList.get(i).getProvince_name(),
                                citys);
                    }
                } else if (code == 210) {
                    Toast.makeText(
                            activity.getApplicationContext(),
                            jsonObject.getString("mark"),
                            Toast.LENGTH_SHORT).show();
                } else if (code == 220) {
                    Toast.makeText(
                            activity.getApplicationContext(),
                            "登录失效，请重新登录",
                            Toast.LENGTH_SHORT).show();
                } else if (code == 300) {
                    Toast.makeText(
                            activity.getApplicationContext(),
                            jsonObject.getString("mark"),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(
                            activity.getApplicationContext(),
                            "系统繁忙，请求超时",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void error(VolleyError volleyError) {
                // Any failure reported by Volley ends here with a network hint and leaves the
                // tables untouched.
                Toast.makeText(
                        activity.getApplicationContext(),
                        "请检查网络设置",
                        Toast.LENGTH_SHORT).show();
            }
        });
        return true;
    }

    /**
     * 解析省市区
     */
    protected boolean getAddressDatasForAgent() {
        // Same request and response codes as getAddressDatas, but the list is narrowed to the
        // region saved in SaveLocalModel before the tables are built.
        Map<String, String> params = new HashMap<>();
        NetVolley.getInstance(activity).post("Member/getRegionJson", params, new NetVolley.Listener() {
            @Override
            public void success(String value) throws JSONException {
                Log.i("TAG", "--getAddressDatas----" + value);
                JSONObject jsonObject = new JSONObject(value);

                int code = jsonObject.optInt("code");
                if (code == 200) {
                    provinceList = new Gson().fromJson(jsonObject.optString("datas"),
                            new TypeToken<List<LocalAddress>>() {
                            }.getType());

                    // Each saved code narrows its level only when it is non-empty, and each deeper
                    // level is narrowed only within the first remaining province and that
                    // province's first remaining city.
                    String provinceCode = SaveLocalModel.getInstance().getProvinceCode();
                    String cityCode = SaveLocalModel.getInstance().getCityCode();
                    String countryCode = SaveLocalModel.getInstance().getCountryCode();

                    // Example: with a saved province code X, a saved city code Y and no district
                    // code, only province X stays, its cities are cut to Y, and all of Y's
                    // districts remain. If no province has code X the list becomes empty and the
                    // tables get no new entries.
                    if(!TextUtils.isEmpty(provinceCode) && provinceList!=null){
                        int size_province = provinceList.size();
                        // Non-matching entries are collected first and removed afterwards, so the
                        // list is not changed while the index loop walks it.
                        List<LocalAddress> removedProvinces = new ArrayList<>();
                        for (int m=0; m<size_province; m++){
                            LocalAddress province_item = provinceList.get(m);
                            if(!province_item.getProvince_code().equals(provinceCode)){
                                removedProvinces.add(province_item);
                            }
                        }
                        // removeAll compares entries with equals and changes provinceList in
                        // place, leaving only the entries that matched.
                        provinceList.removeAll(removedProvinces);

                        if(provinceList.size()>0){
                            List<LocalAddress.City> city = provinceList.get(0).getCity();
                            if(!TextUtils.isEmpty(cityCode) && city!=null){
                                int size_city = city.size();
                                List<LocalAddress.City> removedCities = new ArrayList<>();
                                for (int m=0; m<size_city; m++){
                                    LocalAddress.City city_item = city.get(m);
                                    if(!city_item.getCity_code().equals(cityCode)){
                                        removedCities.add(city_item);
                                    }
                                }
                                // The removal works on the province's own city list, the same list
                                // read into city above, so the filtered cities are what the table
                                // loop sees.
                                provinceList.get(0).getCity().removeAll(removedCities);

                                if(provinceList.get(0).getCity().size()>0){
                                    List<LocalAddress.Country> country = provinceList.get(0).getCity().get(0).getCountry();
                                    if(!TextUtils.isEmpty(countryCode) && country!=null){
                                        int size_country = country.size();
                                        List<LocalAddress.Country> removedCountries = new ArrayList<>();
                                        for (int m=0; m<size_country; m++){
                                            LocalAddress.Country country_item = country.get(m);
                                            if(!country_item.getCountry_code().equals(countryCode)){
                                                removedCountries.add(country_item);
                                            }
                                        }
                                        provinceList.get(0).getCity().get(0).getCountry().removeAll(removedCountries);
                                    }
                                }
                            }
                        }
                    }

                    if (provinceList != null && !provinceList.isEmpty()) {
                        mCurrentProviceName = provinceList.get(0).getProvince_name();
                        currentProviceCode = provinceList.get(0).getProvince_code();

                        List<LocalAddress.City> cityList = provinceList.get(0).getCity();
                        if (cityList != null && !cityList.isEmpty()) {
                            mCurrentCityName = cityList.get(0).getCity_name();
                            currentCityCode = cityList.get(0).getCity_code();

                            List<LocalAddress.Country> districtList = cityList.get(0).getCountry();
                            // Here an empty district list is tolerated; the current district name
                            // and code then keep whatever values they had before.
                            if(districtList!=null && districtList.size()>0){
                                mCurrentCountryName = districtList.get(0).getCountry_name();
                                currentCountryCode = districtList.get(0).getCountry_code();
                            }
                        }
                    }

                    // Built from the filtered list, so the province wheel offers only the saved
                    // region.
                    mProvinceDatas = new String[provinceList.size()][2];

                    for (int i = 0; i < provinceList.size(); i++) {
                        // 遍历所有省的数据

                        mProvinceDatas[i][0] = provinceList.get(i).getProvince_name();
                        mProvinceDatas[i][1] = provinceList.get(i).getProvince_code();

                        List<LocalAddress.City> _cityList = provinceList.get(i).getCity();
                        String[][] citys = new String[_cityList.size()][2];
                        String[] cityNames = new String[_cityList.size()];
                        for (int j = 0; j < _cityList.size(); j++) {
                            // 遍历省下面的所有市的数据
                            cityNames[j] = _cityList.get(j).getCity_name();

                            citys[j][0] = _cityList.get(j).getCity_name();
                            citys[j][1] = _cityList.get(j).getCity_code();

                            List<LocalAddress.Country> _districtList = _cityList.get(j).getCountry();
                            String[][] distrincts = new String[_districtList.size()][2];
                            LocalAddress.Country[] distrinctArray = new LocalAddress.Country[_districtList.size()];
                            for (int k = 0; k < _districtList.size(); k++) {
                                // 遍历市下面所有区/县的数据
                                LocalAddress.Country districtModel = _districtList.get(k);
                                mCountryCodesMap.put(cityNames[j] + districtModel.getCountry_name(), districtModel.getCountry_code());
                                // 区/县对应的编码，保存到mCountryCodesMap
                                distrinctArray[k] = districtModel;
                                distrincts[k][0] = districtModel.getCountry_name();
                                distrincts[k][1] = districtModel.getCountry_code();
                            }
                            // 市-区/县的数据，保存到mCityDatasMap
                            mCityDatasMap.put(provinceList.get(i).getProvince_name() + cityNames[j], distrincts);
                        }

                        // 省-市的数据，保存到mProvinceDatasMap
                        mProvinceDatasMap.put(provinceList.get(i).getProvince_name(),
                                citys);
                    }
                } else if (code == 210) {
                    Toast.makeText(
                            activity.getApplicationContext(),
                            jsonObject.getString("mark"),
                            Toast.LENGTH_SHORT).show();
                } else if (code == 220) {
                    Toast.makeText(
                            activity.getApplicationContext(),
                            "登录失效，请重新登录",
                            Toast.LENGTH_SHORT).show();
                } else if (code == 300) {
                    Toast.makeText(
                            activity.getApplicationContext(),
                            jsonObject.getString("mark"),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(
                            activity.getApplicationContext(),
                            "系统繁忙，请求超时",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void error(VolleyError volleyError) {
                Toast.makeText(
                        activity.getApplicationContext(),
                        "请检查网络设置",
                        Toast.LENGTH_SHORT).show();
            }
        });
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the OK button is handled here; cancel has its own listener.
        if (v.getId() == R.id.tv_ok) {
            // Dismissing comes before activity is cleared, so the dismiss listener can still
            // restore the window alpha through it.
            popupWindow.dismiss();
            // Picks the most specific code that is set, with "0" meaning unset: district, then
            // city, then province, then "100000". For a district code 123456 the derived codes are
            // 120000, 123400 and 123456; the chosen code needs at least four characters for the
            // substrings.
            String code = currentCountryCode;
            if (code.equals("0")) {
                code = currentCityCode;
            }
            if (code.equals("0")) {
                code = currentProviceCode;
            }
            if (code.equals("0")) {
                code = "100000";
            }
            province_code = code.substring(0, 2) + "0000";
            city_code = code.substring(0, 4) + "00";
            country_code = code;
            LocalAddressCode address = new LocalAddressCode(mCurrentProviceName, mCurrentCityName,
                    mCurrentCountryName, province_code, city_code, country_code);
            // getAddress receives the final choice; afterwards the listener, activity and popup
            // are cleared, so the next show call must supply them again.
            onAddressListener.getAddress(address);
            onAddressListener = null;
            activity = null;
            popupWindow = null;
        }
    }

    /**
     * The three wheels belong to the current popup and are replaced each time xqPopup inflates a
     * new layout.
     */
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;

    /**
     * 当前省的名称
     */
    private String mCurrentProviceName;
    /**
     * 当前城市的名称
     */
    private String mCurrentCityName;
    /**
     * 当前区的名称
     */
    private String mCurrentCountryName;
    /**
     * 当前省的编码
     */
    private String currentProviceCode = "100000";
    /**
     * 当前市的编码
     */
    private String currentCityCode = "0";
    /**
     * 当前区的编码
     */
    private String currentCountryCode = "0";
    /**
     * 选择地址后的 province_code
     */
    private String province_code;
    /**
     * 选择地址后的 city_code
     */
    private String city_code;
    /**
     * 选择地址后的 country_code
     */
    private String country_code;
    /**
     * Rows visible on each wheel at once.
     */
    private int maxAddress = 7;
    /**
     * 所有省
     */
    private String[][] mProvinceDatas;
    /**
     * key - 省 value - 市
     */
    protected Map<String, String[][]> mProvinceDatasMap = new HashMap<>();
    /**
     * key - 省+市 value - 区
     */
    protected Map<String, String[][]> mCityDatasMap = new HashMap<>();

    /**
     * Maps a city name joined to a district name to that district's code; onChanged reads it to
     * refresh currentCountryCode.
     */
    protected Map<String, String> mCountryCodesMap = new HashMap<>();


    /**
     * Set by the show methods from the caller, told of each wheel step and of the final choice,
     * and cleared after OK.
     */
    private OnAddressListener onAddressListener;

    /**
     * Builds and shows a new popup on every call, loads the province wheel from mProvinceDatas and
     * fills the city and district wheels for the current province.
     */
    private void xqPopup(View anchor) {
        View view = LayoutInflater.from(activity.getApplication()).inflate(
                R.layout.layout_pop_address, null);
        // 新建弹窗
        backgroundAlpha(0.7f);
        // Full width, sized to its content, shown at the bottom of the anchor's window.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A background drawable, here fully transparent, together with focusable and outside
        // touchable lets a touch outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.animation);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        mViewProvince = (WheelView) view.findViewById(R.id.mViewProvince);
        // All three wheels report to onChanged, which tells them apart by reference.
        mViewProvince.addChangingListener(this);
        mViewCity = (WheelView) view.findViewById(R.id.mViewCity);
        mViewCity.addChangingListener(this);
        mViewDistrict = (WheelView) view.findViewById(R.id.mViewDistrict);
        mViewDistrict.addChangingListener(this);
        tv_address_ok = (TextView) view.findViewById(R.id.tv_ok);
        tv_address_ok.setOnClickListener(this);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        // Cancel only dismisses, so the listener, activity and last selection stay set and no
        // getAddress call is made.
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The province wheel shows only the name column of mProvinceDatas, keeping wheel index
        // equal to row index.
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(activity
                .getApplication(), getDatas(mProvinceDatas)));// 地址加载
        mViewProvince.setVisibleItems(maxAddress);// 显示行数
        mViewCity.setVisibleItems(maxAddress);// 显示行数
        mViewDistrict.setVisibleItems(maxAddress);// 显示行数

        // Runs after the province adapter is set because it reads the province wheel's current
        // item to choose the province, then fills cities and districts for it.
        updateCities();

        // Repeats the check in updateCities and runs updateAreas again for the city wheel's
        // current item when the province has at least one city.
        if (mProvinceDatasMap != null) {
            int pCurrent = mViewCity.getCurrentItem();
            String[][] mCurrentCityDatas = mProvinceDatasMap.get(mCurrentProviceName);
            if (mCurrentCityDatas != null) {
                if (mCurrentCityDatas.length > 0) {
                    String[] mCurrentDistrictDatas = mProvinceDatasMap.get(mCurrentProviceName)[pCurrent];
                    if (mCurrentDistrictDatas != null) {
                        if (mCurrentDistrictDatas.length > 0) {
                            String name = mProvinceDatasMap.get(mCurrentProviceName)[pCurrent][0];
                            if (name != null) {
                                updateAreas();
                            }

                        }
                    }
                }
            }

        }
        // However the popup closes, by OK, cancel or an outside touch, full window brightness is
        // restored here.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 获取数据
     */
    private String[] getDatas(String[][] mDatas) {
        // Takes column 0 of each [name, code] row, so the wheels show names while the codes stay
        // in the tables; mDatas must not be null, and an empty table gives an empty array.
        int length = mDatas.length;
        String[] mData = new String[length];
        for (int i = 0; i < length; i++) {
            mData[i] = mDatas[i][0];
        }
        return mData;
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        // Alpha 1 clears the dim flag and any other value sets it; the popup uses 0.7 while open
        // and 1 once closed.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }


    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

        // Wheel events that come before any list is loaded are ignored.
        if (provinceList == null)
            return;
        if (wheel == mViewProvince) {
            // The province wheel index maps straight to a row of mProvinceDatas; showProvince gets
            // only the province part, and updateCities then resets the city wheel to its first
            // entry.
            int pCurrent = mViewProvince.getCurrentItem();

            LocalAddressCode address = new LocalAddressCode(mProvinceDatas[pCurrent][0],
                    "", "",
                    mProvinceDatas[pCurrent][1], "", "");

            onAddressListener.showProvince(address);

            updateCities();
        } else if (wheel == mViewCity) {
            // The city index is looked up under mCurrentProviceName, which updateCities set from
            // the province wheel, so the reported province and city stay in step.
            int pCurrent = mViewCity.getCurrentItem();

            LocalAddressCode address = new LocalAddressCode(mCurrentProviceName,
                    mProvinceDatasMap.get(mCurrentProviceName)[pCurrent][0],
                    "",
                    currentProviceCode,
                    mProvinceDatasMap.get(mCurrentProviceName)[pCurrent][1],
                    "");

            onAddressListener.showCity(address);

            updateAreas();
        } else if (wheel == mViewDistrict) {
            // newValue indexes the current province-plus-city table; only the name changes here
            // and the code comes from the lookup below.
            mCurrentCountryName = mCityDatasMap.get(mCurrentProviceName + mCurrentCityName)[newValue][0];
        }
        // The key is the city name joined directly to the district name, the same key the parsers
        // build, so this lookup also runs after province and city changes and picks up the
        // district chosen by updateAreas. A city without districts has no pair and keeps the "0"
        // that updateAreas gave it.
        if (mCountryCodesMap.containsKey(mCurrentCityName + mCurrentCountryName)) {
            currentCountryCode = mCountryCodesMap.get(mCurrentCityName + mCurrentCountryName);
        }
        // Only a district change reports a full address here, using the same fallback and code
        // derivation as OK. Example: if the district code is still "0" and the city code is
        // 123400, the result is 120000, 123400 and 123400.
        if (wheel == mViewDistrict) {
            String code = currentCountryCode;
            if (code.equals("0")) {
                code = currentCityCode;
            }
            if (code.equals("0")) {
                code = currentProviceCode;
            }
            if (code.equals("0")) {
                code = "100000";
            }
            province_code = code.substring(0, 2) + "0000";
            city_code = code.substring(0, 4) + "00";
            country_code = code;


            LocalAddressCode address = new LocalAddressCode(mCurrentProviceName, mCurrentCityName,
                    mCurrentCountryName, province_code, city_code, country_code);

            onAddressListener.showCountry(address);
        }
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {
        // Reads the province wheel, records that province's name and code, gives the city wheel
        // its cities and moves it to the first one.
        int pCurrent = mViewProvince.getCurrentItem();

        mCurrentProviceName = mProvinceDatas[pCurrent][0];
        currentProviceCode = mProvinceDatas[pCurrent][1];
        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(activity,
                getDatas(mProvinceDatasMap.get(mCurrentProviceName))));
        mViewCity.setCurrentItem(0);
        // When the province has at least one city the district wheel is refilled; for a province
        // with no cities the city and district state keep their previous values.
        if (mProvinceDatasMap != null) {
            String[][] mCurrentCityDatas = mProvinceDatasMap.get(mCurrentProviceName);
            if (mCurrentCityDatas != null) {
                if (mCurrentCityDatas.length > 0) {
                    String[] mCurrentDistrictDatas = mProvinceDatasMap.get(mCurrentProviceName)[0];
                    if (mCurrentDistrictDatas != null) {
                        if (mCurrentDistrictDatas.length > 0) {

                            String name = mProvinceDatasMap.get(mCurrentProviceName)[0][0];
                            if (name != null) {
                                updateAreas();
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas() {
        // Reads the city wheel's current item against the current province's table, so
        // mCurrentProviceName must already match the province wheel.
        int pCurrent = mViewCity.getCurrentItem();

        mCurrentCityName = mProvinceDatasMap.get(mCurrentProviceName)[pCurrent][0];
        currentCityCode = mProvinceDatasMap.get(mCurrentProviceName)[pCurrent][1];
        // A city without districts (东莞市, for one) has no first one: "0" makes the city's code
        // the result.
        String[][] cityAreas = mCityDatasMap.get(mCurrentProviceName + mCurrentCityName);
        String[] areas = cityAreas.length > 0 ? cityAreas[0] : new String[]{"", "0"};
        mCurrentCountryName = areas[0];
        currentCountryCode = areas[1];
        if (areas == null) {
            areas = new String[]{""};
        }
        // The district wheel lists the names of the whole table, and is left empty for a city
        // without districts.
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(activity,
                getDatas(cityAreas)));
        mViewDistrict.setCurrentItem(0);
    }
}
