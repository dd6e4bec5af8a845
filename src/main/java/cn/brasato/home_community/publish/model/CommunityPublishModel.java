/*
 * Declares publishing a post from a title, content and local image paths, answered through the
 * given callback.
 */
package cn.brasato.home_community.publish.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

import java.util.List;

public interface CommunityPublishModel extends BaseModel {
    void publish(String art_title, String art_content, StringCallback callback, List<String> images);
}
