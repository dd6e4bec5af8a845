/*
 * Drives the latest-comments screen against the test server. Articles and comments are created
 * through API requests, then the activity is opened and its rows are checked and acted on. The
 * first test replies to a comment from the row's reply dialog, then reads the article's comment
 * list back from the server to find that reply. The second opens the screen before any login and
 * expects the list to appear after logging in and pulling.
 */
package cn.brasato.home_community;

import android.app.Dialog;
import android.widget.EditText;

import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.home_community.last.view.LastCommentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LastCommentTest extends CommunityTest {

    @Test
    public void aCommentOnMyPostIsListedAndAnsweredFromTheDialog() throws Exception {
        logInAs("13911000801", "abc123");
        // The mid and token come from the saved login just made, so the author's requests carry
        // that member's credentials.
        String[] me = {"mid", SaveLocalModel.getInstance().getMid(), "token", SaveLocalModel.getInstance().getToken()};
        post("Community/Publish", with(me, "art_title", "智齿要不要拔", "art_content", "最近智齿发炎。"));
        String artId = serverPost("智齿要不要拔").getString("art_id");
        String[] other = credentials("13911000802", "abc123");
        post("Community/criticIn", with(other, "art_id", artId, "content", "建议拍片看看", "cri_id", "N", "cri_mid", "N"));
        // The author also comments on the article, and that comment must stay out of the screen,
        // which shows only the other member's comment.
        post("Community/criticIn", with(me, "art_id", artId, "content", "我自己的补充", "cri_id", "N", "cri_mid", "N"));

        final LastCommentActivity last = open(LastCommentActivity.class);
        idleFor(200);
        waitFor(() -> find(last, "建议拍片看看") != null);
        assertNotNull(inRow(last, "建议拍片看看", R.id.tv_title));
        assertNull(find(last, "我自己的补充"));

        inRow(last, "建议拍片看看", R.id.tv_reply).performClick();
        idleFor(600);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText box = (EditText) dialog.findViewById(R.id.et_reply);
        box.requestFocus();
        // Focus coming and going, the keyboard up or not, leaves the dialog in its own place.
        box.clearFocus();
        box.requestFocus();
        box.clearFocus();
        // A y of 0 in the window's layout attributes means the focus changes did not move the
        // dialog.
        assertEquals(0, dialog.getWindow().getAttributes().y);
        box.requestFocus();
        box.setText("好的，谢谢");
        dialog.findViewById(R.id.tv_enter).performClick();
        waitFor(() -> shows(last, "回复成功"));
        assertFalse(dialog.isShowing());

        JSONObject reply = null;
        // Scans every comment of the article; if the reply text occurs more than once, the last
        // match is kept.
        for (Object o : JSON.parseObject(post("Community/criticList", "art_id", artId)).getJSONObject("datas").getJSONArray("lists")) {
            if ("好的，谢谢".equals(((JSONObject) o).getString("cri_content"))) {
                reply = (JSONObject) o;
            }
        }
        assertNotNull(reply);
        // The reply names the commenter it answers, checked against the phone number that member
        // registered with, which serves as the nickname.
        assertEquals("13911000802", reply.getString("rep_nickname"));
    }

    @Test
    public void openedLoggedOutTheListLoadsOnAPullAfterLogin() throws Exception {
        post("Community/Publish", with(credentials("13911000803", "abc123"), "art_title", "牙龈出血", "art_content", "刷牙时出血。"));
        String artId = serverPost("牙龈出血").getString("art_id");
        post("Community/criticIn", with(credentials("13911000804", "abc123"), "art_id", artId, "content", "换软毛牙刷", "cri_id", "N", "cri_mid", "N"));

        // Opened with no member logged in, while the article and its comment already exist on the
        // server from the requests above.
        final LastCommentActivity last = open(LastCommentActivity.class);
        pullListsAfterLogin(last, "13911000803", "换软毛牙刷");
    }
}
