/*
 * Presenter for the letter tab that only supplies its model. getModel returns a fresh
 * LetterModelImpl for BasePresenterImpl, and no other behaviour is added.
 */
package cn.brasato.home_letter.fragment.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_letter.fragment.model.LetterModel;
import cn.brasato.home_letter.fragment.model.LetterModelImpl;
import cn.brasato.home_letter.fragment.view.LetterView;

public class LetterPresenterImpl extends BasePresenterImpl<LetterView, LetterModel> implements LetterPresenter {
    @Override
    protected LetterModel getModel() {
        return new LetterModelImpl();
    }
}
