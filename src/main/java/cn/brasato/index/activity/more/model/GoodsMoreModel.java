/*
 * Network contract for the more-goods screen: category children of a parent, the suit list, and a
 * filtered, paged goods list.
 */
package cn.brasato.index.activity.more.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface GoodsMoreModel extends BaseModel {

    void getSecondary(String parent_id, StringCallback stringCallback);

    void getSuit(StringCallback stringCallback);

    void getData(String parent_id, String category_id, String illness_id, long page, StringCallback stringCallback);

}
