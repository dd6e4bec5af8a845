package cn.brasato.welcome.view;

import cn.brasato.common.view.BaseView;

/**
 * 引导页View
 */
public interface GuidView extends BaseView {
}
