/*
 * Binds Doctor items into item_doctor rows: a head image, a name and an introduction, with the
 * views found once per holder. A tap starts TheDoctorActivity with the doctor's username as a
 * title extra and the doctor's detail value as a url extra. The listener is installed in the
 * constructor and reads the doctor field, which setData replaces on every bind.
 */
package cn.brasato.index.fragment.presenter.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brasato.common.adapter.BaseDataAdapter;
import cn.brasato.common.adapter.BaseHolder;
import cn.brasato.index.R;
import cn.brasato.index.activity_two.TheDoctorActivity;
import cn.brasato.index.entity_two.Doctor;

import com.bumptech.glide.Glide;

/**
 * The home tab's doctors; a tap opens the doctor's page.
 */
public class DoctorAdapter extends BaseDataAdapter<Doctor> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_doctor;
    }

    @Override
    protected BaseHolder getHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    class ViewHolder extends BaseHolder<Doctor> {
        ImageView ivHead;
        TextView tvName;
        TextView tvContent;
        /**
         * The doctor last bound. It is what the click listener sends, so it must be set by setData
         * before any tap.
         */
        private Doctor doctor;

        ViewHolder(final View itemView) {
            super(itemView);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(itemView.getContext(), TheDoctorActivity.class);
                    // The username serves as the opened page's "title", and the detail field is
                    // passed as its "url".
                    intent.putExtra("title", doctor.getUsername());
                    intent.putExtra("url", doctor.getDetail());
                    itemView.getContext().startActivity(intent);
                }
            });
        }

        @Override
        public void setData(Doctor data) {
            doctor = data;
            tvName.setText(data.getUsername());
            tvContent.setText(data.getIntroduction());
            // Loads the head image URL with a cross-fade into the reused ImageView.
            Glide.with(ivHead.getContext()).load(data.getHeader()).crossFade().into(ivHead);
        }
    }
}
