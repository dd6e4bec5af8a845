// Stand-in for WheelPicker 1.1.x (com.aigestudio.wheelpicker), not served by any registry: only the members this app calls.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items drawn as String.valueOf(item), the current one in the middle. A drag
 * or fling moves the wheel; when it settles on an item, onItemSelected is called. Running the
 * widget itself (it is a Runnable) settles it and reports the current item.
 */
public class WheelPicker extends View implements Runnable {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    /**
     * The wheel always shows five rows here, whereas the library's WheelPicker lets the visible
     * item count be changed through a setter or an XML attribute.
     */
    private static final int VISIBLE_COUNT = 5;
    private static final int FRAME_MS = 16;

    private List data = new ArrayList();
    private int selectedItemPosition;
    private int currentItemPosition;
    private OnItemSelectedListener onItemSelectedListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private final int itemHeight;
    private final Scroller scroller;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    /** Item i is in the middle when scrollOffset == i * itemHeight. */
    private int scrollOffset;
    private float lastY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    /**
     * Here attrs only goes to View, and none of the wheel's own XML attributes are read, unlike
     * the library's widget, which takes its data, text size, colours and visible count from them.
     * Text size and row height are therefore always 18sp and 2.2 times that size.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        itemHeight = Math.round(textSize * 2.2f);
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Shows data; the selected position is kept if still in range, else it becomes 0.
     */
    public void setData(List data) {
        this.data = data;
        if (selectedItemPosition >= data.size()) {
            selectedItemPosition = 0;
        }
        moveTo(selectedItemPosition);
        requestLayout();
    }

    /**
     * Puts the item at position in the middle without reporting it.
     */
    public void setSelectedItemPosition(int position) {
        selectedItemPosition = Math.max(0, Math.min(position, data.size() - 1));
        moveTo(selectedItemPosition);
    }

    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    private void moveTo(int position) {
        removeCallbacks(this);
        scroller.forceFinished(true);
        currentItemPosition = position;
        scrollOffset = position * itemHeight;
        invalidate();
    }

    private int maxOffset() {
        return Math.max(0, data.size() - 1) * itemHeight;
    }

    private int nearestPosition() {
        int position = Math.round((float) scrollOffset / itemHeight);
        return Math.max(0, Math.min(position, data.size() - 1));
    }

    /**
     * One animation step: follows the scroller, snaps to the nearest item, and once there makes
     * it the current item and reports it.
     */
    @Override
    public void run() {
        if (data.isEmpty()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            invalidate();
            postDelayed(this, FRAME_MS);
            return;
        }
        int position = nearestPosition();
        int target = position * itemHeight;
        if (scrollOffset != target) {
            scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, 200);
            postDelayed(this, FRAME_MS);
            return;
        }
        currentItemPosition = position;
        invalidate();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this, data.get(position), position);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                removeCallbacks(this);
                scroller.forceFinished(true);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset -= Math.round(event.getY() - lastY);
                scrollOffset = Math.max(0, Math.min(scrollOffset, maxOffset()));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling(0, scrollOffset, 0, -velocity, 0, 0, 0, maxOffset());
                    int finalY = Math.round((float) scroller.getFinalY() / itemHeight) * itemHeight;
                    scroller.setFinalY(Math.max(0, Math.min(finalY, maxOffset())));
                }
                velocityTracker.recycle();
                velocityTracker = null;
                post(this);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize * 1.2f);
        float widest = 0;
        for (Object item : data) {
            widest = Math.max(widest, paint.measureText(String.valueOf(item)));
        }
        int width = Math.round(widest) + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_COUNT + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) {
            return;
        }
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        int middle = nearestPosition();
        int range = getHeight() / itemHeight / 2 + 1;
        int first = Math.max(0, scrollOffset / itemHeight - range);
        int last = Math.min(data.size() - 1, scrollOffset / itemHeight + range + 1);
        for (int i = first; i <= last; i++) {
            boolean current = i == middle;
            paint.setTextSize(current ? textSize * 1.2f : textSize);
            paint.setColor(current ? 0xFF333333 : 0xFFAAAAAA);
            float itemCenter = centerY + i * itemHeight - scrollOffset;
            float baseline = itemCenter - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(data.get(i)), centerX, baseline, paint);
        }
    }
}
