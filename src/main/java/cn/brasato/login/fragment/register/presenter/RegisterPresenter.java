/*
 * Presenter contract for the registration screen: code request, sign-up, agreement link and region
 * lookup, with results sent to a RegisterView.
 */
package cn.brasato.login.fragment.register.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.login.fragment.register.view.RegisterView;

public interface RegisterPresenter extends BasePresenter<RegisterView>{
    void getRegisterCode(String userName);
    void register(String username,String password,String code,String tel_phone,String province,String city,String county);
    void getUserDeal();

    void getRegionData(String pid,int type);
}
