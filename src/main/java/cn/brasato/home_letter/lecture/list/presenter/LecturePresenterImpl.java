package cn.brasato.home_letter.lecture.list.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_letter.entity.LectureInfo;
import cn.brasato.home_letter.lecture.list.model.LectureModel;
import cn.brasato.home_letter.lecture.list.model.LectureModelImpl;
import cn.brasato.home_letter.lecture.list.view.LectureView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Requests a page of lectures from LectureModelImpl and turns the string response into a view
 * callback. On success the view gets the PagingData of LectureInfo parsed from the response;
 * otherwise it gets the response's mark.
 */
public class LecturePresenterImpl extends BasePresenterImpl<LectureView, LectureModel> implements LecturePresenter {

    @Override
    protected LectureModel getModel() {
        return new LectureModelImpl();
    }


    @Override
    public void getData(long page) {
        MyStringCallback callback = new MyStringCallback() {
            @Override
            public void onSuccess(String s,Call call, Response response) {
                super.onSuccess(s,call,response);
                // The response is dropped when checkViewIsNotNull fails, so no view method is
                // called once the view is gone.
                if(checkViewIsNotNull()) {
                    if (requestSuccess(s)) {
                        baseView.getDataSuccess(getPagingData(s,LectureInfo.class));
                    } else {
                        baseView.getDataFailed(getRequestMark(s));
                    }
                }
            }
        };
        model.getData(page,callback);
    }
}
