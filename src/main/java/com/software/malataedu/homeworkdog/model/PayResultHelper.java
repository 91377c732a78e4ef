package com.software.malataedu.homeworkdog.model;

/**
 * The fields of a WeChat prepay order, as the server returns them. Every field may be null.
 */
public final class PayResultHelper {
    /**
     * Named packageValue because package is a Java keyword.
     */
    public String packageValue;
    public String appId;
    public String sign;
    public String nonceStr;
    public String partnerId;
    public String prepayId;
    public String timestamp;
}
