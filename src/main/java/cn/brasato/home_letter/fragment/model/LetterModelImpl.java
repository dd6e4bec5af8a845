/*
 * Letter model built entirely on BaseModelImpl, with no requests of its own.
 */
package cn.brasato.home_letter.fragment.model;

import cn.brasato.common.model.BaseModelImpl;

public class LetterModelImpl extends BaseModelImpl implements LetterModel {
}
