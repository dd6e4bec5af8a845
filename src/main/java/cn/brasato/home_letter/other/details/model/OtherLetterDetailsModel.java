/*
 * Empty model contract for the letter details screen, adding nothing to BaseModel.
 */
package cn.brasato.home_letter.other.details.model;

import cn.brasato.common.model.BaseModel;

public interface OtherLetterDetailsModel extends BaseModel {
}
