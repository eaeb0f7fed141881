package com.dorravex.OAConnect.model.webview;

import java.io.Serializable;

/**
 * What a web page asks to show when the user leaves it: confirmType 0 asks with two buttons, 1
 * only tells.
 */
public class ExitBean implements Serializable {

    public String tips = "";
    public String positiveBtn = "";
    public String negativeBtn = "";
    public int confirmType;

    public ExitBean(String tips, String positiveBtn, String negativeBtn, int confirmType) {
        this.tips = tips;
        this.positiveBtn = positiveBtn;
        this.negativeBtn = negativeBtn;
        this.confirmType = confirmType;
    }
}
