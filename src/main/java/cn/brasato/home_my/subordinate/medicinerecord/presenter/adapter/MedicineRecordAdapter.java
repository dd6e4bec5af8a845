/*
 * Paged list adapter of MedicineRecord rows. The base adapter inflates layout_medicine_record_item
 * and binds each row through ViewHolder.setData, which shows the medicine name, the quantity after
 * a fixed label, and the record time.
 */
package cn.brasato.home_my.subordinate.medicinerecord.presenter.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.brasato.common.adapter.BaseHolder;
import cn.brasato.common.adapter.BasePagingDataAdapter;
import cn.brasato.home_my.R;
import cn.brasato.home_my.entity.MedicineRecord;

/**
 * Medicine records: name, quantity and the day taken.
 */
public class MedicineRecordAdapter extends BasePagingDataAdapter<MedicineRecord> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_medicine_record_item;
    }

    @Override
    protected BaseHolder getHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    protected class ViewHolder extends BaseHolder<MedicineRecord> {

        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_number)
        TextView tv_number;
        @BindView(R.id.tv_date)
        TextView tv_date;

        ViewHolder(View view) {
            super(view);
        }

        @Override
        public void setData(MedicineRecord data) {
            tv_name.setText(data.getMedicine_name());
            // The quantity is appended as text, so "2" shows as 用药量：2; no unit is added.
            tv_number.setText("用药量：" + data.getQuantity());
            tv_date.setText(data.getRec_time());
        }
    }
}
