// Stand-in for the iOS-style tips library (me.self.ycx.iostips), not served by any registry: only the members this app calls.
package me.self.ycx.iostips.progress;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.self.ycx.iostips.progress.listener.OnDismissListener;

/**
 * A status box centred over the activity's content. showWithStatus stays until dismiss; the
 * success, error and info variants dismiss themselves after the delay given to the constructor
 * (1000 ms by default), each with its own mark beside the text: a green ✓, a red ✕, a blue i.
 * Showing again while shown replaces the text. dismiss removes the box and calls the
 * OnDismissListener at once.
 */
public class SVProgressHUD {

    private static final long DEFAULT_DISMISS_DELAY = 1000;

    private final Activity activity;
    private final long dismissDelay;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinearLayout hudView;
    private final TextView tvMark;
    private final TextView tvStatus;
    private boolean showing;
    private OnDismissListener onDismissListener;

    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public SVProgressHUD(Context context) {
        this(context, DEFAULT_DISMISS_DELAY);
    }

    public SVProgressHUD(Context context, long dismissDelay) {
        this.activity = (Activity) context;
        this.dismissDelay = dismissDelay;

        int padding = dp(16);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(8));

        tvStatus = new TextView(context);
        tvStatus.setTextColor(Color.WHITE);
        tvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvStatus.setGravity(Gravity.CENTER);
        tvStatus.setPadding(padding, padding, padding, padding);

        tvMark = new TextView(context);
        tvMark.setTextColor(Color.WHITE);
        tvMark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvMark.setTypeface(Typeface.DEFAULT_BOLD);
        tvMark.setGravity(Gravity.CENTER);

        hudView = new LinearLayout(context);
        hudView.setGravity(Gravity.CENTER_VERTICAL);
        hudView.setPadding(padding, 0, 0, 0);
        hudView.setBackground(background);
        hudView.addView(tvMark, new LinearLayout.LayoutParams(dp(24), dp(24)));
        hudView.addView(tvStatus, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * This stub shows only the text with the mark hidden, unlike the library's SVProgressHUD,
     * which also shows a spinning progress indicator beside the status.
     */
    public void showWithStatus(String status) {
        tvMark.setVisibility(View.GONE);
        show(status, false);
    }

    public void showSuccessWithStatus(String status) {
        mark("✓", 0xFF43A047);
        show(status, true);
    }

    public void showErrorWithStatus(String status) {
        mark("✕", 0xFFE53935);
        show(status, true);
    }

    public void showInfoWithStatus(String status) {
        mark("i", 0xFF1E88E5);
        show(status, true);
    }

    public boolean isShowing() {
        return showing;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /**
     * The box is removed and the listener called in the same call here, while the library's
     * SVProgressHUD runs an exit animation first and removes the view when it ends.
     */
    public void dismiss() {
        handler.removeCallbacks(dismissRunnable);
        if (!showing) {
            return;
        }
        showing = false;
        ViewGroup parent = (ViewGroup) hudView.getParent();
        if (parent != null) {
            parent.removeView(hudView);
        }
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }

    private void show(String status, boolean autoDismiss) {
        handler.removeCallbacks(dismissRunnable);
        tvStatus.setText(status);
        if (!showing) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(hudView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));
            showing = true;
        }
        if (autoDismiss) {
            handler.postDelayed(dismissRunnable, dismissDelay);
        }
    }

    /** A solid round mark in the state's colour. */
    private void mark(String glyph, int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        tvMark.setBackground(circle);
        tvMark.setText(glyph);
        tvMark.setVisibility(View.VISIBLE);
    }

    private int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
