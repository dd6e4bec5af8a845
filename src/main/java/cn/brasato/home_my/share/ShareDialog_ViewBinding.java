/*
 * Connects a ShareDialog's two share buttons to its handlers. The constructor finds tv_weixin and
 * tv_friend under a root view, keeps them, and installs click listeners. Those listeners call
 * onTvWeixinClicked or onTvFriendClicked on the target. unbind reverses this by clearing the
 * target, removing both listeners and dropping the view references.
 */
package cn.brasato.home_my.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brasato.home_my.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View tvWeixinView;
  private View tvFriendView;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    // Searches from the dialog window's decor view, so the dialog's content must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_weixin, "method 'onTvWeixinClicked'");
    tvWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvWeixinClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friend, "method 'onTvFriendClicked'");
    tvFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvFriendClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind is refused, because the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvWeixinView.setOnClickListener(null);
    tvWeixinView = null;
    tvFriendView.setOnClickListener(null);
    tvFriendView = null;
  }
}
