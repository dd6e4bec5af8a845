/*
 * View contract for the hospital details screen, adding nothing to BaseView.
 */
package com.brasato.ycx.home_shahe.details.view;

import cn.brasato.common.view.BaseView;

public interface HospitalDetailsView extends BaseView {
}
