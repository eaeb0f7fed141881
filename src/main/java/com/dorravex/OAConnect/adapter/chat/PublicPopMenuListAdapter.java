package com.dorravex.OAConnect.adapter.chat;

import android.content.Context;

import com.dorravex.OAConnect.model.AbstractPopMenuModel;
import com.dorravex.OAConnect.model.publicAccountMenuModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a public account's sub-menu: each shows the menu item's name, without an icon
 * (the pop-up menu rows of PopMenuListAdapter).
 */
public class PublicPopMenuListAdapter extends PopMenuListAdapter {

    public PublicPopMenuListAdapter(Context context, List<publicAccountMenuModel> list) {
        super(context, toMenuRows(list));
    }

    private static List<AbstractPopMenuModel> toMenuRows(List<publicAccountMenuModel> list) {
        List<AbstractPopMenuModel> rows = new ArrayList<>();
        for (publicAccountMenuModel item : list) {
            rows.add(new AbstractPopMenuModel("", "", "", item.getmenu_name(), 0));
        }
        return rows;
    }
}
