/*
 * Loads one lecture's details. getData builds a callback and hands it, with the id, to
 * LectureDetailsModelImpl. When the response arrives, the callback either gives the view the
 * LectureInfo parsed from the body or shows the failure message taken from the response.
 */
package cn.brasato.home_letter.lecture.details.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_letter.entity.LectureInfo;
import cn.brasato.home_letter.lecture.details.model.LectureDetailsModel;
import cn.brasato.home_letter.lecture.details.model.LectureDetailsModelImpl;
import cn.brasato.home_letter.lecture.details.view.LectureDetailsView;

import okhttp3.Call;
import okhttp3.Response;

public class LectureDetailsPresenterImpl extends BasePresenterImpl<LectureDetailsView, LectureDetailsModel> implements LectureDetailsPresenter {

    @Override
    protected LectureDetailsModel getModel() {
        return new LectureDetailsModelImpl();
    }

    @Override
    public void getData(String id) {
        MyStringCallback callback = new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                // The view may be gone by the time the response arrives, so nothing is touched
                // unless it is still present. requestSuccess then picks between the success and
                // failure paths based on the response body.
                if (checkViewIsNotNull()) {
                    if (requestSuccess(s)) {
                        baseView.getDataSuccess(getData(s, LectureInfo.class));
                    } else {
                        baseView.showFailedMsg(getRequestMark(s));
                    }
                }
            }
        };
        model.getData(id, callback);
    }
}
