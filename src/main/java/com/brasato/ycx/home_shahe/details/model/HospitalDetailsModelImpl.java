/*
 * Concrete model for the details screen; all of its behaviour comes from BaseModelImpl.
 */
package com.brasato.ycx.home_shahe.details.model;

import cn.brasato.common.model.BaseModelImpl;

public class HospitalDetailsModelImpl extends BaseModelImpl implements HospitalDetailsModel {
}
