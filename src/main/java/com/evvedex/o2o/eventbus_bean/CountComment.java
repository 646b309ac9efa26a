/*
 * Mutable holder for three int values and one float value, each read and written through its own
 * getter and setter; all four are zero until set.
 */
package com.evvedex.o2o.eventbus_bean;

public class CountComment {

    private int zsl, bmy, my;
    private float zpf;

    public int getZsl() {
        return zsl;
    }

    public void setZsl(int zsl) {
        this.zsl = zsl;
    }

    public int getBmy() {
        return bmy;
    }

    public void setBmy(int bmy) {
        this.bmy = bmy;
    }

    public float getZpf() {
        return zpf;
    }

    public void setZpf(float zpf) {
        this.zpf = zpf;
    }

    public int getMy() {
        return my;
    }

    public void setMy(int my) {
        this.my = my;
    }
}
