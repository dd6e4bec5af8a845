/*
 * Shows a short toast on the application context for each outcome of a Tencent QQ UI call:
 * completion, error or cancellation. The result object and the error detail are not read.
 */
package cn.brasato.pay.wxapi;

import android.widget.Toast;

import cn.brasato.common.MyApplication;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QQUiListener implements IUiListener {
    @Override
    public void onComplete(Object obj) {
        Toast.makeText(MyApplication.getAppContext(), "--------QQUiListener--------onComplete",Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onError(UiError e) {
        Toast.makeText(MyApplication.getAppContext(), "--------QQUiListener--------onError",Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onCancel() {
        Toast.makeText(MyApplication.getAppContext(), "--------QQUiListener--------onCancel",Toast.LENGTH_SHORT).show();
    }


}
