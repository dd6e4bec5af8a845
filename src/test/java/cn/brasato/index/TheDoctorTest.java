/*
 * Checks that, with the isSales flag set, the doctor page loads the server's buy-ranking document
 * instead of the "url" extra, while the title still comes from the "title" extra.
 */
package cn.brasato.index;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import cn.brasato.AppTest;
import cn.brasato.index.activity_two.TheDoctorActivity;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TheDoctorTest extends AppTest {

    @Test
    public void theSalesRulesLoadTheServersBuyRankingDocument() throws Exception {
        Intent intent = new Intent().putExtra("title", "规则说明").putExtra("url", "规则说明").putExtra("isSales", true);
        TheDoctorActivity activity = Robolectric.buildActivity(TheDoctorActivity.class, intent).setup().get();
        inFront(activity);
        WebView page = (WebView) activity.findViewById(R.id.wv_content);
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals("规则说明", ((TextView) activity.findViewById(R.id.tv_top_title)).getText().toString());
        // The expected URL is fetched by posting the same document request straight to the server
        // and reading datas.url.
        String buyRules = JSON.parseObject(post("ServiceBack/getDoc", "type", "buy_ranking_introduction"))
                .getJSONObject("datas").getString("url");
        assertEquals(buyRules, shadowOf(page).getLastLoadedUrl());
    }
}
