/*
 * Contract for requesting banner data of a given type, with the result delivered to an OkGo
 * StringCallback.
 */
package cn.brasato.common.model;

import com.lzy.okgo.callback.StringCallback;

public interface BannerModel extends BaseModel{
    void getBanner(String type, StringCallback stringCallback);
}
