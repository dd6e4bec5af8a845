package cn.brasato.common.presenter;

/**
 * 功能描述: 基础 Presenter
 */

public interface BasePresenter<V> {

    /**
     * view绑定
     */

    void bindingView(V baseView);

    /**
     * view解绑
     */
    void unbinding();

    /**
     * 取消网络请求
     */
    void cancelRequest();
}
