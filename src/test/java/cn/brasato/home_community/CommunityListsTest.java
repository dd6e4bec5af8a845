/*
 * Covers the search screen and the list of the logged-in member's own posts. A search for a word
 * finds one of two posts, while an empty search sends no request. The own-posts list leaves out
 * other members' posts, and a deleted post disappears from it, from the tab and from the server. A
 * list opened while logged out fills after login and a pull.
 */
package cn.brasato.home_community;

import android.widget.EditText;

import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.home_community.history.view.HistoryCommunityActivity;
import cn.brasato.home_community.search.view.CommunitySearchActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Search and one's own posts: the two other lists of posts. */
public class CommunityListsTest extends CommunityTest {

    @Test
    public void aSearchFindsOneOfTwoPostsAndAnEmptyOneSendsNothing() throws Exception {
        final CommunitySearchActivity search = open(CommunitySearchActivity.class);
        EditText box = (EditText) search.findViewById(R.id.et_search);

        box.setText("种植");
        search.findViewById(R.id.iv_top_right).performClick();
        waitFor(() -> find(search, "种植牙分享") != null);
        assertNull(find(search, "洗牙以后牙齿敏感怎么办"));

        box.setText("");
        // The server's request count is read before the empty search and must be unchanged
        // afterwards, while the earlier results stay on screen.
        int before = server.getApiRequestCount();
        Thread.sleep(1600);
        search.findViewById(R.id.iv_top_right).performClick();
        Thread.sleep(300);
        idleFor(200);
        assertEquals(before, server.getApiRequestCount());
        assertNotNull(find(search, "种植牙分享"));
    }

    @Test
    public void myPostsListOnlyMineAndADeletedOneLeavesThemAndTheTab() throws Exception {
        // A post from a second member, published straight through the API, must not appear in the
        // first member's own list.
        String[] other = credentials("13911000702", "abc123");
        post("Community/Publish", with(other, "art_title", "别人的帖子", "art_content", "别人的内容"));
        logInAs("13911000701", "abc123");
        // The app's stored mid and token let the test publish as the logged-in member without
        // going through the screen.
        String[] me = {"mid", SaveLocalModel.getInstance().getMid(), "token", SaveLocalModel.getInstance().getToken()};
        post("Community/Publish", with(me, "art_title", "我要删的帖子", "art_content", "内容一"));
        post("Community/Publish", with(me, "art_title", "我留下的帖子", "art_content", "内容二"));
        final Host host = openTab();
        assertNotNull(find(host, "我要删的帖子"));

        final HistoryCommunityActivity history = open(HistoryCommunityActivity.class);
        idleFor(200);
        waitFor(() -> find(history, "我留下的帖子") != null);
        assertNotNull(find(history, "我要删的帖子"));
        assertNull(find(history, "别人的帖子"));
        assertNull(find(history, "种植牙分享"));

        inRow(history, "我要删的帖子", R.id.tv_delete).performClick();
        waitFor(() -> shows(history, "已删除"));
        assertNull(find(history, "我要删的帖子"));
        assertNotNull(find(history, "我留下的帖子"));
        // The tab opened before the delete must also lose the post, without the test reloading it.
        assertNull(find(host, "我要删的帖子"));
        assertNull(serverPost("我要删的帖子"));
        assertTrue(serverPost("我留下的帖子") != null);
    }

    @Test
    public void myPostsOpenedLoggedOutListOnAPullAfterLogin() throws Exception {
        post("Community/Publish", with(credentials("13911000703", "abc123"), "art_title", "登录后才见的帖子", "art_content", "内容三"));
        final HistoryCommunityActivity history = open(HistoryCommunityActivity.class);
        pullListsAfterLogin(history, "13911000703", "登录后才见的帖子");
    }
}
