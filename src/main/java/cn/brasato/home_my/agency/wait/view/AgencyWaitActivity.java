/*
 * Static Android screen that sets the header title to 我的代理, hides the top-right icon and closes
 * when back is pressed, loading no data. BaseActivity drives it through init, getLayoutID,
 * getPresenter and getThis. initTop reads the Butter Knife @BindView fields, so it must run only
 * after the views are bound.
 */
package cn.brasato.home_my.agency.wait.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.view.BaseActivity;
import cn.brasato.home.R;
import cn.brasato.home_my.agency.wait.presenter.AgencyWaitPresenter;
import cn.brasato.home_my.agency.wait.presenter.AgencyWaitPresenterImpl;

public class AgencyWaitActivity extends BaseActivity<AgencyWaitPresenter, AgencyWaitActivity> implements AgencyWaitView {

    /**
     * This id comes from cn.brasato.home.R, while the title, layout and back-button ids come from
     * cn.brasato.home_my.R.
     */
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;//右边的图标
    @BindView(cn.brasato.home_my.R.id.tv_top_title)
    TextView tvTopTitle;//标题
    @Override
    protected void init() {
        // Base setup runs first and the header is filled in afterwards.
        super.init();

        initTop();
    }

    /**
     * 初始化导航栏(包括标题,右上方图标)
     */
    private void initTop() {
        tvTopTitle.setText("我的代理");//标题

        ivTopRight.setVisibility(View.GONE);//隐藏右上方图标
    }


    @Override
    protected int getLayoutID() {
        // The layout comes from the home_my R class, not the cn.brasato.home R imported above.
        return cn.brasato.home_my.R.layout.activity_agency_wait;
    }

    @Override
    protected AgencyWaitPresenter getPresenter() {
        return new AgencyWaitPresenterImpl();
    }

    @Override
    protected AgencyWaitActivity getThis() {
        return this;
    }

    /**
     * Opens this screen from the given Context with an explicit Intent that carries no extras.
     */
    public static void startThis(Context context) {
        Intent intent = new Intent(context, AgencyWaitActivity.class);
        context.startActivity(intent);
    }

    /**
     * The back button only finishes the activity and sets no result for the caller.
     */
    @OnClick(cn.brasato.home_my.R.id.btn_back)
    public void onViewClicked() {
        finish();
    }
}
