/*
 * Posts a keyword search for one page of goods, with the stored member id and paging params, to
 * the product search endpoint. It does this only when the local store reports a logged-in user;
 * otherwise it sends nothing and never calls the callback.
 */
package cn.brasato.index.activity.search.model;

import cn.brasato.common.model.BaseModelImpl;
import cn.brasato.common.model.SaveLocalModel;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class GoodsSearchModelImpl extends BaseModelImpl implements GoodsSearchModel{

    @Override
    public void getData(String keyword, long page, StringCallback stringCallback) {

        HttpParams httpParams = new HttpParams();
        if (SaveLocalModel.getInstance().getLoginStatus()) {
            httpParams.put("mid", SaveLocalModel.getInstance().getMid());
            httpParams.put("keyword", keyword);
            addPaging(httpParams, page);
            HttpPost("/AppApi/Product/searchProduct", httpParams, stringCallback);
        }
    }


}
