/*
 * Wires one OnlineAdapter row holder to its layout. The constructor finds three views by id in the
 * row and stores them in the holder's fields, and unbind sets those fields back to null.
 */
package cn.brasato.index.fragment.presenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.brasato.index.R;

public class OnlineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OnlineAdapter.ViewHolder target;

  @UiThread
  public OnlineAdapter$ViewHolder_ViewBinding(OnlineAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type, and the quoted
    // field name goes into the message.
    target.iv_online_img = Utils.findRequiredViewAsType(source, R.id.iv_online_img, "field 'iv_online_img'", ImageView.class);
    target.tv_online_status = Utils.findRequiredViewAsType(source, R.id.tv_online_status, "field 'tv_online_status'", TextView.class);
    target.tv_online_name = Utils.findRequiredViewAsType(source, R.id.tv_online_name, "field 'tv_online_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_online_img = null;
    target.tv_online_status = null;
    target.tv_online_name = null;
  }
}
