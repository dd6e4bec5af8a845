// Stand-in for SnappingStepper (com.bigkoo.snappingstepper), not served by any registry: only the members this app calls.
package com.bigkoo.snappingstepper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.snappingstepper.listener.SnappingStepperValueChangeListener;

/**
 * A "-" and a "+" button around the value, kept between min and max. Only a button tap tells the
 * listener; setValue just stores the value.
 */
public class SnappingStepper extends LinearLayout {

    private final TextView minus;
    private final TextView plus;
    private int minValue = 0;
    private int maxValue = 100;
    private int value;
    private SnappingStepperValueChangeListener listener;

    public SnappingStepper(Context context) {
        this(context, null);
    }

    public SnappingStepper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        minus = button(context, "－", -1);
        plus = button(context, "＋", 1);
        // Only the two buttons are added and the value is never displayed, whereas the real
        // SnappingStepper shows the value between them.
        addView(minus);
        addView(plus);
    }

    private TextView button(Context context, String text, final int step) {
        TextView b = new TextView(context);
        b.setText(text);
        b.setGravity(Gravity.CENTER);
        b.setMinWidth(80);
        b.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int next = Math.max(minValue, Math.min(maxValue, value + step));
                if (next != value) {
                    value = next;
                    if (listener != null) {
                        listener.onValueChange(SnappingStepper.this, value);
                    }
                }
            }
        });
        return b;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setOnValueChangeListener(SnappingStepperValueChangeListener listener) {
        this.listener = listener;
    }
}
