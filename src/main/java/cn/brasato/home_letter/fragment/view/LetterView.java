/*
 * View contract for the letter tab; it declares nothing beyond BaseView.
 */
package cn.brasato.home_letter.fragment.view;

import cn.brasato.common.view.BaseView;

public interface LetterView extends BaseView {
}
