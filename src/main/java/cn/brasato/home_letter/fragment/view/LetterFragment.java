/*
 * Letter tab fragment that works as a menu: eight text views share one click handler, which maps
 * each view id to a destination. Six of them open OtherLetterActivity with a display title and a
 * category key. One opens LectureActivity, and one posts true on the event bus under the
 * "goToChainProject" tag instead of starting a screen. The presenter and model bound through
 * BaseFragment add no behaviour of their own.
 */
package cn.brasato.home_letter.fragment.view;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brasato.common.view.BaseFragment;
import cn.brasato.home_letter.R;
import cn.brasato.home_letter.fragment.presenter.LetterPresenter;
import cn.brasato.home_letter.fragment.presenter.LetterPresenterImpl;
import cn.brasato.home_letter.lecture.list.view.LectureActivity;
import cn.brasato.home_letter.other.list.view.OtherLetterActivity;

import org.simple.eventbus.EventBus;

public class LetterFragment extends BaseFragment<LetterPresenter, LetterFragment> implements LetterView {

    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_six)
    TextView tvSix;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_policy)
    TextView tvPolicy;
    @BindView(R.id.tv_industry_status)
    TextView tvIndustryStatus;
    @BindView(R.id.tv_five)
    TextView tvFive;

    @Override
    protected LetterFragment getThis() {
        return this;
    }

    @Override
    protected LetterPresenter getPresenter() {
        return new LetterPresenterImpl();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fg_letter;
    }

    /**
     * Factory that returns a new fragment with no arguments.
     */
    public static LetterFragment getInstance() {
        return new LetterFragment();
    }


    @OnClick({R.id.tv_four, R.id.tv_three, R.id.tv_six, R.id.tv_one, R.id.tv_two, R.id.tv_policy, R.id.tv_industry_status, R.id.tv_five})
    public void onClick(View v) {
        // Only the ids listed in the OnClick annotation reach here, and an id matching none of the
        // branches does nothing.
        if (v.getId() == R.id.tv_three) {
            OtherLetterActivity.startThis(getContext(), "企业介绍", "company");
        } else if (v.getId() == R.id.tv_four) {
            OtherLetterActivity.startThis(getContext(), "团队介绍", "team");
        } else if (v.getId() == R.id.tv_six) {
            // Navigation for this item is left to whichever subscriber listens on the
            // goToChainProject tag, rather than handled in this fragment.
            EventBus.getDefault().post(true, "goToChainProject");
        } else if (v.getId() == R.id.tv_one) {
            OtherLetterActivity.startThis(getContext(), "科普信息", "science");
        } else if (v.getId() == R.id.tv_policy) {
            OtherLetterActivity.startThis(getContext(), "国家政策", "policy");
        } else if (v.getId() == R.id.tv_industry_status) {
            OtherLetterActivity.startThis(getContext(), "最新动态", "industry");
        } else if (v.getId() == R.id.tv_five) {
            LectureActivity.startThis(getContext());
        } else if (v.getId() == R.id.tv_two) {
            OtherLetterActivity.startThis(getContext(), "案例分享", "example");
        }
    }
}
