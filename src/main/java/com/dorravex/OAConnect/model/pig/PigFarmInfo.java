/*
 * Holds only a shopId string, starting empty, as a public field.
 */
package com.dorravex.OAConnect.model.pig;

import java.io.Serializable;

public class PigFarmInfo implements Serializable {

    public String shopId = "";
}
