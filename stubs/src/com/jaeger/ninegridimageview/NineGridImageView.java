// Stand-in for NineGridImageView 1.1.x (com.jaeger.ninegridimageview), not served by any registry: only the members this app calls.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows up to nine images in square cells. Grid style (0): three columns (two for four images),
 * a single image at the single-image size. Fill style (1): the images of a row share its width.
 */
public class NineGridImageView<T> extends ViewGroup {

    public static final int STYLE_GRID = 0;
    public static final int STYLE_FILL = 1;
    private static final int MAX_SIZE = 9;

    private int gap;
    private int showStyle = STYLE_GRID;
    private int singleImgSize;
    private int columnCount;
    private List<T> imgDataList = new ArrayList<>();
    private NineGridImageViewAdapter<T> adapter;
    private ItemImageClickListener<T> itemImageClickListener;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = Math.round(4 * getResources().getDisplayMetrics().density);
    }

    /**
     * Makes one ImageView per item (at most nine) through the adapter, which must be set first.
     * A null or empty list hides the view.
     */
    public void setImagesData(List<T> lists) {
        removeAllViews();
        imgDataList = new ArrayList<>();
        if (lists == null || lists.isEmpty() || adapter == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        imgDataList.addAll(lists.subList(0, Math.min(lists.size(), MAX_SIZE)));
        for (int i = 0; i < imgDataList.size(); i++) {
            final int index = i;
            final ImageView imageView = adapter.generateImageView(getContext());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onItemImageClick(getContext(), imageView, index, imgDataList);
                    if (itemImageClickListener != null) {
                        itemImageClickListener.onItemImageClick(getContext(), imageView, index, imgDataList);
                    }
                }
            });
            addView(imageView);
            adapter.onDisplayImage(getContext(), imageView, imgDataList.get(i));
        }
        requestLayout();
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setItemImageClickListener(ItemImageClickListener<T> itemImageViewClickListener) {
        itemImageClickListener = itemImageViewClickListener;
    }

    /**
     * Takes effect at the next measure (setImagesData asks for one).
     */
    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    /**
     * Size of a lone image in grid style; 0 or less uses one grid cell. Takes effect at the next
     * measure.
     */
    public void setSingleImgSize(int singleImgSize) {
        this.singleImgSize = singleImgSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int inner = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, getPaddingTop() + getPaddingBottom());
            return;
        }
        int cellSize;
        if (showStyle == STYLE_FILL) {
            columnCount = Math.min(count, 3);
            cellSize = (inner - gap * (columnCount - 1)) / columnCount;
        } else {
            columnCount = count == 4 ? 2 : 3;
            cellSize = (inner - gap * 2) / 3;
            if (count == 1) {
                columnCount = 1;
                if (singleImgSize > 0) {
                    cellSize = Math.min(singleImgSize, inner);
                }
            }
        }
        cellSize = Math.max(0, cellSize);
        int rowCount = (count + columnCount - 1) / columnCount;
        int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int height = cellSize * rowCount + gap * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = child.getMeasuredWidth();
            int left = getPaddingLeft() + (i % columnCount) * (size + gap);
            int top = getPaddingTop() + (i / columnCount) * (size + gap);
            child.layout(left, top, left + size, top + size);
        }
    }
}
