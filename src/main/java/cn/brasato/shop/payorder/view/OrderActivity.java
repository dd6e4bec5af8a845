/*
 * Shows an order-confirmation screen filled from intent extras and submits the order through
 * OrderPresenter. Callers use a startThis overload, which packs the address, goods list, price
 * string and optional cart ids into the intent. init sets the header, then builds the list
 * adapter, then reads the extras into the views and adapter. The shown address can be replaced by
 * a "select_address" event-bus event. The confirm button needs a non-empty address id, then picks
 * a cart or single-product request; the presenter answers through confirmSuccess, which opens
 * payment and closes this screen.
 */
package cn.brasato.shop.payorder.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.utils.DelayClickUtils;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.common.widget.recyclerview.divider.HorizontalDividerItemDecoration;
import cn.brasato.home.R;
import cn.brasato.pay.goods.view.GoodsPayActivity;
import cn.brasato.shop.address.home.view.AddressShowActivity;
import cn.brasato.shop.entity.AddressInfo;
import cn.brasato.shop.entity.OrderAddress;
import cn.brasato.shop.entity.OrderGoods;
import cn.brasato.shop.entity.OrderInfo;
import cn.brasato.shop.payorder.presenter.OrderPresenter;
import cn.brasato.shop.payorder.presenter.OrderPresenterImpl;
import cn.brasato.shop.payorder.presenter.adapter.OrderConfirmAdapter;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

public class OrderActivity extends BaseActivity<OrderPresenter, OrderActivity> implements OrderView {
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(cn.brasato.shop.R.id.tv_phone)
    TextView tvPhone;
    @BindView(cn.brasato.shop.R.id.tv_name)
    TextView tvName;
    @BindView(cn.brasato.shop.R.id.tv_address)
    TextView tvAddress;
    @BindView(cn.brasato.shop.R.id.rv_content)
    RecyclerView rvContet;
    @BindView(cn.brasato.shop.R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(cn.brasato.shop.R.id.tv_total_money)
    TextView tvTotalMoney;
    /**
     * Current delivery address; an empty id means none has been chosen yet.
     */
    private OrderAddress orderAddress;
    private OrderConfirmAdapter adapter;
    /**
     * Null or blank means the order is for a single product rather than from the cart.
     */
    private String cart_ids;

    @Override
    protected void init() {
        super.init();
        initTop();
        // Must run before initContent, which adds goods to the adapter created here.
        initRecyclerView();
        initContent();
    }

    private void initContent() {
        Intent intent = getIntent();
        // This local shadows the field; setAddress stores it into the field.
        OrderAddress orderAddress = intent.getParcelableExtra("orderAddress");
        ArrayList<Parcelable> orderGoodsList = intent.getParcelableArrayListExtra("orderGoodsList");
        String order_price = intent.getStringExtra("order_price");
        cart_ids = intent.getStringExtra("cart_ids");
        setAddress(orderAddress);
        // The price string is shown as passed, with a yuan sign in front: "25.00" becomes
        // "¥25.00".
        tvTotalMoney.setText("¥" + order_price);
        // Each element is cast to OrderGoods, matching the ArrayList<OrderGoods> that startThis
        // puts under this key.
        for (Parcelable p : orderGoodsList) {
            adapter.addData((OrderGoods) p);
        }
    }

    /**
     * The event bus calls this for events posted with tag "select_address". It copies the five
     * address fields into a new OrderAddress so the rest of the screen only deals with
     * OrderAddress.
     */
    @Subscriber(tag = "select_address")
    public void resetAddress(AddressInfo addressInfo) {
        OrderAddress orderAddress = new OrderAddress();
        orderAddress.setAddress(addressInfo.getAddress());
        orderAddress.setFullname(addressInfo.getFullname());
        orderAddress.setId(addressInfo.getId());
        orderAddress.setPhone(addressInfo.getPhone());
        orderAddress.setPostcode(addressInfo.getPostcode());
        setAddress(orderAddress);
    }

    /**
     * 刷新订单地址
     */
    private void setAddress(OrderAddress orderAddress) {
        this.orderAddress = orderAddress;
        // With an empty id only the address line changes, to a prompt to choose an address; name
        // and phone keep their previous text.
        if (orderAddress.getId().equals("")) {
            tvAddress.setText("请选择收货地址");
        } else {
            tvName.setText(orderAddress.getFullname());
            tvPhone.setText(orderAddress.getPhone());
            // Address and postcode are joined by two full-width spaces.
            tvAddress.setText(orderAddress.getAddress() + "　　" + orderAddress.getPostcode());
        }
    }

    private void initRecyclerView() {
        adapter = new OrderConfirmAdapter();
        rvContet.setAdapter(adapter);
        rvContet.setLayoutManager(new LinearLayoutManager(getThis()));
        // A transparent divider with space 2 leaves a plain gap between goods rows.
        rvContet.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getThis()).color(Color.TRANSPARENT).space(2).build());
    }

    private void initTop() {
        tvTopTitle.setText("提交订单");
        ivTopRight.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutID() {
        return cn.brasato.shop.R.layout.activity_order;
    }

    @Override
    protected OrderPresenter getPresenter() {
        return new OrderPresenterImpl();
    }

    @Override
    protected OrderActivity getThis() {
        return this;
    }

    @OnClick({cn.brasato.shop.R.id.iv_top_left, cn.brasato.shop.R.id.ll_address, cn.brasato.shop.R.id.btn_confirm})
    public void onClick(View view) {
        // The click is passed to DelayClickUtils.viewClick, and the callback below acts on the
        // view's id.
        DelayClickUtils.viewClick(view, new DelayClickUtils.ClickCallback() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == cn.brasato.shop.R.id.iv_top_left) { // 返回键
                    finish();
                } else if (id == cn.brasato.shop.R.id.ll_address) { // 选择收货地址
                    if (checkLogin() && checkIdentification()) {
                        // Both the login and identification checks must pass before the address
                        // list opens.
                        AddressShowActivity.startThis(getThis(), true);
                    }
                } else if (id == cn.brasato.shop.R.id.btn_confirm) { // 确认订单
                    if (checkLogin() && checkIdentification()) {
                        // 检查地址是否存在，如果不存在，给出提示
                        if (orderAddress.getId().equals("")) {
                            showFailedMsg("请选择收货地址");
                        } else {
                            confirm();
                        }

                    }
                }
            }
        });
    }

    private void confirm() {
        // No usable cart ids means a buy-now order: the first list item supplies product id and
        // quantity. Otherwise the whole cart id string is sent with the address id.
        if (cart_ids == null || cart_ids.trim().equals("")) {
            OrderGoods goods = adapter.getItem(0);
            presenter.confirmOrder(goods.getProduct_id(), goods.getQuantity(), orderAddress.getId());
        } else {
            presenter.confirmOrder(cart_ids, orderAddress.getId());
        }
        // The loading indicator ("submitting") appears after the request call has returned; the
        // result arrives later in confirmSuccess.
        showLoding("提交中");
    }

    /**
     * 打开订单确认页面
     */
    public static void startThis(Context context, OrderAddress orderAddress, ArrayList<OrderGoods> orderGoodsList,
                                 String order_price) {
        // No cart_ids extra is put here, so getStringExtra later returns null and confirm takes
        // the single-product path.
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("orderAddress", orderAddress);
        intent.putExtra("orderGoodsList", orderGoodsList);
        intent.putExtra("order_price", order_price);
        context.startActivity(intent);
    }

    /**
     * Passing non-blank cart_ids makes confirm submit by cart ids instead of the first item.
     */
    public static void startThis(Context context, OrderAddress orderAddress, ArrayList<OrderGoods> orderGoodsList,
                                 String order_price, String cart_ids) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("orderAddress", orderAddress);
        intent.putExtra("orderGoodsList", orderGoodsList);
        intent.putExtra("order_price", order_price);
        intent.putExtra("cart_ids", cart_ids);
        context.startActivity(intent);
    }

    /**
     * 提交订单成功
     */
    @Override
    public void confirmSuccess(OrderInfo orderInfo) {
        // Payment opens with the order id and price from the server's OrderInfo; finish then
        // removes this screen so back does not return to it.
        GoodsPayActivity.startThis(getThis(), orderInfo.getOrder_id(), orderInfo.getOrder_price());
        finish();
    }
}
