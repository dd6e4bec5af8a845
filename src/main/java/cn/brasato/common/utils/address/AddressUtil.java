/*
 * Loads a three-level region list (provinces, their cities, their districts) and lets a screen
 * pick one entry with three linked wheels in a bottom popup. A loader, either the server through
 * NetVolley or the bundled asset file, parses the list with Gson into provinceList. It then
 * flattens the list into name/code arrays and into maps keyed by names, and makes the first
 * province, city and district the current choice. showAddress opens the popup only once
 * provinceList is filled. Each wheel change rebuilds the wheels below it and reports the partial
 * choice to the calling activity, which must implement OnAddressListener. Confirming turns the
 * deepest code that is not "0" into province, city and district codes, passes them back, and drops
 * the activity, listener and popup references.
 */
package cn.brasato.common.utils.address;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.brasato.common.MyApplication;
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
 * The single instance is its own click listener for the confirm button and the wheel-change
 * listener for all three wheels, so one set of current-selection fields serves every picker shown
 * through it.
 */
public class AddressUtil implements View.OnClickListener, OnWheelChangedListener {

    private static AddressUtil addressUtil;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards, so
     * the loaded tables and the current selection carry over between popups and screens.
     */
    public static AddressUtil getInstance() {
        if (addressUtil == null) {

            addressUtil = new AddressUtil();
        }
        return addressUtil;
    }

    /**
     * Set by showAddress and cleared after confirm. Asset reads, dimming and the popup all go
     * through it, so they need showAddress to have run first.
     */
    private Activity activity;

    /**
     * One row per province, in provinceList order: [0] is the name and [1] the code. The province
     * wheel shows column 0, and onChanged reads both columns by wheel index.
     */
    private String[][] mProvinceDatas;

    /**
     * Parsed region tree. It stays null until a loader gets a usable list, and showAddress treats
     * null as not yet loaded.
     */
    public List<LocalAddress> provinceList;

    private PopupWindow popupWindow;

    /**
     * 当前省的名称
     */
    private String mCurrentProviceName;
    /**
     * 当前省的编号
     */
    private String currentProviceCode = "100000";

    /**
     * 当前市的名称
     */
    private String mCurrentCityName;
    /**
     * 当前市的编号
     */
    private String currentCityCode = "0";

    /**
     * 当前区的名称
     */

    private String mCurrentCountryName;
    /**
     * 当前区的编号
     */
    private String currentCountryCode = "0";
    /**
     * 当前地区最终返回的编号
     */
    private String province_code, city_code, country_code;

    /**
     * Number of rows each of the three wheels shows at once.
     */
    private int maxAddress = 7;

    /**
     * 回调地址数据
     */
    private OnAddressListener onAddressListener;


    /**
     * Maps a province name to that province's cities, one row per city ([0] name, [1] code), in
     * the same order as the city wheel.
     */
    protected Map<String, String[][]> mProvinceDatasMap = new HashMap<>();

    /**
     * Maps a province name joined to a city name to that city's district rows, using the same
     * two-column layout. An empty array means the city has no districts.
     */
    protected Map<String, String[][]> mCityDatasMap = new HashMap<>();

    /**
     * Maps a city name joined to a district name to the district code. onChanged reads it to
     * refresh currentCountryCode.
     */
    protected Map<String, String> mCountryCodesMap = new HashMap<>();

    protected Map<String, String> hmCode = new HashMap<>();
    private TextView tv_address_ok;

    /**
     * 是否加载数据成功
     */
    private boolean dataLoaded;

    /**
     * 初始化地址数据列表
     */
    public void initAddress() {
        // Cleared before the thread starts, so showAddress refuses to open while a reload is under
        // way.
        dataLoaded = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getAddressDatas only posts the request and returns true straight away, so this
                // flag turns true before the reply is parsed. That is why showAddress also
                // requires provinceList to be non-null.
                dataLoaded = getAddressDatas();
            }
        }).start();
    }

    /**
     * 初始化地址数据列表（地区选择代理，只能选择自己的地区）
     */
    public void initAddressForAgent() {
        dataLoaded = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Same as initAddress, but the reply is cut down to the saved agent region before
                // the tables are built.
                dataLoaded = getAddressDatasForAgent();
            }
        }).start();
    }


    /**
     * 初始化地址
     */
    public void showAddress(View view, Activity activity) {
        this.activity = activity;
        // The activity must implement OnAddressListener, or this cast throws ClassCastException.
        // Both references are kept until the user confirms.
        this.onAddressListener = (OnAddressListener) activity;
        // provinceList can still hold a list from an earlier load while a new request is pending.
        // In that case the popup opens with the older tables.
        if (dataLoaded && provinceList != null) {
            xqPopup(view);
        } else {
            Toast.makeText(activity.getApplicationContext(), "正在载入地区列表,请稍等...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取assets目录下文本
     */
    public String getFromAssets(String fileName) {
        // Lines are joined with no separator, which JSON text does not need. On an IOException the
        // stack trace is printed and whatever was read so far, possibly nothing, is returned, so
        // the caller's JSON parse decides what happens next.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // Reads through the stored activity, so this works only after showAddress has supplied
            // a screen.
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

    private String addressJson;

    /**
     * Fills the same tables as the server loaders, but from the bundled app_address.json. Any
     * Throwable, from a missing file to a null list inside the tree, is caught and printed. The
     * method still returns true, with the tables built up to the point of failure.
     */
    protected boolean getAddressDatasForAssets() {
        try {
            Gson gson = new Gson();

            addressJson = getFromAssets("app_address.json");
            // Parsing into a JSONArray first makes malformed text fail here with a JSONException;
            // Gson then reads the re-serialised array.
            JSONArray jr = new JSONArray(addressJson);
            provinceList = gson.fromJson(jr.toString(), new TypeToken<List<LocalAddress>>() {
            }.getType());

            // Preselects the first province, first city and first district, so a confirm with no
            // wheel movement still has names and codes to return.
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

            // Worked example: province P with cities C1 (districts D1, D2) and C2 (no districts)
            // gives mProvinceDatas row {P, code}, mProvinceDatasMap[P] = {{C1, code}, {C2, code}},
            // mCityDatasMap[P+C1] with two rows, mCityDatasMap[P+C2] as an empty array, and
            // mCountryCodesMap entries for C1+D1 and C1+D2.
            mProvinceDatas = new String[provinceList.size()][2];
            for (int i = 0; i < provinceList.size(); i++) {
                mProvinceDatas[i][0] = provinceList.get(i).getProvince_name();
                mProvinceDatas[i][1] = provinceList.get(i).getProvince_code();
                List<LocalAddress.City> cityList = provinceList.get(i).getCity();
                String[][] citys = new String[cityList.size()][2];
                String[] cityNames = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    cityNames[j] = cityList.get(j).getCity_name();
                    citys[j][0] = cityList.get(j).getCity_name();
                    citys[j][1] = cityList.get(j).getCity_code();
                    List<LocalAddress.Country> districtList = cityList.get(j).getCountry();
                    String[][] distrincts = new String[districtList.size()][2];
                    LocalAddress.Country[] distrinctArray = new LocalAddress.Country[districtList.size()];
                    for (int k = 0; k < districtList.size(); k++) {
                        LocalAddress.Country districtModel = districtList.get(k);
                        // Nothing ever clears the maps. Keys from an earlier load stay beside the
                        // new ones, and a repeated key takes the newer value.
                        mCountryCodesMap.put(cityNames[j] + districtModel.getCountry_name(), districtModel.getCountry_code());
                        distrinctArray[k] = districtModel;
                        distrincts[k][0] = districtModel.getCountry_name();
                        distrincts[k][1] = districtModel.getCountry_code();
                    }
                    // Districts are keyed by province and city name, so a city name that appears
                    // in two provinces (县, for one) keeps the districts of each.
                    mCityDatasMap.put(provinceList.get(i).getProvince_name() + cityNames[j], distrincts);
                }
                // Replaces any earlier city table stored under the same province name.
                mProvinceDatasMap.put(provinceList.get(i).getProvince_name(), citys);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * 从服务器获得地区列表
     */
    protected boolean getAddressDatas() {
        // The request is posted with no parameters. The method returns true as soon as the request
        // is handed to NetVolley, before any reply arrives.
        Map<String, String> params = new HashMap<>();
        // The request and its messages go through the application, as init runs before any
        // showAddress has named a screen; the response fills the same fields as the asset loader.
        NetVolley.getInstance(MyApplication.getAppContext()).post("Member/getRegionJson", params, new NetVolley.Listener() {

            @Override
            public void success(String value) throws JSONException {
                JSONObject jsonObject = new JSONObject(value);
                // optInt gives 0 when code is missing or not a number, and 0 falls through to the
                // busy message.
                int code = jsonObject.optInt("code");
                // Only code 200 touches the tables. Every other code, and a network error, leaves
                // provinceList and the maps as they were and shows a toast.
                if (code == 200) {
                    Gson gson = new Gson();
                    // The datas field holds the province array as JSON text, which Gson parses
                    // into the region tree.
                    provinceList = gson.fromJson(jsonObject.optString("datas"), new TypeToken<List<LocalAddress>>() {
                    }.getType());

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

                    // Builds the same four tables as getAddressDatasForAssets from the fresh list,
                    // without that method's catch-all.
                    mProvinceDatas = new String[provinceList.size()][2];
                    for (int i = 0; i < provinceList.size(); i++) {
                        mProvinceDatas[i][0] = provinceList.get(i).getProvince_name();
                        mProvinceDatas[i][1] = provinceList.get(i).getProvince_code();
                        List<LocalAddress.City> cityList = provinceList.get(i).getCity();
                        String[][] citys = new String[cityList.size()][2];
                        String[] cityNames = new String[cityList.size()];
                        for (int j = 0; j < cityList.size(); j++) {
                            cityNames[j] = cityList.get(j).getCity_name();
                            citys[j][0] = cityList.get(j).getCity_name();
                            citys[j][1] = cityList.get(j).getCity_code();
                            List<LocalAddress.Country> districtList = cityList.get(j).getCountry();
                            String[][] distrincts = new String[districtList.size()][2];
                            LocalAddress.Country[] distrinctArray = new LocalAddress.Country[districtList.size()];
                            for (int k = 0; k < districtList.size(); k++) {
                                LocalAddress.Country districtModel = districtList.get(k);
                                mCountryCodesMap.put(cityNames[j] + districtModel.getCountry_name(), districtModel.getCountry_code());
                                distrinctArray[k] = districtModel;
                                distrincts[k][0] = districtModel.getCountry_name();
                                distrincts[k][1] = districtModel.getCountry_code();
                            }
                            mCityDatasMap.put(provinceList.get(i).getProvince_name() + cityNames[j], distrincts);
                        }
                        mProvinceDatasMap.put(provinceList.get(i).getProvince_name(), citys);
                    }
                } else if (code == 210) {
                    // Codes 210 and 300 carry their own message in mark. getString throws
                    // JSONException when mark is absent, and success declares that exception.
                    Toast.makeText(MyApplication.getAppContext(), jsonObject.getString("mark"), Toast.LENGTH_SHORT).show();
                } else if (code == 220) {
                    Toast.makeText(MyApplication.getAppContext(), "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
                } else if (code == 300) {
                    Toast.makeText(MyApplication.getAppContext(), jsonObject.getString("mark"), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MyApplication.getAppContext(), "系统繁忙，请求超时", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void error(VolleyError volleyError) {
                // A transport failure only shows a toast; the tables and provinceList stay as they
                // were.
                Toast.makeText(MyApplication.getAppContext(), "请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        });

        return true;
    }


    /**
     * 从服务器获得地区列表（这里得到的是代理所拥有的地区数据，不允许再切换了）
     */
    protected boolean getAddressDatasForAgent() {
        Map<String, String> params = new HashMap<>();
        NetVolley.getInstance(MyApplication.getAppContext()).post("Member/getRegionJson", params, new NetVolley.Listener() {
            @Override
            public void success(String value) throws JSONException {
                // Logs the raw reply before parsing.
                Log.i("TAG", "--getAddressDatas----" + value);
                JSONObject jsonObject = new JSONObject(value);
                int code = jsonObject.optInt("code");
                if (code == 200) {
                    Gson gson = new Gson();
                    provinceList = gson.fromJson(jsonObject.optString("datas"), new TypeToken<List<LocalAddress>>() {
                    }.getType());
                    // 判断是否是代理，代理地址本地有保存，所以判断本地地址，本地如果没有保存省份(provinceCode),则不是代理，应该显示所有省份
                    String provinceCode = SaveLocalModel.getInstance().getProvinceCode();
                    String cityCode = SaveLocalModel.getInstance().getCityCode();
                    String countryCode = SaveLocalModel.getInstance().getCountryCode();
                    // Each level is narrowed only when its saved code is non-empty. Example: saved
                    // codes A, B, C leave provinceList as [A], A's cities as [B] and B's districts
                    // as [C]; with A saved but no city code, all of A's cities stay.
                    if (!TextUtils.isEmpty(provinceCode) && provinceList != null) {// 是代理
                        // 若是代理只能选择自己的地区，所以属于是本省份的只留一个，不是本省份的应该删掉
                        int size_province = provinceList.size();
                        // Matches are collected first and removed afterwards. Removing inside the
                        // index loop would shift later elements, skip them and run past the
                        // captured size.
                        List<LocalAddress> removedProvinces = new ArrayList<>();
                        for (int i = 0; i < size_province; i++) {
                            LocalAddress province = provinceList.get(i);
                            if (!province.getProvince_code().equals(provinceCode)) {
                                removedProvinces.add(province);
                            }
                        }
                        provinceList.removeAll(removedProvinces);
                        // If no province matches the saved code, the list is now empty and the
                        // narrowing stops here.
                        if (provinceList.size() > 0) {
                            List<LocalAddress.City> city = provinceList.get(0).getCity();
                            if (!TextUtils.isEmpty(cityCode) && city != null) {
                                // 对城市进行处理
                                int size_city = city.size();
                                List<LocalAddress.City> removedCities = new ArrayList<>();
                                for (int i = 0; i < size_city; i++) {
                                    LocalAddress.City city_item = city.get(i);
                                    if (!city_item.getCity_code().equals(cityCode)) {
                                        removedCities.add(city_item);
                                    }
                                }
                                // Keeps only the cities whose code equals the saved one, so index
                                // 0 is the agent's city whenever it exists.
                                provinceList.get(0).getCity().removeAll(removedCities);

                                // City narrowing can leave the province with no cities, so this
                                // guards the get(0) below.
                                if (provinceList.get(0).getCity().size() > 0){
                                    List<LocalAddress.Country> country = provinceList.get(0).getCity().get(0).getCountry();
                                    if (!TextUtils.isEmpty(countryCode) && country != null) {
                                        int size_country = country.size();
                                        List<LocalAddress.Country> removedCountries = new ArrayList<>();
                                        for (int i = 0; i < size_country; i++) {
                                            LocalAddress.Country country_item = country.get(i);
                                            if (!country_item.getCountry_code().equals(countryCode)) {
                                                removedCountries.add(country_item);
                                            }
                                        }
                                        // Leaves only the districts whose code equals the saved
                                        // district code.
                                        provinceList.get(0).getCity().get(0).getCountry().removeAll(removedCountries);
                                    }
                                }

                            }
                        }

                    }

                    // Unlike the other two loaders, this one checks the district list before
                    // preselecting, because narrowing can leave it empty.
                    if (provinceList != null && !provinceList.isEmpty()) {
                        mCurrentProviceName = provinceList.get(0).getProvince_name();
                        currentProviceCode = provinceList.get(0).getProvince_code();
                        List<LocalAddress.City> cityList = provinceList.get(0).getCity();
                        if (cityList != null && !cityList.isEmpty()) {
                            mCurrentCityName = cityList.get(0).getCity_name();
                            currentCityCode = cityList.get(0).getCity_code();
                            List<LocalAddress.Country> districtList = cityList.get(0).getCountry();
                            if (districtList != null && districtList.size() > 0) {
                                mCurrentCountryName = districtList.get(0).getCountry_name();
                                currentCountryCode = districtList.get(0).getCountry_code();
                            }
                        }
                    }

                    // The tables are built from the narrowed tree, so the wheels offer only the
                    // agent's own region.
                    mProvinceDatas = new String[provinceList.size()][2];
                    for (int i = 0; i < provinceList.size(); i++) {
                        mProvinceDatas[i][0] = provinceList.get(i).getProvince_name();
                        mProvinceDatas[i][1] = provinceList.get(i).getProvince_code();
                        List<LocalAddress.City> cityList = provinceList.get(i).getCity();
                        String[][] citys = new String[cityList.size()][2];
                        String[] cityNames = new String[cityList.size()];
                        for (int j = 0; j < cityList.size(); j++) {
                            cityNames[j] = cityList.get(j).getCity_name();
                            citys[j][0] = cityList.get(j).getCity_name();
                            citys[j][1] = cityList.get(j).getCity_code();
                            List<LocalAddress.Country> districtList = cityList.get(j).getCountry();
                            String[][] distrincts = new String[districtList.size()][2];
                            LocalAddress.Country[] distrinctArray = new LocalAddress.Country[districtList.size()];
                            for (int k = 0; k < districtList.size(); k++) {
                                LocalAddress.Country districtModel = districtList.get(k);
                                mCountryCodesMap.put(cityNames[j] + districtModel.getCountry_name(), districtModel.getCountry_code());
                                distrinctArray[k] = districtModel;
                                distrincts[k][0] = districtModel.getCountry_name();
                                distrincts[k][1] = districtModel.getCountry_code();
                            }
                            mCityDatasMap.put(provinceList.get(i).getProvince_name() + cityNames[j], distrincts);
                        }
                        mProvinceDatasMap.put(provinceList.get(i).getProvince_name(), citys);
                    }
                } else if (code == 210) {
                    Toast.makeText(MyApplication.getAppContext(), jsonObject.getString("mark"), Toast.LENGTH_SHORT).show();
                } else if (code == 220) {
                    Toast.makeText(MyApplication.getAppContext(), "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
                } else if (code == 300) {
                    Toast.makeText(MyApplication.getAppContext(), jsonObject.getString("mark"), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MyApplication.getAppContext(), "系统繁忙，请求超时", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void error(VolleyError volleyError) {
                Toast.makeText(MyApplication.getAppContext(), "请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        });

        return true;
    }

    @Override
    public void onClick(View view) {
        // Only the confirm button is wired to this listener; cancel has its own listener set in
        // xqPopup.
        int i = view.getId();
        if (i == R.id.tv_ok) {
            popupWindow.dismiss();
            // Picks the deepest level that has a code. A "0" at district level (no district) falls
            // back to the city, then to the province, then to the fixed default.
            String code = currentCountryCode;
            if (code.equals("0"))
                code = currentCityCode;
            if (code.equals("0"))
                code = currentProviceCode;
            if (code.equals("0"))
                code = "100000";
            // Worked example: code 123456 gives province_code 120000, city_code 123400 and
            // country_code 123456. If the city had no districts, code is the city's own code, say
            // 123400, so city_code and country_code are both 123400. The code needs at least four
            // characters or substring throws.
            province_code = code.substring(0, 2) + "0000";

            System.out.println("Code:" + code + "|" + mCurrentProviceName);

            city_code = code.substring(0, 4) + "00";
            country_code = code;
            LocalAddressCode address = new LocalAddressCode(mCurrentProviceName, mCurrentCityName,
                    mCurrentCountryName, province_code, city_code, country_code);
            // Passes the names from the current fields together with the derived codes back to the
            // screen.
            onAddressListener.getAddress(address);

            // Dropping these ends the link to the screen. The next showAddress must supply an
            // activity again before the popup can reopen.
            onAddressListener = null;
            activity = null;
            popupWindow = null;

        }
    }


    /**
     * 弹出框
     *
     * @param anchor 锚点
     */
    private void xqPopup(View anchor) {
        // Inflated with the application context. The wheel adapters below also take their context
        // from the activity.
        View view = LayoutInflater.from(activity.getApplication()).inflate(R.layout.layout_pop_address, null);
        // Dims the screen before the popup shows. The dismiss listener set at the end restores
        // full opacity.
        backgroundAlpha(0.7f);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The popup is focusable and touchable outside, so it takes key input and closes when
        // touched outside its bounds.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.animation);
        // Full width and as tall as its content, pinned to the bottom of the anchor's window.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);

        mViewProvince = view.findViewById(R.id.mViewProvince);
        mViewProvince.addChangingListener(this);
        mViewCity = view.findViewById(R.id.mViewCity);
        mViewCity.addChangingListener(this);
        mViewDistrict = view.findViewById(R.id.mViewDistrict);
        mViewDistrict.addChangingListener(this);
        tv_address_ok = view.findViewById(R.id.tv_ok);
        tv_address_ok.setOnClickListener(this);

        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // The province wheel is filled once here. The city and district wheels are refilled by
        // updateCities and updateAreas on every change above them.
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(activity.getApplication(), getDatas(mProvinceDatas)));
        mViewProvince.setVisibleItems(maxAddress);
        mViewCity.setVisibleItems(maxAddress);
        mViewDistrict.setVisibleItems(maxAddress);
        // Fills the city wheel for the province wheel's current item, then the district wheel.
        // This resets the current names and codes to that province's first city and district.
        updateCities();

        // Calls updateAreas again for the city wheel's current item, which updateCities has just
        // set to 0, so the selection stays on the first city.
        if (mProvinceDatasMap != null) {
            int pCurrent = mViewCity.getCurrentItem();
            //一些list值为null的异常情况没有考虑
            String area[][] = mProvinceDatasMap.get(mCurrentProviceName);
            if (area != null && area.length > 0) {
                String Cities[] = mProvinceDatasMap.get(mCurrentProviceName)[pCurrent];
                if (Cities != null && Cities.length > 0) {
                    String city = mProvinceDatasMap.get(mCurrentProviceName)[pCurrent][0];
                    if (city != null)
                        updateAreas();
                }
            }
        }

        // Runs on every dismissal, whether by confirm, cancel or an outside touch, and undoes the
        // dimming.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });


    }

    /**
     * Takes column 0 of a two-column table as the wheel labels. A null table throws, and an empty
     * one gives an empty array.
     */
    private String[] getDatas(String[][] mDatas) {
        int mLength = mDatas.length;
        String[] mData = new String[mLength];
        for (int i = 0; i < mLength; i++) {
            mData[i] = mDatas[i][0];
        }
        return mData;
    }

    /**
     * Sets the activity window's alpha. A value of 1 clears the dim-behind flag and any other
     * value sets it. setAttributes applies the changed parameters to the window.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    private WheelView mViewProvince;

    private WheelView mViewCity;

    private WheelView mViewDistrict;

    /**
     * 滑动回调代码
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        LocalAddressCode address;
        // Wheel changes before any list has loaded are ignored.
        if (provinceList != null) {
            // 滚轮滚动时，会触发这个方法，不同的滚轮回调addressListener不同的方法
            if (wheel == mViewProvince) {
                // The province address is built straight from mProvinceDatas because the current
                // fields still hold the old province until updateCities runs next.
                int pCurrent = mViewProvince.getCurrentItem();
                //省名称 province
                //省code
                address = new LocalAddressCode(mProvinceDatas[pCurrent][0], "", "",
                        mProvinceDatas[pCurrent][1], "", "");
                onAddressListener.showProvince(address);
                // A province change resets the city wheel to its first item, and the district
                // wheel along with it.
                updateCities();
            } else if (wheel == mViewCity) {
                // Reads the city at the new index from the current province's rows.
                // mCurrentProviceName is up to date because every province change has already run
                // updateCities.
                int pCurrent = mViewCity.getCurrentItem();
                //省名称 province，市名称 city
                //省code city
                address = new LocalAddressCode(mCurrentProviceName, mProvinceDatasMap.get(mCurrentProviceName)[pCurrent][0], "",
                        currentProviceCode, mProvinceDatasMap.get(mCurrentProviceName)[pCurrent][1], "");

                onAddressListener.showCity(address);
                // Sets the current city name and code for the new index, and moves the district to
                // that city's first entry.
                updateAreas();
            } else if (wheel == mViewDistrict) {
                // newValue indexes the district rows of the current province and city, which
                // updateAreas set when the city last changed.
                mCurrentCountryName = mCityDatasMap.get(mCurrentProviceName + mCurrentCityName)[newValue][0];
            }
            // District codes are looked up by city name followed by district name, with no
            // separator. If two pairs join to the same string, the pair loaded later wins. This
            // runs on every wheel change, so the lookup uses whatever names the update methods
            // have just set. A city without districts has no pair and keeps the "0" that
            // updateAreas gave it.
            if (mCountryCodesMap.containsKey(mCurrentCityName + mCurrentCountryName)) {
                currentCountryCode = mCountryCodesMap.get(mCurrentCityName + mCurrentCountryName);
            }
            //最终返回结果回调
            if (wheel == mViewDistrict) {
                // Uses the same fallback and padding as onClick, so the screen sees the codes a
                // confirm would produce. Only a district change reports a full address.
                String code = currentCountryCode;
                if (code.equals("0"))
                    code = currentCityCode;
                if (code.equals("0"))
                    code = currentProviceCode;
                if (code.equals("0"))
                    code = "100000";
                province_code = code.substring(0, 2) + "0000";
                city_code = code.substring(0, 4) + "00";
                country_code = code;
                address = new LocalAddressCode(mCurrentProviceName, mCurrentCityName, mCurrentCountryName,
                        province_code, city_code, country_code);
                onAddressListener.showCountry(address);
            }
        }


    }


    /**
     * 更改市以及县的code
     */
    private void updateCities() {
        // The current province must have an entry in mProvinceDatasMap; a name with no entry makes
        // getDatas throw.
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent][0];
        currentProviceCode = mProvinceDatas[pCurrent][1];
        //最好进行null处理
        mViewCity.setViewAdapter((new ArrayWheelAdapter<String>(activity, getDatas(mProvinceDatasMap.get(mCurrentProviceName)))));
        // Moves the city wheel back to its first item before updateAreas, which reads the wheel's
        // current item.
        mViewCity.setCurrentItem(0);
        // updateAreas runs only when the province has at least one city with a name. Otherwise the
        // district wheel and district fields keep their previous values.
        if (mProvinceDatasMap != null) {
            //最好进行null处理
            String area[][] = mProvinceDatasMap.get(mCurrentProviceName);
            if (area != null && area.length > 0) {
                String Cities[] = mProvinceDatasMap.get(mCurrentProviceName)[0];
                if (Cities != null && Cities.length > 0) {
                    String city = mProvinceDatasMap.get(mCurrentProviceName)[0][0];
                    if (city != null)
                        updateAreas();
                }
            }
        }
    }

    /**
     * 更改区的code
     */
    private void updateAreas() {
        // Reads the city wheel's current item, so callers must set that wheel before calling.
        int citySelected = mViewCity.getCurrentItem();
        mCurrentCityName = mProvinceDatasMap.get(mCurrentProviceName)[citySelected][0];
        currentCityCode = mProvinceDatasMap.get(mCurrentProviceName)[citySelected][1];
        //最好进行null处理
        String[][] areassArray = mCityDatasMap.get(mCurrentProviceName + mCurrentCityName);
        // The first district becomes the current one; a city without districts (东莞市, for one)
        // has none, and "0" makes the city's code the result.
        String[] areas = areassArray.length > 0 ? areassArray[0] : new String[]{"", "0"};
        mCurrentCountryName = areas[0];
        currentCountryCode = areas[1];
        if (areas == null) areas = new String[]{""};
        // An empty district table gives a wheel with no items.
        mViewDistrict.setViewAdapter((new ArrayWheelAdapter<String>(activity, getDatas(areassArray))));
        // Puts the district wheel on its first entry, matching the district name and code set just
        // above.
        mViewDistrict.setCurrentItem(0);
    }

}
