/*
 * Contract for fetching one page of a member's records in a date range, answered through a string
 * callback.
 */
package cn.brasato.home_my.subordinate.details.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface SubordinateDetailsModel extends BaseModel {

    void getData(String type, String member_mid, String start_time, String end_time, long page, StringCallback stringCallback);
}
