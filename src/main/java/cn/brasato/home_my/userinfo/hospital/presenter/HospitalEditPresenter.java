/*
 * Presenter contract for the hospital edit screen: getData loads the current record, and editData
 * submits changes plus selected pictures, using the Context for compression.
 */
package cn.brasato.home_my.userinfo.hospital.presenter;

import android.content.Context;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_my.userinfo.hospital.view.HospitalEditView;

import com.lzy.okgo.model.HttpParams;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.List;

public interface HospitalEditPresenter extends BasePresenter<HospitalEditView> {
    void getData();

    void editData(HttpParams httpParams, List<LocalMedia> selectList, Context context);
}
