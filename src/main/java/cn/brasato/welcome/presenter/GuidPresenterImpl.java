/*
 * Connects GuidView to GuidModel for BasePresenterImpl; the only override supplies the model.
 */
package cn.brasato.welcome.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.welcome.model.GuidModel;
import cn.brasato.welcome.model.GuidModelImpl;
import cn.brasato.welcome.view.GuidView;

public class GuidPresenterImpl extends BasePresenterImpl<GuidView,GuidModel> implements GuidPresenter {
    @Override
    protected GuidModel getModel() {
        return new GuidModelImpl();
    }
}
