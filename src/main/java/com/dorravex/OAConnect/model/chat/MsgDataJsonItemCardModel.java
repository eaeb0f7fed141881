/*
 * Models a card item in message data, with a top title, centre text above and below an image, a
 * bottom title and the inherited url. Each text getter returns "" when StringUtil.notEmpty rejects
 * its field. The centre bottom text is also passed through StringUtil.stringFilter on every read.
 * A nested function_enum maps int codes to default, audio and text-with-audio modes.
 */
package com.dorravex.OAConnect.model.chat;

import com.dorravex.OAConnect.util.StringUtil;

import java.io.Serializable;

public class MsgDataJsonItemCardModel extends MsgDataJsonItemBaseModel implements Serializable {

    public String topTitle = "";
    public String centerTopTxt = "";
    public String centerImgUrl = "";
    public String centerBottomTxt = "";
    public String bottomTitle = "";

    public String getBottomTitle() {
        if (StringUtil.notEmpty(this.bottomTitle)) {
            return bottomTitle;
        } else {
            return "";
        }
    }

    public String getCenterBottomTxt() {
        if (StringUtil.notEmpty(this.centerBottomTxt)) {
            // Only this getter filters its text. The stored field keeps its raw value, and the
            // filter runs again on every read.
            return StringUtil.stringFilter(centerBottomTxt);
        } else {
            return "";
        }
    }

    public String getCenterImgUrl() {
        if (StringUtil.notEmpty(this.centerImgUrl)) {
            return centerImgUrl;
        } else {
            return "";
        }
    }

    public String getCenterTopTxt() {
        if (StringUtil.notEmpty(this.centerTopTxt)) {
            return centerTopTxt;
        } else {
            return "";
        }
    }

    public String getExpand() {
        return expand;
    }

    public function_enum getFunction() {
        return function;
    }

    public String getTopTitle() {
        if (StringUtil.notEmpty(this.topTitle)) {
            return topTitle;
        } else {
            return "";
        }
    }

    /**
     * Overrides the inherited url getter so that an empty url comes back as "".
     */
    @Override
    public String getUrl() {
        if (StringUtil.notEmpty(this.url)) {
            return url;
        } else {
            return "";
        }
    }

    public void setBottomTitle(String bottomTitle) {
        this.bottomTitle = bottomTitle;
    }

    public void setCenterBottomTxt(String centerBottomTxt) {
        this.centerBottomTxt = centerBottomTxt;
    }

    public void setCenterImgUrl(String centerImgUrl) {
        this.centerImgUrl = centerImgUrl;
    }

    public void setCenterTopTxt(String centerTopTxt) {
        this.centerTopTxt = centerTopTxt;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

    public void setFunction(function_enum function) {
        this.function = function;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Declared after the methods but still initialised when the object is built, so getFunction
     * returns defalut unless setFunction changed it.
     */
    private function_enum function = function_enum.defalut;

    private String expand = "";

    public static enum function_enum implements Serializable {
        defalut(0), audio(1), txt_audio(2);
        /**
         * Not final and not private; getFunctionEnum matches incoming ints against this value.
         */
        int _value;

        function_enum(int value) {
            _value = value;
        }

        /**
         * Scans values() in declaration order and falls back to defalut for unknown codes; for
         * example 2 gives txt_audio, and 7 gives defalut.
         */
        public static function_enum getFunctionEnum(int value) {
            for (function_enum en : values()) {
                if (value == en._value) {
                    return en;
                }
            }
            return defalut;
        }
    }
}
