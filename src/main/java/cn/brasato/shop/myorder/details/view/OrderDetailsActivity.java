/*
 * Screen that shows one order: address, goods list, order number, time, status, price and, when
 * present, the shipping company and tracking number. It reads order_id from the launching intent
 * and asks the presenter for details on every onResume, showing a loading tip until getDataSuccess
 * fills the views and hides it. startThis is the entry point that puts order_id into that intent.
 * The tracking-number row copies its number to the clipboard when tapped.
 */
package cn.brasato.shop.myorder.details.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.view.BaseActivity;
import cn.brasato.common.widget.recyclerview.divider.HorizontalDividerItemDecoration;
import cn.brasato.home.R;
import cn.brasato.shop.entity.OrderDetailsInfo;
import cn.brasato.shop.myorder.details.presenter.OrderDetailsPresenter;
import cn.brasato.shop.myorder.details.presenter.OrderDetailsPresenterImpl;
import cn.brasato.shop.myorder.details.presenter.adapter.OrderDetailsGoodsAdapter;

import com.zhy.autolayout.utils.AutoUtils;

public class OrderDetailsActivity extends BaseActivity<OrderDetailsPresenter,OrderDetailsActivity> implements OrderDetailsView{

    @BindView(R.id.rl_express_company)
    RelativeLayout rlExpressCompany;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(cn.brasato.shop.R.id.tv_address)
    TextView tvAddress;
    @BindView(cn.brasato.shop.R.id.tv_price)
    TextView tvPrice;
    @BindView(cn.brasato.shop.R.id.tv_time)
    TextView tvTime;
    @BindView(cn.brasato.shop.R.id.tv_phone)
    TextView tvPhone;
    @BindView(cn.brasato.shop.R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(cn.brasato.shop.R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(cn.brasato.shop.R.id.tv_name)
    TextView tvName;
    @BindView(cn.brasato.shop.R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(cn.brasato.shop.R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_express_company)
    TextView tvExpressCompany;
    @BindView(R.id.tv_express_number)
    TextView tvExpressNumber;
    /**
     * Bound by the id version_detail_date; the same id is the click target that copies the
     * tracking number.
     */
    @BindView(R.id.version_detail_date)
    RelativeLayout rlExpressNumber;
    /**
     * Replaced with a new instance on each successful load.
     */
    private OrderDetailsGoodsAdapter adapter;

    @Override
    protected void init() {
        super.init();
        initTop();
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new OrderDetailsGoodsAdapter();
        rvGoods.setAdapter(adapter);
        rvGoods.setLayoutManager(new LinearLayoutManager(getThis()));
        // A divider colour of 0 is a fully transparent ARGB value, so the decoration only adds
        // vertical spacing between goods rows.
        rvGoods.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getThis())
                .space(AutoUtils.getPercentHeightSize(30))
                .color(0)
                .build());

    }

    private void initTop() {
        ivTopRight.setVisibility(View.GONE);
        tvTopTitle.setText("订单详情");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on first creation, so coming back to this screen always
        // reloads the order; a null id is passed on unchanged if the extra is missing.
        presenter.getData(getIntent().getStringExtra("order_id"));
        // The loading tip stays up until hideTipsView runs at the end of getDataSuccess.
        showLoding("获取中");
    }

    @Override
    protected int getLayoutID() {
        return cn.brasato.shop.R.layout.activity_order_detail;
    }

    @Override
    protected OrderDetailsPresenter getPresenter() {
        return new OrderDetailsPresenterImpl();
    }

    @Override
    protected OrderDetailsActivity getThis() {
        return this;
    }

    /**
     * Puts the id under the same "order_id" key that onResume reads back.
     */
    public static void startThis(Context context,String order_id){
        Intent intent = new Intent(context,OrderDetailsActivity.class);
        intent.putExtra("order_id",order_id);
        context.startActivity(intent);
    }

    @OnClick(R.id.iv_top_left)
    public void onIvTopLeftClicked() {
        finish();
    }

    @OnClick(R.id.version_detail_date)
    public void onRlExpressNumberClicked() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The tracking number is trimmed before copying, and the clip is given an empty label.
        cmb.setPrimaryClip(ClipData.newPlainText("", tvExpressNumber.getText().toString().trim()));
        Toast.makeText(this, "已复制", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getDataSuccess(OrderDetailsInfo orderDetailsInfo) {
        tvName.setText(orderDetailsInfo.getData_address().getFullname());
        tvPhone.setText(orderDetailsInfo.getData_address().getPhone());
        // Postcode follows the address after two U+3000 ideographic (full-width) spaces.
        tvAddress.setText(orderDetailsInfo.getData_address().getAddress()+"\u3000\u3000"+orderDetailsInfo.getData_address().getPostcode());

        // Each successful load swaps in a fresh adapter, so repeated loads from onResume start
        // from an empty list rather than adding onto rows from an earlier load.
        adapter = new OrderDetailsGoodsAdapter();
        rvGoods.setAdapter(adapter);
        adapter.addDataRange(orderDetailsInfo.getLists());

        tvOrderNumber.setText(orderDetailsInfo.getOrder_sn());
        tvTime.setText(orderDetailsInfo.getUpdate_time());
        // Maps the server status key to a display label: not_paid is awaiting payment, paid is
        // awaiting shipment, sign is awaiting receipt, reviews is awaiting review, and complete is
        // finished. Any other key shows the unknown-status label. A String switch needs a non-null
        // value.
        switch (orderDetailsInfo.getStatus_value()){
            case "not_paid":
                tvStatus.setText("待付款");
                break;
            case "paid":
                tvStatus.setText("待发货");
                break;
            case "sign":
                tvStatus.setText("待收货");
                break;
            case "reviews":
                tvStatus.setText("待评价");
                break;
            case "complete":
                tvStatus.setText("已完成");
                break;
            default:
                tvStatus.setText("未知状态");
                break;
        }
        tvPrice.setText("¥"+orderDetailsInfo.getOrder_price());
        // Both rows are shown only when the company and the number are each non-blank after
        // trimming. For example, a company of "  " with any number hides both rows. Both getters
        // must return non-null values because trim is called on them.
        if (!orderDetailsInfo.getLogistics_company().trim().equals("")&&!orderDetailsInfo.getLogistics_number().trim().equals("")){
            rlExpressCompany.setVisibility(View.VISIBLE);
            rlExpressNumber.setVisibility(View.VISIBLE);
            tvExpressCompany.setText(orderDetailsInfo.getLogistics_company());
            tvExpressNumber.setText(orderDetailsInfo.getLogistics_number());
        }else {
            rlExpressCompany.setVisibility(View.GONE);
            rlExpressNumber.setVisibility(View.GONE);
        }
        hideTipsView();
    }
}
