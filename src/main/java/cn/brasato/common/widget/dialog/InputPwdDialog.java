/*
 * Shows a password entry dialog around a PayPwdEditText. When the field reports completed input,
 * the string goes to the optional listener, the soft keyboard is hidden and the dialog dismisses.
 * Focus is requested half a second after creation, and any dismissal hides the keyboard again
 * using the field's own window token.
 */
package cn.brasato.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import cn.brasato.common.R;
import cn.brasato.common.widget.edittext.PayPwdEditText;

public class InputPwdDialog extends Dialog {
    /**
     * Read when input finishes, so it may be set before or after the dialog is shown.
     */
    private PayPwdEditText.OnTextFinishListener listener;
    public void setListener(PayPwdEditText.OnTextFinishListener listener) {
        this.listener = listener;
    }
    private PayPwdEditText payPwdEditText;

    public InputPwdDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_pwd);
        payPwdEditText = ButterKnife.findById(this, R.id.ppet_pwd);
        payPwdEditText.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.color999, R.color.color999, 20);
        payPwdEditText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                if (listener != null) {
                    listener.onFinish(str);
                }
                // Hides the keyboard through the currently focused view's token before dismissing;
                // the dismiss listener then hides it once more.
                InputMethodManager imm = (InputMethodManager) payPwdEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                Log.e("=====", getWindow().getCurrentFocus().toString());
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                dismiss();
            }
        });
        // Outside touches are ignored, while the back key still cancels, which runs the dismiss
        // listener below.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) payPwdEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The password field's own token: a back press before its focus request leaves no
                // focused view.
                imm.hideSoftInputFromWindow(payPwdEditText.getWindowToken(), 0);
            }
        });

        // Posted to the field so the focus request runs on the UI thread 500 ms after onCreate
        // returns.
        payPwdEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                payPwdEditText.setFocus();
            }
        }, 500);
    }


}
