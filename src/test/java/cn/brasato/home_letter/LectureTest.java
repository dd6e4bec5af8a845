/*
 * Checks the lecture list and lecture details activities, built with Robolectric and fed by the
 * test server. One test clicks a list row and builds the details activity from the intent that
 * click started. Another opens the details directly with an id extra, and the last checks that
 * scrolling past the final row asks the server for no further page. Video and page URLs are
 * compared against the server's base URL.
 */
package cn.brasato.home_letter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.brasato.AppTest;
import cn.brasato.home_letter.lecture.details.view.LectureDetailsActivity;
import cn.brasato.home_letter.lecture.list.view.LectureActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lecture list and a lecture's details with its video. */
public class LectureTest extends AppTest {

    @Test
    public void aLectureRowOpensItsVideo() throws Exception {
        LectureActivity list = Robolectric.buildActivity(LectureActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.can_content_view);
        idleFor(200);
        // Three rows is the whole list, as the last test confirms; the wait polls until the load
        // has been laid out.
        waitFor(() -> rows.getChildCount() == 3);
        assertEquals("热点视频", ((TextView) list.findViewById(R.id.tv_top_title)).getText().toString());

        // The second row leads to lecture 2, as the video URL asserted below shows.
        rows.getChildAt(1).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(LectureDetailsActivity.class.getName(), started.getComponent().getClassName());
        LectureDetailsActivity details = Robolectric.buildActivity(LectureDetailsActivity.class, started).setup().get();
        assertEquals("热点视频详情", ((TextView) details.findViewById(R.id.tv_top_title)).getText().toString());
        assertEquals("糖尿病日常管理", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        // The player's url field is read directly to see which video the details screen was given.
        assertEquals(server.getBaseUrl() + "/video/lecture2.mp4",
                ((JCVideoPlayerStandard) details.findViewById(R.id.video_content)).url);
    }

    @Test
    public void aLectureOpenedByIdLoadsItsVideoAndPage() throws Exception {
        LectureDetailsActivity details = Robolectric.buildActivity(LectureDetailsActivity.class,
                new Intent().putExtra("id", "3")).setup().get();
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) details.findViewById(R.id.video_content);
        // Polled, because the video URL appears only after the details for id 3 have loaded.
        waitFor(() -> (server.getBaseUrl() + "/video/lecture3.mp4").equals(player.url));
        assertEquals("注射部位的轮换", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2017-05-08", ((TextView) details.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(server.getBaseUrl() + "/letter/lecture3.html",
                shadowOf((android.webkit.WebView) details.findViewById(R.id.wv_content)).getLastLoadedUrl());
        // The page is fetched directly as well, to show the server serves that lecture's HTML at
        // the URL the WebView loaded.
        assertTrue(get(server.getBaseUrl() + "/letter/lecture3.html").contains("<h3>注射部位的轮换</h3>"));
    }

    /** A short screen, so that three rows scroll and a fling reaches the list's end. */
    @Test
    @Config(qualifiers = "w320dp-h240dp")
    public void theListLoadsNoMoreAfterItsLastPage() throws Exception {
        LectureActivity list = Robolectric.buildActivity(LectureActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.can_content_view);
        idleFor(200);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        // API request count before the scroll; a load-more request would raise it.
        int requests = server.getApiRequestCount();

        rows.scrollBy(0, 2000);
        // Real time passes before idling, so a load started by the scroll would reach the server
        // before the counts are compared.
        Thread.sleep(300);
        idleFor(100);
        assertEquals(requests, server.getApiRequestCount());
        assertEquals(3, rows.getAdapter().getItemCount());
        // The list cannot scroll further down, so the scroll reached its end with still three
        // items.
        assertTrue(!rows.canScrollVertically(1));
    }
}
