/*
 * Binds a GoodsSearchActivity to its layout. The constructor looks up four required views by id
 * and stores them on the activity. It also attaches debounced click listeners to two top icons,
 * and both forward to the activity's onClick. unbind reverses this and works only once per
 * binding.
 */
package cn.brasato.index.activity.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brasato.common.widget.recyclerview.EmptyRecyclerView;
import cn.brasato.index.R;

import com.canyinghao.canrefresh.CanRefreshLayout;

public class GoodsSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as already cleared.
   */
  private GoodsSearchActivity activity;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View topLeftView;

  private View topRightView;

  @UiThread
  public GoodsSearchActivity_ViewBinding(final GoodsSearchActivity activity, View view) {
    this.activity = activity;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a bad
    // layout fails here.
    activity.tv_empty_tips = Utils.findRequiredViewAsType(view, R.id.tv_empty_tips, "field 'tvEmptyTips'",
        TextView.class);
    activity.can_content_view = Utils.findRequiredViewAsType(view, R.id.can_content_view, "field 'ervContent'",
        EmptyRecyclerView.class);
    activity.et_search = Utils.findRequiredViewAsType(view, R.id.et_search, "field 'etSearch'", EditText.class);
    activity.crl_refresh = Utils.findRequiredViewAsType(view, R.id.crl_refresh, "field 'crlRefresh'",
        CanRefreshLayout.class);
    topLeftView = Utils.findRequiredView(view, R.id.iv_top_left, "method 'onClick'");
    // Debouncing filters out rapid repeated clicks before doClick runs.
    topLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    // Reuses the view parameter for the icon, since the root is not read again.
    view = Utils.findRequiredView(view, R.id.iv_top_right, "method 'onClick'");
    topRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsSearchActivity target=this.activity;
    if(target==null){
      throw new IllegalStateException("Bindings already cleared.");
    }else {
      this.activity=null;

      target.tv_empty_tips=null;
      target.can_content_view=null;
      target.et_search=null;
      target.crl_refresh=null;

      // Detaching the listeners stops the anonymous classes, which capture the activity, from
      // keeping it reachable through the views.
      topLeftView.setOnClickListener(null);
      topLeftView=null;

      topRightView.setOnClickListener(null);
      topRightView=null;
    }
  }
}
