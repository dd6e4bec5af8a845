/*
 * Fetches banners by posting a single "type" parameter to the banner endpoint. The call goes
 * through the inherited HttpPost, which adds the base URL and the bound tag.
 */
package cn.brasato.common.model;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class BannerModelImpl extends BaseModelImpl implements BannerModel {
    @Override
    public void getBanner(String type, StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("type", type);
        HttpPost("/AppApi/Banner/getBanner", httpParams, stringCallback);
    }
}
