/*
 * Posts a paged request for one member's medicine-use records between startTime and endTime. It
 * adds the member and token fields and hands the raw reply to the callback.
 */
package cn.brasato.home_my.subordinate.medicinerecord.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

/**
 * 功能：用药记录 - model
 */

public class MedicineRecordModelImpl extends BaseModelImpl implements MedicineRecordModel {

    @Override
    public void getData(String member_id, long page, String startTime, String endTime, StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        addMidAndToken(httpParams);
        addPaging(httpParams, page);
        // All three filters are put exactly as given, with no checks on them.
        httpParams.put("member_id", member_id);
        httpParams.put("start_time", startTime);
        httpParams.put("end_time", endTime);
        HttpPost("/AppApi/UseRecord/getList", httpParams, stringCallback);
    }
}
