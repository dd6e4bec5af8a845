/*
 * Feeds a RecyclerView from a typed data list framed by header and footer views, with an optional
 * empty view that takes the place of the data rows while the list is empty. Adapter positions run
 * through the headers, then the data rows (or the single empty row), then the footers.
 * getItemViewType encodes each header's or footer's list index into its view type, and
 * onCreateViewHolder decodes it back to pick the view. Only data rows get a holder from the
 * subclass, through getItemLayoutId and getHolder, and only those rows are bound to an item.
 */
package cn.brasato.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //默认类型
    private final static int TYPE_DEFAULT = -100;
    //空类型
    private final static int TYPE_EMPTY = -101;
    //头类型
    private final static int TYPE_HEADER = -1000;
    //尾类型
    private final static int TYPE_FOOTER = -2000;
    /**
     * Shown as a single row in place of the data only while dataList is empty; null turns the
     * empty row off.
     */
    private View emptyView;

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public boolean hasEmptyView() {
        return emptyView != null;
    }

    private List<View> headerList = new ArrayList<>();
    private List<View> footerList = new ArrayList<>();
    private List<T> dataList = new ArrayList<>();


    protected abstract int getItemLayoutId();

    protected abstract BaseHolder getHolder(View itemView);

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_DEFAULT;
        // Example with 2 headers, 3 items, 1 footer and no empty view: positions 0 and 1 get -1000
        // and -1001, positions 2 to 4 fall through to TYPE_DEFAULT, and position 5 gets -2000 - (5
        // - 2 - 3 - 0) = -2000.
        if (headerList.size() > position) {
            type = TYPE_HEADER - position;
        } else if (headerList.size() + getRealItemCount() + (isDataEmpty() && emptyView != null ? 1 : 0) <= position) {
            type = TYPE_FOOTER - (position - headerList.size() - getRealItemCount()
                    - (isDataEmpty() && emptyView != null ? 1 : 0));
        } else if (isDataEmpty()) {
            type = TYPE_EMPTY;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Integer division truncates toward zero, so -2000 to -2999 give -2 and -1000 to -1999
        // give -1, while TYPE_EMPTY and TYPE_DEFAULT give 0 and fall through to the exact checks
        // below.
        if (viewType / 1000 == -2) {
            holder = new DefaultHolder(footerList.get(TYPE_FOOTER - viewType));
        } else if (viewType / 1000 == -1) {
            holder = new DefaultHolder(headerList.get(TYPE_HEADER - viewType));
        } else if (viewType == TYPE_EMPTY) {
            holder = new DefaultHolder(emptyView);
        } else if (viewType == TYPE_DEFAULT) {
            holder = getHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header, footer and empty rows use DefaultHolder, so only subclass holders are bound;
        // subtracting the header count turns the adapter position into a data index.
        if (holder instanceof BaseHolder) {
            ((BaseHolder) holder).setData(getItem(position - headerList.size()));
        }
    }

    @Override
    public int getItemCount() {
        // The empty row counts as one only when the data is empty and an empty view is set;
        // otherwise the data count is used, which may be 0.
        return headerList.size() + (isDataEmpty() && emptyView != null ? 1 : getRealItemCount()) + footerList.size();
    }

    public int getRealItemCount() {
        return dataList.size();
    }

    public boolean isDataEmpty() {
        return (getRealItemCount() == 0);
    }

    public void addData(T data) {
        dataList.add(data);
        notifyDataSetChanged();
    }

    public void addDataRange(List<T> dataRange) {
        dataList.addAll(dataRange);
        notifyDataSetChanged();
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public void delete(T data) {
        delete(dataList.indexOf(data));
    }

    public int getItemRealPosition(T data) {
        return dataList.indexOf(data);
    }

    public int getItemPosition(T data) {
        return headerList.size() + dataList.indexOf(data);
    }

    /**
     * Indexes outside the list return null instead of throwing.
     */
    public T getItem(int position) {
        if (position >= 0 && position < getRealItemCount()) {
            return dataList.get(position);
        } else {
            return null;
        }
    }

    public void delete(int position) {
        int index = 0;
        // A position outside the list matches no index, so nothing is removed or notified;
        // delete(T) relies on this when indexOf returns -1.
        for (T data : dataList) {
            if (index == position) {
                dataList.remove(data);
                // The header count is added because notifications take adapter positions, not data
                // indexes. When the last row goes, the empty view takes its place: the row changes.
                if (isDataEmpty() && emptyView != null) {
                    notifyItemChanged(getHeaderSize() + index);
                } else {
                    notifyItemRemoved(getHeaderSize() + index);
                }
                break;
            }
            index++;
        }
    }

    public void clearHeader() {
        headerList.clear();
        notifyDataSetChanged();

    }

    public void removeHeader(int position) {
        // Invalid positions, such as the -1 that removeHeader(View) passes for a view not in the
        // list, are ignored.
        if (position >= 0 && position < headerList.size()) {
            headerList.remove(position);
            notifyDataSetChanged();

        }
    }

    public void removeHeader(View header) {
        removeHeader(headerList.indexOf(header));
    }

    public void addHeader(View header) {
        headerList.add(header);
        notifyDataSetChanged();
    }

    public void clearFooter() {
        footerList.clear();
        notifyDataSetChanged();
    }

    public void removeFooter(int position) {
        if (position >= 0 && position < footerList.size()) {
            footerList.remove(position);
            notifyDataSetChanged();
        }
    }

    public void removeFooter(View footer) {
        removeFooter(footerList.indexOf(footer));
    }

    public void addFooter(View footer) {
        footerList.add(footer);
        notifyDataSetChanged();
    }

    private class DefaultHolder extends RecyclerView.ViewHolder {
        public DefaultHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Returns the backing list itself, and changes made through it send no notification, so call
     * notifyDataSetChanged afterwards.
     */
    public List<T> getDataRange() {
        return dataList;
    }

    public int getHeaderSize() {
        return headerList.size();
    }

    public int getFooterSize() {
        return footerList.size();
    }
}
