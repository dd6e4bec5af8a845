/*
 * Shows the member's orders page by page, one row per MyOrderInfo, with its number, state label,
 * total and one inflated goods row per line. No action is handled here: the row click and the
 * action button each post the order on the default EventBus with a tag, and a screen subscribed to
 * those tags does the work. The order's status_value decides both the label and which action, if
 * any, the row offers.
 */
package cn.brasato.shop.myorder.home.presenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.brasato.common.adapter.BaseHolder;
import cn.brasato.common.adapter.BasePagingDataAdapter;
import cn.brasato.shop.R;
import cn.brasato.shop.entity.MyOrderInfo;
import cn.brasato.shop.entity.OrderGoodsInfo;
import cn.brasato.shop.myorder.addcomment.view.AddCommentActivity;
import cn.brasato.shop.myorder.details.presenter.adapter.OrderDetailsGoodsAdapter;

import org.simple.eventbus.EventBus;

/**
 * The member's orders. A row opens the order ("check_order"); its button cancels an unpaid order
 * ("cancel_order"), confirms receipt of a sent one ("receipt_order") or deletes a finished one
 * ("delete_order"). Goods of an order waiting for comments each offer "评价".
 */
public class MyOrderAdapter extends BasePagingDataAdapter<MyOrderInfo> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_my_order;
    }

    @Override
    protected BaseHolder getHolder(View itemView) {
        return new OrderHolder(itemView);
    }

    /**
     * Maps a status value to its label; for example, "sign" gives "待收货", and any unknown value
     * gives "未知状态". A null status throws a NullPointerException, since a switch on a null String
     * does.
     */
    static String statusText(String status) {
        switch (status) {
            case "not_paid":
                return "待付款";
            case "paid":
                return "待发货";
            case "sign":
                return "待收货";
            case "reviews":
                return "待评价";
            case "complete":
                return "已完成";
            default:
                return "未知状态";
        }
    }

    class OrderHolder extends BaseHolder<MyOrderInfo> {
        @BindView(R.id.tv_order_number)
        TextView tvOrderNumber;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.ll_goods)
        LinearLayout llGoods;
        @BindView(R.id.tv_total_money)
        TextView tvPrice;
        @BindView(R.id.tv_action)
        TextView tvAction;

        OrderHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(final MyOrderInfo data) {
            tvOrderNumber.setText(data.getOrder_sn());
            tvStatus.setText(statusText(data.getStatus_value()));
            tvPrice.setText("¥" + data.getOrder_price());
            // Clears the goods rows of whatever order this row showed before, so a reused row does
            // not pile up old goods.
            llGoods.removeAllViews();
            if (data.getLists() != null) {
                for (final OrderGoodsInfo goods : data.getLists()) {
                    // Inflates with llGoods as parent but not attached, so the row takes the
                    // parent's layout params and addView below attaches it once.
                    View row = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_order_goods, llGoods, false);
                    OrderDetailsGoodsAdapter.show(row, goods.getCover(), goods.getProduct_name(), goods.getQuantity(), goods.getPrice());
                    View comment = row.findViewById(R.id.tv_comment);
                    // Offers the comment button only while the order awaits comments and this line
                    // has no comment yet. For example, status "reviews" with is_comment "no" shows
                    // it, while "yes" leaves it as the layout sets it. Each row is freshly
                    // inflated, so no visibility needs resetting.
                    if ("reviews".equals(data.getStatus_value()) && !"yes".equals(goods.getIs_comment())) {
                        comment.setVisibility(View.VISIBLE);
                        comment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the order id and this goods line to the comment screen;
                                // goods is final so the listener can hold it.
                                AddCommentActivity.startThis(v.getContext(), data.getOrder_id(), goods);
                            }
                        });
                    }
                    llGoods.addView(row);
                }
            }
            // Picks the label and the EventBus tag together: not_paid cancels, sign confirms
            // receipt and complete deletes. The paid and reviews states, and any unknown state,
            // get no action and a null tag.
            final String tag;
            if ("not_paid".equals(data.getStatus_value())) {
                tvAction.setText("取消订单");
                tag = "cancel_order";
            } else if ("sign".equals(data.getStatus_value())) {
                tvAction.setText("确认收货");
                tag = "receipt_order";
            } else if ("complete".equals(data.getStatus_value())) {
                tvAction.setText("删除订单");
                tag = "delete_order";
            } else {
                tag = null;
            }
            // The button is GONE when the tag is null, so the old text of a reused row stays out
            // of sight.
            tvAction.setVisibility(tag == null ? View.GONE : View.VISIBLE);
            // The listener is set even when the button is hidden; it captures this bind's data and
            // tag and replaces any from an earlier order.
            tvAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(data, tag);
                }
            });
            // The whole row opens the order with the "check_order" tag, whatever its state.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(data, "check_order");
                }
            });
        }
    }
}
