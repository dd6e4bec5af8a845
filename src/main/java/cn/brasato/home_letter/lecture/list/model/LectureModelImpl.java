/*
 * Posts a paged request for the lecture list to the getLecture endpoint, together with the saved
 * member id. The string response is passed unchanged to the caller's callback.
 */
package cn.brasato.home_letter.lecture.list.model;

import cn.brasato.common.model.BaseModelImpl;
import cn.brasato.common.model.SaveLocalModel;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class LectureModelImpl extends BaseModelImpl implements LectureModel {

    @Override
    public void getData(long page , StringCallback callback) {
        HttpParams params = new HttpParams();
        int mid = 0;
        // An empty saved mid is sent as 0. A non-empty value must be numeric, because parseInt
        // throws otherwise.
        if (SaveLocalModel.getInstance().getMid().length() > 0) {
            mid = Integer.parseInt(SaveLocalModel.getInstance().getMid());
        }
        params.put("mid", mid);
        addPaging(params,page);
        HttpPost("/AppApi/Information/getLecture", params, callback);
    }
}
