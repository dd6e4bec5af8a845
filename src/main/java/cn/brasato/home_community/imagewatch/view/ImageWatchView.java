/*
 * View contract for the image pager; it adds nothing to BaseView.
 */
package cn.brasato.home_community.imagewatch.view;

import cn.brasato.common.view.BaseView;

public interface ImageWatchView extends BaseView {

}
