/*
 * Fetches the member profile by posting the params filled by addMidAndToken, and nothing else, to
 * the member-info endpoint through the base model's HttpPost. The raw response string goes
 * unparsed to the caller's callback.
 */
package cn.brasato.home_my.userinfo.show.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class ShowUserInfoModelImpl extends BaseModelImpl implements ShowUserInfoModel {
    @Override
    public void getUserMoreInfo(StringCallback callback) {
        HttpParams params = new HttpParams();
        addMidAndToken(params);
        String url = "/AppApi/Member/getMemberInfo";
        HttpPost(url,params,callback);
    }
}
