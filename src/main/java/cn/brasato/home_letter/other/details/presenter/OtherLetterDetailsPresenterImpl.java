/*
 * Details-screen presenter whose only code supplies its model; it makes no requests, since the
 * details activity fills its views straight from intent extras.
 */
package cn.brasato.home_letter.other.details.presenter;

import cn.brasato.common.presenter.BasePresenterImpl;
import cn.brasato.home_letter.other.details.model.OtherLetterDetailsModel;
import cn.brasato.home_letter.other.details.model.OtherLetterDetailsModelImpl;
import cn.brasato.home_letter.other.details.view.OtherLetterDetailsView;

public class OtherLetterDetailsPresenterImpl extends BasePresenterImpl<OtherLetterDetailsView, OtherLetterDetailsModel> implements OtherLetterDetailsPresenter {
    @Override
    protected OtherLetterDetailsModel getModel() {
        // Each call builds a fresh model instance; none is cached here.
        return new OtherLetterDetailsModelImpl();
    }

}
