/*
 * Wraps one Snackbar in a builder whose styling methods return the same wrapper, so calls chain
 * before show. Custom creates the Snackbar with a duration in milliseconds. backColor, actionColor
 * and messageCenter change its view or its action text. The message view is found by walking the
 * Snackbar's view tree, not by a resource id.
 */
package cn.brasato.common.utils;

import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Builds and shows a styled Snackbar:
 * {@code SnackbarUtils.Custom(view, msg, 2000).backColor(c).actionColor(c).messageCenter().show()}.
 */
public class SnackbarUtils {

    private final Snackbar snackbar;

    private SnackbarUtils(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    /**
     * A Snackbar showing msg for durationMs milliseconds.
     */
    public static SnackbarUtils Custom(View view, String msg, int durationMs) {
        // setDuration below overrides the length given here, so the Snackbar lasts durationMs
        // milliseconds.
        Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_SHORT);
        snackbar.setDuration(durationMs);
        return new SnackbarUtils(snackbar);
    }

    public SnackbarUtils backColor(int color) {
        // Colours the Snackbar's root view, which is its whole background.
        snackbar.getView().setBackgroundColor(color);
        return this;
    }

    public SnackbarUtils actionColor(int color) {
        snackbar.setActionTextColor(color);
        return this;
    }

    /**
     * Centres the message text.
     */
    public SnackbarUtils messageCenter() {
        TextView message = findMessage(snackbar.getView());
        if (message != null) {
            message.setGravity(Gravity.CENTER);
            message.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        return this;
    }

    public void show() {
        snackbar.show();
    }

    /**
     * The message is the first TextView in the Snackbar's layout that is not the action button.
     */
    private static TextView findMessage(View view) {
        // Depth-first, with children in order; the Button check skips the action, since Button is
        // also a TextView.
        if (view instanceof TextView && !(view instanceof Button)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findMessage(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when no matching TextView exists, which messageCenter treats as nothing to
        // centre.
        return null;
    }
}
