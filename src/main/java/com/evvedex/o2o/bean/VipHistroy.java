/*
 * Holds a member name, price, pay time and expiry time, all as strings, so any date or price logic
 * has to parse them first.
 */
package com.evvedex.o2o.bean;

/**
 * One membership-card purchase of the user.
 */
public class VipHistroy {
    private String memberName;
    private String price;
    private String payTime;
    private String expiryTime;

    public String getMemberName() {
        return memberName;
    }

    public String getPrice() {
        return price;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getExpiryTime() {
        return expiryTime;
    }
}
