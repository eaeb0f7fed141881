package com.dorravex.OAConnect.model.pig;

import java.io.Serializable;

public class PigMapJingJiaGoodsInfoChild implements Serializable {

}
