/*
 * Binds each Posting to an item_community_details row. The image grid's adapter and its click
 * handler are fixed once per holder, because they don't depend on the post. The row's own
 * listeners are set again on every bind so that recycled rows act on the post they now show.
 * Opening the details and opening the images start activities directly; a like and a deletion are
 * only posted on the default EventBus, and sending them is left to the subscriber.
 */
package cn.brasato.home_community.fragment.presenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.brasato.common.adapter.BaseHolder;
import cn.brasato.common.adapter.BasePagingDataAdapter;
import cn.brasato.common.widget.ninegridimageview.MyNineGridImageAdapter;
import cn.brasato.common.widget.ninegridimageview.MyNineGridImageView;
import cn.brasato.home_community.R;
import cn.brasato.home_community.details.view.CommunityDetailsActivity;
import cn.brasato.home_community.entity.Posting;
import cn.brasato.home_community.imagewatch.view.ImageWatchActivity;

import com.bumptech.glide.Glide;
import com.jaeger.ninegridimageview.ItemImageClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Rows of posts. A row opens the post's details, a picture opens the pictures full screen; the
 * like and delete links post "posting_praise" and "posting_delete" for the community tab to send.
 */
public class PostingAdapter extends BasePagingDataAdapter<Posting> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_community_details;
    }

    @Override
    protected BaseHolder getHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    protected class ViewHolder extends BaseHolder<Posting> {

        @BindView(R.id.civ_head)
        CircleImageView civHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.mgv_images)
        MyNineGridImageView<String> mgvImages;
        @BindView(R.id.tv_like)
        TextView tvLike;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        ViewHolder(View view) {
            super(view);
            // true selects center crop, so every picture fills its grid cell.
            mgvImages.setAdapter(new MyNineGridImageAdapter(true));
            mgvImages.setItemImageClickListener(new ItemImageClickListener<String>() {
                @Override
                public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                    // The grid supplies the tapped index and the full URL list, which is copied
                    // into a new ArrayList before it is passed on.
                    ImageWatchActivity.startThis(context, index, new ArrayList<>(list));
                }
            });
        }

        @Override
        public void setData(final Posting data) {
            Glide.with(civHead.getContext()).load(data.getHeader()).placeholder(R.mipmap.img_default_head2x)
                    .dontAnimate().into(civHead);
            tvName.setText(data.getNickname());
            tvTime.setText(data.getArt_time());
            tvTitle.setText(data.getArt_title());
            tvContent.setText(data.getArt_content());
            // All the post's image URLs are passed to the grid as they are.
            mgvImages.setImagesData(data.getArt_image());
            tvLike.setText(data.getArt_gnum());
            // The selected state shows the post as liked only when isclick is "1".
            tvLike.setSelected("1".equals(data.getIsclick()));
            tvComment.setText(data.getArt_cnum());
            tvDelete.setVisibility("1".equals(data.getIsdelete()) ? View.VISIBLE : View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The details screen gets only the post's id.
                    CommunityDetailsActivity.startThis(v.getContext(), data.getArt_id());
                }
            });
            tvLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A like is posted only while isclick is exactly "0". A liked post, or one
                    // with any other flag value, ignores the tap.
                    if ("0".equals(data.getIsclick())) {
                        EventBus.getDefault().post(data, "posting_praise");
                    }
                }
            });
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole Posting is posted, so the subscriber can pass it to the
                    // presenter's delete and get the same object back in deleteSuccess.
                    EventBus.getDefault().post(data, "posting_delete");
                }
            });
        }
    }
}
