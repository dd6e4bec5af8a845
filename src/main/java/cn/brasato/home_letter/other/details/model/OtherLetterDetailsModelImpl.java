/*
 * Details-screen model that declares no members and relies wholly on BaseModelImpl.
 */
package cn.brasato.home_letter.other.details.model;

import cn.brasato.common.model.BaseModelImpl;

public class OtherLetterDetailsModelImpl extends BaseModelImpl implements OtherLetterDetailsModel {
}
