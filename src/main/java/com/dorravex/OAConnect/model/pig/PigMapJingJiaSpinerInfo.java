/*
 * A text and value string pair, both starting empty.
 */
package com.dorravex.OAConnect.model.pig;

import java.io.Serializable;

public class PigMapJingJiaSpinerInfo implements Serializable {

    public String text = "";
    public String value = "";
}
