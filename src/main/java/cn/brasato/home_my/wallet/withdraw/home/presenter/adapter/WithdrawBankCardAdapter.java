/*
 * Lists bank cards and tracks one chosen row by its position in the field selected, which both the
 * checkbox drawing and getSelect read. Each row shows the bank name and a shortened card number.
 * Tapping a row stores that row's position and redraws the whole list, so the old checkbox clears
 * and the new one becomes checked.
 */
package cn.brasato.home_my.wallet.withdraw.home.presenter.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import cn.brasato.common.adapter.BaseDataAdapter;
import cn.brasato.common.adapter.BaseHolder;
import cn.brasato.home_my.R;
import cn.brasato.home_my.entity.BankCardInfo;

/**
 * The cards a withdrawal can go to; one is selected (the first until another row is tapped).
 */
public class WithdrawBankCardAdapter extends BaseDataAdapter<BankCardInfo> {

    /**
     * Position of the chosen card in the adapter's data, starting at the first row. Only a row tap
     * changes it.
     */
    private int selected = 0;

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_withdraw_bank_card;
    }

    @Override
    protected BaseHolder getHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    /** The selected card, or null when there is none. */
    public BankCardInfo getSelect() {
        return getItem(selected);
    }

    protected class ViewHolder extends BaseHolder<BankCardInfo> {

        @BindView(R.id.tv_bank_name)
        TextView tvBankName;
        @BindView(R.id.tv_bank_number)
        TextView tvBankNumber;
        @BindView(R.id.cb_select)
        CheckBox cbSelect;

        ViewHolder(View view) {
            super(view);
        }

        @Override
        public void setData(final BankCardInfo data) {
            String number = data.getBank_num();
            tvBankName.setText(data.getBank_name());
            // A number longer than four characters keeps only its last four after a fixed text
            // prefix, so "6222020012345678" shows the prefix plus "5678". A null number, or one of
            // four or fewer characters, is shown as it is.
            tvBankNumber.setText(number != null && number.length() > 4 ? "尾号" + number.substring(number.length() - 4) : number);
            // Each bind checks or clears the box, because a reused row may still hold the check
            // state of the row it showed before.
            cbSelect.setChecked(getItemRealPosition(data) == selected);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up from the bound card when the tap happens. The full
                    // redraw that follows makes every row rerun the checkbox test above.
                    selected = getItemRealPosition(data);
                    notifyDataSetChanged();
                }
            });
        }
    }
}
