/*
 * Binds each MyOpinion to a row from item_opinion in a paged list, showing the content, the time
 * and a reply line. BasePagingDataAdapter handles the paging; this class names the layout and
 * builds the ViewHolder.
 */
package cn.brasato.home_my.adapter_two;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.brasato.common.adapter.BaseHolder;
import cn.brasato.common.adapter.BasePagingDataAdapter;
import cn.brasato.home_my.R;
import cn.brasato.home_my.entity_two.MyOpinion;

/**
 * The member's feedback, paged: what was sent and when, and the reply once there is one.
 */
public class MyOpinionAdapter extends BasePagingDataAdapter<MyOpinion> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_opinion;
    }

    @Override
    protected BaseHolder getHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    protected class ViewHolder extends BaseHolder<MyOpinion> {

        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_reply)
        TextView tvReply;

        ViewHolder(View view) {
            super(view);
        }

        @Override
        public void setData(MyOpinion data) {
            tvContent.setText(data.getSerb_content());
            tvTime.setText(data.getSerb_time());
            // TextUtils.isEmpty treats both null and an empty string as no reply, so the reply
            // line stays hidden until there is text.
            tvReply.setVisibility(TextUtils.isEmpty(data.getReplay()) ? View.GONE : View.VISIBLE);
            // The prefix and the reply are set on every bind, hidden or not, so a recycled row
            // never keeps an older reply.
            tvReply.setText("回复：" + data.getReplay());
        }
    }
}
