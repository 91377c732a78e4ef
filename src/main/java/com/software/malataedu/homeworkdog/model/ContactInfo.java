package com.software.malataedu.homeworkdog.model;

/**
 * Contact information.
 */
public final class ContactInfo {
    /**
     * Plain holder; every field may be null.
     */
    public String name;
    public String phone;
    public String email;
    public String remark;
    public String address;
}
