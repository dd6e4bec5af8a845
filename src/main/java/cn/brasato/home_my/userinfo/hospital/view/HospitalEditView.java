/*
 * Screen callbacks for a loaded hospital record and a completed save.
 */
package cn.brasato.home_my.userinfo.hospital.view;

import cn.brasato.common.view.BaseView;
import cn.brasato.home_my.entity.HospitalInfo;

public interface HospitalEditView extends BaseView {
    void getDataSuccess(HospitalInfo hospitalInfo);

    void editSuccess();
}
