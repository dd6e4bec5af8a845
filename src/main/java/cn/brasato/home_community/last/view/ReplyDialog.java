/*
 * Modal text-input dialog for writing a reply, sized to 75% of the screen width and 30% of its
 * height. onCreate inflates and binds the layout, then init sizes the window and makes it move up
 * while the input has focus and the keyboard is active. show raises the keyboard after a delay.
 * Confirm passes the text to the OnCompleteListener without closing the dialog; cancel and dismiss
 * hide the keyboard and clear the field.
 */
package cn.brasato.home_community.last.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brasato.common.utils.DelayClickUtils;
import cn.brasato.common.utils.ScreenUtil;
import cn.brasato.home_community.R;

import com.zhy.autolayout.utils.AutoUtils;

public class ReplyDialog extends Dialog {

	@BindView(R.id.et_reply)
	EditText etReply;
	/**
	 * Set in init, which runs from onCreate, so dismiss, onClick and the delayed task in show
	 * depend on onCreate having run first.
	 */
	private InputMethodManager systemService;
	private OnCompleteListener completeListener;

	public void setCompleteListener(OnCompleteListener completeListener) {
		this.completeListener = completeListener;
	}

	public ReplyDialog(@NonNull Context context) {
		super(context, R.style.DialogStyle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated without a parent; AutoUtils.auto then rescales the view tree before it becomes
		// the content view.
		View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_reply_input, null, false);
		AutoUtils.auto(root);
		setContentView(root);
		ButterKnife.bind(this, root);
		init();
	}


	private void init() {
		systemService = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		etReply.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The dialog lifts only when the input gains focus while the input method is
				// active; losing focus moves it back down.
				moveToUp(systemService.isActive() && hasFocus);
			}
		});
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// On a 1080x1920 screen, for example, the dialog is 810 by 576 pixels.
		lp.width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.75);
		lp.height = (int) (ScreenUtil.getScreenHeight(getContext()) * 0.3);
		window.setAttributes(lp);
	}

	private void moveToUp(boolean up) {
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Up sets lp.y 100 scaled units above the dialog's own place, down sets it back there, so
		// repeated calls of either do not add up.
		if (up)
			lp.y = -AutoUtils.getPercentHeightSize(100);
		else lp.y = 0;
		window.setAttributes(lp);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// The keyboard is hidden using the token of the focused view's window, and the text is
		// cleared so the next show starts empty.
		systemService.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
		etReply.setText("");
	}

	@OnClick({R.id.tv_enter, R.id.tv_cancel})
	public void onClick(View view) {
		int id = view.getId();
		// The keyboard is hidden for both buttons before the branch.
		systemService.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
		if (id == R.id.tv_enter) {
			// The text is passed as typed and may be empty; the dialog stays open until its owner
			// calls dismiss.
			DelayClickUtils.viewClick(view, new DelayClickUtils.ClickCallback() {
				@Override
				public void onClick(View view) {
					if (completeListener != null)
						completeListener.onComplete(etReply.getText().toString());
				}
			});
		} else {
			dismiss();
		}
	}

	@Override
	public void show() {
		super.show();
		// The keyboard request waits 500 ms after the dialog is shown, and SHOW_FORCED asks for
		// the keyboard to appear even without an explicit user request.
		etReply.postDelayed(new Runnable() {
			@Override
			public void run() {
				systemService.showSoftInput(etReply, InputMethodManager.SHOW_FORCED);
			}
		}, 500);
	}

	/**
	 * Receives the reply text when the confirm button is pressed.
	 */
	public interface OnCompleteListener {
		void onComplete(String content);
	}
}
