/*
 * Binds MedicineRecordActivity's annotated fields to views found by id under a root view. Clicks
 * on the two date fields and the back icon are routed to the activity's onClick. The three
 * clickable views are kept in fields so unbind can remove their listeners. unbind clears those
 * listeners and the activity's view fields, and works only once per binding.
 */
package cn.brasato.home_my.subordinate.medicinerecord.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brasato.common.widget.recyclerview.EmptyRecyclerView;
import cn.brasato.home_my.R;

import com.canyinghao.canrefresh.CanRefreshLayout;

/**
 * Description：下级用药记录页视图绑定
 * <p>
 *
 */
public class MedicineRecordActivity_ViewBinding implements Unbinder {
    private MedicineRecordActivity target;

    private View view2131689821;
    private View view2131689822;
    private View view2131689707;

    @UiThread
    public MedicineRecordActivity_ViewBinding(MedicineRecordActivity target) {
        // With no explicit root, views are looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MedicineRecordActivity_ViewBinding(final MedicineRecordActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups fail the bind when an id is missing or the view has another type.
        target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
        target.ivTopRight = Utils.findRequiredViewAsType(source, R.id.iv_top_right, "field 'ivTopRight'", ImageView.class);
        // Each date field needs both a field and a click handler, so the view is found once, cast
        // for the field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_date_start, "field 'tvDateStart' and method 'onClick'");
        target.tvDateStart = Utils.castView(view, R.id.tv_date_start, "field 'tvDateStart'", TextView.class);
        view2131689821 = view;
        // Each listener forwards the clicked view to the same onClick, which tells the three apart
        // by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_date_end, "field 'tvDateEnd' and method 'onClick'");
        target.tvDateEnd = Utils.castView(view, R.id.tv_date_end, "field 'tvDateEnd'", TextView.class);
        view2131689822 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'tvEmptyTips'", TextView.class);
        target.ervContent = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'ervContent'", EmptyRecyclerView.class);
        target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
        // The back icon has no field; it is kept only so its listener can be removed.
        view = Utils.findRequiredView(source, R.id.iv_top_left, "method 'onClick'");
        view2131689707 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MedicineRecordActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so any later call reaches the check above.
        this.target = null;

        target.tvTopTitle = null;
        target.ivTopRight = null;
        target.tvDateStart = null;
        target.tvDateEnd = null;
        target.tvEmptyTips = null;
        target.ervContent = null;
        target.crlRefresh = null;

        // The anonymous listeners capture the activity through the final target parameter, so
        // removing them drops that reference.
        view2131689821.setOnClickListener(null);
        view2131689821 = null;
        view2131689822.setOnClickListener(null);
        view2131689822 = null;
        view2131689707.setOnClickListener(null);
        view2131689707 = null;
    }
}
