/*
 * Implements GuidFragmentModel using only inherited BaseModelImpl behaviour, adding no members.
 */
package cn.brasato.welcome.model;

import cn.brasato.common.model.BaseModelImpl;

public class GuidFragmentModelImpl extends BaseModelImpl implements GuidFragmentModel {
}
