package com.dorravex.OAConnect.model.me;

import java.util.List;
import java.io.Serializable;

public class MyFinanceInfo implements Serializable {

    public int column;
    public List<FinanceInfo> data;
    public List<MyInfoData> myInfoList;
    public int officeColumn;
    public List<OfficeInfo> officeData;

    public int getColumn() {
        return column;
    }

    public List<FinanceInfo> getData() {
        return data;
    }

    public List<MyInfoData> getMyInfoList() {
        return myInfoList;
    }

    public int getOfficeColumn() {
        return officeColumn;
    }

    public List<OfficeInfo> getOfficeData() {
        return officeData;
    }

    public static class FinanceInfo implements Serializable {
    }

    public static class MyInfoData implements Serializable {
    }

    public static class OfficeInfo implements Serializable {
    }
}
