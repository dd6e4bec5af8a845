/*
 * Fetches lecture details by posting the lecture id as the form field "id" to the getLectureDetail
 * endpoint through BaseModelImpl's HttpPost. The response string is left to the caller's callback.
 */
package cn.brasato.home_letter.lecture.details.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class LectureDetailsModelImpl extends BaseModelImpl implements LectureDetailsModel {
    @Override
    public void getData(String id, StringCallback stringCallback) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", id);
        HttpPost("/AppApi/Information/getLectureDetail", httpParams, stringCallback);
    }
}
