/*
 * Connects SubordinateActivity's annotated fields and click handler to views in a layout. The
 * constructor looks up each view by id with its expected type and wires the back button to onClick
 * through a debounced listener. unbind clears all of them again. The one-argument constructor uses
 * the window's decor view as the root.
 */
package cn.brasato.home_my.subordinate.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brasato.common.widget.recyclerview.EmptyRecyclerView;
import cn.brasato.home_my.R;

import com.canyinghao.canrefresh.CanRefreshLayout;

public class SubordinateActivity_ViewBinding implements Unbinder {
  private SubordinateActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View view2131689707;

  @UiThread
  public SubordinateActivity_ViewBinding(SubordinateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubordinateActivity_ViewBinding(final SubordinateActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id makes Utils raise an error naming the field or
    // method.
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.ivTopRight = Utils.findRequiredViewAsType(source, R.id.iv_top_right, "field 'ivTopRight'", ImageView.class);
    target.tlNavigation = Utils.findRequiredViewAsType(source, R.id.tl_navigation, "field 'tlNavigation'", TabLayout.class);
    target.tvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'tvEmptyTips'", TextView.class);
    target.ervContent = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'ervContent'", EmptyRecyclerView.class);
    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_top_left, "method 'onClick'");
    view2131689707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubordinateActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTitle = null;
    target.ivTopRight = null;
    target.tlNavigation = null;
    target.tvEmptyTips = null;
    target.ervContent = null;
    target.crlRefresh = null;

    // Detaching the listener drops its reference to the activity.
    view2131689707.setOnClickListener(null);
    view2131689707 = null;
  }
}
