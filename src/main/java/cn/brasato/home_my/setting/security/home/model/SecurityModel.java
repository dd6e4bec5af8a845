/*
 * Empty model contract for the security screen that adds nothing to BaseModel.
 */
package cn.brasato.home_my.setting.security.home.model;

import cn.brasato.common.model.BaseModel;

public interface SecurityModel extends BaseModel {
}
