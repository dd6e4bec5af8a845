/*
 * Puts a transparent, cursorless EditText under a row of box TextViews, so the keyboard feeds the
 * EditText while the boxes show progress. initStyle must run first: it sets the digit count, caps
 * the input length, clears the text and rebuilds the boxes with lines between them. Each text
 * change calls showDots with the current length, and reaching the full length sends the digits to
 * the finish listener. setFocus opens the keyboard on the hidden input.
 */
package cn.brasato.common.widget.edittext;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Password entry drawn as a row of boxes, one dot per entered digit. The digits go into a
 * transparent EditText under the boxes; when the row is full the listener gets the text.
 */
public class PayPwdEditText extends FrameLayout {

    private static final String DOT = "\u25CF";

    /**
     * Holds the real text; its transparent text colour keeps the digits from showing.
     */
    private final EditText editText;
    /**
     * Added after the EditText, so it draws on top of it inside the FrameLayout.
     */
    private final LinearLayout boxLayout;
    /**
     * Empty until initStyle runs, so until then showDots changes nothing.
     */
    private TextView[] boxes = new TextView[0];
    /**
     * Stays 0 until initStyle runs, and while it is 0 the finish listener is never called.
     */
    private int pwdLength;
    private OnTextFinishListener onTextFinishListener;

    public PayPwdEditText(Context context) {
        this(context, null);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayPwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        // No long press, so no selection menu opens on the hidden field.
        editText.setLongClickable(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including deletions, so removing a digit clears its box.
                showDots(s.length());
                // Fires each time the text reaches full length, so deleting the last digit and
                // typing it again fires the listener again.
                if (pwdLength > 0 && s.length() == pwdLength && onTextFinishListener != null) {
                    onTextFinishListener.onFinish(s.toString());
                }
            }
        });
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        boxLayout = new LinearLayout(context);
        boxLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(boxLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the boxes.
     *
     * @param bgDrawableRes     drawable resource of the row's background (the outer border)
     * @param pwdLength         number of digits (boxes)
     * @param splitLineWidth    width of the lines between boxes, in dp
     * @param splitLineColorRes colour resource of the lines between boxes
     * @param pwdColorRes       colour resource of the dots
     * @param pwdTextSize       dot size, in sp
     */
    public void initStyle(int bgDrawableRes, int pwdLength, float splitLineWidth, int splitLineColorRes,
                          int pwdColorRes, int pwdTextSize) {
        this.pwdLength = pwdLength;
        // Input cannot grow past the box count; this replaces any filters the EditText had before.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        // Clearing runs the watcher against the old boxes before they are rebuilt; pwdLength is
        // already updated, and an empty text never equals a positive pwdLength, so the listener is
        // not called.
        editText.setText("");
        boxLayout.removeAllViews();
        boxLayout.setBackgroundResource(bgDrawableRes);
        // Converts dp to pixels with a minimum of one: 0.5 dp at density 1.5 truncates 0.75 to 0,
        // which becomes 1.
        int lineWidth = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, splitLineWidth,
                getResources().getDisplayMetrics()));
        int lineColor = ContextCompat.getColor(getContext(), splitLineColorRes);
        int pwdColor = ContextCompat.getColor(getContext(), pwdColorRes);
        boxes = new TextView[pwdLength];
        // Lines go only between boxes, so 6 digits give 6 boxes and 5 lines.
        for (int i = 0; i < pwdLength; i++) {
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(lineColor);
                boxLayout.addView(line, new LinearLayout.LayoutParams(lineWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TextView box = new TextView(getContext());
            box.setGravity(Gravity.CENTER);
            box.setTextColor(pwdColor);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, pwdTextSize);
            // Width 0 with weight 1 shares the width left after the fixed-width lines equally
            // among the boxes.
            boxLayout.addView(box, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            boxes[i] = box;
        }
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        this.onTextFinishListener = listener;
    }

    /**
     * Focuses the hidden input and opens the soft keyboard.
     */
    public void setFocus() {
        // Focusability is set before requestFocus, which only succeeds on a focusable view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void showDots(int count) {
        for (int i = 0; i < boxes.length; i++) {
            // Boxes below count get the dot and the rest are blank.
            boxes[i].setText(i < count ? DOT : "");
        }
    }

    /**
     * Called from the text watcher with the full entered digits.
     */
    public interface OnTextFinishListener {
        void onFinish(String str);
    }
}
