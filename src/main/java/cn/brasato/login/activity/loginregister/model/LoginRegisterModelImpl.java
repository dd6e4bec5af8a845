/*
 * Empty model for the login/register screen, built from BaseModelImpl.
 */
package cn.brasato.login.activity.loginregister.model;

import cn.brasato.common.model.BaseModelImpl;

public class LoginRegisterModelImpl extends BaseModelImpl implements LoginRegisterModel {
}
