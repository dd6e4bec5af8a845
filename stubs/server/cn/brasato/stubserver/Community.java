// Stand-in for the backend's community (Community/* endpoints): posts, likes and comments held in memory, seeded from /seed_community.json.
package cn.brasato.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Posts newest first, each with its likes and comments; called under the server's lock. */
class Community {

    static class Post {
        String id;
        String mid;
        String nickname;
        String header;
        String title;
        String content;
        String time;
        List<String> images = new ArrayList<String>();
        int seededLikes;
        Set<String> likedBy = new HashSet<String>();
        List<Comment> comments = new ArrayList<Comment>();
    }

    static class Comment {
        String id;
        String mid;
        String nickname;
        String header;
        String content;
        String time;
        /** The comment this one answers, or null for a comment on the post. */
        Comment replyTo;
    }

    private final String baseUrl;
    private final Members members;
    private final List<Post> posts = new ArrayList<Post>();
    private int nextId = 1;

    Community(String baseUrl, Members members) {
        this.baseUrl = baseUrl;
        this.members = members;
        JSONArray seed = StubServer.seed("/seed_community.json").getJSONArray("posts");
        for (int i = 0; i < seed.size(); i++) {
            JSONObject s = seed.getJSONObject(i);
            Post p = new Post();
            p.id = String.valueOf(nextId++);
            p.mid = "seed" + i;
            p.nickname = s.getString("nickname");
            p.header = baseUrl + "/img/header_" + p.mid + ".png";
            p.title = s.getString("art_title");
            p.content = s.getString("art_content");
            p.time = s.getString("art_time");
            for (Object image : s.getJSONArray("images")) {
                p.images.add(baseUrl + "/img/" + image);
            }
            p.seededLikes = s.getIntValue("likes");
            JSONArray cs = s.getJSONArray("comments");
            for (int j = 0; j < cs.size(); j++) {
                JSONObject c = cs.getJSONObject(j);
                Comment comment = new Comment();
                comment.id = String.valueOf(nextId++);
                comment.mid = "seedc" + nextId;
                comment.nickname = c.getString("nickname");
                comment.header = baseUrl + "/img/header_" + comment.mid + ".png";
                comment.content = c.getString("content");
                comment.time = c.getString("time");
                p.comments.add(comment);
            }
            posts.add(p);
        }
    }

    void addRoutes(StubServer server) {
        server.route("Community/getList", this::getList);
        server.route("Community/Publish", this::publish);
        server.route("Community/praise", this::praise);
        server.route("Community/delArt", this::delArt);
        server.route("Community/criticList", this::criticList);
        server.route("Community/criticIn", this::criticIn);
        server.route("Community/delCri", this::delCri);
        server.route("Community/getNewCritic", this::getNewCritic);
    }

    /** tag 0: every post; 1: posts whose title or text holds the keyword; 2: the member's own. */
    private String getList(Map<String, String> f) {
        String viewer = viewer(f);
        String tag = Members.value(f, "tag");
        String keyword = Members.value(f, "keyword");
        if ("2".equals(tag)) {
            viewer = members.member(f).mid;
        }
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Post p : posts) {
            if ("1".equals(tag) && !(p.title.contains(keyword) || p.content.contains(keyword))) {
                continue;
            }
            if ("2".equals(tag) && !p.mid.equals(viewer)) {
                continue;
            }
            rows.add(postJson(p, viewer));
        }
        return StubServer.ok(page(f, rows, new JSONObject(true)));
    }

    private String publish(Map<String, String> f) {
        Members.Member m = members.member(f);
        Post p = new Post();
        p.title = Members.value(f, "art_title").trim();
        p.content = Members.value(f, "art_content").trim();
        if (p.title.isEmpty() || p.content.isEmpty()) {
            throw Members.fail("请输入标题和内容");
        }
        p.id = String.valueOf(nextId++);
        p.mid = m.mid;
        p.nickname = m.nickname;
        p.header = m.header;
        p.time = now();
        for (int i = 0; f.containsKey("photo" + i); i++) {
            p.images.add(f.get("photo" + i));
        }
        posts.add(0, p);
        return StubServer.ok("");
    }

    private String praise(Map<String, String> f) {
        Members.Member m = members.member(f);
        Post p = post(f);
        if (!p.likedBy.add(m.mid)) {
            throw Members.fail("已经赞过了");
        }
        return StubServer.ok("");
    }

    private String delArt(Map<String, String> f) {
        Members.Member m = members.member(f);
        Post p = post(f);
        if (!p.mid.equals(m.mid)) {
            throw Members.fail("只能删除自己的帖子");
        }
        posts.remove(p);
        return StubServer.ok("");
    }

    /** The post's fields beside count and lists, its comments oldest first. */
    private String criticList(Map<String, String> f) {
        String viewer = viewer(f);
        Post p = post(f);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Comment c : p.comments) {
            JSONObject row = new JSONObject(true);
            row.put("cri_id", c.id);
            row.put("cri_mid", c.mid);
            row.put("cri_nickname", c.nickname);
            row.put("cri_header", c.header);
            row.put("cri_content", c.content);
            row.put("cri_time", c.time);
            row.put("rep_nickname", c.replyTo == null ? "" : c.replyTo.nickname);
            row.put("isdelete", c.mid.equals(viewer) ? "1" : "0");
            rows.add(row);
        }
        return StubServer.ok(page(f, rows, postJson(p, viewer)));
    }

    /** cri_id and cri_mid "N": a comment on the post; otherwise a reply to that comment. */
    private String criticIn(Map<String, String> f) {
        Members.Member m = members.member(f);
        Post p = post(f);
        String content = Members.value(f, "content").trim();
        if (content.isEmpty()) {
            throw Members.fail("请输入评论内容");
        }
        Comment c = new Comment();
        String criId = Members.value(f, "cri_id");
        if (!"N".equals(criId)) {
            c.replyTo = comment(p, criId);
            if (c.replyTo == null || !c.replyTo.mid.equals(Members.value(f, "cri_mid"))) {
                throw Members.fail("评论不存在");
            }
        }
        c.id = String.valueOf(nextId++);
        c.mid = m.mid;
        c.nickname = m.nickname;
        c.header = m.header;
        c.content = content;
        c.time = now();
        p.comments.add(c);
        return StubServer.ok("");
    }

    private String delCri(Map<String, String> f) {
        Members.Member m = members.member(f);
        String criId = Members.value(f, "cri_id");
        for (Post p : posts) {
            Comment c = comment(p, criId);
            if (c != null) {
                if (!c.mid.equals(m.mid)) {
                    throw Members.fail("只能删除自己的评论");
                }
                p.comments.remove(c);
                return StubServer.ok("");
            }
        }
        throw Members.fail("评论不存在");
    }

    /** Others' comments on the member's posts and replies to the member's comments, newest first. */
    private String getNewCritic(Map<String, String> f) {
        Members.Member m = members.member(f);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Post p : posts) {
            for (int i = p.comments.size() - 1; i >= 0; i--) {
                Comment c = p.comments.get(i);
                boolean toMe = p.mid.equals(m.mid) || (c.replyTo != null && c.replyTo.mid.equals(m.mid));
                if (!toMe || c.mid.equals(m.mid)) {
                    continue;
                }
                JSONObject row = new JSONObject(true);
                row.put("art_id", p.id);
                row.put("art_title", p.title);
                row.put("cri_id", c.id);
                row.put("cri_mid", c.mid);
                row.put("cri_nickname", c.nickname);
                row.put("cri_header", c.header);
                row.put("cri_content", c.content);
                row.put("cri_time", c.time);
                rows.add(row);
            }
        }
        rows.sort((a, b) -> b.getString("cri_time").compareTo(a.getString("cri_time")));
        return StubServer.ok(page(f, rows, new JSONObject(true)));
    }

    private JSONObject postJson(Post p, String viewer) {
        JSONObject o = new JSONObject(true);
        o.put("art_id", p.id);
        o.put("header", p.header);
        o.put("nickname", p.nickname);
        o.put("art_title", p.title);
        o.put("art_content", p.content);
        o.put("art_time", p.time);
        o.put("art_image", p.images);
        o.put("art_gnum", String.valueOf(p.seededLikes + p.likedBy.size()));
        o.put("art_cnum", String.valueOf(p.comments.size()));
        o.put("isclick", viewer != null && p.likedBy.contains(viewer) ? "1" : "0");
        o.put("isdelete", p.mid.equals(viewer) ? "1" : "0");
        return o;
    }

    /** Adds one page of rows (page, perpage: default 1 and 30) and the page count to datas. */
    private static JSONObject page(Map<String, String> f, List<JSONObject> rows, JSONObject datas) {
        datas.putAll(StubServer.page(rows, f, "lists"));
        return datas;
    }

    /** The logged-in member's mid when the request carries a token, else null. */
    private String viewer(Map<String, String> f) {
        return Members.value(f, "token").isEmpty() ? null : members.member(f).mid;
    }

    private Post post(Map<String, String> f) {
        String id = Members.value(f, "art_id");
        for (Post p : posts) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        throw Members.fail("帖子不存在");
    }

    private static Comment comment(Post p, String id) {
        for (Comment c : p.comments) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
