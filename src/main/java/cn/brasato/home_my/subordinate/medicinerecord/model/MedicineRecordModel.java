/*
 * Declares the paged medicine-use record request for one member within a start and end time.
 */
package cn.brasato.home_my.subordinate.medicinerecord.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

/**
 * 功能：用药记录 - model 接口
 */

public interface MedicineRecordModel extends BaseModel {

    void getData(String member_id, long page, String startTime, String endTime, StringCallback stringCallback);
}
