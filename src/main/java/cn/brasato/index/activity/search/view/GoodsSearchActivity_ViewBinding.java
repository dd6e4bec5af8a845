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

/**
 * Wires the activity's fields and click handlers to the root view; unbind() undoes it and may run
 * only once.
 */
public class GoodsSearchActivity_ViewBinding implements Unbinder {
  private GoodsSearchActivity activity;

  private View topLeftView;

  private View topRightView;

  @UiThread
  public GoodsSearchActivity_ViewBinding(final GoodsSearchActivity activity, View view) {
    this.activity = activity;

    // Required lookups throw if an id is missing or has another view type, so a layout change
    // fails here instead of leaving a null field.
    activity.tvEmptyTips = Utils.findRequiredViewAsType(view, R.id.tv_empty_tips, "field 'tvEmptyTips'",
        TextView.class);
    activity.ervContent = Utils.findRequiredViewAsType(view, R.id.can_content_view, "field 'ervContent'",
        EmptyRecyclerView.class);
    activity.etSearch = Utils.findRequiredViewAsType(view, R.id.et_search, "field 'etSearch'", EditText.class);
    activity.crlRefresh = Utils.findRequiredViewAsType(view, R.id.crl_refresh, "field 'crlRefresh'",
        CanRefreshLayout.class);
    topLeftView = Utils.findRequiredView(view, R.id.iv_top_left, "method 'onClick'");
    topLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    // From here 'view' is the top-right button, not the root, so any lookup added below would
    // search inside it.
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

      target.tvEmptyTips=null;
      target.ervContent=null;
      target.etSearch=null;
      target.crlRefresh=null;

      // These listeners hold the activity, so clearing them lets the views release it.
      topLeftView.setOnClickListener(null);
      topLeftView=null;

      topRightView.setOnClickListener(null);
      topRightView=null;
    }
  }
}
