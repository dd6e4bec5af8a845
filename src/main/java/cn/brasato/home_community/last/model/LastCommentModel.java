/*
 * Model contract for the newest-comments screen: one call fetches comments and one posts a reply,
 * and both report through the given StringCallback.
 */
package cn.brasato.home_community.last.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface LastCommentModel extends BaseModel {


	void getData(StringCallback stringCallback);

	void reply(String art_id, String content, String cri_id, String cri_mid,StringCallback stringCallback);
}
