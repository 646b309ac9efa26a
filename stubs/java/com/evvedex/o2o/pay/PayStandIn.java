// stand-in for the payment service: every payment answers unpaid unless a test sets it to paid
package com.evvedex.o2o.pay;

public class PayStandIn {
    private static boolean paid;

    /** Only a test may call this. */
    public static void setPaid(boolean p) {
        paid = p;
    }

    /** Pays what subject names; true only when the payment went through. */
    public static boolean pay(String subject) {
        return paid;
    }
}
