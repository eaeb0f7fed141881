/*
 * Maps voice asset names to small integer keys used by SoundPoolManager; empty, with value -1,
 * stands for no match.
 */
package com.dorravex.OAConnect.manager.bll.audio;

import com.solvotro.base.util.LogUtils;

public enum VoiceFileEnum {
    //未找到
    empty(-1),
    zjsvoice1(1),
    zjsvoice11(2),
    zjsvoice82(3),
    zjsvoice101(4),
    zjsvoice112(5),
    zjsvoice117(6);

    int _value=0;

    VoiceFileEnum(int value){
        this._value=value;
    }

    /**
     * Returns the constant with the longest name that starts name. A null name
     * throws.
     */
    public static VoiceFileEnum getVoceFileEnum(String name){
       VoiceFileEnum match = VoiceFileEnum.empty;
       for (VoiceFileEnum voice:VoiceFileEnum.values()){
           LogUtils.info("VoiceFileEnum:"+voice.toString() +"===="+name);
          // The strict greater-than means empty is never picked by name and ties keep the earlier
          // constant; e.g. zjsvoice117x matches zjsvoice1, then zjsvoice11, then zjsvoice117,
          // which wins.
          if(name.startsWith(voice.toString()) && voice.toString().length() > match.toString().length()){
              match = voice;
          }
       }
       return match;
    }

    public int getValue(){
        return this._value;
    }
}
