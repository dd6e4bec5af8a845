/*
 * Turns the details screen's three actions into model requests and routes each raw JSON reply back
 * to the view. Every method builds a MyStringCallback whose onSuccess calls super first and does
 * nothing further unless checkViewIsNotNull passes. It then branches on requestSuccess: success
 * payloads go to the matching view callback, and other replies go to showFailedMsg with
 * getRequestMark's text.
 */
package cn.brasato.shop.details.home.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.shop.details.home.model.GoodsDetailsModel;
import cn.brasato.shop.details.home.model.GoodsDetailsModelImpl;
import cn.brasato.shop.details.home.view.GoodsDetailsView;
import cn.brasato.shop.entity.GoodsDetails;
import cn.brasato.shop.entity.OrderAddress;
import cn.brasato.shop.entity.OrderGoods;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsDetailsPresenterImpl extends BasePresenterImpl<GoodsDetailsView,GoodsDetailsModel> implements GoodsDetailsPresenter {
    @Override
    protected GoodsDetailsModel getModel() {
        return new GoodsDetailsModelImpl();
    }

    @Override
    public void getData(String product_id) {
        MyStringCallback callback = new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                if (checkViewIsNotNull()) {
                    if (requestSuccess(s)) {
                        baseView.getDataSuccess(getData(s,GoodsDetails.class));
                    } else if (getResultCode(s).equals("230")){
                        // Result code "230" is split off from other failures and sent to
                        // goodsOffSell, which on the activity closes the screen once the message
                        // is dismissed.
                        baseView.goodsOffSell(getRequestMark(s));
                    } else {
                        baseView.showFailedMsg(getRequestMark(s));
                    }
                }
            }
        };
        model.getData(product_id,callback);

    }

    @Override
    public void enterCar(String product_id, String quantity) {
        MyStringCallback callback = new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                if (checkViewIsNotNull()) {
                    if (requestSuccess(s)) {
                        // A successful add only shows a fixed message; nothing from the reply body
                        // is used.
                        baseView.showSuccessMsg("已加入购物车");
                    } else {
                        baseView.showFailedMsg(getRequestMark(s));
                    }
                }
            }
        };
        model.enterCar(product_id,quantity,callback);
    }

    @Override
    public void getBuyInfo(String product_id, String quantity) {
        MyStringCallback callback = new MyStringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                if (checkViewIsNotNull()) {
                    if (requestSuccess(s)) {
                        // The success payload is read by hand: the datas object carries
                        // data_address, the lists array and order_price. Each part is
                        // re-serialized with toJSONString and parsed into its entity class.
                        JSONObject datas = JSON.parseObject(s).getJSONObject("datas");
                        OrderAddress orderAddress = JSON.parseObject(datas.getJSONObject("data_address").toJSONString(), OrderAddress.class);
                        List<OrderGoods> goods = JSON.parseArray(datas.getJSONArray("lists").toJSONString(), OrderGoods.class);
                        // Copied into an ArrayList because getBuyInfoSuccess takes that type,
                        // while parseArray returns a List.
                        ArrayList<OrderGoods> orderGoodses = new ArrayList<>(goods);
                        String price = datas.getString("order_price");
                        baseView.getBuyInfoSuccess(orderAddress,orderGoodses,price);
                    } else {
                        baseView.showFailedMsg(getRequestMark(s));
                    }
                }
            }
        };
        model.getBuyInfo(product_id, quantity, callback);
    }
}
