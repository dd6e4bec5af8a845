/*
 * Home screen model with no members beyond those BaseModelImpl gives.
 */
package cn.brasato.home.model;

import cn.brasato.common.model.BaseModelImpl;

public class HomeModelImpl extends BaseModelImpl implements HomeModel{

}
