/*
 * Declares fetching one page of the member's medicine-use records, with the reply going to a
 * callback.
 */
package cn.brasato.home_my.mymedicinerecord.home.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface MyMedicineRecordModel extends BaseModel{

    void getData(long page,StringCallback callback);


}
