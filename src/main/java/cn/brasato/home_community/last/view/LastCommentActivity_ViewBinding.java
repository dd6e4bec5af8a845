/*
 * Binds LastCommentActivity's annotated fields to views found under a root view and wires the back
 * button's click to target.onClick; unbind undoes both. The one-argument constructor searches the
 * activity window's decor view, and the two-argument form searches any given root. Every lookup is
 * required, so a layout missing one of these ids fails at bind time instead of leaving a field
 * null.
 */
package cn.brasato.home_community.last.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brasato.common.widget.recyclerview.EmptyRecyclerView;
import cn.brasato.home_community.R;

import com.canyinghao.canrefresh.CanRefreshLayout;

public class LastCommentActivity_ViewBinding implements Unbinder {
  private LastCommentActivity target;

  /**
   * The back-button view is kept so unbind can remove its listener.
   */
  private View view2131689661;

  @UiThread
  public LastCommentActivity_ViewBinding(LastCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LastCommentActivity_ViewBinding(final LastCommentActivity target, View source) {
    this.target = target;

    View view;
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.ivTopRight = Utils.findRequiredViewAsType(source, R.id.iv_top_right, "field 'ivTopRight'", ImageView.class);
    target.tvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'tvEmptyTips'", TextView.class);
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", EmptyRecyclerView.class);
    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_top_left, "method 'onClick'");
    view2131689661 = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after one already handled,
    // so a burst of taps reaches onClick once.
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
    // The field is copied and then cleared, so a second unbind finds null and throws; unbinding
    // works only once.
    LastCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTitle = null;
    target.ivTopRight = null;
    target.tvEmptyTips = null;
    target.canContentView = null;
    target.crlRefresh = null;

    // The listener is removed and the reference dropped, so the view no longer points back at the
    // activity.
    view2131689661.setOnClickListener(null);
    view2131689661 = null;
  }
}
