package com.dorravex.OAConnect.model.circle.PostDetails;

import java.io.Serializable;

public class BasePostInfo implements Serializable {

}
