/*
 * Sends the newest-comments requests as HTTP POSTs through BaseModelImpl.HttpPost. Each request
 * first gets the fields that addMidAndToken adds, then its own fields.
 */
package cn.brasato.home_community.last.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class LastCommentModelImpl extends BaseModelImpl implements LastCommentModel {
    @Override
    public void getData(StringCallback stringCallback) {
        // The list request carries only the fields that addMidAndToken adds.
        HttpParams httpParams = new HttpParams();
        addMidAndToken(httpParams);
        HttpPost("/AppApi/Community/getNewCritic",httpParams,stringCallback);
    }

    @Override
    public void reply(String art_id, String content, String cri_id, String cri_mid,StringCallback stringCallback) {
        // The four reply fields are sent as given, without checks; the screen fills them from the
        // answered LastComment and the typed text.
        HttpParams httpParams = new HttpParams();
        addMidAndToken(httpParams);
        httpParams.put("art_id",art_id);
        httpParams.put("content",content);
        httpParams.put("cri_id",cri_id);
        httpParams.put("cri_mid",cri_mid);
        HttpPost("/AppApi/Community/criticIn",httpParams,stringCallback);
    }
}
