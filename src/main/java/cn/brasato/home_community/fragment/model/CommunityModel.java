package cn.brasato.home_community.fragment.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

/**
 * The community tab's requests: the list of all posts, a like and the deletion of a post.
 */
public interface CommunityModel extends BaseModel {

    void getData(long page, StringCallback callback);

    void praise(String art_id, StringCallback callback);

    void delete(String art_id, StringCallback callback);
}
