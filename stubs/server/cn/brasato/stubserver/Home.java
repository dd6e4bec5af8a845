// Stand-in for the backend's home-screen endpoints: the service phone (ServiceBack/getServiceTel) and members' system messages (SystemMsg/getLastMsg).
package cn.brasato.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The service phone, and the system messages sent to each member (by phone), newest last. */
class Home {

    private final Members members;
    private final String serviceTel;
    private final Map<String, List<JSONObject>> messages = new HashMap<String, List<JSONObject>>();
    private int nextId = 1;

    Home(Members members, String serviceTel) {
        this.members = members;
        this.serviceTel = serviceTel;
    }

    void addRoutes(StubServer server) {
        server.route("ServiceBack/getServiceTel", f -> {
            JSONObject datas = new JSONObject();
            datas.put("tel", serviceTel);
            return StubServer.ok(datas);
        });
        server.route("SystemMsg/getLastMsg", this::lastMessage);
    }

    void send(String phone, String content) {
        JSONObject message = new JSONObject(true);
        message.put("id", String.valueOf(nextId++));
        message.put("content", content);
        message.put("status", "1");
        message.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        List<JSONObject> list = messages.get(phone);
        if (list == null) {
            list = new ArrayList<JSONObject>();
            messages.put(phone, list);
        }
        list.add(message);
    }

    /** The member's newest message, or an empty array when there is none. */
    private String lastMessage(Map<String, String> f) {
        Members.Member m = members.member(f);
        List<JSONObject> list = messages.get(m.username);
        if (list == null || list.isEmpty()) {
            return StubServer.ok(new JSONArray());
        }
        JSONObject last = new JSONObject(true);
        last.putAll(list.get(list.size() - 1));
        last.put("mid", m.mid);
        return StubServer.ok(last);
    }
}
