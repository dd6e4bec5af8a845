/*
 * Computes left and right offsets for each item, and paints a strip of width space to the right of
 * every visible child that has a right offset. In a grid the offsets come from the item's span
 * index, and in a horizontal LinearLayoutManager from its position. Any other layout manager gets
 * no offsets. onDraw reuses computeOffsets with one Rect, so the drawing follows the same rules as
 * the spacing.
 */
package cn.brasato.common.widget.recyclerview.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps between the columns of a grid (or between the items of a horizontal list), filled with a
 * colour. Built with {@code new VerticalDividerItemDecoration.Builder(context).color(c).space(px).build()}.
 * In a grid the gaps are shared out so that every column keeps the same width.
 */
public class VerticalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final Paint paint = new Paint();

    private VerticalDividerItemDecoration(Builder builder) {
        this.space = builder.space;
        paint.setColor(builder.color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        computeOffsets(outRect, parent.getChildAdapterPosition(view), parent);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (Color.alpha(paint.getColor()) == 0) {
            return;
        }
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            computeOffsets(offsets, parent.getChildAdapterPosition(child), parent);
            // A zero right offset means the item ends in the last column, is the last item of a
            // list, or has no position, so nothing is drawn.
            if (offsets.right == 0) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts past the right margin and follows translationX during animations.
            float left = child.getRight() + params.rightMargin + child.getTranslationX();
            // Up to the next column's item, which starts at the rest of the gap.
            c.drawRect(left, child.getTop() - params.topMargin, left + space,
                    child.getBottom() + params.bottomMargin, paint);
        }
    }

    private void computeOffsets(Rect outRect, int position, RecyclerView parent) {
        // Cleared first because onDraw passes the same Rect for every child.
        outRect.set(0, 0, 0, 0);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            int spanCount = grid.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            int column = lookup.getSpanIndex(position, spanCount);
            int spanSize = lookup.getSpanSize(position);
            // With spanCount 3 and space 9: column 0 gets left 0 and right 9-9/3=6, column 1 gets
            // 3 and 3, and column 2 gets 6 and 0.
            outRect.left = column * space / spanCount;
            // Each neighbouring right+left pair adds up to 9, and each cell loses 6 in all, so the
            // columns keep the same width. An item spanning all 3 columns gets 0 and 0. Integer
            // division can leave off by one pixel when space isn't a multiple of spanCount.
            outRect.right = space - (column + spanSize) * space / spanCount;
        } else if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL
                && position < adapter.getItemCount() - 1) {
            outRect.right = space;
        }
    }

    public static class Builder {
        private int color = 0xFFE5E5E5;
        private int space = 1;

        public Builder(Context context) {
        }

        /**
         * Gap colour value (not a resource id).
         */
        public Builder color(int color) {
            this.color = color;
            return this;
        }

        /**
         * Gap width in px.
         */
        public Builder space(int space) {
            this.space = space;
            return this;
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
