/*
 * Empty view contract for the agency screen, used as the presenter's view type.
 */
package cn.brasato.home_my.agency.wait.view;

import cn.brasato.common.view.BaseView;

public interface AgencyWaitView extends BaseView {

}
