/*
 * Model contract for searching goods by keyword, one page per call, with results passed to the
 * callback.
 */
package cn.brasato.index.activity.search.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface GoodsSearchModel extends BaseModel{

    void getData(String keyword, long page, StringCallback stringCallback);
}
