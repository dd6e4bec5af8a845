/*
 * Connects GuidFragmentView to GuidFragmentModel for BasePresenterImpl; the only override supplies
 * the model.
 */
package cn.brasato.welcome.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.welcome.model.GuidFragmentModel;
import cn.brasato.welcome.model.GuidFragmentModelImpl;
import cn.brasato.welcome.view.GuidFragmentView;

public class GuidFragmentPresenterImpl extends BasePresenterImpl<GuidFragmentView,GuidFragmentModel>
        implements GuidFragmentPresenter {
    @Override
    protected GuidFragmentModel getModel() {
        return new GuidFragmentModelImpl();
    }
}
