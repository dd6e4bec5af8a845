/*
 * Shows one clinic's details from a NearestHospitalInfo carried in the launching intent, and lets
 * the user navigate to it or chat with it. startThis packs the clinic and the user's position into
 * the intent. init reads the clinic back and fills the views, masking the phone and setting up an
 * auto-turning image banner. onResume and onPause start and stop the banner, and the click
 * handlers reuse the stored clinic and the intent extras.
 */
package com.brasato.ycx.home_shahe.details.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.view.BaseActivity;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.brasato.ycx.home_shahe.R;
import com.brasato.ycx.home_shahe.chat.ChatActivity;
import com.brasato.ycx.home_shahe.details.presenter.HospitalDetailsPresenter;
import com.brasato.ycx.home_shahe.details.presenter.HospitalDetailsPresenterImpl;
import com.brasato.ycx.home_shahe.entity.NearestHospitalInfo;

import me.micki.mymap.MyNaviActivity;

public class HospitalDetailsActivity extends BaseActivity<HospitalDetailsPresenter, HospitalDetailsActivity> implements HospitalDetailsView {

    /**
     * These view fields are assigned directly by HospitalDetailsActivity_ViewBinding, so they must
     * stay non-private.
     */
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.cb_banner)
    ConvenientBanner cbBanner;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_dicribe)
    TextView tvDicribe;
    /**
     * Set in init; initContent and every click handler dereference it.
     */
    private NearestHospitalInfo hospitalInfo;

    @Override
    protected void init() {
        super.init();
        initTop();
        // Must run before initContent, which reads every displayed value from this object; the key
        // matches the one startThis writes.
        hospitalInfo = getIntent().getParcelableExtra("HospitalInfo");
        initContent();
    }

    private void initTop() {
        tvTopTitle.setText("诊所详情");
        ivTopRight.setVisibility(View.GONE);
    }

    private void initContent() {
        tvName.setText(hospitalInfo.getHospital_name());
        tvAddress.setText(hospitalInfo.getHospital_address());
        String phone = hospitalInfo.getHopital_phone();
        int length = phone == null ? 0 : phone.length();
        // show the phone number partly masked
        if (!TextUtils.isEmpty(phone)) {
            // An 11-character value such as 12345678901 becomes 123****8901. A 6-character value
            // such as 123456 gives 123****3456, because the kept parts overlap. A 4- or
            // 5-character value keeps its first four, so 12345 becomes 1234****. One to three
            // characters become ****, and a null or empty phone leaves tvPhone as the layout set
            // it.
            if (length >= 6)
                tvPhone.setText(phone.substring(0, 3) + "****" + phone.substring(length - 4));
            else if (length < 6 && length > 3)
                tvPhone.setText(phone.substring(0, 4) + "****");
            else
                tvPhone.setText("****");
        }
        tvDicribe.setText(hospitalInfo.getDicribe());

        // The banner is shown and started only when there is at least one image URL; otherwise it
        // keeps the layout's visibility.
        if (hospitalInfo.getImages().size() > 0) {
            cbBanner.setVisibility(View.VISIBLE);
            // Each page holder creates one ImageView in createView and reuses it in UpdateUI for
            // that position's URL.
            cbBanner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return new Holder<String>() {

                        private ImageView imageView;

                        @Override
                        public View createView(Context context) {
                            imageView = new ImageView(context);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            return imageView;
                        }

                        @Override
                        public void UpdateUI(Context context, final int position, String data) {
                            // Glide loads the URL asynchronously and shows the default banner
                            // image both while loading and when loading fails.
                            Glide.with(context)
                                    .load(data)
                                    .placeholder(cn.brasato.common.R.mipmap.img_default_banner)
                                    .error(cn.brasato.common.R.mipmap.img_default_banner)
                                    .crossFade()
                                    .into(imageView);
                        }
                    };
                }
            }, hospitalInfo.getImages());
            // The guard avoids starting a second turning cycle; pages advance every 3000 ms.
            if (!cbBanner.isTurning()) {
                cbBanner.startTurning(3000);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The visibility check means a screen without images never starts turning; onPause below
        // stops it the same way.
        if (cbBanner.getVisibility() == View.VISIBLE && !cbBanner.isTurning()) {
            cbBanner.startTurning(3000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cbBanner.getVisibility() == View.VISIBLE && cbBanner.isTurning()) {
            cbBanner.stopTurning();
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_hospital_details;
    }

    @Override
    protected HospitalDetailsPresenter getPresenter() {
        return new HospitalDetailsPresenterImpl();
    }

    @Override
    protected HospitalDetailsActivity getThis() {
        return this;
    }

    /**
     * The three extra keys must match those read in init and onTvNavigationClicked; p_lat and
     * p_lng are the navigation start point.
     */
    public static void startThis(Context mContext, NearestHospitalInfo info, double p_lat, double p_lng) {
        Intent intent = new Intent(mContext, HospitalDetailsActivity.class);
        intent.putExtra("HospitalInfo", info);
        intent.putExtra("p_lat", p_lat);
        intent.putExtra("p_lng", p_lng);
        mContext.startActivity(intent);
    }

    @OnClick(R.id.iv_top_left)
    public void onIvTopLeftClicked() {
        finish();
    }

    @OnClick(R.id.tv_navigation)
    public void onTvNavigationClicked() {
        // The origin falls back to -200, outside the valid range of both latitude and longitude,
        // when an extra is absent. The destination is the clinic's stored coordinates.
        startActivity(new Intent(getThis(), MyNaviActivity.class)
                .putExtra("p_lat", getIntent().getDoubleExtra("p_lat", -200))
                .putExtra("p_lng", getIntent().getDoubleExtra("p_lng", -200))
                .putExtra("d_lat", hospitalInfo.getHospital_latitude())
                .putExtra("d_lng", hospitalInfo.getHopital_longitude()));
    }

    @OnClick(R.id.tv_consulting)
    public void onConsulting() {
        String nickname = hospitalInfo.getNickname();
        // Opens a chat with the clinic's chat account only when checkLogin() returns true.
        if (checkLogin())
            ChatActivity.startThis(this,hospitalInfo.getUsername(),nickname,hospitalInfo.getHeaders());
    }
}
