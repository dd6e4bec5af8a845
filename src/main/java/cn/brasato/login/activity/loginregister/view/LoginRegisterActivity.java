/*
 * Hosts the login and register screens as two pages of a ViewPager, with a tab indicator under the
 * two titles that slides as the user swipes. The indicator positions are computed from measured
 * widths, so they are set once the window gains focus and updated on every scroll callback. Title
 * taps, a registration-success event and login success switch pages or close the screen. It also
 * holds background work for the local region table: checkRegion compares a stored version with the
 * server's and, when the server is newer, syncRegionDb replaces the table rows, while initDataBase
 * copies a bundled database file from assets.
 */
package cn.brasato.login.activity.loginregister.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.MyApplication;
import cn.brasato.common.entity.Region;
import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.utils.DataBaseHelper;
import cn.brasato.common.utils.ScreenUtil;
import cn.brasato.common.view.BaseActivity;
import cn.brasato.login.R;
import cn.brasato.login.activity.loginregister.model.UpgradeModel;
import cn.brasato.login.activity.loginregister.model.UpgradeModelImpl;
import cn.brasato.login.activity.loginregister.presenter.LoginRegisterPresenter;
import cn.brasato.login.activity.loginregister.presenter.LoginRegisterPresenterImpl;
import cn.brasato.login.activity.loginregister.presenter.adapter.LoginRegisterPagerAdapter;
import cn.brasato.login.fragment.login.view.LoginFragment;
import cn.brasato.login.fragment.register.view.RegisterFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.dao.Dao;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.simple.eventbus.Subscriber;

public class LoginRegisterActivity
        extends BaseActivity<LoginRegisterPresenter, LoginRegisterActivity>
        implements LoginRegisterView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_1)
    TextView tvLogin;
    @BindView(R.id.tv_2)
    TextView tvRegister;
    @BindView(R.id.iv_indicator_left)
    ImageView ivIndicatorLeft;
    /**
     * Shown only while a swipe is in progress, then placed between the two fixed indicators.
     */
    @BindView(R.id.iv_indicator_move)
    ImageView ivIndicatorMove;
    @BindView(R.id.iv_indicator_right)
    ImageView ivIndicatorRight;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    @Override
    protected void init() {
        super.init();
        // Runs after super.init() because both helpers use the bound views.
        initBackImage();
        initViewPager();
        if(MyApplication.address_error){
        }
    }

    /**
     * Reads the stored region version, asks the server for upgrade info with id 2, and starts a
     * sync only when the remote version is strictly greater. For example, stored 3 and remote 5
     * starts a sync, while stored 5 and remote 5 does nothing.
     */
    public void checkRegion() {
        // 检查并更新地区表
        final int intRegionVersion = SaveLocalModel.getInstance().getRegionVersionId();

        final UpgradeModel um = new UpgradeModelImpl();
        StringCallback scb = new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                JSONObject json = com.alibaba.fastjson.JSON.parseObject(s);
                // The version entries sit under the "datas" key. An empty list leaves the local
                // table unchanged.
                List<HashMap> listData = JSON.parseArray(json.getJSONArray("datas").toJSONString(), HashMap.class);
                if (listData.size() > 0) {
                    // Only the first entry is checked, and its VersionId must be present and parse
                    // as an integer.
                    int intRemoteRegionVersion = Integer.parseInt(listData.get(0).get("VersionId").toString());
                    if (intRegionVersion < intRemoteRegionVersion) {
                        syncRegionDb(intRemoteRegionVersion);
                    }
                }
            }

        };
        um.getUpgradeInfo(2, scb);

    }

    // 同步地区表
    public void syncRegionDb(final int intRemoteRegionVersionId) {
        // The new thread only issues the request. The table rewrite happens in the callback when
        // the response arrives.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                UpgradeModel um = new UpgradeModelImpl();
                StringCallback scb = new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // This response is a bare JSON array of Region objects, unlike the "datas"
                        // wrapper used by getUpgradeInfo.
                        List<Region> listData = JSON.parseArray(s, Region.class);
                        DataBaseHelper helper = DataBaseHelper.getHelper();
                        // All rows are cleared first so that the server list fully replaces the
                        // table.
                        helper.executeSql("delete from region");
                        try {
                            Dao dao = helper.getDao(Region.class);
                            for (int i = 0; i < listData.size(); i++) {
                                dao.create(listData.get(i));
                            }
                            // The version is saved only after every insert succeeds. If an insert
                            // throws, the old version stays stored, so a later checkRegion still
                            // sees a newer remote version and syncs again.
                            SaveLocalModel.getInstance().saveRegionVersionId(intRemoteRegionVersionId);
                            MyApplication.address_error=false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            // address_error records whether the last sync failed.
                            MyApplication.address_error=true;
                        }
                    }
                };
                um.getRegionList(scb);
            }
        });
        thread.start();
    }

    /**
     * 拷贝数据库
     */
    private void initDataBase() {
        // Copies the bundled NoNeedle.db from assets into the app's databases directory on a
        // background thread, unless a copy with enough region rows is already there.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                checkAreaDataBase();
            }

            private void checkAreaDataBase() {
                File cacheDir = getCacheDir();
                // The parent of the cache directory is the app's data directory, so this resolves
                // to its databases subfolder.
                File dbDir = new File(cacheDir.getParent() + File.separator + "databases");
                if (!dbDir.exists()) {
                    dbDir.mkdirs();
                }
                File dbFile = new File(dbDir + File.separator + "NoNeedle.db");
                if (dbFile.exists()) {
                    // 地区数据库已经拷贝过
                    DataBaseHelper helper = DataBaseHelper.getHelper();
                    try {
                        Dao dao = helper.getDao(Region.class);
                        long lngCount = dao.countOf();
                        // A copy with fewer than 3320 region rows is treated as incomplete, so it
                        // is deleted and copied again.
                        if (lngCount < 3320) {
                            dbFile.delete();
                            moveDBFile(dbFile);
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                } else {
                    // 未拷贝地区数据库
                    moveDBFile(dbFile);
                }
            }

            // Streams the asset in 2048-byte chunks until read returns no more data. If an
            // IOException occurs, a partly written file can remain.
            private void moveDBFile(File dbFile) {
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    inputStream = getAssets().open("NoNeedle.db");
                    fileOutputStream = new FileOutputStream(dbFile);
                    byte[] buf = new byte[2048];
                    int len;
                    while ((len = inputStream.read(buf)) > 0) {
                        fileOutputStream.write(buf, 0, len);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Each stream is closed in its own try, so a failure closing one still lets
                    // the other close.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        thread.start();
    }

    private void initViewPager() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(LoginFragment.getInstance());
        fragmentList.add(RegisterFragment.getInstance());
        vpContent.setAdapter(new LoginRegisterPagerAdapter(getSupportFragmentManager(), fragmentList));
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int parentWidth = 0;
            private int width = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Widths are read lazily because they are 0 before layout. The <= 0 checks retry
                // until real measurements exist.
                if (parentWidth <= 0) {
                    parentWidth = ((ViewGroup) ivIndicatorMove.getParent()).getWidth();
                }
                if (width <= 0) {
                    width = ivIndicatorMove.getWidth();
                }
                if (positionOffset > 0) {
                    // The moving indicator's centre runs from the quarter mark to the
                    // three-quarter mark as the offset goes from 0 to 1. For example, with parent
                    // 1000, width 40 and offset 0.5: 250 + 500*0.5 - 20 = 480. The integer
                    // divisions truncate odd widths.
                    float x = parentWidth * 1 / 4 + parentWidth / 2 * positionOffset - width / 2;
                    ivIndicatorLeft.setVisibility(View.INVISIBLE);
                    ivIndicatorRight.setVisibility(View.INVISIBLE);
                    ivIndicatorMove.setVisibility(View.VISIBLE);
                    ivIndicatorMove.setX(x);
                } else {
                    // At offset 0 the swipe has settled, so the fixed indicator for the current
                    // page is shown.
                    if (position == 0) {
                        ivIndicatorLeft.setVisibility(View.VISIBLE);
                        ivIndicatorRight.setVisibility(View.INVISIBLE);
                    } else if (position == 1) {
                        ivIndicatorLeft.setVisibility(View.INVISIBLE);
                        ivIndicatorRight.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initBackImage() {
        // Moves the back button down by the status bar height. The cast requires its parent to be
        // a RelativeLayout.
        int statusHeight = ScreenUtil.getStatusHeight(getThis());

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
        layoutParams.setMargins(0, statusHeight, 0, 0);
        ivBack.setLayoutParams(layoutParams);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Widths are only measured after layout, so the indicators are placed when focus is
        // gained, and again on every later gain of focus.
        if (hasFocus)
            initIndicator();
    }

    private void initIndicator() {
        int parentWidth = ((ViewGroup) ivIndicatorMove.getParent()).getWidth();
        int width = ivIndicatorMove.getWidth();
        // Centres the left indicator on the quarter mark and puts the right one half a parent
        // width further along. For example, parent 1000 and width 40 give x = 230 and a right
        // indicator at 730.
        float x = parentWidth * 1 / 4 - width / 2;
        ivIndicatorLeft.setX(x);
        ivIndicatorRight.setX(parentWidth * 2 / 4 + x);
        ivIndicatorMove.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_login_register;
    }

    @Override
    protected LoginRegisterPresenter getPresenter() {
        return new LoginRegisterPresenterImpl();
    }

    @Override
    protected LoginRegisterActivity getThis() {
        return this;
    }

    @OnClick({R.id.iv_back, R.id.tv_1, R.id.tv_2})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else {
            // The title's tag must parse as an integer page index, or Integer.valueOf throws.
            showFragment(Integer.valueOf(view.getTag().toString()));
        }
    }

    private void showFragment(int position) {
        vpContent.setCurrentItem(position, true);
    }

    public static void startThis(Context context) {
        // No flags are added, so a non-Activity context would need FLAG_ACTIVITY_NEW_TASK to start
        // this.
        Intent intent = new Intent(context, LoginRegisterActivity.class);
        context.startActivity(intent);
    }

    @Subscriber(tag = "registerSuccess")
    public void registerSuccess(String phone) {
        vpContent.setCurrentItem(0, true);
    }

    public void loginSuccess() {
        // Closes the screen once login completes.
        finish();
    }

}
