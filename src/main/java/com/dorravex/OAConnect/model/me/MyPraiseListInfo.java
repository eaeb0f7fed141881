package com.dorravex.OAConnect.model.me;

import java.util.List;
import java.io.Serializable;

public class MyPraiseListInfo implements Serializable {

    public int count;
    public List<PraiseListInfo> praiseList;

    public int getCount() {
        return count;
    }

    public List<PraiseListInfo> getPraiseList() {
        return praiseList;
    }

    public static class PraiseListInfo implements Serializable {
    }
}
