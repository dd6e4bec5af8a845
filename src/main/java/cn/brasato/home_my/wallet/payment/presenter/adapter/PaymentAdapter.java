/*
 * Shows each PaymentInfo as one row of three texts on the item_payment layout, with the views
 * bound through ButterKnife annotations on the holder. The holder's setData shows the title and
 * the creation time as they are, and builds the amount label by putting a sign chosen from the
 * record's type in front of the money string.
 */
package cn.brasato.home_my.wallet.payment.presenter.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.brasato.common.adapter.BaseHolder;
import cn.brasato.common.adapter.BasePagingDataAdapter;
import cn.brasato.home_my.R;
import cn.brasato.home_my.entity.PaymentInfo;

/**
 * Balance records, paged: what each was for, when, and the amount (+ for income, - for spending).
 */
public class PaymentAdapter extends BasePagingDataAdapter<PaymentInfo> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_payment;
    }

    @Override
    protected BaseHolder getHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    protected class ViewHolder extends BaseHolder<PaymentInfo> {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_money)
        TextView tvMoney;

        ViewHolder(View view) {
            super(view);
        }

        @Override
        public void setData(PaymentInfo data) {
            tvTitle.setText(data.getTitle());
            tvTime.setText(data.getCreate_time());
            // Only a type of exactly "1" gets "+". Any other value, null included, gets "-". With
            // money "20.00", type "1" shows "+20.00" and type "2" shows "-20.00".
            tvMoney.setText(("1".equals(data.getType()) ? "+" : "-") + data.getMoney());
        }
    }
}
