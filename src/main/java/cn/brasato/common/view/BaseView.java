/*
 * Common UI callbacks a presenter can call on any view: success and failure popups, a fresh
 * progress popup, a network error and a snackbar.
 */
package cn.brasato.common.view;

import me.self.ycx.iostips.progress.SVProgressHUD;
import me.self.ycx.iostips.progress.listener.OnDismissListener;

public interface BaseView {
    /**
     * 显示成功提示框
     */
    public void showSuccessMsg(String msg);

    /**
     * Same as the one-argument form, but the listener runs when the popup is dismissed.
     */
    public void showSuccessMsg(String msg, OnDismissListener listener);

    /**
     * 显示错误提示框
     */
    public void showFailedMsg(String msg);

    public void showFailedMsg(String msg, OnDismissListener listener);

    /**
     * 获取提示框
     *
     * @return 提示框
     */
    public SVProgressHUD getNewTipsView();

    /**
     * 网络错误回调
     */
    public void internetError();

    /**
     * 显示提示框
     *
     * @param msg 提示内容
     */
    public void showSnackBar(String msg);
}
