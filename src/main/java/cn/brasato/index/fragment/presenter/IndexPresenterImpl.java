/*
 * Connects the home page view to IndexModelImpl. getData hands the model a callback that reports
 * the raw reply, or its failure mark, to the view.
 */
package cn.brasato.index.fragment.presenter;

import cn.brasato.common.presenter.BannerPresenterImpl;
import cn.brasato.index.fragment.model.IndexModel;
import cn.brasato.index.fragment.model.IndexModelImpl;
import cn.brasato.index.fragment.view.IndexView;

import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class IndexPresenterImpl extends BannerPresenterImpl<IndexView, IndexModel>
        implements IndexPresenter {
    @Override
    protected IndexModel getModel() {
        return new IndexModelImpl();
    }

    @Override
    public void getData() {
        StringCallback stringCallback = new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                // The view may be gone by the time the reply arrives, so nothing is sent unless it
                // is still attached. A successful reply is passed on unparsed; a failed one shows
                // the reply's mark.
                if (checkViewIsNotNull()) {
                    if (requestSuccess(s))
                        baseView.getDataSuccess(s);
                    else
                        baseView.showFailedMsg(getRequestMark(s));
                }
            }
        };
        model.getData(stringCallback);
    }
}
