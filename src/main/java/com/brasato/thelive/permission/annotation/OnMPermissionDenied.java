/*
 * Marks methods with one required int value, kept at runtime so that it can be found through
 * reflection.
 */
package com.brasato.thelive.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 * 当用户拒绝权限时，此权限申请即失败，本 API 被调用。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface OnMPermissionDenied {
    int value();
}
