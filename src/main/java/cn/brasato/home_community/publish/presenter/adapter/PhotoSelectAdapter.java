/*
 * Holds up to MAX chosen LocalMedia pictures for a new post. addDataRange appends only as many as
 * still fit, and getItemCount adds one trailing add cell while there is room. With a single view
 * type, onBindViewHolder tells the two kinds of cell apart by position alone. getList hands out
 * the live list itself, not a copy.
 */
package cn.brasato.home_community.publish.presenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.brasato.home_community.R;

import com.bumptech.glide.Glide;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * The pictures chosen for a post, then an "add" cell (while fewer than MAX are chosen) that posts
 * "select_photo".
 */
public class PhotoSelectAdapter extends RecyclerView.Adapter<PhotoSelectAdapter.ViewHolder> {

    /**
     * Caps both the number of stored pictures and the point at which the add cell disappears.
     */
    private static final int MAX = 9;

    private final List<LocalMedia> list = new ArrayList<>();

    public boolean isEmpty() {
        return list.isEmpty();
    }

    public List<LocalMedia> getList() {
        return list;
    }

    public void addDataRange(List<LocalMedia> medias) {
        // Takes at most MAX minus the current size from the front of medias: with 7 stored and 5
        // offered, min(5, 2) = 2 are added and the rest are dropped; with 9 stored nothing is
        // added.
        list.addAll(medias.subList(0, Math.min(medias.size(), MAX - list.size())));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 3 pictures give 4 cells, the last being the add cell; 9 pictures give 9
        // cells and no add cell.
        return list.size() < MAX ? list.size() + 1 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_select, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageView image = holder.image;
        // Positions below list.size() are pictures; the one at list.size() is the add cell.
        if (position < list.size()) {
            holder.add.setVisibility(View.GONE);
            Glide.with(image.getContext()).load(new File(list.get(position).getPath())).into(image);
            // Clears any listener that a recycled add cell may still carry.
            holder.itemView.setOnClickListener(null);
        } else {
            holder.add.setVisibility(View.VISIBLE);
            // Clears any picture that a recycled picture cell may still show.
            image.setImageDrawable(null);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The value is only true; the tag is what a subscriber acts on.
                    EventBus.getDefault().post(true, "select_photo");
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View add;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
            add = itemView.findViewById(R.id.tv_add);
        }
    }
}
