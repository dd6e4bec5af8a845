/*
 * Shows the member's profile: init fills the avatar and nickname from SaveLocalModel, then every
 * onResume requests the full profile through the presenter. When getUserInfoSuccess arrives, it
 * keeps the result, writes header, nickname and auth back to SaveLocalModel, and redraws the
 * cached part. It also fills area, hospital and phone text and loads five document images. The
 * top-right button and the listed rows open EditUserInfoActivity with the last fetched profile.
 */
package cn.brasato.home_my.userinfo.show.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.home.R;
import cn.brasato.home_my.entity.UserMoreInfo;
import cn.brasato.home_my.userinfo.edit.view.EditUserInfoActivity;
import cn.brasato.home_my.userinfo.show.presenter.ShowUserInfoPresenter;
import cn.brasato.home_my.userinfo.show.presenter.ShowUserInfoPresenterImpl;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShowUserInfoActivity extends BaseActivity<ShowUserInfoPresenter, ShowUserInfoActivity> implements ShowUserInfoView {
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.iv_license)
    ImageView ivLicense;
    @BindView(R.id.iv_idcard)
    ImageView ivIdcard;
    @BindView(R.id.iv_business)
    ImageView ivBusiness;
    @BindView(R.id.iv_other_1)
    ImageView iv_other1;
    @BindView(R.id.iv_other_2)
    ImageView iv_other2;
    @BindView(R.id.tv_hospital_name)
    TextView tvHospitalName;

    /**
     * Holds the last profile delivered to getUserInfoSuccess; it is null until the first
     * successful fetch, and that null is what the edit screen receives before then.
     */
    private UserMoreInfo userMoreInfo;
    @BindView(R.id.tv_tell_phone)
    TextView tv_tell_phone;

    @Override
    protected void init() {
        super.init();

        initTop();
        initContent();
    }

    private void initContent() {
        SaveLocalModel model = SaveLocalModel.getInstance();
        String head = model.getHeader();
        // equals is called on getHeader's result, so it must not be null here; an empty string
        // means there is no avatar and skips the Glide load.
        if (!head.equals("")) {
            Glide.with(getThis()).load(head)
                    .crossFade()
                    .dontAnimate()
                    .into(civHead);
        }
        tvName.setText(model.getNickName());
    }

    private void initTop() {
        tvTopTitle.setText("个人信息");
        ivTopRight.setImageResource(R.mipmap.icon_nav_copyreader2x);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than init reloads the profile each time the screen comes
        // back to the front, for example after EditUserInfoActivity finishes, so changes saved
        // there can show up.
        getUserMoreInfo();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_userinfo_show;
    }

    @Override
    protected ShowUserInfoPresenter getPresenter() {
        return new ShowUserInfoPresenterImpl();
    }

    @Override
    protected ShowUserInfoActivity getThis() {
        return this;
    }

    public static void startThis(Context context) {
        Intent intent = new Intent(context, ShowUserInfoActivity.class);
        context.startActivity(intent);
    }

    private void getUserMoreInfo() {
        if (checkLogin()) {
            presenter.getUserMoreInfo();
            // The loading tip opens right after the request starts; getUserInfoSuccess closes it
            // with hideTipsView.
            showLoding("正在获取用户信息");
        }

    }

    @OnClick({R.id.iv_top_left, R.id.iv_top_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_left:
                finish();
                break;
            case R.id.iv_top_right:

                if (checkLogin()) {
                    EditUserInfoActivity.startThis(getThis(), userMoreInfo);
                }

                break;
        }
    }

    @Override
    public void getUserInfoSuccess(UserMoreInfo mData) {
        hideTipsView();
        this.userMoreInfo = mData;
        SaveLocalModel model = SaveLocalModel.getInstance();
        model.saveOther(mData.getHeader(), mData.getNickname(), mData.getMem_auth());
        // initContent reads back from SaveLocalModel, so it must run after saveOther to show the
        // fresh header and nickname.
        initContent();
        // Plain string concatenation with no separator: a null part is printed as the text "null",
        // so province "A", city "B" and a null country give "ABnull".
        tvArea.setText(mData.getProvince_name() + mData.getCity_name() + mData.getCountry_name());
        Glide.with(getThis()).load(mData.getLicense_picture()).crossFade().into(ivLicense);
        Glide.with(getThis()).load(mData.getId_card()).crossFade().into(ivIdcard);
        Glide.with(getThis()).load(mData.getBusiness_license()).crossFade().into(ivBusiness);
        Glide.with(getThis()).load(mData.getOther_1()).crossFade().into(iv_other1);
        Glide.with(getThis()).load(mData.getOther_2()).crossFade().into(iv_other2);
        tvHospitalName.setText(mData.getHospital_name());

        tv_tell_phone.setText(mData.getParent_username());


    }

    @Override
    public void getUserInfoFailed(String msg) {
        showFailedMsg(msg);
    }


    @OnClick({R.id.ll_security, R.id.ll_weipay, R.id.tv_area, R.id.iv_license, R.id.iv_idcard, R.id.iv_business, R.id.iv_other_1, R.id.iv_other_2, R.id.tv_hospital_name, R.id.tv_tell_phone})
    public void onViewClicked(View view) {
        // Every row bound here opens the same edit screen with the current userMoreInfo, whichever
        // view was tapped.
        if (checkLogin())
            EditUserInfoActivity.startThis(getThis(), userMoreInfo);
    }
}
