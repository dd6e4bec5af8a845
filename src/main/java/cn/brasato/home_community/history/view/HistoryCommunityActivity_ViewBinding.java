/*
 * Binds the history activity's views and back-button click by id, and unbind later clears them.
 * Each lookup fails if the id is missing or the view has a different type.
 */
package cn.brasato.home_community.history.view;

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

public class HistoryCommunityActivity_ViewBinding implements Unbinder {
  private HistoryCommunityActivity target;

  /**
   * Kept so that unbind can remove the click listener installed below.
   */
  private View topLeftView;

  @UiThread
  public HistoryCommunityActivity_ViewBinding(HistoryCommunityActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryCommunityActivity_ViewBinding(final HistoryCommunityActivity target, View source) {
    this.target = target;

    View view;
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.ivTopRight = Utils.findRequiredViewAsType(source, R.id.iv_top_right, "field 'ivTopRight'", ImageView.class);
    target.tvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'tvEmptyTips'", TextView.class);
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", EmptyRecyclerView.class);
    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_top_left, "method 'onClick'");
    topLeftView = view;
    // The debouncing listener drops clicks that come too soon after the previous one, so a double
    // tap does not call onClick twice.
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
    HistoryCommunityActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are set to null so the activity no longer holds the bound views.
    target.tvTopTitle = null;
    target.ivTopRight = null;
    target.tvEmptyTips = null;
    target.canContentView = null;
    target.crlRefresh = null;

    topLeftView.setOnClickListener(null);
    topLeftView = null;
  }
}
