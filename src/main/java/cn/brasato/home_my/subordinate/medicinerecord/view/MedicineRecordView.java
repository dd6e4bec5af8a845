/*
 * Callbacks the presenter uses to hand a loaded page or an error message back to the screen.
 */
package cn.brasato.home_my.subordinate.medicinerecord.view;

import cn.brasato.common.entity.PagingData;
import cn.brasato.common.view.BaseView;
import cn.brasato.home_my.entity.MedicineRecord;

/**
 * Description：下级用药记录V接口
 * <p>
 */

public interface MedicineRecordView extends BaseView {
    /**
     * Receives one parsed page of records.
     */
    void getDataSuccess(PagingData<MedicineRecord> pagingData);

    void getDataFailed(String msg);
}
