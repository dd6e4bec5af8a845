/*
 * Model contract for the letter tab; it adds nothing to BaseModel.
 */
package cn.brasato.home_letter.fragment.model;

import cn.brasato.common.model.BaseModel;

public interface LetterModel extends BaseModel {
}
