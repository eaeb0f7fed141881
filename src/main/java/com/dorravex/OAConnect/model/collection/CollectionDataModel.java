package com.dorravex.OAConnect.model.collection;

import java.io.Serializable;

public class CollectionDataModel implements Serializable {

    public String data = "";
}
