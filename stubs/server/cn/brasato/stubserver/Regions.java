// Stand-in for the backend's upgrade info and region table (Upgrade/* and Member/getRegionJson), read from the seed file /seed.json.
package cn.brasato.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The seed's province → city → district tree and its data version, and the app's latest version. */
class Regions {

    private static final String ROOT = "100000";

    private final String baseUrl;
    private final int version;
    private final JSONArray provinces;
    private final Map<String, String> names = new HashMap<String, String>();
    int appVersion;

    Regions(String baseUrl) {
        this.baseUrl = baseUrl;
        JSONObject seed = StubServer.seed("/seed.json");
        version = seed.getIntValue("regionVersion");
        appVersion = seed.getIntValue("appVersion");
        provinces = seed.getJSONArray("regions");
        addNames(provinces);
    }

    /** The region's name; "" for a code the seed doesn't hold. */
    String name(String code) {
        String name = names.get(code);
        return name == null ? "" : name;
    }

    boolean has(String code) {
        return names.containsKey(code);
    }

    private void addNames(JSONArray regions) {
        for (int i = 0; regions != null && i < regions.size(); i++) {
            JSONObject r = regions.getJSONObject(i);
            names.put(r.getString("code"), r.getString("name"));
            addNames(r.getJSONArray("children"));
        }
    }

    void addRoutes(StubServer server) {
        server.route("Upgrade/getUpgradeInfo", this::upgradeInfo);
        server.route("Upgrade/getRegionList", this::regionList);
        server.route("Member/getRegionJson", this::regionJson);
    }

    private String upgradeInfo(Map<String, String> f) {
        String id = Members.value(f, "UpgradeId");
        JSONObject info = new JSONObject(true);
        info.put("UpgradeId", id);
        if ("1".equals(id)) {
            // The app itself; no package is served, so a download of it fails.
            info.put("VersionId", appVersion);
            info.put("Url", baseUrl + "/noneedle.apk");
        } else if ("2".equals(id)) {
            info.put("VersionId", version);
        } else {
            throw Members.fail("无此升级信息");
        }
        JSONArray datas = new JSONArray();
        datas.add(info);
        return StubServer.ok(datas);
    }

    /** A bare array of {code, parentcode, name, simple_name}, each level under its parent. */
    private String regionList(Map<String, String> f) {
        JSONArray rows = new JSONArray();
        addRows(rows, provinces, ROOT);
        return rows.toJSONString();
    }

    private static void addRows(JSONArray rows, JSONArray regions, String parent) {
        if (regions == null) {
            return;
        }
        for (int i = 0; i < regions.size(); i++) {
            JSONObject r = regions.getJSONObject(i);
            JSONObject row = new JSONObject(true);
            row.put("code", r.getString("code"));
            row.put("parentcode", parent);
            row.put("name", r.getString("name"));
            row.put("simple_name", r.getString("simple_name"));
            rows.add(row);
            addRows(rows, r.getJSONArray("children"), r.getString("code"));
        }
    }

    /** datas is the province tree as a JSON string, in the shape of assets/app_address.json. */
    private String regionJson(Map<String, String> f) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < provinces.size(); i++) {
            JSONObject p = provinces.getJSONObject(i);
            JSONObject province = new JSONObject(true);
            province.put("province_code", p.getString("code"));
            province.put("province_name", p.getString("name"));
            province.put("simple_province_name", p.getString("simple_name"));
            province.put("parent_code", ROOT);
            JSONArray cities = new JSONArray();
            JSONArray pc = p.getJSONArray("children");
            for (int j = 0; j < pc.size(); j++) {
                JSONObject c = pc.getJSONObject(j);
                JSONObject city = new JSONObject(true);
                city.put("city_code", c.getString("code"));
                city.put("city_name", c.getString("name"));
                city.put("simple_city_name", c.getString("simple_name"));
                JSONArray countries = new JSONArray();
                JSONArray cc = c.getJSONArray("children");
                for (int k = 0; k < cc.size(); k++) {
                    JSONObject d = cc.getJSONObject(k);
                    JSONObject country = new JSONObject(true);
                    country.put("country_code", d.getString("code"));
                    country.put("country_name", d.getString("name"));
                    country.put("simple_country_name", d.getString("simple_name"));
                    country.put("parent_city_code", c.getString("code"));
                    countries.add(country);
                }
                city.put("country", countries);
                cities.add(city);
            }
            province.put("city", cities);
            list.add(province);
        }
        return StubServer.ok(list.toJSONString());
    }
}
