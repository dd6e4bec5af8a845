/*
 * Requests the home page index by posting the stored member id through the inherited HttpPost. The
 * reply goes straight to the callback the caller supplies.
 */
package cn.brasato.index.fragment.model;

import cn.brasato.common.model.BannerModelImpl;
import cn.brasato.common.model.SaveLocalModel;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class IndexModelImpl extends BannerModelImpl implements IndexModel {

    @Override
    public void getData(StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("mid", SaveLocalModel.getInstance().getMid());
        HttpPost("/AppApi/HomePage/getHomeIndex", httpParams, stringCallback);
    }
}
