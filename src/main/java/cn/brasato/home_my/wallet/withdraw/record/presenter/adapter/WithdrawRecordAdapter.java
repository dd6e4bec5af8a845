/*
 * Renders each WithdrawRecord as time, amount and a status label, with the views bound by
 * ButterKnife. The status code is turned into display text by the package-level statusText, which
 * setData calls for every row.
 */
package cn.brasato.home_my.wallet.withdraw.record.presenter.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.brasato.common.adapter.BaseHolder;
import cn.brasato.common.adapter.BasePagingDataAdapter;
import cn.brasato.home_my.R;
import cn.brasato.home_my.entity.WithdrawRecord;

/**
 * Withdrawals, paged: when, how much, and where the review stands.
 */
public class WithdrawRecordAdapter extends BasePagingDataAdapter<WithdrawRecord> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_withdraw_record;
    }

    @Override
    protected BaseHolder getHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    /** wit_status 0 waits for review, 1 is paid out, 2 was refused. */
    static String statusText(String status) {
        if ("0".equals(status)) {
            return "审核中";
        } else if ("1".equals(status)) {
            return "已到账";
        } else if ("2".equals(status)) {
            return "已驳回";
        }
        // Any code other than "0", "1" or "2" is shown as the raw code. A null code returns null
        // and leaves no crash, because each equals check is made on the literal rather than on the
        // argument.
        return status;
    }

    protected class ViewHolder extends BaseHolder<WithdrawRecord> {

        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        ViewHolder(View view) {
            super(view);
        }

        @Override
        public void setData(WithdrawRecord data) {
            tvTime.setText(data.getCreate_time());
            // The amount string is shown as received, with no sign or currency mark added.
            tvMoney.setText(data.getWit_money());
            tvStatus.setText(statusText(data.getWit_status()));
        }
    }
}
