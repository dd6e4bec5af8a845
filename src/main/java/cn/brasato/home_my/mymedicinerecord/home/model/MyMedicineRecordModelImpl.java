/*
 * Posts a request for one page of medicine-use records. Besides the parameters from addMidAndToken
 * and addPaging, it sends member_id read from SaveLocalModel, and the callback receives the reply.
 */
package cn.brasato.home_my.mymedicinerecord.home.model;

import cn.brasato.common.model.BaseModelImpl;
import cn.brasato.common.model.SaveLocalModel;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;

public class MyMedicineRecordModelImpl extends BaseModelImpl implements MyMedicineRecordModel{
    @Override
    public void getData(long page, StringCallback callback) {
        HttpParams params=new HttpParams();
        addMidAndToken(params);
        addPaging(params,page);
        params.put("member_id", SaveLocalModel.getInstance().getMid());
        HttpPost("/AppApi/UseRecord/getList",params,callback);
    }
}
