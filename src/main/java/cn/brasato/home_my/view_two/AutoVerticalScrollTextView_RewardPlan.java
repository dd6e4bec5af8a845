package cn.brasato.home_my.view_two;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * One line of the prize ticker. Text set before next() shows at once; after next() each new text
 * scrolls in from below while the old one scrolls up and out.
 */
public class AutoVerticalScrollTextView_RewardPlan extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private static final long DURATION = 300;

    public AutoVerticalScrollTextView_RewardPlan(Context context) {
        this(context, null);
    }

    public AutoVerticalScrollTextView_RewardPlan(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setTextSize(13);
        textView.setTextColor(0xffffffff);
        return textView;
    }

    /**
     * Makes the following setText scroll in.
     */
    public void next() {
        if (getInAnimation() == null) {
            setInAnimation(slide(1f, 0f));
            setOutAnimation(slide(0f, -1f));
        }
    }
}
