/*
 * Declares the two network calls for the hospital edit screen, each reporting its raw string
 * response through a StringCallback.
 */
package cn.brasato.home_my.userinfo.hospital.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public interface HospitalEditModel extends BaseModel {

    void getData(StringCallback stringCallback);

    void editData(HttpParams httpParams, StringCallback stringCallback);
}
