/*
 * Forwards each request to MedicineRecordModelImpl with a callback that reports back to the view.
 * When a response arrives, the callback either parses the body into a page of MedicineRecord items
 * or takes an error message from it.
 */
package cn.brasato.home_my.subordinate.medicinerecord.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_my.entity.MedicineRecord;
import cn.brasato.home_my.subordinate.medicinerecord.model.MedicineRecordModel;
import cn.brasato.home_my.subordinate.medicinerecord.model.MedicineRecordModelImpl;
import cn.brasato.home_my.subordinate.medicinerecord.view.MedicineRecordView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description：下级用药记录P实现
 * <p>
 */

public class MedicineRecordPresenterImpl extends BasePresenterImpl<MedicineRecordView, MedicineRecordModel> implements MedicineRecordPresenter {
    @Override
    protected MedicineRecordModel getModel() {
        return new MedicineRecordModelImpl();
    }

    @Override
    public void getData(String member_id, long page, String startTime, String endTime) {
        MyStringCallback myStringCallback = new MyStringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                // The base callback's onSuccess runs before the view is touched.
                super.onSuccess(body, call, response);
                // The view may have detached before the response arrives, so nothing is delivered
                // unless it is still present.
                if (checkViewIsNotNull()) {
                    // requestSuccess on the body picks the branch; a failed body supplies the
                    // message given to getDataFailed.
                    if (requestSuccess(body)) {
                        baseView.getDataSuccess(getPagingData(body, MedicineRecord.class));
                    } else {
                        baseView.getDataFailed(getRequestMark(body));
                    }
                }
            }
        };
        // Page number and date strings pass through unchanged; the model performs the request and
        // later calls back on myStringCallback.
        model.getData(member_id, page, startTime, endTime, myStringCallback);
    }
}
