package cn.brasato.index;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import cn.brasato.AppTest;
import cn.brasato.index.activity.search.view.GoodsSearchActivity;
import cn.brasato.index.activity_two.AllscActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static cn.brasato.index.GoodsMoreTest.name;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AllscTest extends AppTest {

    @Test
    public void eachCategoryTabListsItsGoods() throws Exception {
        logInAs("13907000041", "abc123");
        AllscActivity activity = Robolectric.buildActivity(AllscActivity.class).setup().get();
        inFront(activity);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tl_navigation);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.can_content_view);
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("医疗器械", tabs.getTabAt(0).getText().toString());
        idleFor(200);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("一次性无菌注射器 5ml", name(list, 0));

        tabs.getTabAt(1).select();
        idleFor(200);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && name(list, 0).equals("电子血压计"));
        assertEquals("红外体温计", name(list, 1));

        activity.findViewById(R.id.ll_search).performClick();
        assertEquals(GoodsSearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
