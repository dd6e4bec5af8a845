/*
 * Marker interface for the login/register screen's model; declares nothing itself.
 */
package cn.brasato.login.activity.loginregister.model;

import cn.brasato.common.model.BaseModel;

public interface LoginRegisterModel extends BaseModel {
}
