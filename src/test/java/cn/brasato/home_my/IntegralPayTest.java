package cn.brasato.home_my;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.brasato.AppTest;
import cn.brasato.home_my.activity_two.IntegralPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class IntegralPayTest extends AppTest {

    @Test
    public void theMallListsEachCategorysProducts() throws Exception {
        logInAs("13910030001", "abc123");
        IntegralPayActivity activity = Robolectric.buildActivity(IntegralPayActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tl_navigation);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.can_content_view);
        waitFor(() -> "100".equals(((TextView) activity.findViewById(R.id.tv_content)).getText().toString()));
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("生活用品", tabs.getTabAt(0).getText());
        assertEquals("医疗器械", tabs.getTabAt(1).getText());
        idleFor(200);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("保温杯|300积分", "毛巾礼盒|150积分", "抽纸 12包|80积分"), Rows.of(list));

        Rows.selectTab(tabs, 1);
        idleFor(200);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("电子体温计|200积分", "家用血压计|1200积分"), Rows.of(list));
    }
}
