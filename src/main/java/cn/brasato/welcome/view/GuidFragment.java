/*
 * Renders one guide page. Its background comes from an id set before the view is built. Its start
 * button is made visible by the host activity, and a click on it opens the home screen and ends
 * the guide.
 */
package cn.brasato.welcome.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.model.SaveLocalModel;
import cn.brasato.common.view.BaseFragment;
import cn.brasato.home.view.HomeActivity;
import cn.brasato.noneedle.R;
import cn.brasato.welcome.presenter.GuidFragmentPresenter;
import cn.brasato.welcome.presenter.GuidFragmentPresenterImpl;

/**
 * 引导页fragment
 */
public class GuidFragment extends BaseFragment<GuidFragmentPresenter,GuidFragment> implements GuidFragmentView {

    @BindView(R.id.btn_start)
    Button btnStart;
    private int backgroudSrcId;


    /**
     * Must be called before init runs, because init reads this id; if it is never set, the id
     * stays 0.
     */
    public GuidFragment setBackgroudSrcId(int backgroudSrcId) {
        this.backgroudSrcId = backgroudSrcId;
        return this;
    }

    @Override
    protected void init() {
        super.init();
        getView().setBackgroundResource(backgroudSrcId);
    }

    @Override
    protected GuidFragment getThis() {
        return this;
    }

    @Override
    protected GuidFragmentPresenter getPresenter() {
        return new GuidFragmentPresenterImpl();
    }

    @Override
    protected int getLayoutID() {
        return cn.brasato.welcome.R.layout.fg_guid;
    }

    /**
     * GuidActivity calls this only when the last page is selected.
     */
    public void showButton(){
        btnStart.setVisibility(View.VISIBLE);
    }

    /**
     * Opens HomeActivity, saves the first-use record, then finishes the host activity so Back does
     * not return to the guide.
     */
    @OnClick(R.id.btn_start)
    public void onClick() {
        startActivity(new Intent(getContext(), HomeActivity.class));
        //保存本地记录
        SaveLocalModel.getInstance().saveFirstUse();
        getActivity().finish();
    }

    public static GuidFragment getFragment(){
        return new GuidFragment();
    }


}
