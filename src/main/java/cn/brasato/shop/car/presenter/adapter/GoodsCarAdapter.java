/*
 * Shows the cart's goods and tracks which rows are checked, keyed by cart id. Each change to the
 * checked set, whether from a row's box, selectAll, clear or delete, runs selectionChanged.
 * selectionChanged redraws the list and posts the checked total and the select-all state. Row
 * deletes are only announced; the list changes when the owner later calls delete.
 */
package cn.brasato.shop.car.presenter.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.brasato.common.adapter.BaseDataAdapter;
import cn.brasato.common.adapter.BaseHolder;
import cn.brasato.shop.R;
import cn.brasato.shop.entity.GoodsInCar;

import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.simple.eventbus.EventBus;

/**
 * The cart's rows. Checking rows posts the checked total ("select_total_price") and whether all
 * are checked ("car_select_all"); a row's delete posts "car_delete". A row shows its count.
 */
public class GoodsCarAdapter extends BaseDataAdapter<GoodsInCar> {

    /**
     * Checked rows by cart_id, so the state survives holder reuse; rows sharing a cart id are
     * checked or unchecked together.
     */
    private final Set<String> selected = new HashSet<>();

    public void selectAll(boolean select) {
        // Clearing first makes selectAll(false) uncheck everything and selectAll(true) start from
        // a clean set.
        selected.clear();
        if (select) {
            for (GoodsInCar goods : getDataRange()) {
                selected.add(goods.getCart_id());
            }
        }
        selectionChanged();
    }

    public List<GoodsInCar> getSelectGoods() {
        // The result follows list order, not the order in which rows were checked, and leaves out
        // ids no longer in the list.
        List<GoodsInCar> list = new ArrayList<>();
        for (GoodsInCar goods : getDataRange()) {
            if (selected.contains(goods.getCart_id())) {
                list.add(goods);
            }
        }
        return list;
    }

    @Override
    public void clear() {
        super.clear();
        // The checked set is emptied too, so ids of removed goods cannot count toward the total.
        selected.clear();
        selectionChanged();
    }

    @Override
    public void delete(GoodsInCar data) {
        super.delete(data);
        // Removes the id from the checked set so the posted total drops the deleted goods.
        selected.remove(data.getCart_id());
        selectionChanged();
    }

    private void selectionChanged() {
        notifyDataSetChanged();
        // Price and quantity must be decimal text, or BigDecimal throws NumberFormatException. For
        // example, 12.5×2 plus 3.333×1 gives 28.333, posted as "¥28.33".
        BigDecimal total = BigDecimal.ZERO;
        for (GoodsInCar goods : getSelectGoods()) {
            total = total.add(new BigDecimal(goods.getPrice()).multiply(new BigDecimal(goods.getQuantity())));
        }
        // Rounds half up to two places; with nothing checked it posts "¥0.00".
        EventBus.getDefault().post("¥" + total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(), "select_total_price");
        // An empty cart never reports all checked, even though the empty set matches its zero
        // rows.
        EventBus.getDefault().post(!isDataEmpty() && selected.size() == getRealItemCount(), "car_select_all");
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_goods_car;
    }

    @Override
    protected BaseHolder getHolder(View itemView) {
        return new CarHolder(itemView);
    }

    class CarHolder extends BaseHolder<GoodsInCar> {
        @BindView(R.id.cb_select)
        CheckBox cbSelect;
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;

        CarHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(final GoodsInCar data) {
            tvName.setText(data.getProduct_name());
            tvPrice.setText("¥" + data.getPrice());
            tvCount.setText(data.getQuantity());
            // Set from the shared set on every bind, because recycled holders keep the previous
            // row's box state.
            cbSelect.setChecked(selected.contains(data.getCart_id()));
            Glide.with(itemView.getContext()).load(data.getCover()).placeholder(R.mipmap.img_default_goods).into(ivCover);
            cbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time onClick runs the box has already toggled, so isChecked gives the
                    // new state.
                    if (cbSelect.isChecked()) {
                        selected.add(data.getCart_id());
                    } else {
                        selected.remove(data.getCart_id());
                    }
                    selectionChanged();
                }
            });
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only announces the delete; the row stays until the owner calls delete with
                    // this item.
                    EventBus.getDefault().post(data, "car_delete");
                }
            });
        }
    }
}
