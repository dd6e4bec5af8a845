/*
 * Presenter contract for the details screen, binding BasePresenter to OtherLetterDetailsView and
 * declaring no methods of its own.
 */
package cn.brasato.home_letter.other.details.presenter;

import cn.brasato.common.presenter.BasePresenter;
import cn.brasato.home_letter.other.details.view.OtherLetterDetailsView;

public interface OtherLetterDetailsPresenter extends BasePresenter<OtherLetterDetailsView> {

}
