/*
 * Declares a paged keyword search taking a keyword and page index, answered through the callback.
 */
package cn.brasato.home_community.search.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface CommunitySearchModel extends BaseModel {
    void getData(String keyword, long pageIndex, StringCallback stringCallback);
}
