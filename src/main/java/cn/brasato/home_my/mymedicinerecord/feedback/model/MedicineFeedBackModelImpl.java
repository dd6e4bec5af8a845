/*
 * Builds the form parameters for one medicine-use record, adds the values from addMidAndToken, and
 * posts them to the record input endpoint. The callback passed in receives the reply, and nothing
 * is validated here.
 */
package cn.brasato.home_my.mymedicinerecord.feedback.model;

import cn.brasato.common.model.BaseModelImpl;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class MedicineFeedBackModelImpl extends BaseModelImpl implements MedicineFeedBackModel{
    @Override
    public void feedBack(String medicine_name, String quantity, String rec_time, StringCallback callback) {
        HttpParams params=new HttpParams();
        addMidAndToken(params);
        params.put("medicine_name",medicine_name);
        params.put("quantity",quantity);
        params.put("rec_time",rec_time);
        HttpPost("/AppApi/UseRecord/recordInput",params,callback);
    }
}
