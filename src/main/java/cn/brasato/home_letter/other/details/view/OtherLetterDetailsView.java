/*
 * View contract for the details screen; it adds no callbacks to BaseView.
 */
package cn.brasato.home_letter.other.details.view;

import cn.brasato.common.view.BaseView;

public interface OtherLetterDetailsView extends BaseView {
}
