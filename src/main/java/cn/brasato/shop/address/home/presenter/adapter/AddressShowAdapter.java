/*
 * Lists the member's addresses and turns row actions into EventBus posts. The default flag lives
 * in each AddressInfo's status field, and this adapter rewrites it locally when told of a change.
 * Two flags fixed at construction decide what a row tap does. In points mode the adapter also
 * remembers and highlights the tapped row.
 */
package cn.brasato.shop.address.home.presenter.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import cn.brasato.common.adapter.BaseDataAdapter;
import cn.brasato.common.adapter.BaseHolder;
import cn.brasato.shop.R;
import cn.brasato.shop.entity.AddressInfo;

import org.simple.eventbus.EventBus;

/**
 * The member's addresses. The default box posts "address_default", delete posts "address_delete".
 * Tapping a row posts "select_address" in select mode, or "select_address_integralPayDetails" (and
 * marks the row) for a points exchange.
 */
public class AddressShowAdapter extends BaseDataAdapter<AddressInfo> {

    /**
     * When true and isIntegralPayDetails is false, a row tap posts the address as the chosen one.
     */
    private final boolean selectMode;
    /**
     * Takes precedence over selectMode: when both are true, a tap follows the points-exchange
     * path.
     */
    private final boolean isIntegralPayDetails;
    /**
     * The row last tapped in points mode, matched by object identity; null until then.
     */
    private AddressInfo chosen;

    public AddressShowAdapter(boolean selectMode, boolean isIntegralPayDetails) {
        this.selectMode = selectMode;
        this.isIntegralPayDetails = isIntegralPayDetails;
    }

    /** No address is the default any more. */
    public void clearDefaultAddress() {
        // Marks every address "2" locally; nothing is sent to the server here.
        for (AddressInfo info : getDataRange()) {
            info.setStatus("2");
        }
        notifyDataSetChanged();
    }

    /** The given address is now the only default. */
    public void defaultAddressChanged(AddressInfo addressInfo) {
        for (AddressInfo info : getDataRange()) {
            // Matching is by reference, so addressInfo must be the same object as the list's
            // entry; an equal copy matches none, and every row ends up "2".
            info.setStatus(info == addressInfo ? "1" : "2");
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_address_show;
    }

    @Override
    protected BaseHolder getHolder(View itemView) {
        return new AddressHolder(itemView);
    }

    class AddressHolder extends BaseHolder<AddressInfo> {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.cb_default)
        CheckBox cbDefault;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        AddressHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(final AddressInfo data) {
            tvName.setText(data.getFullname());
            tvPhone.setText(data.getPhone());
            tvAddress.setText(data.getAddress());
            // Only status "1" checks the box and shows "default address"; any other value, null
            // included, shows "set as default".
            cbDefault.setChecked("1".equals(data.getStatus()));
            cbDefault.setText("1".equals(data.getStatus()) ? "默认地址" : "设为默认");
            // The highlight follows chosen, so a recycled row drops it when bound to another
            // address.
            itemView.setSelected(data == chosen);
            cbDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box shows the server's state until the change is answered.
                    cbDefault.setChecked("1".equals(data.getStatus()));
                    EventBus.getDefault().post(data, "address_default");
                }
            });
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(data, "address_delete");
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With neither flag set, a row tap does nothing.
                    if (isIntegralPayDetails) {
                        chosen = data;
                        // A full refresh redraws both the newly chosen row and the one that lost
                        // its highlight.
                        notifyDataSetChanged();
                        EventBus.getDefault().post(data, "select_address_integralPayDetails");
                    } else if (selectMode) {
                        EventBus.getDefault().post(data, "select_address");
                    }
                }
            });
        }
    }
}
