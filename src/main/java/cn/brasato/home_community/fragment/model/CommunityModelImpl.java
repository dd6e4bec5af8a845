/*
 * Each request builds new HttpParams, adds the member fields through addMidAndToken, and posts
 * them to a Community endpoint with HttpPost. The raw response string reaches the caller's
 * StringCallback, so parsing is left to the presenter.
 */
package cn.brasato.home_community.fragment.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class CommunityModelImpl extends BaseModelImpl implements CommunityModel {

    @Override
    public void getData(long page, StringCallback callback) {
        HttpParams params = new HttpParams();
        addMidAndToken(params);
        // The page number comes from the caller unchanged; addPaging decides how it is sent.
        addPaging(params, page);
        // Tag 0 lists every post; search sends 1, the member's own history 2.
        params.put("tag", "0");
        HttpPost("/AppApi/Community/getList", params, callback);
    }

    @Override
    public void praise(String art_id, StringCallback callback) {
        HttpParams params = new HttpParams();
        addMidAndToken(params);
        // Liking and deleting both name the post only by art_id, under the same key.
        params.put("art_id", art_id);
        HttpPost("/AppApi/Community/praise", params, callback);
    }

    @Override
    public void delete(String art_id, StringCallback callback) {
        HttpParams params = new HttpParams();
        addMidAndToken(params);
        params.put("art_id", art_id);
        HttpPost("/AppApi/Community/delArt", params, callback);
    }
}
