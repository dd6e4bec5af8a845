// Stand-in for the iOS-style tips library (me.self.ycx.iostips), not served by any registry: only the members this app calls.
package me.self.ycx.iostips.alertview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog laid over the activity's content: title, message and one button per entry. Positions:
 * the cancel button is -1, destructive buttons count from 0, the others follow them. A click on a
 * button dismisses the view and then reports the position. A cancelable view is also dismissed,
 * without a report, by a click on the dimmed background.
 */
public class AlertView {

    public enum Style {
        ActionSheet,
        Alert
    }

    private static final int CANCEL_POSITION = -1;

    private final Activity activity;
    private final OnItemClickListener onItemClickListener;
    private final FrameLayout rootView;
    private boolean cancelable;
    private boolean showing;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
            Context context, Style style, OnItemClickListener onItemClickListener) {
        this.activity = (Activity) context;
        this.onItemClickListener = onItemClickListener;

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        if (title != null) {
            panel.addView(newText(title, 17, Color.BLACK));
        }
        if (msg != null) {
            panel.addView(newText(msg, 14, Color.DKGRAY));
        }
        int position = 0;
        if (destructive != null) {
            for (String text : destructive) {
                panel.addView(newButton(text, Color.RED, position++));
            }
        }
        if (others != null) {
            for (String text : others) {
                panel.addView(newButton(text, 0xFF007AFF, position++));
            }
        }
        if (cancel != null) {
            panel.addView(newButton(cancel, 0xFF007AFF, CANCEL_POSITION));
        }

        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x66000000);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });
        FrameLayout.LayoutParams panelParams;
        if (style == Style.ActionSheet) {
            panelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        } else {
            int margin = dp(40);
            panelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            panelParams.leftMargin = margin;
            panelParams.rightMargin = margin;
        }
        rootView.addView(panel, panelParams);
    }

    public AlertView setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * The box is added to the content at once in this stub, whereas the library's AlertView plays
     * an entry animation, a slide up from the bottom for ActionSheet.
     */
    public void show() {
        if (showing) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Removal here is immediate, while the library's AlertView first plays an exit animation and
     * only then detaches the view.
     */
    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }

    private TextView newText(String text, int sizeSp, int color) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        int padding = dp(12);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    private TextView newButton(String text, int color, final int position) {
        TextView button = newText(text, 16, color);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
            }
        });
        return button;
    }

    private int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
