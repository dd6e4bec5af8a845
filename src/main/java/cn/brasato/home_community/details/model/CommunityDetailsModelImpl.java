/*
 * Builds each request as form parameters, starting with the base class's mid and token fields,
 * then posts it to a Community endpoint and leaves parsing to whoever supplied the callback.
 */
package cn.brasato.home_community.details.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

/**
 * 描述：Community details model impl
 */
public class CommunityDetailsModelImpl extends BaseModelImpl implements CommunityDetailsModel {


    @Override
    public void getData(String art_id, long page, StringCallback callback) {
        HttpParams params = new HttpParams();
        addMidAndToken(params);
        params.put("art_id", art_id);
        // page comes from the adapter's next-page counter, so repeated calls for the same post
        // fetch successive comment pages.
        addPaging(params, page);
        HttpPost("/AppApi/Community/criticList", params, callback);
    }

    @Override
    public void reply(String art_id, String con, String cri_id, String cri_mid, StringCallback callback) {
        HttpParams params = new HttpParams();
        addMidAndToken(params);
        params.put("art_id", art_id);
        params.put("content", con);
        // For a top-level comment the activity passes "N" for both cri_id and cri_mid in place of
        // a comment's ids.
        params.put("cri_id", cri_id);
        params.put("cri_mid", cri_mid);
        HttpPost("/AppApi/Community/criticIn", params, callback);
    }

    @Override
    public void deleteComment(String cri_id, StringCallback callback) {
        HttpParams params = new HttpParams();
        addMidAndToken(params);
        params.put("cri_id", cri_id);
        HttpPost("/AppApi/Community/delCri", params, callback);
    }
}
