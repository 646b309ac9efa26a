// stand-in for the payment service: every payment answers unpaid (only test code may set it to paid)
package com.evvedex.o2o.pay;

public class PayStandIn {
    private static boolean paid;

    /** Pays what subject names; true only when the payment went through. */
    public static boolean pay(String subject) {
        return paid;
    }
}
