/*
 * Adapter for a grid of pictures followed by one add cell. Positions 0 to list.size()-1 are image
 * cells, and position list.size() is the add cell, which exists only while fewer than MAX pictures
 * are held. list is what is shown and is changed by addData, addDataRange and each picture's
 * delete button. originPaths only records paths through addOriginData and is never drawn, so a
 * server picture needs both addOriginData and addData to count as origin and be shown.
 */
package cn.brasato.home_my.userinfo.hospital.presenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brasato.home_my.R;

import com.bumptech.glide.Glide;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * The clinic's pictures, each with a remove button, then an add cell while fewer than MAX are
 * held; the add cell posts (true, "select_photo"). The pictures first loaded from the server are
 * kept as the origin, so isChanged tells whether the set was edited.
 */
public class ImageSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * At 5 pictures the add cell disappears. addData and addDataRange do not cap the list, and a
     * list longer than 5 still shows every picture, with no add cell.
     */
    private static final int MAX = 5;
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;

    private final List<LocalMedia> list = new ArrayList<>();
    private final List<String> originPaths = new ArrayList<>();

    /** The pictures shown, in order; the list itself, so changes through it are not shown. */
    public List<LocalMedia> getList() {
        return list;
    }

    public boolean isChanged() {
        // Compares by path and ignores order: a different count, or a shown path missing from the
        // origin, means changed. Example: origin {a,b} with list {b,a} is unchanged, while list
        // {a,c} is changed.
        if (list.size() != originPaths.size()) {
            return true;
        }
        for (LocalMedia media : list) {
            if (!originPaths.contains(media.getPath())) {
                return true;
            }
        }
        return false;
    }

    /** The pictures the picker added to those held. */
    public void addDataRange(List<LocalMedia> picked) {
        list.addAll(picked);
        notifyDataSetChanged();
    }

    public void addData(LocalMedia media) {
        list.add(media);
        notifyDataSetChanged();
    }

    public void addOriginData(LocalMedia media) {
        originPaths.add(media.getPath());
    }

    @Override
    public int getItemViewType(int position) {
        // An index past the last picture can only be the single add cell, because getItemCount
        // adds at most one cell.
        return position < list.size() ? TYPE_IMAGE : TYPE_ADD;
    }

    @Override
    public int getItemCount() {
        // Example: 3 pictures give 4 cells, and 5 pictures give 5 cells with no add cell.
        return list.size() < MAX ? list.size() + 1 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_ADD) {
            View add = inflater.inflate(R.layout.item_image_add, parent, false);
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter never opens a picker itself; it relies on a subscriber
                    // registered for this tag.
                    EventBus.getDefault().post(true, "select_photo");
                }
            });
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; the add
            // cell has no data to bind.
            return new RecyclerView.ViewHolder(add) {
            };
        }
        return new ImageHolder(inflater.inflate(R.layout.item_image_select, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only image cells bind data; the add cell's listener was set once, when it was created.
        if (holder instanceof ImageHolder) {
            ((ImageHolder) holder).setData(list.get(position));
        }
    }

    class ImageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;

        ImageHolder(View view) {
            super(view);
            // Binds the annotated image and delete views of this holder to the inflated layout.
            ButterKnife.bind(this, view);
        }

        void setData(final LocalMedia media) {
            Glide.with(ivImage.getContext()).load(media.getPath()).into(ivImage);
            // The listener captures the media object rather than the position, so it still finds
            // its picture after earlier deletions shift indices. list.remove(Object) removes the
            // first element equal to it. notifyDataSetChanged then redraws every cell and brings
            // the add cell back once fewer than MAX remain.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.remove(media);
                    notifyDataSetChanged();
                }
            });
        }
    }
}
