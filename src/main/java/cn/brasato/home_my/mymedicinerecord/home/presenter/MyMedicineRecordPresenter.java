/*
 * Declares the presenter contract that requests one page of the user's medicine records for its
 * view.
 */
package cn.brasato.home_my.mymedicinerecord.home.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_my.mymedicinerecord.home.view.MyMedicineRecordView;

public interface MyMedicineRecordPresenter extends BasePresenter<MyMedicineRecordView> {
    void getData(long page);
}
