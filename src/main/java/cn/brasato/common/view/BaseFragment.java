/*
 * Base fragment that inflates its layout, binds views, registers with EventBus and lazily creates
 * a presenter, in the same way as the activity base class. Views are bound in onCreateView and
 * released in onDestroyView. EventBus registration and presenter creation happen in
 * onActivityCreated, and onDestroy unregisters, cancels requests and unbinds the presenter. Popup,
 * snackbar, login, foreground and keyboard helpers forward to the host when it is a BaseActivity;
 * with any other host they do nothing, return null or return false.
 */
package cn.brasato.common.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.brasato.common.R;
import cn.brasato.common.presenter.BasePresenter;

import me.self.ycx.iostips.progress.SVProgressHUD;
import me.self.ycx.iostips.progress.listener.OnDismissListener;

import org.simple.eventbus.EventBus;

public abstract class BaseFragment<P extends BasePresenter, V extends BaseView> extends Fragment implements BaseView {

    protected abstract V getThis();

    protected abstract int getLayoutID();

    protected abstract P getPresenter();

    protected P presenter;
    /**
     * Released in onDestroyView, while the fragment itself may live on until onDestroy.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutID(), container, false);
        // Binds fields of getThis against the inflated view.
        unbinder = ButterKnife.bind(getThis(), view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds the view to the presenter on every resume; checkPresenter creates it if needed and
        // always returns true.
        if (checkPresenter()) {
            presenter.bindingView(getThis());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //移除EventBus
        EventBus.getDefault().unregister(getThis());
        // Presenter teardown waits for onDestroy rather than onDestroyView, so the presenter
        // outlives a destroyed view.
        if (checkPresenter()) {
            presenter.cancelRequest();
            presenter.unbinding();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    protected void init() {
        EventBus.getDefault().register(getThis());
        checkPresenter();
    }

    private boolean checkPresenter() {
        if (presenter == null) {
            presenter = getPresenter();
        }
        return true;
    }

    /**
     * 设置下拉刷新组件下班的颜色为应用颜色
     */
    protected void setRefreshColor(SwipeRefreshLayout srlRefresh) {
        // Takes four color resources that the refresh spinner cycles through.
        srlRefresh.setColorSchemeResources(
                R.color.refresh1,
                R.color.refresh2,
                R.color.refresh3,
                R.color.refresh4);
    }

    protected boolean checkIdentification() {
        return true;
    }

    @Override
    public SVProgressHUD getNewTipsView() {
        // Delegates to the host, which also stores the popup as its tipsView; returns null for
        // other hosts.
        return getActivity() instanceof BaseActivity ? ((BaseActivity) getActivity()).getNewTipsView() : null;
    }

    @Override
    public void showSnackBar(String msg) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showSnackBar(msg);
        }
    }

    /**
     * Works on the host's shared loading flag and popup, so it also cancels a loading popup
     * requested by the activity or another fragment.
     */
    protected void hideTipsView() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideTipsView();
        }
    }

    protected void showLoding(String msg) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoding(msg);
        }
    }

    @Override
    public void internetError() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).internetError();
        }
    }

    @Override
    public void showSuccessMsg(String msg) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showSuccessMsg(msg);
        }
    }

    @Override
    public void showSuccessMsg(String msg, OnDismissListener onDismissListener) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showSuccessMsg(msg, onDismissListener);
        }
    }

    @Override
    public void showFailedMsg(String msg) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showFailedMsg(msg);
        }
    }

    @Override
    public void showFailedMsg(String msg, OnDismissListener onDismissListener) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showFailedMsg(msg, onDismissListener);
        }
    }


    /**
     * 检查是否登陆
     *
     * @return 是否登陆状态
     */
    protected boolean checkLogin() {
        // False when not attached to a BaseActivity; otherwise the host's check, which may show a
        // login prompt.
        return getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).checkLogin();
    }

    protected boolean isForeground() {
        // Reports whether the host activity, not this fragment, is on top of the task.
        return getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isForeground();
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftInput() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideSoftInput();
        }
    }
}
