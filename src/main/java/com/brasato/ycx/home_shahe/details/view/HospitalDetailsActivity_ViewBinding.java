/*
 * Connects HospitalDetailsActivity to its layout. The constructor looks up each view by id, stores
 * it in the activity's fields, and attaches click listeners that call the activity's handlers.
 * unbind reverses this by clearing the activity's view fields and the listeners. It may run only
 * once per binding.
 */
package com.brasato.ycx.home_shahe.details.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.brasato.ycx.home_shahe.R;

public class HospitalDetailsActivity_ViewBinding implements Unbinder {
  private HospitalDetailsActivity target;

  /**
   * These three fields keep the clickable views iv_top_left, tv_navigation and tv_consulting, in
   * that order, so unbind can detach their listeners.
   */
  private View view2131689810;

  private View view2131689682;

  private View view2131689681;

  @UiThread
  public HospitalDetailsActivity_ViewBinding(HospitalDetailsActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HospitalDetailsActivity_ViewBinding(final HospitalDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required; the quoted description names the field or method in the error
    // raised when the id is missing or the view has another type.
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.ivTopRight = Utils.findRequiredViewAsType(source, R.id.iv_top_right, "field 'ivTopRight'", ImageView.class);
    target.cbBanner = Utils.findRequiredViewAsType(source, R.id.cb_banner, "field 'cbBanner'", ConvenientBanner.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvDicribe = Utils.findRequiredViewAsType(source, R.id.tv_dicribe, "field 'tvDicribe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_top_left, "method 'onIvTopLeftClicked'");
    view2131689810 = view;
    // DebouncingOnClickListener drops a click arriving right after another, so a double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvTopLeftClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_navigation, "method 'onTvNavigationClicked'");
    view2131689682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvNavigationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_consulting, "method 'onConsulting'");
    view2131689681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConsulting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalDetailsActivity target = this.target;
    // A second call finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTitle = null;
    target.ivTopRight = null;
    target.cbBanner = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.tvDicribe = null;

    // Removing the listeners stops them from keeping the activity reachable, since each one
    // captures target.
    view2131689810.setOnClickListener(null);
    view2131689810 = null;
    view2131689682.setOnClickListener(null);
    view2131689682 = null;
    view2131689681.setOnClickListener(null);
    view2131689681 = null;
  }
}
