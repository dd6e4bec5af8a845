/*
 * Hosts the main screen. A five-tab bottom bar switches between five fragments in one container. A
 * draggable view, when tapped, offers to dial a service number, and handlers open other screens
 * when tagged events arrive on the event bus. init builds the fragments before the tabs, then
 * starts fetching the service number into phone. Each resume while logged in asks the server for
 * the latest system message and shows it in a dialog. The screen also receives Tencent share
 * results through onActivityResult and needs two Back presses to exit from the first tab.
 */
package cn.brasato.home.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brasato.common.httpclient.NetVolley;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.common.view.HomeFragmentView;
import cn.brasato.home.R;
import cn.brasato.home.presenter.HomePresenter;
import cn.brasato.home.presenter.HomePresenterImpl;
import cn.brasato.home_community.details.view.CommunityDetailsActivity;
import cn.brasato.home_community.fragment.view.CommunityFragment;
import cn.brasato.home_letter.fragment.view.LetterFragment;
import cn.brasato.home_letter.lecture.details.view.LectureDetailsActivity;
import cn.brasato.home_letter.lecture.list.view.LectureActivity;
import cn.brasato.home_letter.other.list.view.OtherLetterActivity;
import cn.brasato.home_my.activity_two.IntegralPayActivity;
import cn.brasato.home_my.activity_two.LeaderboardIntegralActivity;
import cn.brasato.home_my.activity_two.MyIntegralActivity;
import cn.brasato.home_my.fragment.view.MyFragment;
import cn.brasato.home_my.setting.security.home.view.SecurityActivity;
import cn.brasato.home_my.userinfo.hospital.view.HospitalEditActivity;
import cn.brasato.home_my.wallet.home.view.WalletActivity;
import cn.brasato.index.activity_two.AllscActivity;
import cn.brasato.index.activity_two.ChainProjectActivity;
import cn.brasato.index.fragment.view.IndexFragment;
import cn.brasato.index.moveView.MoveViewUtil;
import cn.brasato.index.moveView.OnMoveViewListener;
import cn.brasato.shop.details.home.view.GoodsDetailsActivity;
import cn.brasato.shop.myorder.home.view.MyOrderActivity;

import com.android.volley.VolleyError;
import com.brasato.ycx.home_shahe.fragment.view.ShaheFragment;
import com.google.gson.Gson;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.self.ycx.iostips.alertview.AlertView;
import me.self.ycx.iostips.alertview.OnItemClickListener;
import me.self.ycx.iostips.progress.SVProgressHUD;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

public class HomeActivity extends BaseActivity<HomePresenter, HomeActivity> implements HomeView,OnMoveViewListener,IUiListener {

    @BindView(cn.brasato.welcome.R.id.tl_navigation)
    TabLayout tlNavigation;

    private List<Fragment> fragmentList;
    /**
     * Icons for the unselected state, indexed by tab position. This array must stay the same
     * length as selectIcon and fragmentList, because initNavigation loops over selectIcon, and
     * changeTab and showFragment index all three by the same position.
     */
    private int[] unselectIcon = new int[]{R.mipmap.icon_tab_home2x,R.mipmap.icon_tab_letter2x,R.mipmap.icon_tab_shahe2x,R.mipmap.icon_tab_community2x,R.mipmap.icon_tab_my2x};
    private int[] selectIcon = new int[]{R.mipmap.icon_tab_home22x,R.mipmap.icon_tab_letter22x,R.mipmap.icon_tab_shahe22x,R.mipmap.icon_tab_community22x,R.mipmap.icon_tab_my22x};
    /**
     * Service number filled in by getPhone. It stays empty until that request succeeds, so an
     * early tap on the draggable view shows and dials an empty number.
     */
    String phone = "";
    @Override
    protected void init() {
        super.init();
        // The order matters: initFragment fills fragmentList and shows tab 0, and the tab listener
        // added in initNavigation calls showFragment, which reads that list.
        initFragment();
        initNavigation();
        getPhone();

        RelativeLayout rly_root = (RelativeLayout)findViewById(R.id.rly_root);
        // Makes the root layout's movable view draggable; taps on it come back through
        // onClickForMove.
        MoveViewUtil.getInstans().setMove(rly_root,true,this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SaveLocalModel.getInstance().getLoginStatus()) {
            // Runs on every resume, so the dialog can appear again each time for as long as the
            // server still returns status 1.
            getNews();
        }
    }

    private void getNews(){
        Map<String, String> params = new HashMap<>();
        SaveLocalModel model = SaveLocalModel.getInstance();
        params.put("mid", model.getMid());
        params.put("token", model.getToken());

        // Only code 200 with a datas value that is neither empty nor "[]" is parsed. The dialog
        // shows only when status is "1" and content is not empty. A missing code reads as 0
        // through optInt, so nothing shows. Request errors are ignored.
        NetVolley.getInstance(this).post("SystemMsg/getLastMsg", params, new NetVolley.Listener() {
            @Override
            public void success(String value) throws JSONException {
                Log.i("TAG","--MyIntegralActivity----"+value);
                JSONObject jsonObject = new JSONObject(value);
                int code = jsonObject.optInt("code");
                if(code==200){
                    String str = jsonObject.optString("datas");
                    if(!TextUtils.isEmpty(str)&&!str.equals("[]")){
                        // Gson fills News by field name, so its fields must match the response
                        // keys, such as create_time.
                        News news = new Gson().fromJson(str,News.class);
                        if(!TextUtils.isEmpty(news.getStatus())&&news.getStatus().equals("1")){
                            if(!TextUtils.isEmpty(news.getContent())){
                                // 自动弹窗
                                AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                                builder.setTitle("提示").setMessage(news.getContent())
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }).show();
                            }


                        }
                    }
                }
            }

            @Override
            public void error(VolleyError volleyError) {
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to the Tencent SDK with this activity as listener, which leads to
        // onComplete, onError or onCancel below.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }
    public void getPhone(){
        /**
         *  获取客服电话
         */
        NetVolley.getInstance(this).get("ServiceBack/getServiceTel", new NetVolley.Listener() {
            @Override
            public void success(String value) throws JSONException {
                JSONObject jsonObject = new JSONObject(value);
                // getInt and getJSONObject throw JSONException when code or datas is missing, and
                // the exception propagates out of success. optString gives an empty string when
                // tel is absent, leaving phone empty.
                int code = jsonObject.getInt("code");
                if(code==200){
                    JSONObject jb = jsonObject.getJSONObject("datas");
                    phone = jb.optString("tel");
                }
            }
            @Override
            public void error(VolleyError volleyError) {
            }
        });
    }
    private void initFragment(){
        // Each slot's index is its tab position and also its tag suffix, tab0 to tab4.
        fragmentList = new ArrayList<>();
        fragmentList.add(IndexFragment.getInstance());
        fragmentList.add(LetterFragment.getInstance());
        fragmentList.add(ShaheFragment.getInstance());
        fragmentList.add(CommunityFragment.getInstance());
        fragmentList.add(MyFragment.getInstance());
        // All five fragments are added in one transaction. showFragment(0) then hides all but the
        // first. After a recreation the manager has restored the ones it held: those stand in for
        // the new ones, found by their tags.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragmentList.set(i, restored);
            } else {
                transaction.add(R.id.fl_container,fragmentList.get(i),"tab" + i);
            }
        }
        // commit only schedules the transaction. The transaction committed by showFragment(0) is
        // queued after it, so the adds run before the show and hide steps.
        transaction.commit();
        showFragment(0);
    }

    private void initNavigation(){
        for(int i = 0;i < selectIcon.length;i++){
            View customView = LayoutInflater.from(getThis()).inflate(R.layout.item_nav,null,false);
            ImageView imageView = ButterKnife.findById(customView,R.id.iv_icon);
            // TabLayout selects the first added tab by itself, and the listener is attached only
            // after this loop. Tab 0 therefore gets its selected icon here and its fragment from
            // initFragment, not from onTabSelected.
            imageView.setImageResource(i==0 ? selectIcon[i] : unselectIcon[i]);
            tlNavigation.addTab(tlNavigation.newTab().setCustomView(customView));
        }
        tlNavigation.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTab(tab.getCustomView(),tab.getPosition(),true);
                showFragment(tab.getPosition());
                // The draggable view is visible only on the first tab.
                if(tab.getPosition()==0)
                MoveViewUtil.getInstans().setMoveView(View.VISIBLE);
                else
                    MoveViewUtil.getInstans().setMoveView(View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the plain icon on the tab being left; the newly selected tab gets its
                // icon in onTabSelected.
                changeTab(tab.getCustomView(),tab.getPosition(),false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void changeTab(View customView,int position,boolean isChecked){
        ImageView imageView = ButterKnife.findById(customView,R.id.iv_icon);
        imageView.setImageResource(isChecked ? selectIcon[position] : unselectIcon[position]);
    }

    private void showFragment(int position){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment at index 2 is attached only while its tab is shown and is removed whenever
        // another tab is shown, so its views are rebuilt on each visit. The other fragments stay
        // attached and are only shown or hidden.
        if(position==2){
            transaction.add(R.id.fl_container,fragmentList.get(2),"tab2");
        }else{
            transaction.remove(fragmentList.get(2));
        }
        for (int i = 0;i < fragmentList.size();i++){
            Fragment fragment = fragmentList.get(i);
            if(position==i){
                transaction.show(fragment);
                // The selected and unselected callbacks run at once, before the committed
                // transaction has been carried out.
                if(fragment instanceof HomeFragmentView){
                    ((HomeFragmentView)fragment).fragmentSelected();
                }
            }else{
                transaction.hide(fragment);
                if(fragment instanceof HomeFragmentView){
                    ((HomeFragmentView)fragment).fragmentUnselected();
                }
            }
        }
        transaction.commit();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_home;
    }

    @Override
    protected HomePresenter getPresenter() {
        return new HomePresenterImpl();
    }

    @Override
    protected HomeActivity getThis() {
        return this;
    }

    /**
     * The handlers below open screens by event-bus tag and ignore their boolean payload, except
     * this one, where only true opens the security screen.
     */
    @Subscriber(tag = "goToSetPayPwd")
    public void goToSetPayPwd(boolean goTo){
        if(goTo)
            SecurityActivity.startThis(getThis(),1);
    }

    @Subscriber(tag = "goToLectureDetails")
    public void goToLectureDetails(String id){
        LectureDetailsActivity.startThis(getThis(),id);
    }

    @Subscriber(tag = "goToCommunityDetails")
    public void goToCommunityDetails(String id){
        CommunityDetailsActivity.startThis(getThis(),id);
    }

    @Subscriber(tag = "goToWallet")
    public void goToWallet(boolean b){
        WalletActivity.startThis(getThis());
    }

    @Subscriber(tag = "goToOrder")
    public void goToOrder(boolean b){
        MyOrderActivity.startThis(getThis());
    }

    @Subscriber(tag = "goToDoor")
    public void goToDoor(boolean b){
        HospitalEditActivity.startThis(getThis());
    }

    @Subscriber(tag = "goToCase")
    public void goToCase(boolean b){
        // OtherLetterActivity takes a title and a type key. goToIndustry and goDynamicMore both
        // pass the industry key but with different titles.
        OtherLetterActivity.startThis(getThis(),"病例分享","demo");
    }

    @Subscriber(tag = "goToIndustry")
    public void goToIndustry(boolean b){
        OtherLetterActivity.startThis(getThis(),"行业现状","industry");
    }

    @Subscriber(tag = "goToCompany")
    public void goToCompany(boolean b){
        OtherLetterActivity.startThis(getThis(),"企业介绍","company");
    }

    @Subscriber(tag = "goToGoodsDetails")
    public void goToGoodsDetails(String id){
        GoodsDetailsActivity.startThis(getThis(),id);
    }

    @Subscriber(tag = "goToSalesRanking")
    public void goToSalesRanking(boolean b){
        // The flag passed to LeaderboardIntegralActivity is the only difference between the sales
        // ranking and integral ranking handlers.
        LeaderboardIntegralActivity.startThis(getThis(),true);
    }

    @Subscriber(tag = "goToIntegralRanking")
    public void goToIntegralRanking(boolean b){
        LeaderboardIntegralActivity.startThis(getThis(),false);
    }

    @Subscriber(tag = "goToWalletDay")
    public void goToWalletDay(boolean b){
        MyIntegralActivity.startThis(getThis());
    }

    @Subscriber(tag = "goToVideoLectures")
    public void goToVideoLectures(boolean b){
        LectureActivity.startThis(getThis());
    }

    @Subscriber(tag = "goToIntegralMall")
    public void goToIntegralMall(boolean b){
        IntegralPayActivity.startThis(getThis());
    }

    @Subscriber(tag = "goToAllsc")
    public void goToAllsc(boolean b){
        AllscActivity.startThis(getThis());
    }
    @Subscriber(tag = "goToChainProject")
    public void goToChainProject(boolean b){
        ChainProjectActivity.startThis(getThis());
    }

    @Subscriber(tag = "goDynamicMore")
    public void goDynamicMore(boolean b){
        OtherLetterActivity.startThis(getThis(),"最新动态","industry");
    }

    @Subscriber(tag = "goActive")
    public void goActive(boolean a){
        OtherLetterActivity.startThis(getThis(),"实时活动","activity");
    }
    private long last = 0;
    @Override
    public void onBackPressed() {
        // On any tab other than the first, Back switches to tab 0 instead of leaving.
        if(tlNavigation.getSelectedTabPosition()!=0) {
            tlNavigation.getTabAt(0).select();
            return;
        }
        // Exiting needs two presses within 1500 ms. A press at 10000 ms sets last and shows the
        // hint. A press at 11200 ms comes 1200 ms later and exits, while a press at 12000 ms comes
        // 2000 ms later and only resets last and shows the hint again. last starts at 0, so the
        // first press always only shows the hint.
        if(System.currentTimeMillis() - last < 1500) {
            super.onBackPressed();
        }else{
            last = System.currentTimeMillis();
            new SVProgressHUD(getThis(),1500).showInfoWithStatus("再按一次退出");
        }
    }

    @Override
    public void onClickForMove() {
        // Asks whether to call phone. The listener treats position -1 as the confirm button, and
        // any other position does nothing.
        new AlertView("是否拨打号码", phone, "确定", null, new String[]{"取消"},
                this, AlertView.Style.Alert, new OnItemClickListener() {
            public void onItemClick(Object o, int position) {
                //点击确定事件
                if(position == -1) {
                    // 由拨号界面完成
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user.
                    startActivity(dialIntent);
                }
            }
        }).show();
    }
    /**
     * Shape of the datas object returned by SystemMsg/getLastMsg; getNews reads only status and
     * content.
     */
    public class News{
        private String id;
        private String content;
        private String mid;
        private String status;
        private String create_time;

        public void setId(String id) {
            this.id = id;
        }
        public String getId() {
            return id;
        }

        public void setContent(String content) {
            this.content = content;
        }
        public String getContent() {
            return content;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }
        public String getMid() {
            return mid;
        }

        public void setStatus(String status) {
            this.status = status;
        }
        public String getStatus() {
            return status;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
        public String getCreate_time() {
            return create_time;
        }
    }

    /**
     * Tencent share results: success and failure each show a HUD for 1500 ms, and a cancelled
     * share shows nothing.
     */
    @Override
    public void onComplete(Object o) {
        new SVProgressHUD(this,1500).showSuccessWithStatus("分享成功");
    }

    @Override
    public void onError(UiError uiError) {
        new SVProgressHUD(this,1500).showErrorWithStatus("分享失败");
    }

    @Override
    public void onCancel() {

    }
}
