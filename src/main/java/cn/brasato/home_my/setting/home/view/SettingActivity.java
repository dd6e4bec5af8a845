/*
 * Shows the settings screen (app version, cache size, logout button and referee row) and routes
 * taps to the presenter or to other screens. On open it sets the header, shows or hides the
 * logged-in items from the saved login status, and then fills in the version and cache size.
 * Presenter replies come back through the SettingView methods, which update the widgets and the
 * local store held by SaveLocalModel. Logout and cache clearing both ask for confirmation first.
 * The region dictionary sync calls a SettingModelImpl directly and replaces the local region table
 * when the server reports a newer version.
 */
package cn.brasato.home_my.setting.home.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.entity.Region;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.utils.DataBaseHelper;
import cn.brasato.common.utils.DelayClickUtils;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.home.R;
import cn.brasato.home_my.entity.UserReferee;
import cn.brasato.home_my.setting.home.model.SettingModel;
import cn.brasato.home_my.setting.home.model.SettingModelImpl;
import cn.brasato.home_my.setting.home.presenter.SettingPresenter;
import cn.brasato.home_my.setting.home.presenter.SettingPresenterImpl;
import cn.brasato.home_my.setting.opinion.view.MyOpinionActivity;
import cn.brasato.home_my.setting.security.home.view.SecurityActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.j256.ormlite.dao.Dao;
import com.lzy.okgo.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import me.self.ycx.iostips.alertview.AlertView;
import me.self.ycx.iostips.alertview.OnItemClickListener;

import okhttp3.Call;
import okhttp3.Response;

import org.simple.eventbus.EventBus;

public class SettingActivity extends BaseActivity<SettingPresenter, SettingActivity>
        implements SettingView {

    @BindView(R.id.iv_top_right) ImageView ivTopRight;
    @BindView(cn.brasato.home_my.R.id.tv_top_title) TextView tvTopTitle;
    @BindView(cn.brasato.home_my.R.id.tv_version) TextView tvVersion;
    @BindView(R.id.tv_cache_size) TextView tvCacheSize;
    @BindView(R.id.btn_unlogin) Button btnUnlogin;
    @BindView(R.id.ll_set_referee) LinearLayout llSetReferee;
    @BindView(R.id.tv_set_referee) TextView tvSetReferee;

    /**
     * Filled in by readRefereeSuccess; setReferee picks its message from it.
     */
    private int parentMId = 0;//推荐人mid,0未填写

    @Override
    protected void init() {
        super.init();
        initTop();
        checkShowUnogin();
        initData();

    }

    private void initData() {
        // 获取软件版本号
        PackageManager manager = this.getPackageManager();
        try {
            // Flag 0 asks for no extra package details; only versionName is read.
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            tvVersion.setText(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for this app's own package name; if it still throws, the failure text
            // is shown in place of a version.
            tvVersion.setText("获取失败");
        }
        //获取/初始化缓存大小
        presenter.getCacheSize(getThis());
        // If the presenter has not filled the field by the time this line runs, the size saved by
        // the last getCacheSizeSuccess is shown. An empty field therefore shows the stored value
        // until a new size arrives and overwrites it.
        if (tvCacheSize.length() <= 0) {
            tvCacheSize.setText(SaveLocalModel.getInstance().getCacheSize());
        }
    }

    private void initTop() {
        tvTopTitle.setText("设置");
        ivTopRight.setVisibility(View.GONE);
    }

    @Override
    protected SettingActivity getThis() {
        return this;
    }

    @Override
    protected SettingPresenter getPresenter() {
        return new SettingPresenterImpl();
    }

    @Override
    protected int getLayoutID() {
        return cn.brasato.home_my.R.layout.activity_setting;
    }

    /**
     * Launches this screen with a plain intent carrying no extras.
     */
    public static void startThis(Context ctx) {
        Intent intent = new Intent(ctx, SettingActivity.class);
        ctx.startActivity(intent);
    }

    //根据登录状态，展示退出按钮和推荐人选项
    private void checkShowUnogin(){
        // Visibility is decided from the locally saved status only; no request is made for it.
        boolean isLogin = SaveLocalModel.getInstance().getLoginStatus();
        if (isLogin) {
            btnUnlogin.setVisibility(View.VISIBLE);
            //获取推荐人信息
            presenter.readRefereeByMid();
        } else {
            btnUnlogin.setVisibility(View.GONE);
            //隐藏填写推荐人信息
            llSetReferee.setVisibility(View.GONE);
        }
    }

    @OnClick({
            R.id.ll_security,
            R.id.ll_set_referee,
            R.id.iv_top_left,
            R.id.ll_opinion,
            R.id.ll_clean,
            R.id.btn_unlogin,
            R.id.ll_sync_region
    })
    public void onClick(View view) {
        // DelayClickUtils wraps the handler; the view id then selects the action, and the security
        // and opinion screens open only when checkLogin returns true.
        DelayClickUtils.viewClick(view, new DelayClickUtils.ClickCallback() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == cn.brasato.home_my.R.id.iv_top_left) {
                    //返回
                    finish();
                } else if (id == cn.brasato.home_my.R.id.ll_security) {
                    //安全设置
                    if (checkLogin()) {
                        SecurityActivity.startThis(getThis());
                    }
                } else if (id == cn.brasato.home_my.R.id.ll_opinion) {
                    //我的意见
                    if (checkLogin()) {
                        MyOpinionActivity.startThis(getThis());
                    }
                } else if (id == cn.brasato.home_my.R.id.ll_clean) {
                    //清理缓存
                    clearCache();
                } else if (id == cn.brasato.home_my.R.id.btn_unlogin) {
                    //退出登录
                    unlogin();
                } else if (id == cn.brasato.home_my.R.id.ll_set_referee) {
                    //设置推荐人
                } else if (id == cn.brasato.home_my.R.id.ll_sync_region) {
                    //同步地区编码字典
                    checkRegion();
                }

            }
        });
    }

    private void setReferee() {
        // A value of 0 asks the user to fill in a referee; any other value reports that the
        // referee is fixed and cannot be changed.
        if (parentMId == 0) {
            showFailedMsg("填写推荐人");
        } else {
            showFailedMsg("推荐人已定，不能再修改");
        }

    }

    private void clearCache() {
        // The sheet offers a single confirm button, and position 0 in the listener is that button.
        new AlertView("温馨提示",
                "确定清除缓存?",
                "取消",
                null,
                new String[]{"确定"},
                getThis(),
                AlertView.Style.ActionSheet,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            //清理缓存
                            tvCacheSize.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    presenter.clearCache(getThis());
                                    showLoding("正在清除缓存 ");
                                }
                            }, 500);
                        }
                    }
                }).setCancelable(false).show();
    }

    private void unlogin() {
        new AlertView("温馨提示",
                "确定退出登录?",
                "取消",
                null,
                new String[]{"确定"},
                getThis(),
                AlertView.Style.ActionSheet,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            //退出登录
                            tvCacheSize.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    presenter.unlogin();
                                    showLoding("正在退出登录");
                                }
                            }, 500);
                        }
                    }
                }).setCancelable(false).show();
    }

    @Override
    public void unloginSuccess() {
        //清除本地登录信息
        SaveLocalModel.getInstance().clear();
        //通知登录状态已变为未登录
        EventBus.getDefault().post(false, "login");
        checkShowUnogin();
        showSuccessMsg("退出成功");
        //环信登出
        EMClient.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {
                //登出成功
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
        finish();
    }

    @Override
    public void unloginFailed(String msg) {
        // The message is the text the presenter obtained from getRequestMark.
        showFailedMsg(msg);
    }

    @Override
    public void getCacheSizeSuccess(String size) {
        tvCacheSize.setText(size);
        // Saving the size lets initData show it on the next open before a fresh size arrives.
        SaveLocalModel.getInstance().saveCacheSize(size);
    }

    @Override
    public void clearCacheSuccess() {
        // The stored size and the shown size are reset to the same literal, so the next open also
        // starts from 0B.
        SaveLocalModel.getInstance().saveCacheSize("0B");
        tvCacheSize.setText("0B");
        showSuccessMsg("清除成功");
    }

    @Override
    public void readRefereeSuccess(UserReferee userFeferee) {
        // The mid is stored whatever its value. The name replaces the row text only when the mid
        // is above 0, so a value of 0 leaves the layout's default text.
        parentMId = userFeferee.getParent_mid();
        if (userFeferee.getParent_mid() > 0) {
            tvSetReferee.setText(userFeferee.getUsername());
        }
    }

    @Override
    public void readRefereeFailed() {
        showFailedMsg("推荐人读取失败");
    }



    /**********************************
     地区编码同步
     **********************************/

    public void checkRegion(){
        // This local version is compared below against the server's.
        int intRegionVersion = SaveLocalModel.getInstance().getRegionVersionId();
        // Uses its own model instance rather than the presenter, so the reply skips the
        // presenter's view checks.
        SettingModel sm = new SettingModelImpl();
        // The reply is read as an object whose 'datas' array holds records with a VersionId field,
        // and only the first record is used. For example, local 3 and remote 5 shows both numbers
        // and syncs to 5, while a remote value of 3 or lower reports that no sync is needed. An
        // empty array shows nothing.
        StringCallback scb = new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                JSONObject jObj = JSON.parseObject(result);
                List<HashMap> listData = JSON.parseArray(jObj.getJSONArray("datas").toJSONString(), HashMap.class);
                if(listData.size()>0){
                    int intRemoteRegionVersion = Integer.parseInt(listData.get(0).get("VersionId").toString());
                    if(intRegionVersion<intRemoteRegionVersion){
                        Toast.makeText(getThis(),"地址编码版本："+intRegionVersion+",发现新版："+intRemoteRegionVersion,Toast.LENGTH_LONG).show();
                        syncRegionDb(intRemoteRegionVersion);
                    }else{
                        Toast.makeText(getThis(),"已经是最新版，无需同步",Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
        sm.getUpgradeInfo(2,scb);
    }

    public void syncRegionDb(final int intRemoteRegionVersionId){
        // The region list request is started from a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SettingModel sm = new SettingModelImpl();
                StringCallback scb = new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        // The whole reply body is parsed as a Region array.
                        List<Region> listData = JSON.parseArray(result,Region.class);
                        DataBaseHelper helper = DataBaseHelper.getHelper();
                        // All existing rows are deleted before inserting, and this runs outside
                        // the try block, so the table is replaced rather than merged.
                        helper.executeSql("delete from region");
                        try {
                            Dao dao = helper.getDao(Region.class);
                            // Rows are inserted one at a time; if one insert throws, the rows
                            // before it stay in the table.
                            for (int i = 0; i < listData.size(); i++) {
                                dao.create(listData.get(i));
                            }
                            // The new version is saved only after every insert succeeds. After a
                            // failure the local version stays lower, so checkRegion will offer the
                            // sync again.
                            SaveLocalModel.getInstance().saveRegionVersionId(intRemoteRegionVersionId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The toast reports the number of records received, even when inserting
                        // failed.
                        Toast.makeText(getThis(),"地区编码字典同步:"+listData.size(),Toast.LENGTH_LONG).show();
                    }
                };
                sm.getRegionList(scb);
            }
        }).start();
    }
}
