/*
 * Presenter contract for the letter tab, bound to LetterView, with no added methods.
 */
package cn.brasato.home_letter.fragment.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_letter.fragment.view.LetterView;

public interface LetterPresenter extends BasePresenter<LetterView> {
}
