/*
 * Backs a list-style popup of filter labels kept in the adapter's own list, and draws the row at
 * checkPosition in a highlight colour. The owner sets filterPosition to say which filter the popup
 * shows and calls setCheckPosition to mark a row. Every tap then calls the listener with both
 * numbers, so one listener can serve several filters. Rows are reused through convertView, so each
 * getView call rewrites the text, the colour and the click listener.
 */
package cn.brasato.index.activity.more.presenter.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brasato.index.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a filter popup; the checked row stands out, and a tap reports the filter shown and
 * the row's position.
 */
public class FilterAdapter extends BaseAdapter {

    public interface ItemClickListener {
        /**
         * filter is the value last passed to setFilterPosition, and position is the tapped row's
         * index in the label list.
         */
        void onItemClick(int filter, int position);
    }

    private final ItemClickListener listener;
    private final List<String> dataList = new ArrayList<>();
    /**
     * Which filter this popup belongs to. It is only handed back to the listener, so setting it
     * does not redraw the list.
     */
    private int filterPosition;
    /**
     * Row index drawn in the highlight colour. It starts at 0, so the first row stands out until
     * it is set, and an index outside the list highlights no row.
     */
    private int checkPosition;

    public FilterAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setFilterPosition(int filterPosition) {
        this.filterPosition = filterPosition;
    }

    public void setCheckPosition(int checkPosition) {
        this.checkPosition = checkPosition;
        notifyDataSetChanged();
    }

    public void addDataRange(List<String> list) {
        // Appends to the labels already held; the shown code never removes labels, so repeated
        // calls make the list grow.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
        }
        TextView tvFilter = (TextView) convertView.findViewById(R.id.tv_filter);
        tvFilter.setText(dataList.get(position));
        // The colour is set on every bind, not only for the checked row, because a reused view may
        // still carry the highlight of another position.
        tvFilter.setTextColor(ContextCompat.getColor(parent.getContext(),
                position == checkPosition ? R.color.special_green : R.color.color333));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured per bind, so a reused view reports the row it shows now.
                listener.onItemClick(filterPosition, position);
            }
        });
        return convertView;
    }
}
