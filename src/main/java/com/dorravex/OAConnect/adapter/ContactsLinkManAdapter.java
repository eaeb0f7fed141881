/*
 * Binds a list of contact models to list rows, each showing a display name, an optional
 * authentication line and an avatar. Unless the tag type is "lable", a row also shows a letter
 * header when its first full-spelling letter differs from the previous row's. setData supplies
 * both the list and the tag type, and must run before the list asks for a count, because getCount
 * reads the list without a null check. Inflated rows keep their child views in a holder stored as
 * the view tag, so recycled rows skip the lookups.
 */
package com.dorravex.OAConnect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.util.RegexUtil;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class ContactsLinkManAdapter extends BaseAdapter {

    /**
     * Null until setData runs; getCount and getView would throw before then.
     */
    private List<Contacts_Model> contacts;

    private LayoutInflater inflater;
    private Context context;
    /**
     * Compared with "lable" in getView, so it must be non-null once rows are drawn.
     */
    private String tagType;


    public ContactsLinkManAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setData(List<Contacts_Model> contacts,String type) {
        this.contacts = contacts;
        tagType=type;
        // Makes the list query getCount again and rebind its visible rows with the new data.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ContactsLinkManViewHolder holder;
        if (convertView == null) {
            holder = new ContactsLinkManViewHolder();
            convertView = inflater.inflate(R.layout.contacts_link_man_list_item2, null);
            try {
                holder.sortTagView = (TextView) convertView.findViewById(R.id.contacts_list_item_second_tag);
                holder.nameView = (TextView) convertView.findViewById(R.id.contacts_list_itemtitle);
                holder.authView = (TextView) convertView.findViewById(R.id.tv_contacts_list_authentication);
                holder.headView = (ImageView) convertView.findViewById(R.id.contacts_list_itemico);
                convertView.setTag(holder);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            holder = (ContactsLinkManViewHolder) convertView.getTag();
        }

        if (!contacts.isEmpty()) {
            Contacts_Model contacts_Model = contacts.get(position);
            holder.nameView.setText(contacts_Model.getContacts_showName());
            if (!TextUtils.isEmpty(contacts_Model.getAuthentication())){
                holder.authView.setVisibility(View.VISIBLE);
                // The authentication text is split on single spaces and at most the first two
                // parts are shown: "Manager Sales" becomes "Manager", the separator string, then
                // "Sales"; a text with one part is shown alone.
                String[] components=contacts_Model.getAuthentication().split(" ");
                if(components.length==1){
                    holder.authView.setText(components[0]);
                }else if(components.length>=2){
                    holder.authView.setText(components[0]+context.getString(R.string.separator)+components[1]);
                }
            }else{
                holder.authView.setVisibility(View.GONE);
            }
            // Headers group rows only when the list is ordered by full spelling, since each row is
            // compared with the one directly above it.
            if (!tagType.equals("lable")) {
                String currentStr = getSortLetter(contacts.get(position).getFullSpell());
                LogUtils.info("ContactsAdapter------getView--currentStr:" + currentStr);
                // Row 0 compares against " ", which getSortLetter never returns, so the first row
                // always shows its header.
                String previewStr = (position - 1) >= 0 ? getSortLetter(contacts.get(position - 1).getFullSpell()) : " ";
                if (!previewStr.equals(currentStr)) {
                    holder.sortTagView.setVisibility(View.VISIBLE);
                    holder.sortTagView.setText(currentStr);
                } else {
                    holder.sortTagView.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty((contacts_Model.getHeadIcon()))) {
                loadHeadIcon(contacts_Model.getHeadIcon(), holder.headView);
            } else {
                holder.headView.setImageResource(R.drawable.contacts_user_default);
            }
        }
        return convertView;
    }

    /**
     * Takes the first non-blank character and upper-cases it if RegexUtil.charIsLetter accepts it,
     * otherwise "#"; null or blank input gives "#". For example "  li" trims to "li" and yields
     * "L".
     */
    private String getSortLetter(String showName) {
        String sort;
        if (showName == null) {
            return "#";
        }
        if (showName.trim().length() == 0) {
            return "#";
        }
        sort = showName.trim().substring(0, 1);
        char head = sort.charAt(0);
        if (RegexUtil.charIsLetter(head)) {
            sort = sort + "";
            return sort.toUpperCase();
        } else {
            return "#";
        }
    }
    private void loadHeadIcon(String iconURL, ImageView iconView) {

        // Loads the avatar cropped to a 45dp square converted to pixels, showing the default
        // contact drawable until it arrives.
        ImageLoader.loadCroppedWithPlaceholder(iconURL, R.drawable.contacts_user_default, Utils.dip2px(context,45), Utils.dip2px(context,45), iconView);
    }

    class ContactsLinkManViewHolder {

        TextView sortTagView;
        TextView nameView;
        TextView authView;
        ImageView headView;

    }

}
