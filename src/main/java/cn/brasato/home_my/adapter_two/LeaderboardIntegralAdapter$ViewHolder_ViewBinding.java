/*
 * Binds the five views of a leaderboard row's ViewHolder by looking each one up by id in the row
 * view, and clears them again on unbind. The constructor fills the holder's fields. unbind nulls
 * those fields and the stored target, so calling unbind a second time throws.
 */
package cn.brasato.home_my.adapter_two;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.brasato.home_my.R;

public class LeaderboardIntegralAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LeaderboardIntegralAdapter.ViewHolder target;

  @UiThread
  public LeaderboardIntegralAdapter$ViewHolder_ViewBinding(
      LeaderboardIntegralAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is missing
    // from the row view or the view has the wrong type.
    target.iv_head_lbi = Utils.findRequiredViewAsType(source, R.id.iv_head_lbi, "field 'iv_head_lbi'", ImageView.class);
    target.iv_tag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'iv_tag'", ImageView.class);
    target.tv_name_lbi = Utils.findRequiredViewAsType(source, R.id.tv_name_lbi, "field 'tv_name_lbi'", TextView.class);
    target.tv_integral_lbi = Utils.findRequiredViewAsType(source, R.id.tv_integral_lbi, "field 'tv_integral_lbi'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderboardIntegralAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so the second call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head_lbi = null;
    target.iv_tag = null;
    target.tv_name_lbi = null;
    target.tv_integral_lbi = null;
    target.tv_tag = null;
  }
}
