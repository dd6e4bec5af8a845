// Stand-in for the backend's articles, lectures and clinics (Information/*, Hospital/*), read from the seed file /seed_letter.json.
package cn.brasato.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Articles by type (with a title search), lectures with their videos, each with its page, and
 * clinics with their places. Paths in the seed ("/img/...") are answered as URLs on this server.
 */
class Letter {

    /** Clinics farther than this from the asked place are not "near". */
    static final double NEAR_KM = 50;

    private final String baseUrl;
    private final JSONArray articles;
    private final JSONArray lectures;
    private final JSONArray hospitals;

    Letter(String baseUrl) {
        this.baseUrl = baseUrl;
        JSONObject seed = StubServer.seed("/seed_letter.json");
        articles = seed.getJSONArray("articles");
        lectures = seed.getJSONArray("lectures");
        hospitals = seed.getJSONArray("hospitals");
    }

    void addRoutes(StubServer server) {
        server.route("Information/getList", this::list);
        server.route("Information/searchDemo", this::search);
        server.route("Information/getLecture", this::lectureList);
        server.route("Information/getLectureDetail", this::lectureDetail);
        server.route("Hospital/getHospitalLists", this::nearHospitals);
        server.route("Hospital/getAllHospital", f -> StubServer.ok(allHospitals()));
    }

    /** The page /letter/NAME.html shows, NAME being article<id> or lecture<id>; null when there is none. */
    String page(String name) {
        for (JSONArray seeded : new JSONArray[]{articles, lectures}) {
            for (int i = 0; i < seeded.size(); i++) {
                JSONObject o = seeded.getJSONObject(i);
                if (name.equals((seeded == articles ? "article" : "lecture") + o.getString("id"))) {
                    return StubServer.html(o.getString("title"), o.getString("content"));
                }
            }
        }
        return null;
    }

    private String list(Map<String, String> f) {
        return StubServer.ok(page(f, articlesOf(Members.value(f, "type"), "")));
    }

    private String search(Map<String, String> f) {
        return StubServer.ok(page(f, articlesOf(Members.value(f, "type"), Members.value(f, "keyword").trim())));
    }

    private List<JSONObject> articlesOf(String type, String keyword) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (int i = 0; i < articles.size(); i++) {
            JSONObject a = articles.getJSONObject(i);
            if (a.getString("type").equals(type) && a.getString("title").contains(keyword)) {
                JSONObject item = new JSONObject(true);
                item.put("id", a.getString("id"));
                item.put("title", a.getString("title"));
                item.put("create_time", a.getString("create_time"));
                item.put("web_url", baseUrl + "/letter/article" + a.getString("id") + ".html");
                item.put("cover", baseUrl + a.getString("cover"));
                found.add(item);
            }
        }
        return found;
    }

    private String lectureList(Map<String, String> f) {
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (int i = 0; i < lectures.size(); i++) {
            all.add(lecture(lectures.getJSONObject(i)));
        }
        return StubServer.ok(page(f, all));
    }

    private String lectureDetail(Map<String, String> f) {
        String id = Members.value(f, "id");
        for (int i = 0; i < lectures.size(); i++) {
            if (lectures.getJSONObject(i).getString("id").equals(id)) {
                return StubServer.ok(lecture(lectures.getJSONObject(i)));
            }
        }
        throw Members.fail("讲座不存在");
    }

    private JSONObject lecture(JSONObject l) {
        JSONObject item = new JSONObject(true);
        item.put("id", l.getString("id"));
        item.put("title", l.getString("title"));
        item.put("create_time", l.getString("create_time"));
        item.put("web_url", baseUrl + "/letter/lecture" + l.getString("id") + ".html");
        item.put("video", baseUrl + l.getString("video"));
        item.put("cover", baseUrl + l.getString("cover"));
        return item;
    }

    /** The clinics within NEAR_KM of latitude/longitude, nearest first, each with its distance in km. */
    private String nearHospitals(Map<String, String> f) {
        final double lat;
        final double lng;
        try {
            lat = Double.parseDouble(Members.value(f, "latitude"));
            lng = Double.parseDouble(Members.value(f, "longitude"));
        } catch (NumberFormatException e) {
            throw Members.fail("位置不正确");
        }
        List<JSONObject> near = new ArrayList<JSONObject>();
        for (JSONObject h : allHospitals()) {
            double km = distanceKm(lat, lng, h.getDoubleValue("hospital_latitude"), h.getDoubleValue("hopital_longitude"));
            if (km <= NEAR_KM) {
                h.put("distance", String.format("%.1f", km));
                near.add(h);
            }
        }
        Collections.sort(near, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(Double.parseDouble(a.getString("distance")), Double.parseDouble(b.getString("distance")));
            }
        });
        return StubServer.ok(near);
    }

    private List<JSONObject> allHospitals() {
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (int i = 0; i < hospitals.size(); i++) {
            JSONObject h = (JSONObject) hospitals.getJSONObject(i).clone();
            JSONArray images = new JSONArray();
            for (Object image : h.getJSONArray("images")) {
                images.add(baseUrl + image);
            }
            h.put("images", images);
            h.put("headers", baseUrl + h.getString("headers"));
            all.add(h);
        }
        return all;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** {count: pages, lists: the asked page (page from 1, perpage items)}. */
    private static JSONObject page(Map<String, String> f, List<JSONObject> all) {
        int perpage = parse(Members.value(f, "perpage"), 30);
        int page = parse(Members.value(f, "page"), 1);
        if (perpage < 1 || page < 1) {
            throw Members.fail("分页参数不正确");
        }
        return StubServer.page(all, f, "lists");
    }

    private static int parse(String text, int otherwise) {
        try {
            return text.isEmpty() ? otherwise : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw Members.fail("分页参数不正确");
        }
    }
}
