// Stand-in for the backend's points, prize wheel, points mall, rankings, agency, subordinates and medicine records (Score/*, Ranking/*, Agent/*, LowerLevel/*, UseRecord/*, ServiceBack/getDoc), seeded from /seed_points.json.
package cn.brasato.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** Per-member points, spins, bills, agency state, consumptions and medicine records; called under the server's lock. */
class Points {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static class Account {
        long available;
        long total;
        int freeSpins;
        LocalDate spinDay;
    }

    static class Bill {
        String mid;
        String source;
        long score;
        String time;
    }

    static class Consumption {
        String mid;
        String content;
        BigDecimal money;
        LocalDate date;
    }

    static class Medicine {
        String mid;
        String name;
        String quantity;
        LocalDate day;
    }

    static class Agency {
        String status = "0";
        String code = "";
    }

    private final String baseUrl;
    private final Members members;
    private final JSONObject seed;
    private final Regions regions;
    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, Agency> agencies = new HashMap<String, Agency>();
    /** Newest last. */
    private final List<Bill> bills = new ArrayList<Bill>();
    private final List<JSONObject> wins = new ArrayList<JSONObject>();
    private final List<Consumption> consumptions = new ArrayList<Consumption>();
    private final List<Medicine> medicines = new ArrayList<Medicine>();
    private final List<JSONObject> exchanges = new ArrayList<JSONObject>();
    private final Deque<String> nextPrizes = new ArrayDeque<String>();
    private final Random random = new Random();

    Points(String baseUrl, Members members, Regions regions) {
        this.baseUrl = baseUrl;
        this.members = members;
        this.regions = regions;
        this.seed = StubServer.seed("/seed_points.json");
        seedMembers();
    }

    void addRoutes(StubServer server) {
        server.route("Score/getMemberScore", this::memberScore);
        server.route("Score/turntable", this::turntable);
        server.route("Score/getScoreBill", this::scoreBill);
        server.route("Score/scoreGoodType", f -> StubServer.ok(seed.getJSONArray("goodTypes")));
        server.route("Score/scoreProductList", this::productList);
        server.route("Score/exchangeProduct", this::exchangeProduct);
        server.route("Ranking/getCurrentList", this::currentList);
        server.route("Ranking/getHistoryRankingList", this::historyRankingList);
        server.route("Ranking/getHistoryMemberList", this::historyMemberList);
        server.route("ServiceBack/getDoc", this::doc);
        server.route("Agent/getAreaDetail", this::areaDetail);
        server.route("Agent/agencyApply", this::agencyApply);
        server.route("Agent/getConsumeRecord", this::consumeRecord);
        server.route("Agent/getDetails", this::agentDetails);
        server.route("LowerLevel/getLowerList", this::lowerList);
        server.route("LowerLevel/getLowerDetail", this::lowerDetail);
        server.route("UseRecord/getList", this::medicineList);
        server.route("UseRecord/recordInput", this::recordInput);
    }

    // ---- what the back office or other parts do (tests and the README's stub server use these)

    /** The wheel's next draw, instead of its odds. */
    void setNextPrize(String id) {
        nextPrizes.add(id);
    }

    /** The back office grants a pending agency application. */
    void grantAgency(String phone) {
        Agency a = agency(members.byPhone(phone));
        if ("2".equals(a.status)) {
            a.status = "1";
        }
    }

    /** The member's referrer, as the back office or the referee setting would set it. */
    void setParent(String phone, String parentPhone) {
        members.byPhone(phone).parentMid = members.byPhone(parentPhone).mid;
    }

    /** An order the member paid today. */
    void addConsumption(String phone, String content, String money) {
        consume(members.byPhone(phone).mid, content, new BigDecimal(money), LocalDate.now());
    }

    /** The agency status ("0" none, "2" applied, "1" agent) and its area code, e.g. for Member/getUserStatus. */
    String[] agencyOf(String mid) {
        Agency a = agencies.get(mid);
        return a == null ? new String[]{"0", ""} : new String[]{a.status, a.code};
    }

    /** The page of a document or a mall product that /doc/NAME.html shows; null when there is none. */
    String docPage(String name) {
        JSONObject doc = seed.getJSONObject("docs").getJSONObject(name);
        if (doc != null) {
            return StubServer.html(doc.getString("title"), doc.getString("text"));
        }
        JSONObject product = name.startsWith("product_") ? product(name.substring(8)) : null;
        return product == null ? null
                : StubServer.html(product.getString("name"), "兑换所需积分：" + product.getString("score"));
    }

    // ---- Score

    private String memberScore(Map<String, String> f) {
        Members.Member m = members.member(f);
        Account a = account(m);
        JSONObject datas = new JSONObject(true);
        datas.put("remain_score", String.valueOf(a.total));
        datas.put("score_aviable", String.valueOf(a.available));
        datas.put("limit_times", seed.getJSONObject("newMember").getString("freeSpins"));
        datas.put("raff_number", a.freeSpins);
        datas.put("change_score", String.valueOf(spinCost()));
        JSONArray pic = new JSONArray();
        pic.add(baseUrl + "/img/turntable.png");
        datas.put("pic", pic);
        JSONArray list = new JSONArray();
        for (int i = wins.size() - 1; i >= 0 && list.size() < 10; i--) {
            list.add(wins.get(i));
        }
        datas.put("list", list);
        return StubServer.ok(datas);
    }

    /** type 1 uses a free spin, type 2 pays change_score points; the drawn prize's points are added. */
    private String turntable(Map<String, String> f) {
        Members.Member m = members.member(f);
        Account a = account(m);
        String type = Members.value(f, "type");
        if ("1".equals(type)) {
            if (a.freeSpins <= 0) {
                throw Members.fail("今日免费次数已用完");
            }
            a.freeSpins--;
        } else if ("2".equals(type)) {
            if (a.available < spinCost()) {
                throw Members.fail("积分不足");
            }
            a.available -= spinCost();
            bill(m.mid, "转盘抽奖", -spinCost());
        } else {
            throw Members.fail("抽奖类型错误");
        }
        JSONObject prize = draw();
        long score = prize.getLongValue("score");
        if (score > 0) {
            a.available += score;
            a.total += score;
            bill(m.mid, "转盘中奖", score);
            JSONObject win = new JSONObject(true);
            win.put("content", prize.getString("message"));
            win.put("nickname", m.nickname);
            win.put("username", mask(m.username));
            wins.add(win);
        }
        JSONObject datas = new JSONObject(true);
        datas.put("id", prize.getString("id"));
        datas.put("fid", "1");
        datas.put("create_time", LocalDateTime.now().format(TIME));
        datas.put("message", prize.getString("message"));
        datas.put("chance", prize.getString("weight"));
        datas.put("copies", "");
        datas.put("price", String.valueOf(score));
        datas.put("type", prize.getString("type"));
        datas.put("coupon_his_id", "");
        datas.put("raff_number", a.freeSpins);
        return StubServer.ok(datas);
    }

    /** type 1 what was gained, type 2 what was spent; newest first. */
    private String scoreBill(Map<String, String> f) {
        Members.Member m = members.member(f);
        account(m);
        boolean gains = !"2".equals(Members.value(f, "type"));
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = bills.size() - 1; i >= 0; i--) {
            Bill b = bills.get(i);
            if (b.mid.equals(m.mid) && (b.score > 0) == gains) {
                JSONObject row = new JSONObject(true);
                row.put("create_time", b.time);
                row.put("source", b.source);
                row.put("score_amt", (b.score > 0 ? "+" : "") + b.score);
                rows.add(row);
            }
        }
        return StubServer.ok(StubServer.page(rows, f, "lists"));
    }

    private String productList(Map<String, String> f) {
        String typeId = Members.value(f, "type_id");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject p : StubServer.list(seed, "products")) {
            if (p.getString("type_id").equals(typeId)) {
                JSONObject row = new JSONObject(true);
                row.put("shop_id", p.getString("shop_id"));
                row.put("name", p.getString("name"));
                row.put("picture", baseUrl + "/img/score_" + p.getString("shop_id") + ".png");
                row.put("score", p.getString("score"));
                row.put("detail", baseUrl + "/doc/product_" + p.getString("shop_id") + ".html");
                row.put("privilege", p.getString("privilege"));
                rows.add(row);
            }
        }
        return StubServer.ok(StubServer.page(rows, f, "lists"));
    }

    private String exchangeProduct(Map<String, String> f) {
        Members.Member m = members.member(f);
        JSONObject p = product(Members.value(f, "shop_id"));
        if (p == null) {
            throw new StubServer.Fail("230", "商品已下架或不存在");
        }
        if ("2".equals(p.getString("privilege")) && !"1".equals(m.memAuth)) {
            throw Members.fail("您没有权限兑换此商品");
        }
        if (Members.value(f, "address_id").isEmpty()) {
            throw Members.fail("请选择收货地址");
        }
        Account a = account(m);
        long score = p.getLongValue("score");
        if (a.available < score) {
            throw Members.fail("积分不足");
        }
        a.available -= score;
        bill(m.mid, "兑换" + p.getString("name"), -score);
        JSONObject exchange = new JSONObject(true);
        exchange.put("mid", m.mid);
        exchange.put("shop_id", p.getString("shop_id"));
        exchange.put("address_id", Members.value(f, "address_id"));
        exchange.put("create_time", LocalDateTime.now().format(TIME));
        exchanges.add(exchange);
        return StubServer.ok("");
    }

    // ---- Ranking

    /**
     * type 1: points gained, type 2: sales (what the members one referred spent); category 1 this
     * year, 2 this month.
     */
    private String currentList(Map<String, String> f) {
        Members.Member me = members.member(f);
        boolean sales = "2".equals(Members.value(f, "type"));
        LocalDate today = LocalDate.now();
        LocalDate from = "1".equals(Members.value(f, "category")) ? today.withDayOfYear(1) : today.withDayOfMonth(1);
        List<Object[]> ranked = new ArrayList<Object[]>();
        for (Members.Member m : members.all()) {
            BigDecimal number = BigDecimal.ZERO;
            if (sales) {
                for (Consumption c : consumptions) {
                    Members.Member buyer = members.byMid(c.mid);
                    if (buyer != null && m.mid.equals(buyer.parentMid) && inRange(c.date, from, today)) {
                        number = number.add(c.money);
                    }
                }
            } else {
                for (Bill b : bills) {
                    if (b.mid.equals(m.mid) && b.score > 0 && inRange(LocalDate.parse(b.time.substring(0, 10)), from, today)) {
                        number = number.add(BigDecimal.valueOf(b.score));
                    }
                }
            }
            if (number.signum() > 0) {
                ranked.add(new Object[]{m, number});
            }
        }
        Collections.sort(ranked, (x, y) -> ((BigDecimal) y[1]).compareTo((BigDecimal) x[1]));
        List<JSONObject> rows = new ArrayList<JSONObject>();
        Object current = "";
        for (int i = 0; i < ranked.size(); i++) {
            Members.Member m = (Members.Member) ranked.get(i)[0];
            BigDecimal number = (BigDecimal) ranked.get(i)[1];
            JSONObject row = new JSONObject(true);
            row.put("mid", m.mid);
            row.put("username", mask(m.username));
            row.put("nickname", m.nickname);
            row.put("header", m.header);
            row.put("number", sales ? Shop.money(number) : number.toPlainString());
            row.put("ranking", i + 1);
            rows.add(row);
            if (m == me) {
                current = row.clone();
            }
        }
        JSONObject datas = StubServer.page(rows, f, "lists");
        datas.put("current_person", current);
        return StubServer.ok(datas);
    }

    private String historyRankingList(Map<String, String> f) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        List<JSONObject> periods = StubServer.list(seed, "periods");
        for (int i = periods.size() - 1; i >= 0; i--) {
            JSONObject p = periods.get(i);
            if (p.getString("type").equals(Members.value(f, "type"))) {
                JSONObject row = new JSONObject(true);
                row.put("rank_id", p.getString("rank_id"));
                row.put("start_time", p.getString("start_time"));
                row.put("end_time", p.getString("end_time"));
                rows.add(row);
            }
        }
        return StubServer.ok(StubServer.page(rows, f, "lists"));
    }

    private String historyMemberList(Map<String, String> f) {
        String rankId = Members.value(f, "rank_id");
        for (JSONObject p : StubServer.list(seed, "periods")) {
            if (p.getString("rank_id").equals(rankId)) {
                List<JSONObject> rows = new ArrayList<JSONObject>();
                List<JSONObject> winners = StubServer.list(p, "winners");
                for (int i = 0; i < winners.size(); i++) {
                    JSONObject w = winners.get(i);
                    JSONObject row = new JSONObject(true);
                    row.put("id", rankId + "_" + (i + 1));
                    row.put("rank_id", rankId);
                    row.put("mid", "");
                    row.put("ranking", String.valueOf(i + 1));
                    row.put("number", w.getString("number"));
                    row.put("award_score", w.getString("award_score"));
                    row.put("username", w.getString("username"));
                    row.put("nickname", w.getString("nickname"));
                    row.put("header", baseUrl + "/img/winner_" + rankId + "_" + (i + 1) + ".png");
                    rows.add(row);
                }
                return StubServer.ok(StubServer.page(rows, f, "lists"));
            }
        }
        throw Members.fail("无此榜单");
    }

    private String doc(Map<String, String> f) {
        String type = Members.value(f, "type");
        if (seed.getJSONObject("docs").getJSONObject(type) == null) {
            throw Members.fail("无此说明");
        }
        JSONObject datas = new JSONObject(true);
        datas.put("url", baseUrl + "/doc/" + type + ".html");
        return StubServer.ok(datas);
    }

    // ---- Agent

    private String areaDetail(Map<String, String> f) {
        members.member(f);
        String code = area(Members.value(f, "code"));
        checkFree(code, null);
        JSONObject agency = seed.getJSONObject("agency");
        JSONObject level = agency.getJSONObject("levels").getJSONObject(String.valueOf(depth(code)));
        String population = agency.getJSONObject("population").getString(code);
        String provinceTel = agency.getJSONObject("provinceTel").getString(code.substring(0, 2) + "0000");
        JSONObject datas = new JSONObject(true);
        datas.put("level", level.getString("level"));
        datas.put("population", population == null ? "--人" : population + "人");
        datas.put("agency_money", level.getString("money"));
        datas.put("province_tel", provinceTel == null ? agency.getString("headTel") : provinceTel);
        datas.put("base_tel", agency.getString("headTel"));
        return StubServer.ok(datas);
    }

    private String agencyApply(Map<String, String> f) {
        Members.Member m = members.member(f);
        Agency a = agency(m);
        if ("2".equals(a.status)) {
            throw Members.fail("您的代理申请正在审核中");
        }
        if ("1".equals(a.status)) {
            throw Members.fail("您已是代理");
        }
        String code = area(Members.value(f, "code"));
        checkFree(code, m);
        a.status = "2";
        a.code = code;
        return StubServer.ok("");
    }

    /** The consumers of the agency's area (or of a part of it, by code) between two dates. */
    private String consumeRecord(Map<String, String> f) {
        Members.Member m = members.member(f);
        Agency a = agent(m);
        String code = Members.value(f, "code").isEmpty() ? a.code : Members.value(f, "code");
        if (!prefix(code).startsWith(prefix(a.code))) {
            throw Members.fail("无权查看该区域");
        }
        LocalDate[] range = range(f);
        BigDecimal sum = BigDecimal.ZERO;
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Members.Member buyer : members.all()) {
            BigDecimal spent = spent(buyer, range);
            if (inArea(buyer, code) && spent.signum() > 0) {
                sum = sum.add(spent);
                rows.add(subordinate(buyer, spent));
            }
        }
        JSONObject datas = StubServer.page(rows, f, "lists");
        datas.put("sum_money", Shop.money(sum));
        datas.put("AdditionRegion", "");
        return StubServer.ok(datas);
    }

    private String agentDetails(Map<String, String> f) {
        Members.Member m = members.member(f);
        Agency a = agent(m);
        Members.Member member = target(f, "member_mid");
        if (!inArea(member, a.code)) {
            throw Members.fail("该会员不在您的代理区域");
        }
        return StubServer.ok(details(member, range(f), f));
    }

    // ---- LowerLevel

    /** type 1: the members one referred, type 2: the members they referred. */
    private String lowerList(Map<String, String> f) {
        Members.Member m = members.member(f);
        int level = "2".equals(Members.value(f, "type")) ? 2 : 1;
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Members.Member lower : members.all()) {
            if (level(m, lower) == level) {
                rows.add(subordinate(lower, spent(lower, new LocalDate[]{null, null})));
            }
        }
        return StubServer.ok(StubServer.page(rows, f, "lists"));
    }

    private String lowerDetail(Map<String, String> f) {
        Members.Member m = members.member(f);
        Members.Member member = target(f, "member_mid");
        if (level(m, member) == 0) {
            throw Members.fail("该会员不是您的下级");
        }
        return StubServer.ok(details(member, range(f), f));
    }

    // ---- UseRecord

    /** One's own records, a subordinate's, or those of a member of one's agency area; newest first. */
    private String medicineList(Map<String, String> f) {
        Members.Member m = members.member(f);
        Members.Member member = target(f, "member_id");
        Agency a = agencies.get(m.mid);
        if (member != m && level(m, member) == 0 && !(a != null && "1".equals(a.status) && inArea(member, a.code))) {
            throw Members.fail("无权查看该会员的用药记录");
        }
        LocalDate[] range = range(f);
        List<Medicine> found = new ArrayList<Medicine>();
        for (Medicine r : medicines) {
            if (r.mid.equals(member.mid) && inRange(r.day, range[0], range[1])) {
                found.add(r);
            }
        }
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = found.size() - 1; i >= 0; i--) {
            rows.add(medicineRow(found.get(i)));
        }
        Collections.sort(rows, (x, y) -> y.getString("rec_time").compareTo(x.getString("rec_time")));
        return StubServer.ok(StubServer.page(rows, f, "lists"));
    }

    private String recordInput(Map<String, String> f) {
        Members.Member m = members.member(f);
        String name = Members.value(f, "medicine_name").trim();
        String quantity = Members.value(f, "quantity");
        if (name.isEmpty()) {
            throw Members.fail("请输入用药名称");
        }
        if (!quantity.matches("\\d+")) {
            throw Members.fail("请输入用药量");
        }
        LocalDate day = date(Members.value(f, "rec_time"));
        if (day == null) {
            throw Members.fail("请选择用药日期");
        }
        if (day.isAfter(LocalDate.now())) {
            throw Members.fail("用药日期不能超过今天");
        }
        addMedicine(m.mid, name, quantity, day);
        return StubServer.ok("");
    }

    // ---- state

    private void seedMembers() {
        JSONObject newMember = seed.getJSONObject("newMember");
        List<JSONObject> seeded = StubServer.list(seed, "members");
        for (JSONObject s : seeded) {
            JSONArray region = s.getJSONArray("region");
            Members.Member m = members.add(s.getString("phone"), s.getString("password"),
                    region.getString(0), region.getString(1), region.getString(2));
            m.nickname = s.getString("nickname");
            if (s.getBooleanValue("identified")) {
                m.memAuth = "1";
            }
            Account a = new Account();
            a.freeSpins = newMember.getIntValue("freeSpins");
            a.spinDay = LocalDate.now();
            accounts.put(m.mid, a);
            if (s.getLongValue("score") > 0) {
                a.available = a.total = s.getLongValue("score");
                bill(m.mid, "注册赠送", a.available);
            }
            JSONObject agency = s.getJSONObject("agency");
            if (agency != null) {
                Agency ag = agency(m);
                ag.status = agency.getString("status");
                ag.code = agency.getString("code");
            }
            for (JSONObject c : StubServer.list(s, "consumptions")) {
                consume(m.mid, c.getString("content"), c.getBigDecimal("money"), LocalDate.now().minusDays(c.getIntValue("daysAgo")));
            }
            for (JSONObject r : StubServer.list(s, "medicines")) {
                addMedicine(m.mid, r.getString("medicine_name"), r.getString("quantity"),
                        LocalDate.now().minusDays(r.getIntValue("daysAgo")));
            }
        }
        for (JSONObject s : seeded) {
            if (s.getString("parent") != null) {
                setParent(s.getString("phone"), s.getString("parent"));
            }
        }
    }

    /** A new member starts with the seed's points; free spins come back each day. */
    Account account(Members.Member m) {
        JSONObject newMember = seed.getJSONObject("newMember");
        Account a = accounts.get(m.mid);
        if (a == null) {
            a = new Account();
            accounts.put(m.mid, a);
            a.available = a.total = newMember.getLongValue("score");
            bill(m.mid, "注册赠送", a.available);
        }
        if (!LocalDate.now().equals(a.spinDay)) {
            a.spinDay = LocalDate.now();
            a.freeSpins = newMember.getIntValue("freeSpins");
        }
        return a;
    }

    private Agency agency(Members.Member m) {
        Agency a = agencies.get(m.mid);
        if (a == null) {
            a = new Agency();
            agencies.put(m.mid, a);
        }
        return a;
    }

    private Agency agent(Members.Member m) {
        Agency a = agencies.get(m.mid);
        if (a == null || !"1".equals(a.status)) {
            throw Members.fail("您还不是代理");
        }
        return a;
    }

    /** An area already held or applied for by another member cannot be applied for. */
    private void checkFree(String code, Members.Member applicant) {
        for (Map.Entry<String, Agency> e : agencies.entrySet()) {
            Agency a = e.getValue();
            if (code.equals(a.code) && !"0".equals(a.status) && (applicant == null || !e.getKey().equals(applicant.mid))) {
                throw Members.fail("该区域已有代理");
            }
        }
    }

    private String area(String code) {
        if (!regions.has(code)) {
            throw Members.fail("请选择代理区域");
        }
        return code;
    }

    /** 1 province (xx0000), 2 city (xxxx00), 3 county. */
    private static int depth(String code) {
        return code.endsWith("0000") ? 1 : code.endsWith("00") ? 2 : 3;
    }

    /** The part of an area code that the areas inside it share. */
    private static String prefix(String code) {
        int depth = depth(code);
        return depth == 1 ? code.substring(0, 2) : depth == 2 ? code.substring(0, 4) : code;
    }

    private static boolean inArea(Members.Member m, String code) {
        return m.county != null && m.county.startsWith(prefix(code));
    }

    /** 1 when m referred lower, 2 when m referred lower's referrer, 0 otherwise. */
    private int level(Members.Member m, Members.Member lower) {
        if (m.mid.equals(lower.parentMid)) {
            return 1;
        }
        Members.Member parent = members.byMid(lower.parentMid);
        return parent != null && m.mid.equals(parent.parentMid) ? 2 : 0;
    }

    private Members.Member target(Map<String, String> f, String name) {
        Members.Member member = members.byMid(Members.value(f, name));
        if (member == null) {
            throw Members.fail("会员不存在");
        }
        return member;
    }

    private JSONObject subordinate(Members.Member m, BigDecimal money) {
        JSONObject row = new JSONObject(true);
        row.put("mid", m.mid);
        row.put("header", m.header);
        row.put("nickname", m.nickname);
        row.put("username", m.username);
        row.put("province_name", regions.name(m.province));
        row.put("city_name", regions.name(m.city));
        row.put("county_name", regions.name(m.county));
        row.put("money", Shop.money(money));
        return row;
    }

    /** One member's consumptions in the range, newest first, with their sum. */
    private JSONObject details(Members.Member member, LocalDate[] range, Map<String, String> f) {
        BigDecimal sum = BigDecimal.ZERO;
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = consumptions.size() - 1; i >= 0; i--) {
            Consumption c = consumptions.get(i);
            if (c.mid.equals(member.mid) && inRange(c.date, range[0], range[1])) {
                sum = sum.add(c.money);
                JSONObject row = new JSONObject(true);
                row.put("content", c.content);
                row.put("money", Shop.money(c.money));
                row.put("create_time", c.date.toString());
                rows.add(row);
            }
        }
        JSONObject datas = StubServer.page(rows, f, "lists");
        datas.put("sum_money", Shop.money(sum));
        return datas;
    }

    private BigDecimal spent(Members.Member m, LocalDate[] range) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Consumption c : consumptions) {
            if (c.mid.equals(m.mid) && inRange(c.date, range[0], range[1])) {
                sum = sum.add(c.money);
            }
        }
        return sum;
    }

    private void consume(String mid, String content, BigDecimal money, LocalDate date) {
        Consumption c = new Consumption();
        c.mid = mid;
        c.content = content;
        c.money = money;
        c.date = date;
        consumptions.add(c);
    }

    private void addMedicine(String mid, String name, String quantity, LocalDate day) {
        Medicine r = new Medicine();
        r.mid = mid;
        r.name = name;
        r.quantity = quantity;
        r.day = day;
        medicines.add(r);
    }

    private static JSONObject medicineRow(Medicine r) {
        JSONObject row = new JSONObject(true);
        row.put("medicine_name", r.name);
        row.put("quantity", r.quantity);
        row.put("rec_time", r.day.toString());
        return row;
    }

    private void bill(String mid, String source, long score) {
        Bill b = new Bill();
        b.mid = mid;
        b.source = source;
        b.score = score;
        b.time = LocalDateTime.now().format(TIME);
        bills.add(b);
    }

    private JSONObject draw() {
        List<JSONObject> prizes = StubServer.list(seed, "prizes");
        String forced = nextPrizes.poll();
        if (forced != null) {
            for (JSONObject p : prizes) {
                if (p.getString("id").equals(forced)) {
                    return p;
                }
            }
        }
        int total = 0;
        for (JSONObject p : prizes) {
            total += p.getIntValue("weight");
        }
        int n = random.nextInt(total);
        for (JSONObject p : prizes) {
            n -= p.getIntValue("weight");
            if (n < 0) {
                return p;
            }
        }
        throw new IllegalStateException("no prize");
    }

    private long spinCost() {
        return seed.getLongValue("spinCost");
    }

    private JSONObject product(String shopId) {
        for (JSONObject p : StubServer.list(seed, "products")) {
            if (p.getString("shop_id").equals(shopId)) {
                return p;
            }
        }
        return null;
    }

    /** start_time and end_time (yyyy-MM-dd), each optional. */
    private static LocalDate[] range(Map<String, String> f) {
        LocalDate start = date(Members.value(f, "start_time"));
        LocalDate end = date(Members.value(f, "end_time"));
        if (start != null && end != null && start.isAfter(end)) {
            throw Members.fail("开始日期不能在结束日期之后");
        }
        return new LocalDate[]{start, end};
    }

    private static LocalDate date(String text) {
        try {
            return text.isEmpty() ? null : LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            throw Members.fail("日期格式错误");
        }
    }

    private static boolean inRange(LocalDate day, LocalDate start, LocalDate end) {
        return (start == null || !day.isBefore(start)) && (end == null || !day.isAfter(end));
    }

    /** 13912345678 → 139****5678. */
    private static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }
}
