/*
 * Declares two requests, each keyed by an area code and answered through a StringCallback.
 */
package cn.brasato.home_my.agency.askfor.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface AgencyAskForModel extends BaseModel {

    void getData(String code,StringCallback stringCallback);

    void askFor(String code,StringCallback stringCallback);

}
