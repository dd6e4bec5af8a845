/*
 * Callbacks the edit-profile presenter uses to hand region lists and save results back to the
 * screen.
 */
package cn.brasato.home_my.userinfo.edit.view;

import cn.brasato.common.entity.Region;
import cn.brasato.common.view.BaseView;

import java.util.List;

public interface EditUserInfoView extends BaseView {
    void setRegionData(List<Region> listData, int dataLevel);

    void saveSuccess();

    void saveFailed(String msg);
}
