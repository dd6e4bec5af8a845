/*
 * Requests one page of medicine records through the model and passes the outcome back to the view.
 * getData builds a callback, then hands the page number and that callback to the model. When the
 * response arrives, the callback routes either the parsed page of MedicineRecord items or the
 * server's failure mark to the view.
 */
package cn.brasato.home_my.mymedicinerecord.home.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_my.entity.MedicineRecord;
import cn.brasato.home_my.mymedicinerecord.home.model.MyMedicineRecordModel;
import cn.brasato.home_my.mymedicinerecord.home.model.MyMedicineRecordModelImpl;
import cn.brasato.home_my.mymedicinerecord.home.view.MyMedicineRecordView;

import okhttp3.Call;
import okhttp3.Response;

public class MyMedicineRecordPresenterImpl extends BasePresenterImpl<MyMedicineRecordView, MyMedicineRecordModel> implements MyMedicineRecordPresenter {
    @Override
    protected MyMedicineRecordModel getModel() {
        return new MyMedicineRecordModelImpl();
    }

    @Override
    public void getData(long page) {
        MyStringCallback stringCallback = new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                // Nothing reaches the view unless checkViewIsNotNull passes, so a response that
                // arrives with no view is dropped.
                if (checkViewIsNotNull()) {
                    // requestSuccess picks the branch: an accepted body is parsed with
                    // getPagingData, and any other body sends getRequestMark's text to
                    // getDataFailed.
                    if (requestSuccess(s)) {
                        baseView.getDataSuccess(getPagingData(s, MedicineRecord.class));
                    } else {
                        baseView.getDataFailed(getRequestMark(s));
                    }
                }
            }
        };
        model.getData(page, stringCallback);
    }
}
