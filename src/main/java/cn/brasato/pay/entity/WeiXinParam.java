/*
 * Holds the seven strings of a WeChat app payment request as plain fields with getters and
 * setters. No value is checked or converted here.
 */
package cn.brasato.pay.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The WeChat pay request that pay/UnifiedOrder answers under datas.Appparam.
 */
public class WeiXinParam {

    /**
     * All values, timestamp included, are kept as the text received, and any may be null if
     * absent.
     */
    private String appid;
    private String noncestr;
    /** WeChat's own name for this field is "package", a Java keyword. */
    @JSONField(name = "package")
    private String packages;
    private String partnerid;
    private String prepayid;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    /**
     * Java code uses the name packages; only the field's annotation maps it to the JSON key.
     */
    public String getPackages() {
        return packages;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
