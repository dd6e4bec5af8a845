/*
 * Drives the "my" tab: the logged-in user's avatar, nickname, member label, points and balance,
 * plus a set of entries that open other screens once checkLogin and, for some, checkIdentification
 * pass. Data arrives two ways: direct Volley posts (points and balance, live permission, QR code
 * URL) and MyPresenter callbacks (service phone, unread count, user status, share data). Every
 * resume or tab selection re-reads the login state from SaveLocalModel and redraws the header.
 * Sharing goes from an action sheet to either presenter share data or a downloaded QR image saved
 * to external storage, and ends in a ShareDialog_ that hands it to WeChat or QQ.
 */
package cn.brasato.home_my.fragment.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brasato.common.httpclient.NetVolley;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.utils.DelayClickUtils;
import cn.brasato.common.utils.GlideCircleTransform;
import cn.brasato.common.view.BaseFragment;
import cn.brasato.common.view.HomeFragmentView;
import cn.brasato.home.R;
import cn.brasato.home_my.activity_two.MyIntegralActivity;
import cn.brasato.home_my.agency.askfor.view.AgencyAskForActivity;
import cn.brasato.home_my.agency.home.view.AgencyActivity;
import cn.brasato.home_my.agency.wait.view.AgencyWaitActivity;
import cn.brasato.home_my.entity.ShareData;
import cn.brasato.home_my.entity.UserStutas;
import cn.brasato.home_my.fragment.presenter.MyPresenter;
import cn.brasato.home_my.fragment.presenter.MyPresenterImpl;
import cn.brasato.home_my.message.view.MessageActivity;
import cn.brasato.home_my.mymedicinerecord.home.view.MyMedicineRecordActivity;
import cn.brasato.home_my.setting.home.view.SettingActivity;
import cn.brasato.home_my.subordinate.home.view.SubordinateActivity;
import cn.brasato.home_my.userinfo.show.view.ShowUserInfoActivity;
import cn.brasato.home_my.wallet.home.view.WalletActivity;
import cn.brasato.login.activity.loginregister.view.LoginRegisterActivity;
import cn.brasato.pay.wxapi.WeiXinShare;
import cn.brasato.shop.address.home.view.AddressShowActivity;
import cn.brasato.shop.car.view.GoodsCarActivity;
import cn.brasato.shop.myorder.home.view.MyOrderActivity;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.brasato.thelive.entertainment.activity.LiveActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.self.ycx.iostips.alertview.AlertView;
import me.self.ycx.iostips.alertview.OnItemClickListener;
import me.self.ycx.iostips.progress.SVProgressHUD;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * 我的页面
 */

public class MyFragment extends BaseFragment<MyPresenter, MyFragment> implements MyView, HomeFragmentView {
    /**
     * Passed to Tencent.createInstance by each of the four QQ share methods.
     */
    private static String qqAppId="YOUR_QQ_APP_ID";
    /**
     * Replaced on every QQ share call, so it only ever holds the most recently created instance.
     */
    private Tencent mTencent;
    @BindView(R.id.iv_left)
    CircleImageView civHead;
    @BindView(R.id.ll_weipay)
    TextView tvName;
    @BindView(cn.brasato.home_my.R.id.hd_first_mode)
    ImageView ivIdentification;
    /**
     * Also serves as the store of the service number: getServiceTelSuccess writes it, and both the
     * ll_phone click and tel() read it back, so its text is what gets dialed.
     */
    @BindView(cn.brasato.home_my.R.id.iv_bg)
    TextView tvPhone;
    /**
     * Visible only while the last unread count was above zero.
     */
    @BindView(cn.brasato.home_my.R.id.iv_face_normal)
    ImageView ivNew;
    /**
     * tv_jifen and tv_yue show "-" whenever there is no logged-in user or the request for points
     * and balance fails.
     */
    @BindView(cn.brasato.home_my.R.id.identify_activity_rl)//积分
            TextView tv_jifen;
    @BindView(cn.brasato.home_my.R.id.hd_second_mode)//余额
            TextView tv_yue;
    @BindView(cn.brasato.home_my.R.id.extend_menu_container)
    LinearLayout llIndent;


    /**
     * The service phone is requested once per init, not on each resume, so tvPhone keeps its value
     * across tab switches.
     */
    @Override
    protected void init() {
        super.init();
        presenter.getServiceTel();
    }

    /**
     * 获取数据
     */
    private void getData()
    {
        // Posts mid and token to Member/getScoreMoney. Only chenkLoginStatus calls it, and only in
        // its logged-in branch, so both values always belong to the current session.
        Map<String, String> params = new HashMap<>();
        SaveLocalModel model = SaveLocalModel.getInstance();
        params.put("mid",model.getMid());
        params.put("token",model.getToken());
        NetVolley.getInstance(getActivity()).post("Member/getScoreMoney", params, new NetVolley.Listener() {
            @Override
            public void success(String value) throws JSONException {
                Log.i("TAG","--MyIntegralActivity----"+value);
                // A body that is not JSON, or a 200 reply whose datas is not an object, throws
                // JSONException out of success, and the two views keep their old text.
                JSONObject jsonObject = new JSONObject(value);
                if (jsonObject.optInt("code") == 200) {
                    JSONObject jb = jsonObject.getJSONObject("datas");
                    // optString yields "" for a missing key, so score_aviable "120" shows "120分"
                    // and a missing score shows just "分".
                    String score_aviable = jb.optString("score_aviable");//积分
                    String money = jb.optString("money");//余额
                    tv_yue.setText(money);
                    tv_jifen.setText(score_aviable + "分");

                } else {
                    tv_yue.setText("-");
                    tv_jifen.setText("-");
                }
            }

            @Override
            public void error(VolleyError volleyError) {
                tv_yue.setText("-");
                tv_jifen.setText("-");
            }
        });
    }


    @Override
    public void onResume() {
        // Refreshing on every resume means returning from any screen this tab started, such as
        // login or user info, redraws the header with the latest saved state.
        super.onResume();
        isSelected();
    }

    /**
     * Fragment是否被选择
     */
    public void isSelected() {
        // The true argument is ignored by chenkLoginStatus, which reads the login state itself.
        // The two presenter requests only run when logged in, and their replies land in
        // getReadStatusSuccess and getUserStatusSuccess.
        chenkLoginStatus(true);
        if (SaveLocalModel.getInstance().getLoginStatus()) {
            presenter.getReadStatus();//是否有未读消息
            presenter.getUserStutas();
        }
    }

    @Override
    protected MyFragment getThis() {
        return this;
    }

    @Override
    protected MyPresenter getPresenter() {
        return new MyPresenterImpl();
    }

    @Override
    protected int getLayoutID() {
        return cn.brasato.home_my.R.layout.fg_my;
    }

    /**
     * Returns a new fragment with no arguments bundle on each call.
     */
    public static MyFragment getInstance() {
        return new MyFragment();
    }

    /**
     * 检查登陆状态
     */
    @Subscriber( tag = "login")
    public void chenkLoginStatus(boolean logined) {
        // Reached from isSelected, from getUserStatusSuccess when the member flag changes, and
        // from the event bus under the "login" tag.
        SaveLocalModel localModel = SaveLocalModel.getInstance();
        if (localModel.getLoginStatus()) {
            // An empty header URL shows the default head image. Otherwise Glide loads the URL with
            // a circle transform that has a 2-wide white border, showing the default head while it
            // loads.
            if (localModel.getHeader().equals("")) {
                civHead.setImageResource(cn.brasato.home_my.R.mipmap.img_default_head2x);
            } else {
                Glide.with(getThis())
                        .load(localModel.getHeader())
                        .transform(new GlideCircleTransform(getActivity(),2,getThis().getResources().getColor(cn.brasato.home_my.R.color.white)))
                        .placeholder(cn.brasato.home_my.R.mipmap.img_default_head2x)
                        .dontAnimate()
                        .into(civHead);
            }
            // An empty nickname is replaced by a prompt to complete the personal info.
            tvName.setText(localModel.getNickName().equals("") ? "请完善个人信息" : localModel.getNickName());
            if (localModel.getIdentification()) {//会员
                ivIdentification.setImageResource(cn.brasato.home_my.R.mipmap.img_user_label_pre3x);
            } else {//用户
                ivIdentification.setImageResource(cn.brasato.home_my.R.mipmap.img_user_label3x);
            }
            getData();
        } else {
            // The logged-out branch resets every header field to its placeholder, so a logout does
            // not leave the previous user's avatar, name or amounts on screen.
            civHead.setImageResource(cn.brasato.home_my.R.mipmap.img_default_head2x);
            tvName.setText("请登录");
            ivIdentification.setImageResource(cn.brasato.home_my.R.mipmap.img_user_label3x);
            tv_yue.setText("-");
            tv_jifen.setText("-");
        }
    }

    /**
     * 点击事件
     */
    @OnClick({ R.id.rl_user, R.id.ll_indent, R.id.ll_wallet, R.id.ll_sub, R.id.ll_agency, R.id.ll_car, R.id.ll_record, R.id.ll_message,
            R.id.ll_address, R.id.ll_setting, R.id.ll_phone, R.id.ll_my_other, R.id.lly_myintegral_two, R.id.lly_myshare_two, R.id.lly_xs_pai_two, R.id.lly_mylive_two, R.id.lly_integral_pai_two})
    public void onClick(View view) {
        // The branch is chosen by view id. Where a condition reads
        // checkLogin()&&checkIdentification(), && short-circuits, so the identification check only
        // runs once the login check has passed.
        DelayClickUtils.viewClick(view, new DelayClickUtils.ClickCallback() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == cn.brasato.home_my.R.id.lly_myshare_two) {//分享
                if(checkLogin()){
                    checkShare();
                }
                } else if (id == cn.brasato.home_my.R.id.rl_user) {//查看个人信息
                    // Unlike the other entries, this one does not use checkLogin; it opens the
                    // login screen directly when logged out.
                    if (SaveLocalModel.getInstance().getLoginStatus()) {
                        ShowUserInfoActivity.startThis(getContext());
                    } else {
                        LoginRegisterActivity.startThis(getContext());
                    }
                } else if (id == cn.brasato.home_my.R.id.ll_indent) {
                    if(checkLogin()&&checkIdentification())
                    MyOrderActivity.startThis(getContext());
                } else if (id == cn.brasato.home_my.R.id.ll_wallet) {
                    if(checkLogin())
                    WalletActivity.startThis(getContext());
                } else if (id == cn.brasato.home_my.R.id.ll_sub) {
                    if(checkLogin()&&checkIdentification())
                    SubordinateActivity.startThhis(getContext());
                } else if (id == cn.brasato.home_my.R.id.ll_agency) {
                   if(checkLogin()){
                       SaveLocalModel instance = SaveLocalModel.getInstance();
                       // The agency status saved by getUserStatusSuccess picks the screen: "0"
                       // opens the application form, "1" the agency home and "2" the waiting
                       // screen. Any other value opens nothing.
                       if(instance.getAgencyStatus().equals("0")){
                           AgencyAskForActivity.startThis(getContext());
                       }else if(instance.getAgencyStatus().equals("1")){
                           AgencyActivity.startThis(getContext());
                       }else if(instance.getAgencyStatus().equals("2")){
                           AgencyWaitActivity.startThis(getContext());
                       }
                   }
                } else if (id == cn.brasato.home_my.R.id.ll_car) {
                    if(checkLogin()&&checkIdentification())
                    GoodsCarActivity.startThis(getContext());
                }  else if (id == cn.brasato.home_my.R.id.ll_record) {//查看我的记录
                    if(checkLogin()&&checkIdentification())
                    MyMedicineRecordActivity.startThis(getContext());
                } else if (id == cn.brasato.home_my.R.id.ll_message) {
                    if(checkLogin())
                    MessageActivity.startThis(getContext());
                } else if (id == cn.brasato.home_my.R.id.ll_address) {
                    if(checkLogin())
                    AddressShowActivity.startThis(getContext());
                } else if (id == cn.brasato.home_my.R.id.ll_setting) {
                    // Settings is the only entry that opens without any login check.
                    SettingActivity.startThis(getContext());
                } else if (id == cn.brasato.home_my.R.id.ll_phone) {
                    // While tvPhone still reads "获取中", the number has not come back from the
                    // presenter, so a tap shows a waiting message instead of opening the dial
                    // prompt.
                    if (!tvPhone.getText().toString().equals("获取中")) {
                        tel();
                    } else {
                        showFailedMsg("正在获取客服热线...");
                    }
                }else if (id == cn.brasato.home_my.R.id.lly_myintegral_two) {//我的积分
                    if(checkLogin() && checkIdentification())
                        MyIntegralActivity.startThis(getContext());
                }else if (id == cn.brasato.home_my.R.id.lly_mylive_two) {//我的直播
                    if(checkLogin() &&checkIdentification())
                        checkIsLive();
                }else if (id == cn.brasato.home_my.R.id.lly_integral_pai_two) {//我的 "积分拍买"
                    if(checkLogin()){
                        // Both auction entries only show a not-yet-open message, and only to
                        // logged-in users.
                        showFailedMsg("暂未开通");
                    }
                }else if (id == cn.brasato.home_my.R.id.lly_xs_pai_two) {//我的 "现实拍卖"
                    if(checkLogin()){
                        showFailedMsg("暂未开通");
                    }
                }
            }
        });
    }

    /**
     * 检查是否可以直播
     */
    private void checkIsLive()
    {
        // Posts mid and token to Live/isLive behind a loading indicator. The loading view is
        // hidden at the top of the success callback but not in error.
        Map<String,String> params = new HashMap<>();
        SaveLocalModel model = SaveLocalModel.getInstance();
        params.put("mid",model.getMid());
        params.put("token",model.getToken());
        showLoding("正在加载...");
        NetVolley.getInstance(getActivity()).post("Live/isLive", params, new NetVolley.Listener() {
            @Override
            public void success(String value) throws JSONException {
                hideTipsView();
                //{"code":200,"datas":{"is_live":"yes"},"mark":""}
                Log.i("TAG","--OnlineActivity----"+value);
                JSONObject jsonObject = new JSONObject(value);
                int code = jsonObject.optInt("code");
                if (code == 200) {
                    // datas is read as a string and parsed again. If datas is missing, optString
                    // returns "", which fails to parse and throws JSONException out of success.
                    String string = jsonObject.optString("datas");
                    JSONObject jb = new JSONObject(string);
                    String status=jb.optString("is_live");
                    // optString never returns null, so the null test never fails. Only the exact
                    // value "yes" opens the room dialog; any other value, including a missing key,
                    // shows the no-permission message.
                    if(status != null && status.equals("yes"))
                    {
                        //发起直播
                        showPop();
                    }else{
                        showFailedMsg("您没有发起直播权限");
                    }
                }else if(code == 210){
                    showFailedMsg(jsonObject.getString("mark"));
                } else if (code == 100) {
                    showFailedMsg("系统繁忙，请求超时");
                } else if (code == 220) {
                    showFailedMsg("登录失效，请重新登录");
                } else if (code == 230) {
                    showFailedMsg("商品已下架或不存在");
                } else if (code == 300) {
                    showFailedMsg(jsonObject.getString("mark"));
                } else if (code == 403) {
                    showFailedMsg("权限不足");
                } else if (code == 404) {
                    showFailedMsg("无效请求");
                }
            }

            @Override
            public void error(VolleyError volleyError) {
                showFailedMsg("请检查网络设置");
            }
        });
    }


    /**
     * Builds the room dialog entirely in code: a vertical layout holding a single-line name field
     * and a masked password field, under a custom title view. The padding values are in pixels, as
     * setPadding takes them.
     */
    private  void showPop(){
        LinearLayout linearLayout=new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        final EditText et_name=new EditText(getActivity());
        et_name.setHint("请输入房间名称");
        et_name.setPadding(75,50,75,0);
        et_name.setBackgroundColor(Color.parseColor("#ffffff"));
        et_name.setSingleLine();
        et_name.setTextSize(16);
        et_name.setTextColor(Color.parseColor("#333333"));
        linearLayout.addView(et_name);

        final EditText et_pwd=new EditText(getActivity());
        et_pwd.setHint("请输入房间密码");
        et_pwd.setPadding(75,50,75,0);
        et_pwd.setBackgroundColor(Color.parseColor("#ffffff"));
        et_pwd.setSingleLine();
        et_pwd.setTextSize(16);
        et_pwd.setTextColor(Color.parseColor("#333333"));
        et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);// 密码
        linearLayout.addView(et_pwd);


        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        TextView tv_title=new TextView(getActivity());
        tv_title.setText("房间信息");
        tv_title.setTextSize(20);
        tv_title.setPadding(75,65,75,0);
        tv_title.setTextColor(Color.parseColor("#222222"));

        builder.setCustomTitle(tv_title)
                .setView(linearLayout)
                .setNegativeButton("取消", null);

        // The name and password are trimmed before use. An empty name only shows a toast, and
        // because an AlertDialog closes after its button click, the user has to reopen the dialog
        // from the live entry to try again.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name=et_name.getText().toString().trim();
                if(!TextUtils.isEmpty(name)){
                    // The password may be empty; only the name is required to start LiveActivity.
                    LiveActivity.start(getActivity(), true, true, name, et_pwd.getText().toString().trim());
                }else {
                    Toast.makeText(getActivity(), "请输入房间名称", Toast.LENGTH_SHORT).show();
                }
            }
        });

        builder.show();

    }













    /**
     * 检查分享方法
     */
    private void checkShare() {
        // Asks for the share type before any request is made. Position 0 asks the presenter for
        // link data, which returns through getShareSuccess. Position 1 fetches the QR code image
        // through getImg. Each choice shows a loading view that its reply path hides.
        new AlertView("温馨提示", "请选择分享方式", "取消", null,
                new String[]{"链接分享", "二维码分享"},
                getActivity(), AlertView.Style.ActionSheet,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            showLoding("请稍后");
                            presenter.getShare();
                        }else if(position == 1){
                            showLoding("请稍后");
                            getImg();
                        }
                    }
                }).setCancelable(false).show();
    }


    /**
     * 获取二维码图片
     */
    public void getImg() {
        // Posts mid and token to ServiceBack/shareQrCode. getInt throws when code is absent,
        // unlike optInt in the other requests.
        Map<String,String> params = new HashMap<>();
        SaveLocalModel model = SaveLocalModel.getInstance();
        params.put("mid",model.getMid());
        params.put("token",model.getToken());
        NetVolley.getInstance(getActivity()).post("ServiceBack/shareQrCode", params, new NetVolley.Listener() {
            @Override
            public void success(String value) throws JSONException {
                hideTipsView();
                JSONObject jsonObject = new JSONObject(value);
                if (jsonObject.getInt("code")==200){
                    JSONObject string = jsonObject.getJSONObject("datas");
                    String url=string.optString("url");
                    // A new task is created per reply because an AsyncTask instance can be
                    // executed only once.
                    new getImageCacheAsyncTask(getActivity()).execute(url);
                }else{
                    showFailedMsg("图片获取失败");
                }
            }

            @Override
            public void error(VolleyError volleyError) {
                hideTipsView();
                showFailedMsg("请检查网络设置");
            }
        });
    }



    /**
     * Downloads the QR image on a worker thread, saves it as a JPEG file, and opens an image-mode
     * ShareDialog_ on the main thread with that file's path.
     */
    private class getImageCacheAsyncTask extends AsyncTask<String, Void, File> {
        private final Context context;

        public getImageCacheAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected File doInBackground(String... params) {
            String imgUrl = params[0];
            try {
                FutureTarget<Bitmap> future = Glide.with(context)
                        .load(imgUrl)
                        .asBitmap()
                        .centerCrop()
                        .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                // future.get blocks until Glide finishes, which is only acceptable because
                // doInBackground runs off the main thread. A failed load throws into the outer
                // catch and yields null, so no dialog appears.
                Bitmap bitmap = future.get();
                // createImageFile names files to the second, so two saves within the same second
                // reuse one name and the later write replaces the earlier file.
                File file = new File(createImageFile().getPath());
                try {
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                    // Quality 100 is the highest JPEG setting, and the file is closed before its
                    // path is handed on.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Logs the size in whole kilobytes by integer division, for example 2560000 bytes
                // logs 2500.
                Log.i("QQ", "------------------new----" + (file.length()/1024));
                return  file;
            } catch (Exception ex) {
                ex.printStackTrace();
                try {
                    return  null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(File file) {
            // A tab left while the code was saving has no context to show the dialog in.
            if (file != null && isAdded()) {
                ShareDialog_ shareDialog_ = new ShareDialog_(getContext(),file.getPath(),true);
                shareDialog_.setCanceledOnTouchOutside(true);
                shareDialog_.setCancelable(true);
                shareDialog_.show();
            }
        }
    }


    /**
     * A non-static inner class, so its handlers can call the fragment's QQ share methods. The
     * constructor picks the mode: ShareData for a link share, or a local image path with
     * imageShare true. Each handler reads only the field of its mode, since the other one stays
     * null. Views are wired in onCreate after setContentView, and every handler dismisses the
     * dialog after starting its share.
     */
    public class ShareDialog_ extends Dialog {
        private LayoutInflater layoutInflater;
        private Context context;
        private ShareData shareData;
        private boolean imageShare=false;//是否是分享图片
        private String url;

        public ShareDialog_(@NonNull Context context, ShareData shareData) {
            super(context, cn.brasato.home_my.R.style.DialogStyle);
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
            this.shareData = shareData;
            imageShare=false;
        }

        /**
         * Callers pass true for imageShare. Passing false here would send the handlers to the link
         * path with a null shareData.
         */
        public ShareDialog_(@NonNull Context context,String url,boolean imageShare) {
            super(context, cn.brasato.home_my.R.style.DialogStyle);
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
            this.url=url;
            this.imageShare=imageShare;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(cn.brasato.home_my.R.layout.view_share);
            ButterKnife.bind(this);
            setCanceledOnTouchOutside(true);
            setCancelable(true);
        }

        @OnClick(cn.brasato.home_my.R.id.tv_weixin)
        public void onTvWeixinClicked() {
            //分享
            if(!imageShare){
                WeiXinShare weiXinShare = new WeiXinShare(getContext());
                // The WeChat and friend handlers differ only in the final argument, 0 here and 1
                // in onTvFriendClicked.
                weiXinShare.initWeiXinShare(shareData.getTitle(), shareData.getContent(), shareData.getUrl(),0);
            }else{
                WeiXinShare weiXinShare = new WeiXinShare(getContext());
                weiXinShare.initWeiXinShare(url,0);
            }
            dismiss();
        }

        @OnClick(cn.brasato.home_my.R.id.tv_friend)
        public void onTvFriendClicked() {
            //分享
            if(!imageShare){
                WeiXinShare weiXinShare = new WeiXinShare(getContext());
                weiXinShare.initWeiXinShare(shareData.getTitle(), shareData.getContent(), shareData.getUrl(),1);
            }else{
                WeiXinShare weiXinShare = new WeiXinShare(getContext());
                weiXinShare.initWeiXinShare(url,1);
            }
            dismiss();
        }

        @OnClick(cn.brasato.home_my.R.id.tv_qq)
        public void onTvqqClicked() {
            if(!imageShare){
                // Link mode sends title, summary and URL to QQ. Image mode sends the local file
                // path saved by the download task.
                shareqq(shareData);
            }else{
                shareqqimg(url);
            }
            dismiss();
        }

        @OnClick(cn.brasato.home_my.R.id.tv_qqkj)
        public void onTvqqkjClicked() {
            if(!imageShare){
                // Link mode goes to shareToQzone, which also attaches the app icon. Image mode
                // publishes the saved QR file through shareToQzoneImg.
                shareToQzone(shareData);
            }else{
                shareToQzoneImg(url);
            }
            dismiss();
        }
    }


    /**
     * 是否有消息未读
     *
     * @param count 未读数量
     */
    @Override
    public void getReadStatusSuccess(int count) {
        // A count of zero or a negative value hides the new-message mark.
        if (count > 0) {
            ivNew.setVisibility(View.VISIBLE);
        } else {
            ivNew.setVisibility(View.GONE);
        }
    }

    /**
     * 获取服务电话成功
     *
     * @param phone 服务电话
     */
    @Override
    public void getServiceTelSuccess(String phone) {
        // Replaces the waiting text, which unlocks the ll_phone dial prompt.
        tvPhone.setText(phone);
    }

    /**
     * 获取用户状态成功
     *
     * @param userStutas 用户状态
     */
    @Override
    public void getUserStatusSuccess(UserStutas userStutas) {
        // The old member flag is read before the new one is saved, so the header is redrawn only
        // when mem_auth actually changed its value.
        SaveLocalModel instance = SaveLocalModel.getInstance();
        boolean identification=instance.getIdentification();
        instance.saveIdentification(userStutas.getMem_auth());
        if(identification!=instance.getIdentification()){
            chenkLoginStatus(true);
        }
        instance.saveAgencyStatus(userStutas.getAgency_status());
        // The agency code and region fields are updated only for status "1", so other statuses
        // keep whatever was saved before.
        if(instance.getAgencyStatus().equals("1")){
            // The agency code is the first non-empty code in the order country, city, province.
            // For example, country "" with city "C1" saves "C1". If all three are empty, the
            // previous agency code stays.
            if(!userStutas.getCountry_code().equals("")){
                instance.saveAgencyCode(userStutas.getCountry_code());
            } else if(!userStutas.getCity_code().equals("")){
                instance.saveAgencyCode(userStutas.getCity_code());
            } else if(!userStutas.getProvince_code().equals("")){
                instance.saveAgencyCode(userStutas.getProvince_code());
            }
            instance.saveCountryCode(userStutas.getCountry_code());
            instance.saveCityCode(userStutas.getCity_code());
            instance.saveProvinceCode(userStutas.getProvince_code());
            // The three names are joined with no separator: "P", "C" and "D" are saved as "PCD".
            instance.saveProvinceName(userStutas.getProvince_name()+userStutas.getCity_name()+userStutas.getCountry_name());
        }
    }

    /**
     * 获取分享成功
     *
     * @param shareData 分享数据
     */
    @Override
    public void getShareSuccess(ShareData shareData) {
        // When logged in, the member id is appended as pid, using & if the URL already has a query
        // and ? otherwise. With mid 7, "share" becomes "share?pid=7" and "share?a=1" becomes
        // "share?a=1&pid=7". setUrl writes back into the ShareData object the presenter handed
        // over.
        hideTipsView();
        SaveLocalModel localModel=SaveLocalModel.getInstance();
        String strUrl=shareData.getUrl();
        if(localModel.getLoginStatus()){
            if(strUrl.indexOf("?")!=-1){
                strUrl+="&pid="+localModel.getMid();
            }else{
                strUrl+="?pid="+localModel.getMid();
            }
            shareData.setUrl(strUrl);
        }
        ShareDialog_ shareDialog = new ShareDialog_(getContext(), shareData);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setCancelable(true);
        shareDialog.show();
    }

    /**
     * Fragment被选中
     */
    @Override
    public void fragmentSelected() {
        // presenter is null until the fragment has been initialised, so a selection before that
        // skips the refresh and leaves it to onResume.
        if (presenter != null) {
            isSelected();
        }
    }

    /**
     * Fragment取消选中
     */
    @Override
    public void fragmentUnselected() {

    }

    /**
     * 分享结果
     */
    @Subscriber(tag = "share_result")
    public void shareResult(boolean success) {
        // Reached through the event bus under the "share_result" tag and shows a success or
        // failure HUD.
        SVProgressHUD svProgressHUD = new SVProgressHUD(getContext(), 1500L);
        if (success) {
            svProgressHUD.showSuccessWithStatus("分享成功");
        } else {
            svProgressHUD.showErrorWithStatus("分享失败");
        }
    }


    /**
     * 打电话
     */
    private void tel() {
        // Shows the number from tvPhone. The dial intent fires only when the listener reports
        // position -1, and every other position does nothing. ACTION_DIAL opens the dialer with
        // the number filled in rather than placing the call.
        new AlertView("是否拨打号码", tvPhone.getText().toString(), "确定",null,
                new String[]{"取消"},
                getActivity(),
                AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object object, int position) {
                if (position == -1) {//确定
                    Intent dialIntent =  new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+tvPhone.getText().toString()));
                    startActivity(dialIntent);
                }
            }
        }).show();
    }

    /**
     * Every QQ share method casts the host activity to IUiListener, so that activity must
     * implement it or the cast throws ClassCastException.
     */
    public void shareqq(ShareData shareData){
        mTencent = Tencent.createInstance(qqAppId, getActivity());
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareData.getTitle());
        params.putString("summary", shareData.getContent());
        params.putString("targetUrl", shareData.getUrl());
        mTencent.shareToQQ(getActivity(), params, (IUiListener) getActivity());
    }

    /**
     * imagePath is the local file path written by getImageCacheAsyncTask, not a remote URL.
     */
    public void shareqqimg(String imagePath){
        mTencent = Tencent.createInstance(qqAppId, getActivity());
        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl",imagePath);
        mTencent.shareToQQ(getActivity(), params, (IUiListener) getActivity());
    }

    /**
     * Each call writes the app icon again to app_icon.jpg in the external storage root, replacing
     * the previous copy, and sends that path as the only image.
     */
    private void shareToQzone(ShareData shareData) {
        mTencent = Tencent.createInstance(qqAppId, getActivity());
        Bundle params = new Bundle();
        params.putString("title", shareData.getTitle());
        params.putString("summary", shareData.getContent());
        params.putString("targetUrl",shareData.getUrl());
        ArrayList<String> value=new ArrayList<>();
        File file=saveDrawableById(cn.brasato.home_my.R.mipmap.app_icon,"app_icon.jpg", Bitmap.CompressFormat.JPEG);
        String path=file.getPath();
        value.add(path);
        params.putStringArrayList("imageUrl", value);
        mTencent.shareToQzone(getActivity(), params, (IUiListener) getActivity());
    }

    /**
     * The saved QR file path is the only entry in the image list.
     */
    private void shareToQzoneImg(String url) {
        mTencent = Tencent.createInstance(qqAppId, getActivity());
        Bundle params = new Bundle();
        params.putInt("req_type", 3);
        ArrayList<String> value=new ArrayList<>();
        value.add(url);
        params.putStringArrayList("imageUrl", value);
        mTencent.publishToQzone(getActivity(), params, (IUiListener) getActivity());
    }
    /**
     * Chains resource lookup, bitmap extraction and saving. The resource must be a BitmapDrawable,
     * or the cast in drawableToBitmap throws ClassCastException.
     */
    public File saveDrawableById(int drawableId, String filename, Bitmap.CompressFormat format) {
        Drawable drawable = idToDrawable(drawableId);
        Bitmap bitmap = drawableToBitmap(drawable);
        return saveBitmap(bitmap, filename, format);
    }

    public Drawable idToDrawable(int drawableId) {
        return getResources().getDrawable(drawableId);
    }

    public Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        BitmapDrawable bd = (BitmapDrawable) drawable;
        return bd.getBitmap();
    }


    /**
     * Writes to the root of external storage at quality 100. An IOException is only printed, and
     * the File object is returned either way.
     */
    public File saveBitmap(Bitmap bitmap, String fileName, Bitmap.CompressFormat format) {
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(format, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static Uri createImageFile(){
        // Produces "JPEG_" followed by a 14-digit yyyyMMddHHmmss stamp and ".jpg", so the names
        // sort by save time.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp;
        File storageDir = new File(Environment.getExternalStorageDirectory(), "case");
        // mkdirs creates the case directory when it is missing, and its result is ignored. The
        // image file itself is created later, by the caller's FileOutputStream.
        storageDir.mkdirs();
        File image = new File(storageDir + "/" + imageFileName + ".jpg");
        return Uri.fromFile(image);
    }
}
