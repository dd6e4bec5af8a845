/*
 * Callbacks through which the register presenter reports SMS-code, registration, region-list and
 * user-agreement results back to the screen.
 */
package cn.brasato.login.fragment.register.view;

import cn.brasato.common.entity.Region;
import cn.brasato.common.view.BaseView;

import java.util.List;

public interface RegisterView extends BaseView{
    void getCodeSuccess();
    void getCodeFailed(String msg);
    void registerSuccess();
    void registerFailed(String msg);
    void setRegionData(List<Region> regionData,int type);
    void getUserDealSuccess(String url);
}
