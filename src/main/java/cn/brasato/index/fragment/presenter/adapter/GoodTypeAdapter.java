/*
 * Backs a grid of goods for one home section, keeping its own list that clear and addRange change.
 * getView reuses convertView and rewrites the name, the price, the cover and the click listener on
 * each call. A tap posts the goods' product id on EventBus under the tag "goToGoodsDetails" rather
 * than starting a screen, so whichever subscriber handles that tag does the opening.
 */
package cn.brasato.index.fragment.presenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brasato.index.R;
import cn.brasato.index.entity.IndexGoods;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * The goods of one section of the home tab; a tap asks the home screen to open the goods' details.
 */
public class GoodTypeAdapter extends BaseAdapter {

    /**
     * Used both to inflate rows and as Glide's context for loading covers.
     */
    private final Context context;
    private final List<IndexGoods> dataList = new ArrayList<>();

    public GoodTypeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Calling clear and then addRange replaces the contents. addRange alone appends to what is
     * already there.
     */
    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public void addRange(List<IndexGoods> list) {
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods, parent, false);
        }
        // Declared final so that the click listener below captures this bind's item. The listener
        // itself is replaced every time the view is reused.
        final IndexGoods goods = dataList.get(position);
        ImageView ivCover = (ImageView) convertView.findViewById(R.id.iv_cover);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(goods.getProduct_name());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("¥" + goods.getPrice());
        Glide.with(context).load(goods.getCover()).crossFade().into(ivCover);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the product id string is posted, and the tag is the one IndexFragment also
                // uses for SC cards and for banners of type 1 and 5.
                EventBus.getDefault().post(goods.getProduct_id(), "goToGoodsDetails");
            }
        });
        return convertView;
    }
}
