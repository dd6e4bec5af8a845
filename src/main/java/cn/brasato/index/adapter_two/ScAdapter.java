/*
 * Shows ad entries in a RecyclerView that looks endless by reporting a huge item count and mapping
 * each position back onto the list. Each row shows a product name, a sale number and a cover
 * image. When a listener is set before binding, each bound row reports touch-down and
 * touch-release to onItemTouch and a press under 100 ms to onItemClick. Both callbacks get the raw
 * adapter position kept in the item view's tag.
 */
package cn.brasato.index.adapter_two;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brasato.index.R;
import cn.brasato.index.entity_two.Sc;
import cn.brasato.index.view.OnItemClickListener2;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 首页--SC广告
 */
public class ScAdapter extends RecyclerView.Adapter<ScAdapter.ScViewholder> {

    /**
     * The list is kept by reference, so changes made by the caller show on the next bind; this
     * adapter sends no change notification itself.
     */
    private List<Sc> listData;
    private OnItemClickListener2 onItemClickListener;
    /**
     * Times of the last touch-down and touch-up, shared by all rows, used only to measure how long
     * a press lasted.
     */
    private long start_time = 0;
    private long end_time = 0;

    public ScAdapter(List<Sc> listData) {
        this.listData = listData;
    }

    @Override
    public ScViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScViewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sc_item, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final ScViewholder holder, int position) {
        // The adapter position wraps onto the data, e.g. position 7 with 3 ads shows index 1. An
        // empty list has no rows, so it never gets here.
        final int newPos = position % listData.size();
        // The raw position, not newPos, goes in the tag, so listener callbacks receive positions
        // that can exceed the list size; a listener finds the item by taking the same remainder,
        // e.g. 7 % 3 = 1.
        holder.itemView.setTag(position);
        final Sc sc = listData.get(newPos);
        holder.tv_name.setText(sc.getProduct_name());
        holder.tv_content.setText(sc.getSale_num());
        Glide.with(holder.iv_img.getContext()).load(sc.getCover()).placeholder(R.mipmap.img_home_photo3x).crossFade().into(holder.iv_img);

        // A listener set after a row was bound takes effect only when that row is bound again, and
        // rebinding replaces the row's earlier touch listener instead of adding another.
        if (onItemClickListener != null) {
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Touch-down reports the pressed state as true before it is known
                            // whether the touch becomes a click.
                            start_time = System.currentTimeMillis();
                            onItemClickListener.onItemTouch(holder.iv_img, (Integer) holder.itemView.getTag(), true);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            // For example, down at 1000 ms and up at 1080 ms is 80 ms, so it
                            // counts as a click, while a 150 ms hold only releases.
                            end_time = System.currentTimeMillis();
                            // a short press counts as a click, then falls through to release the touch
                            if (end_time - start_time < 100) {
                                onItemClickListener.onItemClick(holder.iv_img, (Integer) holder.itemView.getTag());
                            }
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_OUTSIDE:
                            onItemClickListener.onItemTouch(holder.iv_img, (Integer) holder.itemView.getTag(), false);
                            break;
                        default:
                            break;
                    }

                    // Returning true consumes every event, so this listener keeps receiving the
                    // later MOVE and UP events and the row gets no standard click handling.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reporting Integer.MAX_VALUE makes the list scroll as if endless while cycling through
        // listData; an empty list has no rows.
        return listData.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    /**
     * The listener must be set before rows are bound, since onBindViewHolder attaches touch
     * handling only when it is non-null.
     */
    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Looks up its three views once per created row, so binding does not search the view tree
     * again.
     */
    class ScViewholder extends RecyclerView.ViewHolder {

        ImageView iv_img;
        TextView tv_name;
        TextView tv_content;

        public ScViewholder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
