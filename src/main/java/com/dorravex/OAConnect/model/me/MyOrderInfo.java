/*
 * Two int counts, availAmount and total, exposed by getters; both default to 0.
 */
package com.dorravex.OAConnect.model.me;

import java.io.Serializable;

public class MyOrderInfo implements Serializable {

    public int availAmount;
    public int total;

    public int getAvailAmount() {
        return availAmount;
    }

    public int getTotal() {
        return total;
    }
}
