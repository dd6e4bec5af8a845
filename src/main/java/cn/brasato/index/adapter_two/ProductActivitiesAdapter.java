/*
 * Pages TestEntity items into rows that each contain an inner list view, whose content is filled
 * by the hosting screen rather than by the adapter. The constructor requires the passed Context to
 * implement ProductActivitiesInterface. Each bind hands the row's list view to that interface's
 * setContent and ignores the item itself.
 */
package cn.brasato.index.adapter_two;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import cn.brasato.common.adapter.BaseHolder;
import cn.brasato.common.adapter.BasePagingDataAdapter;
import cn.brasato.common.widget.recyclerview.EmptyRecyclerView;
import cn.brasato.index.R;
import cn.brasato.index.entity_two.TestEntity;
import cn.brasato.index.interface_two.ProductActivitiesInterface;

/**
 * 优款特推--全部列表
 */

public class ProductActivitiesAdapter extends BasePagingDataAdapter<TestEntity> {

    private Context context;
    ProductActivitiesInterface productActivitiesInterface  ;

    public ProductActivitiesAdapter(Context context) {
        this.context = context;
        // The cast fails at construction with ClassCastException if the given context does not
        // implement ProductActivitiesInterface.
        this.productActivitiesInterface =(ProductActivitiesInterface)context;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_product_content;
    }

    @Override
    protected BaseHolder getHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    protected class ViewHolder extends BaseHolder<TestEntity> {

        @BindView(R.id.can_content_view_content)
        EmptyRecyclerView can_content_view_content;

        ViewHolder(View view) {
            super(view);
        }

        @Override
        public void setData(TestEntity data) {
            // The data argument is not used, so every row gets the same setContent call and the
            // screen alone decides what each inner list shows.
            productActivitiesInterface.setContent(can_content_view_content);
        }
    }
}
