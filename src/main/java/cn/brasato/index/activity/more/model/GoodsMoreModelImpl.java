/*
 * Posts the more-goods requests, and each result goes to the given StringCallback. getSecondary
 * sends parent_id to the category endpoint, and getSuit posts with no parameters. getData sends
 * the three filter ids plus the user's mid and the paging fields for the requested page.
 */
package cn.brasato.index.activity.more.model;

import cn.brasato.common.model.BaseModelImpl;
import cn.brasato.common.model.SaveLocalModel;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class GoodsMoreModelImpl extends BaseModelImpl implements GoodsMoreModel {

    @Override
    public void getSecondary(String parent_id, StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("parent_id", parent_id);
        HttpPost("/AppApi/Product/getCategory", httpParams, stringCallback);
    }

    @Override
    public void getSuit(StringCallback stringCallback) {
        HttpPost("/AppApi/Product/getIllness", stringCallback);
    }

    @Override
    public void getData(String parent_id, String category_id, String illness_id, long page,
                        StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("parent_id", parent_id);
        httpParams.put("category_id", category_id);
        httpParams.put("illness_id", illness_id);
        // When logged out, nothing is posted and stringCallback is never called, so the caller
        // gets neither success nor failure.
        // The request is only sent for a logged-in user
        if (SaveLocalModel.getInstance().getLoginStatus()) {
            httpParams.put("mid", SaveLocalModel.getInstance().getMid());
            // addPaging from the base class puts the requested page into the same params before
            // the post.
            addPaging(httpParams, page);
            HttpPost("/AppApi/Product/moreProduct", httpParams, stringCallback);
        }
    }

}
