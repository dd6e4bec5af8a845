/*
 * Binds the two time labels and the clickable container of a past-ranking row's ViewHolder from
 * the row view, and nulls them on unbind. A second unbind call throws because the target is
 * already cleared.
 */
package cn.brasato.home_my.adapter_two;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.brasato.home_my.R;

public class TheListofOldAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TheListofOldAdapter.ViewHolder target;

  @UiThread
  public TheListofOldAdapter$ViewHolder_ViewBinding(TheListofOldAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws an IllegalStateException naming the field if the id is absent from the row view or
    // the view has another type.
    target.tv_time_start = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tv_time_start'", TextView.class);
    target.tv_time_end = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tv_time_end'", TextView.class);
    target.rle_all = Utils.findRequiredViewAsType(source, R.id.rle_all, "field 'rle_all'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TheListofOldAdapter.ViewHolder target = this.target;
    // A null target here means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time_start = null;
    target.tv_time_end = null;
    target.rle_all = null;
  }
}
