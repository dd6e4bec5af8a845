/*
 * Turns cart actions from the view into model requests and routes each raw JSON reply back to the
 * view. Every request builds an anonymous MyStringCallback whose onSuccess first runs the base
 * handling. It then continues only while the view check passes, and branches on requestSuccess. On
 * success it parses what the view needs with fastjson; on failure it passes getRequestMark's text
 * to a failure method.
 */
package cn.brasato.shop.car.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.shop.car.model.GoodsCarModel;
import cn.brasato.shop.car.model.GoodsCarModelImpl;
import cn.brasato.shop.car.view.GoodsCarView;
import cn.brasato.shop.entity.GoodsInCar;
import cn.brasato.shop.entity.OrderAddress;
import cn.brasato.shop.entity.OrderGoods;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GoodsCarPresenterImpl extends BasePresenterImpl<GoodsCarView, GoodsCarModel> implements GoodsCarPresenter {


    /**
     * Factory for the GoodsCarModel used as model below; each call returns a new
     * GoodsCarModelImpl.
     */
    @Override
    protected GoodsCarModel getModel() {
        return new GoodsCarModelImpl();
    }

    @Override
    public void getData() {
        MyStringCallback callback = new MyStringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                // Base handling runs before the view check, so it is not skipped when the view is
                // gone.
                super.onSuccess(result, call, response);
                // baseView is touched only when this check passes, since the reply can arrive
                // after the screen has closed.
                if (checkViewIsNotNull()) {
                    if (requestSuccess(result)) {
                        JSONObject resultObject = JSON.parseObject(result);
                        // Here "datas" is an array and only the first entry's "lists" is read; an
                        // empty array is an empty cart.
                        JSONArray cartsArray = resultObject.getJSONArray("datas");
                        JSONObject cartObject = cartsArray.isEmpty() ? null : cartsArray.getJSONObject(0);
                        // A cart with no first entry becomes an empty JSONArray, so parseArray
                        // below yields an empty list instead of failing on null.
                        JSONArray cartArray = cartObject == null ? new JSONArray() : cartObject.getJSONArray("lists");
                        // Round-trips through a JSON string to map each entry onto GoodsInCar.
                        List<GoodsInCar> datas = JSONArray.parseArray(cartArray.toJSONString(), GoodsInCar.class);
                        baseView.getDataSuccess(datas);
                    } else {
                        baseView.getDataFailed(getRequestMark(result));
                    }
                }
            }
        };
        model.getData(callback);
    }

    @Override
    public void deleteGoods(final GoodsInCar goodsInCar) {
        MyStringCallback callback = new MyStringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                super.onSuccess(result, call, response);
                if (checkViewIsNotNull()) {
                    if (requestSuccess(result)) {
                        // Returns the very GoodsInCar object captured from the call, so the view
                        // can remove that exact item.
                        baseView.deleteGoodsSuccess(goodsInCar);
                    } else {
                        baseView.deleteGoodsFailed(getRequestMark(result));
                    }
                }
            }
        };
        // Only the cart_id goes to the server; the whole object is kept for the callback above.
        model.deleteGoods(goodsInCar.getCart_id(), callback);
    }

    @Override
    public void clearGoods() {
        MyStringCallback callback = new MyStringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                super.onSuccess(result, call, response);
                if (checkViewIsNotNull()) {
                    if (requestSuccess(result)) {
                        baseView.clearGoodsSuccess();
                    } else {
                        // Clearing has no dedicated failure method on the view, so the generic
                        // showFailedMsg is used.
                        baseView.showFailedMsg(getRequestMark(result));
                    }
                }
            }
        };
        model.clearGoods(callback);
    }

    @Override
    public void getBuyInfo(final String cart_ids) {
        MyStringCallback callback = new MyStringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                super.onSuccess(result, call, response);
                if (checkViewIsNotNull()) {
                    if (requestSuccess(result)) {
                        JSONObject resultObject = JSON.parseObject(result);
                        // Here "datas" is an object, not getData's array, holding data_address,
                        // lists and order_price.
                        JSONObject datasObject = resultObject.getJSONObject("datas");
                        //地址
                        OrderAddress orderAddress = JSON.parseObject(datasObject.getJSONObject("data_address").toJSONString(), OrderAddress.class);
                        //商品
                        List<OrderGoods> orderGoodsList = JSON.parseArray(datasObject.getJSONArray("lists").toJSONString(), OrderGoods.class);
                        // Copied into an ArrayList because getBuyInfoSuccess requires that type.
                        ArrayList<OrderGoods> orderGoodses = new ArrayList<>(orderGoodsList);
                        //总价
                        String order_price = datasObject.getString("order_price");
                        // cart_ids is echoed from the request so the view can hand it on to the
                        // order screen.
                        baseView.getBuyInfoSuccess(orderAddress, orderGoodses, order_price, cart_ids);
                    } else {
                        baseView.showFailedMsg(getRequestMark(result));
                    }
                }
            }
        };
        model.getBuyInfo(cart_ids, callback);
    }
}
