/*
 * Presenter contract for the subordinate medicine record screen, tied to MedicineRecordView
 * through BasePresenter.
 */
package cn.brasato.home_my.subordinate.medicinerecord.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_my.subordinate.medicinerecord.view.MedicineRecordView;

/**
 * Description：下级用药记录P接口
 * <p>
 */

public interface MedicineRecordPresenter extends BasePresenter<MedicineRecordView> {
    /**
     * Requests one page of records for a member between two date strings.
     */
    void getData(String member_id, long page, String startTime, String endTime);
}
