/*
 * List adapter of the member's bank cards. The base adapter inflates item_bank_card and binds each
 * row through ViewHolder.setData, which shows the bank name, the number as masked by maskNumber
 * and the holder's name, and wires the delete button.
 */
package cn.brasato.home_my.wallet.bank.show.presenter.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.brasato.common.adapter.BaseDataAdapter;
import cn.brasato.common.adapter.BaseHolder;
import cn.brasato.home_my.R;
import cn.brasato.home_my.entity.BankCardInfo;

import org.simple.eventbus.EventBus;

/**
 * The member's bank cards. A row's delete button posts its card under "delete_bank_card", which
 * ShowBankCardActivity sends to the server.
 */
public class ShowBankAdapter extends BaseDataAdapter<BankCardInfo> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bank_card;
    }

    @Override
    protected BaseHolder getHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * Keeps only the last four characters, so "6222020200112233" becomes "**** **** **** 2233". A
     * null number, or one of four or fewer characters, is returned unchanged and so shows in full.
     */
    static String maskNumber(String number) {
        if (number == null || number.length() <= 4) {
            return number;
        }
        return "**** **** **** " + number.substring(number.length() - 4);
    }

    protected class ViewHolder extends BaseHolder<BankCardInfo> {

        @BindView(R.id.tv_bank_name)
        TextView tvBankName;
        @BindView(R.id.tv_bank_number)
        TextView tvBankNumber;
        @BindView(R.id.tv_bank_username)
        TextView tvBankUsername;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        ViewHolder(View view) {
            super(view);
        }

        @Override
        public void setData(final BankCardInfo data) {
            tvBankName.setText(data.getBank_name());
            tvBankNumber.setText(maskNumber(data.getBank_num()));
            tvBankUsername.setText(data.getBank_username());
            // The listener is replaced on each bind, so a reused row posts the card it currently
            // shows.
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(data, "delete_bank_card");
                }
            });
        }
    }
}
