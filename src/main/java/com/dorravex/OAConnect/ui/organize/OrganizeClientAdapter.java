/*
 * Binds client rows for a ListBaseAdapter using item_create_organize: a section letter header, the
 * client's name and head icon, with the delete button hidden. The header follows the same rule as
 * in OrganizeAdapter: it shows only where the first letter of the full spelling changes from the
 * previous item in dataList.
 */
package com.dorravex.OAConnect.ui.organize;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.base.adapter.BaseViewHolder;
import com.dorravex.OAConnect.base.adapter.ListBaseAdapter;
import com.dorravex.OAConnect.model.organize.OrganizeClietnmodel;
import com.dorravex.OAConnect.util.RegexUtil;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class OrganizeClientAdapter extends ListBaseAdapter<OrganizeClietnmodel> {

    public OrganizeClientAdapter(List<OrganizeClietnmodel> dataList) {
        super(dataList);
    }

    @Override
    public int getLayout() {
        return R.layout.item_create_organize;
    }

    @Override
    public void setData(BaseViewHolder viewHolder, OrganizeClietnmodel organizeClientModel, int postion) {
        TextView indexView = viewHolder.getView(R.id.tv_split_clients);
        String curStr = getAlpha(organizeClientModel.getFullSpell());
        String prevStr;
        // Position 0 compares against " ", which getAlpha never returns, so the first row always
        // has a header.
        if (postion - 1 >= 0) {
            prevStr = getAlpha(dataList.get(postion - 1).getFullSpell());
        } else {
            prevStr = " ";
        }
        if (!prevStr.equals(curStr)) {
            indexView.setVisibility(View.VISIBLE);
            indexView.setText(curStr);
        }else {
            indexView.setVisibility(View.GONE);
        }
        ImageView imageView = viewHolder.getView(R.id.create_organize_member_icon);
        TextView mNickname = viewHolder.getView(R.id.create_organize_member_name);
        mNickname.setText(organizeClientModel.getName());
        ImageLoader.loadWithPlaceholderId(organizeClientModel.getHeadIcon(),R.drawable.icon_organization_logo,imageView);
        // The layout's delete button is hidden on every bind, so recycled rows never show it.
        viewHolder.getView(R.id.ib_delete).setVisibility(View.GONE);
    }

    /**
     * 获取姓名拼音首字母
     */
    private String getAlpha(String str) {
        // A null or blank spelling, or a first character RegexUtil does not treat as a letter,
        // maps to "#".
        if (str == null) {
            return "#";
        }

        if (str.trim().length() == 0) {
            return "#";
        }
        char c = str.trim().substring(0, 1).charAt(0);
        if (RegexUtil.charIsLetter(c)) {
            return (c + "").toUpperCase();
        } else {
            return "#";
        }

    }

}
