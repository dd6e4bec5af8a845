/*
 * Draws a wheel picker by building a hidden vertical LinearLayout of adapter rows around the
 * current item, laying it out off-screen and drawing it shifted by the drag offset, so the rows
 * are never attached as children. Changes to the adapter, its data, the visible count or the
 * current item mark the rows dirty, and the next measure, layout or draw rebuilds them at the
 * content width. Touch moves scrollingOffset, which scrollBy turns into whole-item steps through
 * setCurrentItem; settle snaps the remainder on release. Changing listeners hear every index
 * change, including those made while dragging.
 */
package cn.brasato.common.utils.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import cn.brasato.common.utils.widget.adapters.WheelViewAdapter;

/**
 * A vertical wheel picker. It shows {@link #setVisibleItems(int)} rows of the adapter's item views
 * with the current item in the middle row, which is highlighted. Dragging moves the current item
 * by one for every item height dragged; on release the wheel settles on the nearest item.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;

    /**
     * Watched through dataObserver while set; setting a new adapter first unregisters the observer
     * from the old one.
     */
    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Set by buildItems to the tallest row's measured height, so it is 0 until the first build.
     */
    private int itemHeight = 0;
    // Pixels the rows are dragged down (positive) or up (negative) from the settled position.
    private int scrollingOffset = 0;
    /**
     * Y of the last applied move; it advances only by the whole pixels used, so fractions carry
     * into the next move.
     */
    private float lastTouchY;

    // Holds the rows from one above the first visible row to one below the last; drawn, not attached.
    private final LinearLayout itemsLayout;
    /**
     * Set whenever the rows may no longer match the adapter or the current item; only buildItems
     * clears it.
     */
    private boolean itemsDirty = true;
    /**
     * The content width the rows were last built at: -1 before any build, and 0 means
     * unconstrained, so a later layout with a real width rebuilds them.
     */
    private int builtWidth = -1;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint linePaint = new Paint();
    private final Paint centerPaint = new Paint();
    private final GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0xEEFFFFFF, 0x00FFFFFF});
    private final GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            new int[]{0xEEFFFFFF, 0x00FFFFFF});

    /**
     * Data changes rebuild and re-measure the rows, because row heights may change.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel();
        }

        @Override
        public void onInvalidated() {
            invalidateWheel();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        linePaint.setColor(0xFFD8D8D8);
        // At least one pixel wide, even on low-density screens.
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        centerPaint.setColor(0x14000000);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Drops any leftover drag offset; currentItem is kept unchanged.
        scrollingOffset = 0;
        invalidateWheel();
    }

    public void setVisibleItems(int count) {
        // Counts below 1 become 1. With an even count the highlighted row sits below the middle:
        // with 4 rows, half is 2, so the third row is current.
        visibleItems = Math.max(1, count);
        invalidateWheel();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to the given item (clamped to the adapter's range) and tells the changing listeners
     * when the index changes. Does nothing without items.
     */
    public void setCurrentItem(int index) {
        // Resetting the offset first means a direct call also ends a drag; scrollBy saves and
        // restores the offset around its own call.
        scrollingOffset = 0;
        int count = getItemsCount();
        if (count == 0) {
            invalidate();
            return;
        }
        // With 10 items, -3 becomes 0 and 15 becomes 9.
        index = Math.max(0, Math.min(count - 1, index));
        if (index == currentItem) {
            invalidate();
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidateWheel();
        // Loops over a copy so that a listener may add listeners without breaking the iteration.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, currentItem);
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void invalidateWheel() {
        itemsDirty = true;
        requestLayout();
        invalidate();
    }

    /**
     * Rebuilds the row views around the current item and measures them for the given content width
     * (0 lets the rows choose their width).
     */
    private void buildItems(int width) {
        itemsLayout.removeAllViews();
        int count = getItemsCount();
        int half = visibleItems / 2;
        int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int maxHeight = 0;
        // One extra row at each end lets a row slide in while dragging: with 5 visible and current
        // item 7, indexes 4 to 10 are built, which is seven rows.
        for (int i = currentItem - half - 1; i <= currentItem + visibleItems - half; i++) {
            View view = null;
            if (viewAdapter != null) {
                // Indexes outside the adapter get blank rows, so the first and last items can
                // still reach the middle row.
                view = i >= 0 && i < count ? viewAdapter.getItem(i, null, itemsLayout)
                        : viewAdapter.getEmptyItem(null, itemsLayout);
            }
            if (view == null) {
                // A plain View fills any position the adapter leaves null, so row positions stay
                // aligned with indexes.
                view = new View(getContext());
            }
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view.measure(widthSpec, heightSpec);
            maxHeight = Math.max(maxHeight, view.getMeasuredHeight());
            itemsLayout.addView(view);
        }
        // Every row takes the tallest height; if all rows measure 0, 40 dp is used, which is 120
        // px at density 3.0.
        itemHeight = maxHeight > 0 ? maxHeight
                : (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            itemsLayout.getChildAt(i).getLayoutParams().height = itemHeight;
        }
        // Laid out at the origin by itself, because it is never attached; onDraw places it with a
        // canvas translation.
        itemsLayout.measure(widthSpec, heightSpec);
        itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
        builtWidth = width;
        itemsDirty = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingH = getPaddingLeft() + getPaddingRight();
        boolean exactWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
        // Only an exact width constrains the rows; otherwise they measure at natural width and the
        // view wraps the widest one.
        buildItems(exactWidth ? Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - paddingH) : 0);
        int width = Math.max(itemsLayout.getMeasuredWidth() + paddingH, getSuggestedMinimumWidth());
        // Fits exactly visibleItems rows: 5 rows of 40 px plus 8 px of padding gives 208.
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left - getPaddingLeft() - getPaddingRight();
        // Rebuilds when the final width differs from the measured one, for example after measuring
        // at natural width.
        if (itemsDirty || width != builtWidth) {
            buildItems(width);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (itemsDirty || width != builtWidth) {
            buildItems(width);
        }
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Centres the block of rows vertically when the view is taller than the rows need.
        int windowTop = getPaddingTop() + (contentHeight - itemHeight * visibleItems) / 2;
        int centerTop = windowTop + (visibleItems / 2) * itemHeight;
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();

        canvas.drawRect(left, centerTop, right, centerTop + itemHeight, centerPaint);

        canvas.save();
        // Clips to the content box, so the extra rows and the overshoot do not draw into the
        // padding.
        canvas.clipRect(left, getPaddingTop(), right, getHeight() - getPaddingBottom());
        // The first row of the layout is the extra one above the window, so drawing starts one
        // item height above windowTop; a positive offset moves the rows down.
        canvas.translate(left, windowTop - itemHeight + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();

        int shadowHeight = Math.max(0, centerTop - getPaddingTop());
        topShadow.setBounds(left, getPaddingTop(), right, getPaddingTop() + shadowHeight);
        topShadow.draw(canvas);
        bottomShadow.setBounds(left, getHeight() - getPaddingBottom() - shadowHeight, right,
                getHeight() - getPaddingBottom());
        bottomShadow.draw(canvas);

        canvas.drawLine(left, centerTop, right, centerTop, linePaint);
        canvas.drawLine(left, centerTop + itemHeight, right, centerTop + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the view is disabled or has no items, touches go to View's default handling.
        if (!isEnabled() || getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int delta = (int) (event.getY() - lastTouchY);
                if (delta != 0) {
                    lastTouchY += delta;
                    scrollBy(delta);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
            default:
                break;
        }
        // Consumes the whole gesture, so the later move and up events arrive here.
        return true;
    }

    /**
     * Adds a drag distance: every whole item height moves the current item by one (dragging down
     * shows earlier items). Past either end the rows move at most a third of an item.
     */
    private void scrollBy(int delta) {
        int count = getItemsCount();
        scrollingOffset += delta;
        // Division truncates: an offset of 130 with height 40 gives 3 steps, so current item 7
        // targets 4, and the next line leaves an offset of 10.
        int target = Math.max(0, Math.min(count - 1, currentItem - scrollingOffset / itemHeight));
        scrollingOffset -= (currentItem - target) * itemHeight;
        // With height 40 the overshoot past either end is at most 13 px.
        int limit = itemHeight / 3;
        if (target == 0 && scrollingOffset > limit) {
            scrollingOffset = limit;
        }
        if (target == count - 1 && scrollingOffset < -limit) {
            scrollingOffset = -limit;
        }
        if (target != currentItem) {
            int offset = scrollingOffset;
            setCurrentItem(target);
            // setCurrentItem zeroes the offset, so the offset is saved and restored to keep the
            // leftover drag.
            scrollingOffset = offset;
        }
        invalidate();
    }

    /**
     * Snaps to the item nearest the middle row.
     */
    private void settle() {
        int target = currentItem;
        // Dragging more than half an item moves one item: an offset of 25 with height 40 picks the
        // previous item, and setCurrentItem clamps at the ends.
        if (scrollingOffset > itemHeight / 2) {
            target--;
        } else if (scrollingOffset < -itemHeight / 2) {
            target++;
        }
        setCurrentItem(target);
    }
}
