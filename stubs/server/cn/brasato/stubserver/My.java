// Stand-in for the backend's My part: profile, password, referee, logout, clinic, feedback, wallet and bank cards (Member/*, Hospital/*, ServiceBack/*, Wallet/*, BankCard/*).
package cn.brasato.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Per-member state of the My screens, keyed by mid: profile pictures and names, clinic, feedback,
 * bank cards, balance records and withdrawals. Called under the server's lock.
 */
class My {

    static final String PAY_PASSWORD = "paypwd";

    /** Profile fields the app edits beyond those Members keeps. */
    static class Profile {
        String licensePicture = "";
        String idCard = "";
        String businessLicense = "";
        String other1 = "";
        String other2 = "";
        String hospitalName = "";
        String hospitalAddress = "";
        String hospitalPhone = "";
        String describe = "";
        List<String> images = new ArrayList<String>();
    }

    private final Members members;
    private final List<String> banks = new ArrayList<String>();
    private final Regions regions;
    private final Map<String, Profile> profiles = new HashMap<String, Profile>();
    private final Map<String, List<JSONObject>> cards = new HashMap<String, List<JSONObject>>();
    private final Map<String, List<JSONObject>> records = new HashMap<String, List<JSONObject>>();
    private final Map<String, List<JSONObject>> withdrawals = new HashMap<String, List<JSONObject>>();
    private final Map<String, List<JSONObject>> feedback = new HashMap<String, List<JSONObject>>();
    private int nextId = 1;

    My(Members members, Regions regions) {
        this.members = members;
        this.regions = regions;
        for (Object bank : StubServer.seed("/seed_my.json").getJSONArray("banks")) {
            banks.add((String) bank);
        }
    }

    void addRoutes(StubServer server) {
        server.route("Member/getMemberInfo", this::memberInfo);
        server.route("Member/infoInput", this::infoInput);
        server.route("Member/modifyPassword", this::modifyPassword);
        server.route("Member/getRefereeByMid", this::referee);
        server.route("Member/userLoginOut", this::logOut);
        server.route("Hospital/getHospitalInfo", this::hospital);
        server.route("Hospital/ediHospital", this::editHospital);
        server.route("ServiceBack/getSerbList", this::feedbackList);
        server.route("ServiceBack/serbInput", this::feedbackInput);
        server.route("Wallet/getBalance", this::balance);
        server.route("Wallet/getRecord", this::recordList);
        server.route("Wallet/sendPayCode", this::sendPayCode);
        server.route("Wallet/editPayPass", this::editPayPass);
        server.route("Wallet/withDraw", this::withdraw);
        server.route("Wallet/withDrawList", this::withdrawList);
        server.route("BankCard/getBank", this::bankList);
        server.route("BankCard/getList", this::cardList);
        server.route("BankCard/cardIn", this::cardIn);
        server.route("BankCard/delCard", this::deleteCard);
        server.route("pay/UnifiedRecharge", this::unifiedRecharge);
        final StubServer.Route balancePay = server.routeOf("pay/balancePay");
        if (balancePay != null) {
            server.route("pay/balancePay", f -> {
                Members.Member m = members.member(f);
                BigDecimal before = m.balance;
                String answer = balancePay.handle(f);
                if (m.balance.compareTo(before) < 0) {
                    record(m, "2", "商城订单支付", before.subtract(m.balance));
                }
                return answer;
            });
        }
    }

    /** Money the backend credits a member out of band (a commission, say): income, type 1. */
    void addIncome(String phone, String money, String title) {
        Members.Member m = members.byPhone(phone);
        BigDecimal amount = new BigDecimal(money);
        m.balance = m.balance.add(amount);
        record(m, "1", title, amount);
    }

    /** A balance record: type "1" income, "2" spending. */
    void record(Members.Member m, String type, String title, BigDecimal amount) {
        JSONObject r = new JSONObject(true);
        r.put("id", String.valueOf(nextId++));
        r.put("type", type);
        r.put("title", title);
        r.put("money", Shop.money(amount));
        r.put("create_time", Shop.now());
        list(records, m.mid).add(0, r);
    }

    private String memberInfo(Map<String, String> f) {
        Members.Member m = members.member(f);
        Profile p = profile(m);
        Members.Member parent = members.byMid(m.parentMid);
        JSONObject d = new JSONObject(true);
        d.put("header", m.header);
        d.put("nickname", m.nickname);
        d.put("mem_auth", m.memAuth);
        d.put("province_name", regions.name(m.province));
        d.put("city_name", regions.name(m.city));
        d.put("country_name", regions.name(m.county));
        d.put("license_picture", p.licensePicture);
        d.put("id_card", p.idCard);
        d.put("business_license", p.businessLicense);
        d.put("other_1", p.other1);
        d.put("other_2", p.other2);
        d.put("hospital_name", p.hospitalName);
        d.put("parent_username", parent == null ? "" : parent.username);
        return StubServer.ok(d);
    }

    /** Only the fields sent change; pictures arrive as uploaded files (their URLs here). */
    private String infoInput(Map<String, String> f) {
        Members.Member m = members.member(f);
        Profile p = profile(m);
        String referee = Members.value(f, "recommend_username");
        if (!referee.isEmpty()) {
            Members.Member parent = members.hasMember(referee) ? members.byPhone(referee) : null;
            if (parent == null || parent == m) {
                throw Members.fail("推荐人不存在");
            }
            if (!m.parentMid.isEmpty() && !"0".equals(m.parentMid)) {
                throw Members.fail("推荐人已定，不能再修改");
            }
            m.parentMid = parent.mid;
        }
        if (f.containsKey("mem_province")) {
            if (!regions.has(Members.value(f, "mem_province")) || !regions.has(Members.value(f, "mem_city"))
                    || !regions.has(Members.value(f, "mem_country"))) {
                throw Members.fail("请选择区域");
            }
            m.province = f.get("mem_province");
            m.city = f.get("mem_city");
            m.county = f.get("mem_country");
        }
        if (f.containsKey("nickname")) {
            if (f.get("nickname").trim().isEmpty()) {
                throw Members.fail("请输入昵称");
            }
            m.nickname = f.get("nickname").trim();
        }
        m.header = f.containsKey("header") ? f.get("header") : m.header;
        p.licensePicture = f.containsKey("license_picture") ? f.get("license_picture") : p.licensePicture;
        p.idCard = f.containsKey("id_card") ? f.get("id_card") : p.idCard;
        p.businessLicense = f.containsKey("business_license") ? f.get("business_license") : p.businessLicense;
        p.other1 = f.containsKey("other_1") ? f.get("other_1") : p.other1;
        p.other2 = f.containsKey("other_2") ? f.get("other_2") : p.other2;
        return StubServer.ok("");
    }

    private String modifyPassword(Map<String, String> f) {
        Members.Member m = members.member(f);
        if (!m.password.equals(Members.value(f, "oldPwd"))) {
            throw Members.fail("原密码错误");
        }
        String password = Members.value(f, "newPwd");
        if (password.length() < 6) {
            throw Members.fail("密码需6位以上");
        }
        m.password = password;
        return StubServer.ok("");
    }

    private String referee(Map<String, String> f) {
        Members.Member m = members.member(f);
        Members.Member parent = members.byMid(m.parentMid);
        JSONObject d = new JSONObject(true);
        d.put("parent_mid", parent == null ? 0 : Integer.parseInt(parent.mid));
        d.put("username", parent == null ? "" : parent.username);
        return StubServer.ok(d);
    }

    private String logOut(Map<String, String> f) {
        members.member(f).token = "";
        return StubServer.ok("");
    }

    private String hospital(Map<String, String> f) {
        Profile p = profile(members.member(f));
        JSONObject d = new JSONObject(true);
        d.put("hospital_name", p.hospitalName);
        d.put("hospital_address", p.hospitalAddress);
        d.put("hopital_phone", p.hospitalPhone);
        d.put("discribe", p.describe);
        d.put("images", new JSONArray(new ArrayList<Object>(p.images)));
        return StubServer.ok(d);
    }

    /** Changed text fields, and the whole picture set as files image0, image1, ... */
    private String editHospital(Map<String, String> f) {
        Profile p = profile(members.member(f));
        p.hospitalName = f.containsKey("hospital_name") ? f.get("hospital_name") : p.hospitalName;
        p.hospitalAddress = f.containsKey("hospital_address") ? f.get("hospital_address") : p.hospitalAddress;
        p.hospitalPhone = f.containsKey("hopital_phone") ? f.get("hopital_phone") : p.hospitalPhone;
        p.describe = f.containsKey("discribe") ? f.get("discribe") : p.describe;
        if (p.hospitalName.isEmpty() || p.hospitalPhone.isEmpty() || p.hospitalAddress.isEmpty()) {
            throw Members.fail("请完善诊所信息");
        }
        List<String> images = new ArrayList<String>();
        for (int i = 0; f.containsKey("image" + i); i++) {
            images.add(f.get("image" + i));
        }
        if (!images.isEmpty()) {
            p.images = images;
        }
        return StubServer.ok("");
    }

    private String feedbackList(Map<String, String> f) {
        return StubServer.ok(StubServer.page(list(feedback, members.member(f).mid), f, "lists"));
    }

    private String feedbackInput(Map<String, String> f) {
        Members.Member m = members.member(f);
        String content = Members.value(f, "content");
        if (content.trim().isEmpty()) {
            throw Members.fail("请输入反馈内容");
        }
        JSONObject o = new JSONObject(true);
        o.put("serb_id", String.valueOf(nextId++));
        o.put("serb_content", content);
        o.put("serb_time", Shop.now());
        o.put("replay", "");
        o.put("replay_time", "");
        o.put("mid", m.mid);
        list(feedback, m.mid).add(0, o);
        return StubServer.ok("");
    }

    private String balance(Map<String, String> f) {
        JSONObject d = new JSONObject(true);
        d.put("balance", Shop.money(members.member(f).balance));
        return StubServer.ok(d);
    }

    private String recordList(Map<String, String> f) {
        Members.Member m = members.member(f);
        String type = Members.value(f, "type");
        List<JSONObject> ofType = new ArrayList<JSONObject>();
        for (JSONObject r : list(records, m.mid)) {
            if (r.getString("type").equals(type)) {
                ofType.add(r);
            }
        }
        return StubServer.ok(StubServer.page(ofType, f, "lists"));
    }

    private String sendPayCode(Map<String, String> f) {
        String phone = Members.value(f, "username");
        if (!members.hasMember(phone)) {
            throw Members.fail("手机号未注册");
        }
        members.sms(phone, PAY_PASSWORD);
        return StubServer.ok("");
    }

    private String editPayPass(Map<String, String> f) {
        Members.Member m = members.member(f);
        String password = Members.value(f, "paypwd");
        if (!password.matches("\\d{6}")) {
            throw Members.fail("支付密码为6位数字");
        }
        members.useCode(m.username, PAY_PASSWORD, Members.value(f, "code"));
        m.payPassword = password;
        return StubServer.ok("");
    }

    private String withdraw(Map<String, String> f) {
        Members.Member m = members.member(f);
        if (m.payPassword.isEmpty()) {
            throw Members.fail("未设置支付密码");
        }
        if (!m.payPassword.equals(Members.value(f, "pay_password"))) {
            throw Members.fail("支付密码错误");
        }
        JSONObject card = card(m, Members.value(f, "id"));
        BigDecimal amount;
        try {
            amount = new BigDecimal(Members.value(f, "money"));
        } catch (NumberFormatException e) {
            throw Members.fail("请输入提现金额");
        }
        if (amount.signum() <= 0) {
            throw Members.fail("请输入提现金额");
        }
        if (m.balance.compareTo(amount) < 0) {
            throw Members.fail("余额不足");
        }
        m.balance = m.balance.subtract(amount);
        JSONObject w = new JSONObject(true);
        w.put("create_time", Shop.now());
        w.put("wit_money", Shop.money(amount));
        w.put("wit_status", "0");
        list(withdrawals, m.mid).add(0, w);
        record(m, "2", "提现至" + card.getString("bank_name"), amount);
        return StubServer.ok("");
    }

    /**
     * The request a payment app would be started with for a top-up. The stub has no payment
     * provider, so no top-up is ever paid and the balance stays as it is.
     */
    private String unifiedRecharge(Map<String, String> f) {
        Members.Member m = members.member(f);
        BigDecimal price;
        try {
            price = new BigDecimal(Members.value(f, "price"));
        } catch (NumberFormatException e) {
            throw Members.fail("请输入充值金额");
        }
        if (price.signum() <= 0) {
            throw Members.fail("请输入充值金额");
        }
        String sn = "R" + m.mid + "_" + (nextId++);
        String nonce = Long.toHexString(System.nanoTime());
        JSONObject d = new JSONObject(true);
        if ("wxpay".equals(Members.value(f, "pay_type"))) {
            JSONObject p = new JSONObject(true);
            p.put("appid", "stub-wechat-app");
            p.put("partnerid", "stub-merchant");
            p.put("prepayid", "wx" + sn);
            p.put("package", "Sign=WXPay");
            p.put("noncestr", nonce);
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign here is the hex hash code of the other fields' JSON, and appid and
            // partnerid are fixed names. WeChat Pay instead signs app-pay parameters with an MD5
            // or HMAC-SHA256 digest of the sorted key=value pairs and the merchant key.
            p.put("sign", Integer.toHexString(p.toJSONString().hashCode()).toUpperCase());
            d.put("Appparam", p);
        } else if ("alipay".equals(Members.value(f, "pay_type"))) {
            String order = "out_trade_no=" + sn + "&total_amount=" + Shop.money(price) + "&subject=recharge&nonce=" + nonce;
            // This order string holds only these four fields and a hex hash code as its sign. A
            // real Alipay app-pay order string also carries app_id, method, charset, sign_type,
            // timestamp, version and biz_content, and is signed with RSA.
            d.put("pay_string", order + "&sign=" + Integer.toHexString(order.hashCode()));
        } else {
            throw Members.fail("不支持的支付方式");
        }
        return StubServer.ok(d);
    }

    private String withdrawList(Map<String, String> f) {
        return StubServer.ok(StubServer.page(list(withdrawals, members.member(f).mid), f, "lists"));
    }

    private String bankList(Map<String, String> f) {
        members.member(f);
        JSONObject d = new JSONObject(true);
        d.put("lists", banks);
        return StubServer.ok(d);
    }

    private String cardList(Map<String, String> f) {
        return StubServer.ok(new JSONArray(new ArrayList<Object>(list(cards, members.member(f).mid))));
    }

    private String cardIn(Map<String, String> f) {
        Members.Member m = members.member(f);
        String bank = Members.value(f, "bank_name");
        String number = Members.value(f, "bank_num");
        String owner = Members.value(f, "bank_username").trim();
        if (!banks.contains(bank)) {
            throw Members.fail("请选择开户银行");
        }
        if (!number.matches("\\d{16,19}")) {
            throw Members.fail("请输入正确银行卡号");
        }
        if (owner.isEmpty()) {
            throw Members.fail("请输入开户人");
        }
        for (JSONObject c : list(cards, m.mid)) {
            if (c.getString("bank_num").equals(number)) {
                throw Members.fail("该银行卡已添加");
            }
        }
        JSONObject card = new JSONObject(true);
        card.put("id", String.valueOf(nextId++));
        card.put("bank_name", bank);
        card.put("bank_num", number);
        card.put("bank_username", owner);
        list(cards, m.mid).add(card);
        return StubServer.ok("");
    }

    private String deleteCard(Map<String, String> f) {
        Members.Member m = members.member(f);
        list(cards, m.mid).remove(card(m, Members.value(f, "id")));
        return StubServer.ok("");
    }

    private JSONObject card(Members.Member m, String id) {
        for (JSONObject c : list(cards, m.mid)) {
            if (c.getString("id").equals(id)) {
                return c;
            }
        }
        throw Members.fail("银行卡不存在");
    }

    private Profile profile(Members.Member m) {
        Profile p = profiles.get(m.mid);
        if (p == null) {
            p = new Profile();
            profiles.put(m.mid, p);
        }
        return p;
    }

    private static List<JSONObject> list(Map<String, List<JSONObject>> lists, String mid) {
        List<JSONObject> l = lists.get(mid);
        if (l == null) {
            l = new ArrayList<JSONObject>();
            lists.put(mid, l);
        }
        return l;
    }
}
