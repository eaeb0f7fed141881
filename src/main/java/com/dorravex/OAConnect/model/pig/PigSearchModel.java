/*
 * A title and remark string, both starting empty.
 */
package com.dorravex.OAConnect.model.pig;

import java.io.Serializable;

public class PigSearchModel implements Serializable {

    public String remark = "";
    public String title = "";
}
