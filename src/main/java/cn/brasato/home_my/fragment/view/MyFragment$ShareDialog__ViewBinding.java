/*
 * Wires the four share-target views of a ShareDialog_ to the dialog's click handlers and removes
 * that wiring again on unbind. The one-argument constructor uses the dialog window's decor view as
 * the lookup root. The two-argument constructor resolves each id, keeps the view in a field and
 * attaches a debouncing listener that calls the matching dialog method. unbind must run only once
 * after binding: it clears the target, detaches every listener and drops the view references.
 */
package cn.brasato.home_my.fragment.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brasato.home_my.R;

public class MyFragment$ShareDialog__ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so unbind can tell whether the bindings were already
   * cleared.
   */
  private MyFragment.ShareDialog_ target;

  private View tvWeixinView;

  private View tvFriendView;

  private View tvQqView;

  private View tvQqkjView;

  @UiThread
  public MyFragment$ShareDialog__ViewBinding(MyFragment.ShareDialog_ target) {
    // The decor view only holds the share views after the dialog's content is set, which is why
    // ShareDialog_.onCreate binds after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFragment$ShareDialog__ViewBinding(final MyFragment.ShareDialog_ target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not in the inflated layout, and the description string
    // names the handler in that failure.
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
    view = Utils.findRequiredView(source, R.id.tv_qq, "method 'onTvqqClicked'");
    tvQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvqqClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qqkj, "method 'onTvqqkjClicked'");
    tvQqkjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvqqkjClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment.ShareDialog_ target = this.target;
    // A second unbind throws instead of silently detaching listeners that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvWeixinView.setOnClickListener(null);
    tvWeixinView = null;
    tvFriendView.setOnClickListener(null);
    tvFriendView = null;
    tvQqView.setOnClickListener(null);
    tvQqView = null;
    tvQqkjView.setOnClickListener(null);
    tvQqkjView = null;
  }
}
