/*
 * Model contract: fetch one page of community posts and report the raw reply to a string callback.
 */
package cn.brasato.home_community.history.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface HistoryCommunityModel extends BaseModel {
    void getData(long currentPage,StringCallback stringCallback);
}
