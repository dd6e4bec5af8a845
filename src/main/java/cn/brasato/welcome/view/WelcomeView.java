package cn.brasato.welcome.view;

import cn.brasato.common.view.BaseView;

/**
 * 欢迎页View
 */
public interface WelcomeView extends BaseView {
}
