/*
 * Presenter contract for the profile edit screen, covering region lookups and saving the form.
 */
package cn.brasato.home_my.userinfo.edit.presenter;

import android.content.Context;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_my.userinfo.edit.view.EditUserInfoView;

import com.lzy.okgo.model.HttpParams;

/**
 * file name: EditUserInfoPresenter
 */

public interface EditUserInfoPresenter extends BasePresenter<EditUserInfoView> {
    /**
     * mark comes back unchanged with the region data.
     */
    void getRegionData(String regionId, int mark);

    void saveEdit(HttpParams httpParams, Context context);
}
