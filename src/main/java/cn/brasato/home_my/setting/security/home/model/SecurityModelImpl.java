/*
 * Security-screen model with no behavior beyond BaseModelImpl.
 */
package cn.brasato.home_my.setting.security.home.model;

import cn.brasato.common.model.BaseModelImpl;

public class SecurityModelImpl extends BaseModelImpl implements SecurityModel {
}
