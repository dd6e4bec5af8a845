/*
 * Declares the model call that fetches one page of transaction records of a given type.
 */
package cn.brasato.home_my.wallet.payment.model;

import cn.brasato.common.model.BaseModel;

import com.lzy.okgo.callback.StringCallback;

public interface PaymentModel extends BaseModel {

    void getData(long page, int type, StringCallback stringCallback);

}
