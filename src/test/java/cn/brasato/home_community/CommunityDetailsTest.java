/*
 * Tests the post details screen against the test server: commenting, replying to a comment,
 * deleting one's own comment and liking a post. openDetails builds the screen from the post's id
 * as the server lists it, then waits until the title shows. send types text, pauses in real time
 * and clicks send. serverComments reads the server's stored comments for a post, so tests can
 * check what was saved.
 */
package cn.brasato.home_community;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brasato.home_community.details.view.CommunityDetailsActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class CommunityDetailsTest extends CommunityTest {

    private CommunityDetailsActivity openDetails(String title) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityDetailsActivity.class);
        // The screen is keyed by the post's art_id, passed under the extra name artid.
        intent.putExtra("artid", serverPost(title).getString("art_id"));
        final CommunityDetailsActivity details = open(CommunityDetailsActivity.class, intent);
        idleFor(200);
        waitFor(() -> find(details, title) != null);
        return details;
    }

    private static void send(CommunityDetailsActivity details, String text) throws Exception {
        ((EditText) details.findViewById(R.id.et_reply)).setText(text);
        // The 1.6 s real sleep separates this click in wall-clock time from any earlier send.
        Thread.sleep(1600);
        details.findViewById(R.id.tv_reply).performClick();
    }

    private static JSONArray serverComments(String title) throws Exception {
        return JSON.parseObject(post("Community/criticList", "art_id", serverPost(title).getString("art_id")))
                .getJSONObject("datas").getJSONArray("lists");
    }

    @Test
    public void aCommentAndAReplyShowAndTheNextCommentIsPlainAgain() throws Exception {
        logInAs("13911000501", "abc123");
        final CommunityDetailsActivity details = openDetails("种植牙分享");
        assertNotNull(find(details, "恢复期注意不要用种植牙咬硬物。"));
        // The server's comment count is kept so that the label can be checked at count + 1 after
        // one comment; for example, 3 becomes 4.
        String count = serverPost("种植牙分享").getString("art_cnum");

        send(details, "恢复得真好");
        waitFor(() -> shows(details, "评论成功"));
        idleFor(200);
        waitFor(() -> find(details, "恢复得真好") != null);
        assertEquals(String.valueOf(Integer.parseInt(count) + 1),
                ((TextView) details.findViewById(R.id.tv_comment)).getText().toString());

        // Tapping an existing comment's row turns the box into a reply to that comment's author,
        // as its hint shows. Once the reply is sent, the hint goes back to the plain comment
        // prompt.
        row(details, "恢复期注意不要用种植牙咬硬物。").performClick();
        idleFor(100);
        EditText box = (EditText) details.findViewById(R.id.et_reply);
        assertEquals("回复 小牙医:恢复期注意不要用种植牙咬硬物。", box.getHint().toString());
        send(details, "谢谢提醒");
        waitFor(() -> shows(details, "回复成功"));
        idleFor(200);
        waitFor(() -> find(details, "回复 小牙医:谢谢提醒") != null);
        assertEquals("请输入要评论的内容", box.getHint().toString());
        // The first comment's tip lasts 1 s of the paused clock; once gone, the wait below sees only
        // the third send's own tip and the refresh it posts.
        idleFor(1000);
        assertTrue(!shows(details, "评论成功"));

        // A send that follows a reply must be a plain comment: the last stored comment carries no
        // rep_nickname.
        send(details, "再补充一句");
        waitFor(() -> shows(details, "评论成功"));
        idleFor(200);
        waitFor(() -> find(details, "再补充一句") != null);
        JSONArray comments = serverComments("种植牙分享");
        JSONObject last = comments.getJSONObject(comments.size() - 1);
        assertEquals("再补充一句", last.getString("cri_content"));
        assertEquals("", last.getString("rep_nickname"));
    }

    @Test
    public void aMemberDeletesOwnComment() throws Exception {
        logInAs("13911000502", "abc123");
        final CommunityDetailsActivity details = openDetails("洗牙以后牙齿敏感怎么办");
        // Another member's comment shows no delete control. The member's own new comment is then
        // deleted both on screen and on the server.
        assertEquals(View.GONE, inRow(details, "一般一两周会缓解，可用抗敏感牙膏。", R.id.tv_delete).getVisibility());

        send(details, "我的评论要删掉");
        waitFor(() -> shows(details, "评论成功"));
        idleFor(200);
        waitFor(() -> find(details, "我的评论要删掉") != null);
        inRow(details, "我的评论要删掉", R.id.tv_delete).performClick();
        waitFor(() -> find(details, "我的评论要删掉") == null);
        assertTrue(serverComments("洗牙以后牙齿敏感怎么办").toJSONString().indexOf("我的评论要删掉") < 0);
    }

    @Test
    public void aLikeRaisesTheCountOnceHereOnTheTabAndOnTheServer() throws Exception {
        logInAs("13911000503", "abc123");
        // The tab is opened first so that the test can check that a like made on the details
        // screen also reaches the tab's row.
        Host host = openTab();
        final CommunityDetailsActivity details = openDetails("洗牙以后牙齿敏感怎么办");
        final int before = Integer.parseInt(serverPost("洗牙以后牙齿敏感怎么办").getString("art_gnum"));
        TextView like = (TextView) details.findViewById(R.id.tv_like);
        assertEquals(String.valueOf(before), like.getText().toString());

        like.performClick();
        idleFor(100);
        assertEquals(String.valueOf(before + 1), like.getText().toString());
        // One click raises the label by one and leaves the like button selected and no longer
        // clickable, so it cannot be counted twice.
        assertTrue(like.isSelected());
        assertTrue(!like.isClickable());
        // Polls the server until its count is before + 1; for example, 5 becomes 6.
        waitFor(() -> serverPost("洗牙以后牙齿敏感怎么办").getIntValue("art_gnum") == before + 1);
        TextView onTab = (TextView) inRow(host, "洗牙以后牙齿敏感怎么办", R.id.tv_like);
        assertEquals(String.valueOf(before + 1), onTab.getText().toString());
        assertTrue(onTab.isSelected());
    }
}
