// Stand-in for the backend's members and SMS codes (Member/* endpoints), held in memory.
package cn.brasato.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Registered members, their logins and the SMS codes sent; called under the server's lock. */
class Members {

    static final String REGISTER = "register";
    static final String RESET = "reset";

    static class Member {
        String mid;
        String username;
        String password;
        String province;
        String city;
        String county;
        String token = "";
        String userToken;
        String nickname;
        String header;
        String memAuth = "0";
        String parentMid = "";
        String payPassword = "";
        /** Money the member pays with (shop orders) and that the wallet shows and changes. */
        BigDecimal balance = BigDecimal.ZERO;
    }

    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Member> byPhone = new LinkedHashMap<String, Member>();
    private final Map<String, Member> byMid = new HashMap<String, Member>();
    /** Key purpose + ":" + phone. */
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, String> lastSms = new HashMap<String, String>();
    private int nextMid = 10001;

    Members(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    void addRoutes(StubServer server) {
        server.route("Member/sendSms", this::sendSms);
        server.route("Member/register", this::register);
        server.route("Member/userLogin", this::userLogin);
        server.route("Member/forgetSendSms", this::forgetSendSms);
        server.route("Member/backPassword", this::backPassword);
    }

    String getLastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    boolean hasMember(String phone) {
        return byPhone.containsKey(phone);
    }

    /** The member registered with this phone; an error when there is none. */
    Member byPhone(String phone) {
        Member m = byPhone.get(phone);
        if (m == null) {
            throw new IllegalArgumentException("no member " + phone);
        }
        return m;
    }

    Member byMid(String mid) {
        return byMid.get(mid);
    }

    /** Every member, in the order they registered. */
    Collection<Member> all() {
        return byPhone.values();
    }

    /** A member of the seed data, registered as Member/register would. */
    Member add(String phone, String password, String province, String city, String county) {
        Member m = new Member();
        m.mid = String.valueOf(nextMid++);
        m.username = phone;
        m.password = password;
        m.province = province;
        m.city = city;
        m.county = county;
        m.userToken = UUID.randomUUID().toString().replace("-", "");
        m.nickname = phone;
        m.header = baseUrl + "/img/header_" + m.mid + ".png";
        byPhone.put(phone, m);
        byMid.put(m.mid, m);
        return m;
    }

    /** A request that carries a token must carry the one of its member's current login. */
    void checkLogin(Map<String, String> f) {
        if (!value(f, "token").isEmpty()) {
            member(f);
        }
    }

    /** The logged-in member the request's mid and token name; code 220 otherwise. */
    Member member(Map<String, String> f) {
        Member m = byMid.get(value(f, "mid"));
        if (m == null || m.token.isEmpty() || !m.token.equals(value(f, "token"))) {
            throw new StubServer.Fail("220", "登录失效，请重新登录");
        }
        return m;
    }

    private String sendSms(Map<String, String> f) {
        String phone = phone(f, "username");
        if (byPhone.containsKey(phone)) {
            throw fail("手机号已注册");
        }
        sms(phone, REGISTER);
        return StubServer.ok("");
    }

    private String register(Map<String, String> f) {
        String phone = phone(f, "username");
        if (byPhone.containsKey(phone)) {
            throw fail("手机号已注册");
        }
        String password = password(f);
        if (value(f, "province").isEmpty() || value(f, "city").isEmpty() || value(f, "county").isEmpty()) {
            throw fail("请选择区域");
        }
        useCode(phone, REGISTER, value(f, "code"));
        Member m = new Member();
        m.mid = String.valueOf(nextMid++);
        m.username = phone;
        m.password = password;
        m.province = value(f, "province");
        m.city = value(f, "city");
        m.county = value(f, "county");
        m.userToken = UUID.randomUUID().toString().replace("-", "");
        m.nickname = phone;
        m.header = baseUrl + "/img/header_" + m.mid + ".png";
        byPhone.put(phone, m);
        byMid.put(m.mid, m);
        return StubServer.ok("");
    }

    private String userLogin(Map<String, String> f) {
        Member m = byPhone.get(value(f, "userAccount"));
        if (m == null || !m.password.equals(value(f, "userPassword"))) {
            throw fail("账号或密码错误");
        }
        m.token = UUID.randomUUID().toString().replace("-", "");
        JSONObject datas = new JSONObject(true);
        datas.put("mid", m.mid);
        datas.put("token", m.token);
        datas.put("parent_mid", m.parentMid);
        datas.put("header", m.header);
        datas.put("nickname", m.nickname);
        datas.put("mem_auth", m.memAuth);
        datas.put("username", m.username);
        datas.put("pay_password", m.payPassword.isEmpty() ? "0" : "1");
        datas.put("user_token", m.userToken);
        return StubServer.ok(datas);
    }

    private String forgetSendSms(Map<String, String> f) {
        String phone = phone(f, "username");
        if (!byPhone.containsKey(phone)) {
            throw fail("手机号未注册");
        }
        sms(phone, RESET);
        return StubServer.ok("");
    }

    private String backPassword(Map<String, String> f) {
        String phone = phone(f, "username");
        Member m = byPhone.get(phone);
        if (m == null) {
            throw fail("手机号未注册");
        }
        String password = password(f);
        useCode(phone, RESET, value(f, "code"));
        m.password = password;
        return StubServer.ok("");
    }

    /** "Sends" a new 6-digit code: kept for its purpose and printed in the log. */
    private void sms(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(purpose + ":" + phone, code);
        lastSms.put(phone, code);
        System.out.println("[sms] " + phone + " -> " + code);
    }

    /** Checks the code last sent to the phone for that purpose and uses it up. */
    private void useCode(String phone, String purpose, String code) {
        String sent = smsCodes.get(purpose + ":" + phone);
        if (sent == null || !sent.equals(code)) {
            throw fail("验证码错误");
        }
        smsCodes.remove(purpose + ":" + phone);
    }

    private String phone(Map<String, String> f, String name) {
        String phone = value(f, name);
        if (!phone.matches("1\\d{10}")) {
            throw fail("请输入正确手机号码");
        }
        return phone;
    }

    private String password(Map<String, String> f) {
        String password = value(f, "password");
        if (password.length() < 6) {
            throw fail("密码需6位以上");
        }
        return password;
    }

    static String value(Map<String, String> f, String name) {
        String v = f.get(name);
        return v == null ? "" : v;
    }

    static StubServer.Fail fail(String mark) {
        return new StubServer.Fail("300", mark);
    }
}
