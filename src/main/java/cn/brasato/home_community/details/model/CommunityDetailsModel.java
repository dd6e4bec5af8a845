/*
 * Declares the network calls behind a post's details screen; each hands its raw response string to
 * the given callback.
 */
package cn.brasato.home_community.details.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

/**
 * 描述：Community details model
 */
public interface CommunityDetailsModel extends BaseModel{

    void getData(String art_id, long page, StringCallback callback);

    void reply(String art_id, String con, String cri_id, String cri_mid, StringCallback callback);

    void deleteComment(String cri_id, StringCallback callback);
}
