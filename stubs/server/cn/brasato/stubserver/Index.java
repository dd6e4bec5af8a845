// Stand-in for the backend's home tab, goods lists, banners, chain projects and live rooms (HomePage, Product, Banner, Information, Live; ServiceBack/getDoc is Points'), read from /seed_index.json; its goods are the shop's (/seed_shop.json).
package cn.brasato.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The seed's catalogue and home sections; every list is filtered and paged per request. */
class Index {

    private static final int HOME_GOODS = 4;

    private final String baseUrl;
    private final Members members;
    private final JSONObject seed;
    /** The shop's goods, one list for the lists here and the shop's details, cart and orders. */
    private final List<JSONObject> products;
    private final Map<String, String> parentOf = new HashMap<String, String>();

    Index(String baseUrl, Members members) {
        this.baseUrl = baseUrl;
        this.members = members;
        seed = StubServer.seed("/seed_index.json");
        for (JSONObject c : list("categories")) {
            parentOf.put(c.getString("category_id"), c.getString("parent_id"));
        }
        products = StubServer.list(StubServer.seed("/seed_shop.json"), "goods");
    }

    void addRoutes(StubServer server) {
        server.route("HomePage/getHomeIndex", this::homeIndex);
        server.route("Banner/getBanner", this::banner);
        server.route("Product/getCategory", this::category);
        server.route("Product/getIllness", f -> StubServer.ok(seed.getJSONArray("illnesses")));
        server.route("Product/moreProduct", this::moreProduct);
        server.route("Product/searchProduct", this::searchProduct);
        server.route("Product/getActivityList", this::activityList);
        server.route("Information/getDemoType", f -> StubServer.ok(seed.getJSONArray("demo_types")));
        server.route("Information/getDemoList", this::demoList);
        server.route("Live/lists", this::liveList);
        server.route("Live/isLive", this::isLive);
        server.route("Live/checkLivePwd", this::checkLivePwd);
    }

    /** datas: online, lecture, sc, doctor, goods (one section per top category) and dynamic. */
    private String homeIndex(Map<String, String> f) {
        JSONObject datas = new JSONObject(true);
        datas.put("online", lives());
        JSONObject lecture = (JSONObject) seed.getJSONObject("lecture").clone();
        lecture.put("cover", baseUrl + "/img/lecture_home.png");
        datas.put("lecture", lecture);
        JSONArray sc = new JSONArray();
        for (Object id : seed.getJSONArray("sc")) {
            sc.add(goods(product((String) id)));
        }
        datas.put("sc", sc);
        JSONArray doctors = new JSONArray();
        for (JSONObject d : list("doctors")) {
            JSONObject doctor = new JSONObject(true);
            doctor.put("mid", d.getString("mid"));
            doctor.put("username", d.getString("username"));
            doctor.put("header", baseUrl + "/img/doctor_" + d.getString("mid") + ".png");
            doctor.put("introduction", d.getString("introduction"));
            doctor.put("detail", page(d.getString("username"), d.getString("detail")));
            doctors.add(doctor);
        }
        datas.put("doctor", doctors);
        JSONArray sections = new JSONArray();
        for (JSONObject c : list("categories")) {
            if ("0".equals(c.getString("parent_id"))) {
                JSONArray lists = new JSONArray();
                for (JSONObject p : products) {
                    if (lists.size() < HOME_GOODS && c.getString("category_id").equals(parentOf.get(p.getString("category_id")))) {
                        lists.add(goods(p));
                    }
                }
                JSONObject section = new JSONObject(true);
                section.put("category_id", c.getString("category_id"));
                section.put("category_name", c.getString("category_name"));
                section.put("lists", lists);
                sections.add(section);
            }
        }
        datas.put("goods", sections);
        datas.put("dynamic", articles(list("news")));
        return StubServer.ok(datas);
    }

    private String banner(Map<String, String> f) {
        JSONArray banners = new JSONArray();
        List<JSONObject> seeded = StubServer.list(seed.getJSONObject("banners"), Members.value(f, "type"));
        for (int i = 0; i < seeded.size(); i++) {
            JSONObject b = new JSONObject(true);
            b.put("image", baseUrl + "/img/banner_" + Members.value(f, "type") + "_" + i + ".png");
            b.put("type", seeded.get(i).getString("type"));
            b.put("link", seeded.get(i).getString("link"));
            banners.add(b);
        }
        return StubServer.ok(banners);
    }

    /** The children of parent_id, or the top categories without one. */
    private String category(Map<String, String> f) {
        String parent = Members.value(f, "parent_id");
        JSONArray rows = new JSONArray();
        for (JSONObject c : list("categories")) {
            if (c.getString("parent_id").equals(parent.isEmpty() ? "0" : parent)) {
                JSONObject row = new JSONObject(true);
                row.put("category_id", c.getString("category_id"));
                row.put("category_name", c.getString("category_name"));
                rows.add(row);
            }
        }
        return StubServer.ok(rows);
    }

    /** Filters absent or "0" take everything; category_id matches a category or its parent. */
    private String moreProduct(Map<String, String> f) {
        String parent = Members.value(f, "parent_id");
        String category = Members.value(f, "category_id");
        String illness = Members.value(f, "illness_id");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject p : products) {
            String own = p.getString("category_id");
            if ((isAll(parent) || parent.equals(parentOf.get(own)))
                    && (isAll(category) || category.equals(own) || category.equals(parentOf.get(own)))
                    && (isAll(illness) || illness.equals(p.getString("illness_id")))) {
                rows.add(goods(p));
            }
        }
        return StubServer.ok(StubServer.page(rows, f, "lists"));
    }

    private String searchProduct(Map<String, String> f) {
        String keyword = Members.value(f, "keyword").trim();
        if (keyword.isEmpty()) {
            throw Members.fail("请输入搜索关键字");
        }
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject p : products) {
            if (p.getString("product_name").contains(keyword)) {
                rows.add(goods(p));
            }
        }
        return StubServer.ok(StubServer.page(rows, f, "lists"));
    }

    private String activityList(Map<String, String> f) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject p : products) {
            if (p.getBooleanValue("activity")) {
                JSONObject row = goods(p);
                row.put("brief_introduction", p.getString("brief_introduction"));
                rows.add(row);
            }
        }
        return StubServer.ok(StubServer.page(rows, f, "lists"));
    }

    private String demoList(Map<String, String> f) {
        List<JSONObject> demos = new ArrayList<JSONObject>();
        for (JSONObject d : list("demos")) {
            if (d.getString("demo_type").equals(Members.value(f, "demo_type"))) {
                demos.add(d);
            }
        }
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Object o : articles(demos)) {
            rows.add((JSONObject) o);
        }
        return StubServer.ok(StubServer.page(rows, f, "lists"));
    }

    /** datas.list, singular, as the live grid reads it. */
    private String liveList(Map<String, String> f) {
        return StubServer.ok(StubServer.page(lives(), f, "list"));
    }

    /** Members whose phone the seed lists as anchors may open a room. */
    private String isLive(Map<String, String> f) {
        Members.Member m = members.member(f);
        JSONObject datas = new JSONObject(true);
        datas.put("is_live", seed.getJSONArray("anchors").contains(m.username) ? "yes" : "no");
        return StubServer.ok(datas);
    }

    private String checkLivePwd(Map<String, String> f) {
        members.member(f);
        for (JSONObject l : list("lives")) {
            if (l.getString("cid").equals(Members.value(f, "cid"))) {
                JSONObject datas = new JSONObject(true);
                datas.put("pass", l.getString("pwd").equals(Members.value(f, "pwd")) ? "yes" : "no");
                return StubServer.ok(datas);
            }
        }
        throw Members.fail("直播间不存在");
    }

    private JSONArray lives() {
        JSONArray rows = new JSONArray();
        for (JSONObject l : list("lives")) {
            JSONObject row = new JSONObject(true);
            row.put("live_id", l.getString("live_id"));
            row.put("cid", l.getString("cid"));
            row.put("roomid", l.getString("roomid"));
            row.put("name", l.getString("name"));
            row.put("username", l.getString("username"));
            row.put("header", baseUrl + "/img/live_" + l.getString("cid") + ".png");
            row.put("live_status", "直播中");
            row.put("is_pwd", l.getString("pwd").isEmpty() ? "no" : "yes");
            rows.add(row);
        }
        return rows;
    }

    private JSONArray articles(List<JSONObject> seeded) {
        JSONArray rows = new JSONArray();
        for (JSONObject a : seeded) {
            JSONObject row = new JSONObject(true);
            row.put("id", a.getString("id"));
            row.put("title", a.getString("title"));
            row.put("cover", baseUrl + "/img/article_" + a.getString("id") + ".png");
            row.put("create_time", a.getString("create_time"));
            row.put("web_url", page(a.getString("title"), a.getString("content")));
            rows.add(row);
        }
        return rows;
    }

    private JSONObject goods(JSONObject p) {
        JSONObject row = new JSONObject(true);
        row.put("product_id", p.getString("product_id"));
        row.put("product_name", p.getString("product_name"));
        row.put("cover", baseUrl + "/img/goods_" + p.getString("product_id") + ".png");
        row.put("price", p.getString("price"));
        row.put("sale_num", p.getIntValue("sale_num"));
        return row;
    }

    private JSONObject product(String id) {
        for (JSONObject p : products) {
            if (p.getString("product_id").equals(id)) {
                return p;
            }
        }
        throw new IllegalStateException("no seeded product " + id);
    }

    /** A web page of its own, as a data: URL, for the documents and articles the seed holds. */
    private static String page(String title, String text) {
        String html = StubServer.html(title, text);
        try {
            return "data:text/html;charset=utf-8," + URLEncoder.encode(html, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isAll(String filter) {
        return filter.isEmpty() || "0".equals(filter);
    }

    private List<JSONObject> list(String name) {
        return StubServer.list(seed, name);
    }
}
