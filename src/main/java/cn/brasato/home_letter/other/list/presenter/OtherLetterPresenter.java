package cn.brasato.home_letter.other.list.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_letter.other.list.view.OtherLetterView;

public interface OtherLetterPresenter extends BasePresenter<OtherLetterView> {
    /**
     * page is the page to fetch and is passed to the model as its page argument.
     */
    void getData(String type, long page, String search);
}
