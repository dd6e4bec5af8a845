/*
 * Contract for fetching one page of records for a region code and date range, reporting the raw
 * reply to a StringCallback.
 */
package cn.brasato.home_my.agency.home.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface AgencyModel extends BaseModel {
    void getData(String code, String start_time, String end_time, long page, StringCallback baseCallback);
}
