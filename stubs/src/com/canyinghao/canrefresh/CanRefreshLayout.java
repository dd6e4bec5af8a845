// Stand-in for CanRefresh (com.canyinghao.canrefresh), not served by any registry: only the members this app calls.
package com.canyinghao.canrefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a content view (its first child). A pull down while the content is at its top, or
 * autoRefresh(), starts a refresh; a RecyclerView content scrolled to its end starts a load-more.
 */
public class CanRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean loadMoreEnabled = true;
    private boolean hasMore = true;
    private boolean scrollListenerAdded;

    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public CanRefreshLayout(Context context) {
        this(context, null);
    }

    public CanRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /**
     * After 100 ms marks a refresh as running and calls onRefresh() on the main thread.
     */
    public void autoRefresh() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        }, 100);
    }

    /**
     * Ends a refresh in progress; does nothing otherwise.
     */
    public void refreshComplete() {
        refreshing = false;
    }

    /**
     * Ends a load-more in progress. hasMore=false stops further load-more until the next refresh.
     */
    public void loadMoreComplete(boolean hasMore) {
        loading = false;
        this.hasMore = hasMore;
    }

    private void startRefresh() {
        refreshing = true;
        loading = false;
        hasMore = true;
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (refreshing || loading || !loadMoreEnabled || !hasMore || onLoadMoreListener == null) {
            return;
        }
        loading = true;
        onLoadMoreListener.onLoadMore();
    }

    private View getContentView() {
        // The content is simply the first child here, whereas the real CanRefreshLayout finds its
        // header, content and footer children by their ids.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addScrollListener();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addScrollListener();
    }

    private void addScrollListener() {
        View content = getContentView();
        if (scrollListenerAdded || !(content instanceof RecyclerView)) {
            return;
        }
        scrollListenerAdded = true;
        ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    startLoadMore();
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkDragStart(ev);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContentView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                if (dragging && content != null) {
                    // No refresh header appears while pulling in this stub; only the content moves
                    // down, by half the pull distance, unlike the real layout, which shows its
                    // header above the content.
                    content.setTranslationY(Math.max(0, ev.getY() - downY) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (content != null) {
                        content.setTranslationY(0);
                    }
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing
                            && ev.getY() - downY > touchSlop * 4) {
                        startRefresh();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * A drag down past the touch slop while the content is at its top becomes a pull to refresh.
     */
    private void checkDragStart(MotionEvent ev) {
        View content = getContentView();
        if (!dragging && !refreshing && content != null && !content.canScrollVertically(-1)
                && ev.getY() - downY > touchSlop) {
            dragging = true;
        }
    }
}
