/*
 * Checks the community tab in its test host. The list shows posts from the server, and a row
 * starts the details screen with the post's id. A picture in a row opens the full-screen viewer at
 * its index, and each of the tab's four entry points starts its own screen.
 */
package cn.brasato.home_community;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brasato.home_community.details.view.CommunityDetailsActivity;
import cn.brasato.home_community.history.view.HistoryCommunityActivity;
import cn.brasato.home_community.imagewatch.view.ImageWatchActivity;
import cn.brasato.home_community.last.view.LastCommentActivity;
import cn.brasato.home_community.publish.view.CommunityPublishActivity;
import cn.brasato.home_community.search.view.CommunitySearchActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class CommunityTabTest extends CommunityTest {

    @Test
    public void theTabListsThePostsAndOpensThem() throws Exception {
        Host host = openTab();

        assertNotNull(find(host, "洗牙以后牙齿敏感怎么办"));
        assertNotNull(find(host, "上周洗了牙，喝冷水时牙齿酸，过几天会好吗？"));

        row(host, "种植牙分享").performClick();
        // The details intent must carry, under artid, the same art_id that the server lists.
        Intent details = shadowOf(host).getNextStartedActivity();
        assertEquals(CommunityDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(serverPost("种植牙分享").getString("art_id"), details.getStringExtra("artid"));
    }

    @Test
    public void aPostsPicturesPageFullScreenWithTheirNumber() throws Exception {
        Host host = openTab();
        ViewGroup pictures = (ViewGroup) inRow(host, "洗牙以后牙齿敏感怎么办", R.id.mgv_images);
        // Tapping the second picture, at index 1, passes 1 under the extra pisition along with the
        // post's full image list. The viewer then shows 2/2, and paging to 0 shows 1/2, so the
        // label is index + 1 over the count.
        pictures.getChildAt(1).performClick();
        Intent watch = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageWatchActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals(1, watch.getIntExtra("pisition", -1));
        assertEquals(serverPost("洗牙以后牙齿敏感怎么办").getJSONArray("art_image"), watch.getStringArrayListExtra("imageList"));

        ImageWatchActivity screen = open(ImageWatchActivity.class, watch);
        TextView tips = (TextView) screen.findViewById(R.id.tv_tips);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_image);
        assertEquals("2/2", tips.getText().toString());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals("1/2", tips.getText().toString());
    }

    @Test
    public void theTabsEntriesStartTheirScreens() throws Exception {
        Host host = openTab();
        // ids and screens are paired by index. Each click's intent is taken off the host's queue
        // before the next click, so the intents never mix.
        int[] ids = {R.id.iv_top_right, R.id.tv_publish, R.id.tv_history, R.id.tv_last_comment};
        Class<?>[] screens = {CommunitySearchActivity.class, CommunityPublishActivity.class,
                HistoryCommunityActivity.class, LastCommentActivity.class};
        for (int i = 0; i < ids.length; i++) {
            host.findViewById(ids[i]).performClick();
            idleFor(100);
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
