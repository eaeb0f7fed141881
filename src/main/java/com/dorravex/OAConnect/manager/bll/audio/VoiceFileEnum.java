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
     * Returns the first constant, in declaration order, whose name starts name. A null name
     * throws.
     */
    public static VoiceFileEnum getVoceFileEnum(String name){
       for (VoiceFileEnum voice:VoiceFileEnum.values()){
           LogUtils.info("VoiceFileEnum:"+voice.toString() +"===="+name);
          if(name.startsWith(voice.toString())){
              return voice;
          }
       }
       return VoiceFileEnum.empty;
    }

    public int getValue(){
        return this._value;
    }
}
