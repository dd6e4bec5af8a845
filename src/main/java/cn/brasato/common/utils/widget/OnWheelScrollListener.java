package cn.brasato.common.utils.widget;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted method is called when the user
 * starts touch scrolling the wheel. The onScrollingFinished
 * method is called when the wheel is completed dropped to a int currentItem.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
