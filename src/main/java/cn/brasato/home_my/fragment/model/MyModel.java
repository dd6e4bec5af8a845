/*
 * Declares the four network calls of the My tab. Each call hands its response body, as a string,
 * to the given OkGo StringCallback.
 */
package cn.brasato.home_my.fragment.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface MyModel extends BaseModel {

    void getServiceTel(StringCallback stringCallback);

    void getLastMsg(StringCallback stringCallback);

    void getUserStatus(StringCallback stringCallback);

    void getShare(StringCallback stringCallback);
}
