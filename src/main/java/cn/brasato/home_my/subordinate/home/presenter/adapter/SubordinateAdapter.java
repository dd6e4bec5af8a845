/*
 * Paged list adapter of SubordinateInfo rows, each showing a head image, nickname, username and
 * amount spent. The type given at construction is used only to be passed on. A row click opens
 * SubordinateDetailsActivity with that type, the member's mid, header and nickname, and the whole
 * record.
 */
package cn.brasato.home_my.subordinate.home.presenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.brasato.common.adapter.BaseHolder;
import cn.brasato.common.adapter.BasePagingDataAdapter;
import cn.brasato.home_my.R;
import cn.brasato.home_my.entity.SubordinateInfo;
import cn.brasato.home_my.subordinate.details.view.SubordinateDetailsActivity;

import com.bumptech.glide.Glide;

/**
 * Members below this one (type "0", SubordinateActivity) or consumers of the agency's area (type
 * "1", AgencyActivity), with what each spent. A row opens that member's consumption detail.
 */
public class SubordinateAdapter extends BasePagingDataAdapter<SubordinateInfo> {

    /**
     * Fixed for the adapter's lifetime and the same for every row; it tells the detail screen
     * which list the row came from.
     */
    private String type;

    public SubordinateAdapter(String type) {
        this.type = type;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_subordinate_item;
    }

    @Override
    protected BaseHolder getHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    protected class ViewHolder extends BaseHolder<SubordinateInfo> {

        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_phone)
        TextView tv_phone;
        @BindView(R.id.tv_money)
        TextView tv_money;

        ViewHolder(View view) {
            super(view);
        }

        @Override
        public void setData(final SubordinateInfo data) {
            // Glide shows the default head while the picture loads, and dontAnimate turns off its
            // transition animation.
            Glide.with(iv_head.getContext()).load(data.getHeader())
                    .placeholder(R.mipmap.img_default_head2x)
                    .dontAnimate()
                    .into(iv_head);
            tv_name.setText(data.getNickname());
            tv_phone.setText(data.getUsername());
            // Plain concatenation with no formatting of the amount.
            tv_money.setText("¥" + data.getMoney());
            // A new listener is set on each bind because holders are reused. data is final, so the
            // listener captures this row's own record.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubordinateDetailsActivity.startThis(v.getContext(), type, data.getMid(), data.getHeader(),
                            data.getNickname(), data);
                }
            });
        }
    }
}
