/*
 * Reserves space px below every item not in the last row, and paints those strips in the builder's
 * colour beneath the visible children. getItemOffsets and onDraw both ask hasGapBelow, so the
 * space reserved and the strips drawn always match. The Builder's Context argument is not used; it
 * defaults to its own colour and to 1 px.
 */
package cn.brasato.common.widget.recyclerview.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps between the rows of a vertical list or grid, filled with a colour. Built with
 * {@code new HorizontalDividerItemDecoration.Builder(context).color(c).space(px).build()}.
 * The last row gets no gap.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final Paint paint = new Paint();

    private HorizontalDividerItemDecoration(Builder builder) {
        this.space = builder.space;
        paint.setColor(builder.color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the bottom is offset. NO_POSITION, such as an item being removed, gets no gap.
        outRect.set(0, 0, 0, hasGapBelow(position, parent) ? space : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A fully transparent colour skips drawing, but getItemOffsets still reserves the gaps, so
        // the result is plain spacing.
        if (Color.alpha(paint.getColor()) == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasGapBelow(parent.getChildAdapterPosition(child), parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts under the item's bottom margin and follows its translationY, so it
            // moves with the item during animations.
            float top = child.getBottom() + params.bottomMargin + child.getTranslationY();
            // The strip spans the child's width plus its side margins. In a grid, each cell draws
            // its own piece of the row's gap.
            c.drawRect(child.getLeft() - params.leftMargin, top, child.getRight() + params.rightMargin,
                    top + space, paint);
        }
    }

    /**
     * True unless the position is in the last row (or unknown).
     */
    private static boolean hasGapBelow(int position, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return false;
        }
        int last = adapter.getItemCount() - 1;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            int spanCount = grid.getSpanCount();
            // Compares the item's row with the last item's row. For example, with 3 spans of size
            // 1 and 7 items, the last index is 6, in row 2. Position 4 is in row 1 and gets a gap;
            // position 6 is in row 2 and gets none.
            return lookup.getSpanGroupIndex(position, spanCount) < lookup.getSpanGroupIndex(last, spanCount);
        }
        // Any other layout manager is treated as a single list, where every item but the last gets
        // a gap.
        return position < last;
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
         * Gap height in px.
         */
        public Builder space(int space) {
            this.space = space;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
