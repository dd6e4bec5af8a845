/*
 * Marker view type for the security center, adding nothing to BaseView.
 */
package cn.brasato.home_my.setting.security.home.view;

import cn.brasato.common.view.BaseView;

public interface SecurityView extends BaseView {
}
