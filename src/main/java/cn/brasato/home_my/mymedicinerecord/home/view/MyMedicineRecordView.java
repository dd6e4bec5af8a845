/*
 * Defines the callbacks the medicine record screen receives: a page of records on success, or a
 * failure mark.
 */
package cn.brasato.home_my.mymedicinerecord.home.view;

import cn.brasato.common.entity.PagingData;
import cn.brasato.common.view.BaseView;
import cn.brasato.home_my.entity.MedicineRecord;

public interface MyMedicineRecordView extends BaseView {
    void getDataSuccess(PagingData<MedicineRecord> pagingData);

    void getDataFailed(String mark);
}
