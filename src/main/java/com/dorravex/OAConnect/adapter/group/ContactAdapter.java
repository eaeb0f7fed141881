/*
 * Lists contacts for choosing group members. Each row shows a letter section header, the name, the
 * jid, an avatar, and either a checkbox or a fixed selected icon. Jids in the comma-joined
 * existing string are drawn as already chosen and cannot be toggled; other rows take their check
 * state from a shared map keyed by jid. A checkbox click goes through ContactCheckClickListener to
 * checkListener, and the adapter never writes checkedState itself, so the caller updates the map
 * and redraws.
 */
package com.dorravex.OAConnect.adapter.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.util.RegexUtil;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.List;
import java.util.Map;

public class ContactAdapter extends BaseAdapter {

    private List<Contacts_Model> contacts;

    private LayoutInflater inflater;

    /**
     * Keyed by jid and owned by the caller; an absent key means unchecked.
     */
    private Map<String, Boolean> checkedState;

    private String existingJids;

    private Context context;

    /**
     * Package-private so ContactCheckClickListener can reach it; it must be set before any
     * checkbox can be clicked.
     */
    CheckListener checkListener;

    class ViewHolder {
        TextView sectionView;
        ImageView avatarView;
        ImageView selectIcon;
        TextView nameView;
        TextView jidView;
        CheckBox checkBox;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public ContactAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public interface CheckListener {
        void onCheckClick(CheckBox checkBox, String jid);
    }

    /**
     * excuded is a comma-joined string of jids, not a list. data must be set before
     * layout, because getCount reads contacts directly. checkedState is kept by reference.
     */
    public void setData(String excuded, List<Contacts_Model> data, Map<String, Boolean> checkedState) {
        this.existingJids = excuded;
        this.contacts = data;
        this.checkedState = checkedState;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.groupchat_contacts_link_man_list, null);
            holder.sectionView = (TextView) convertView.findViewById(R.id.tv_split_invite);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select_man);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.cb_select_imageView);
            holder.nameView = (TextView) convertView.findViewById(R.id.contacts_name);
            holder.jidView = (TextView) convertView.findViewById(R.id.contacts_jid);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.contacts_ico);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //显示分类索引字母
        String rawSpell = contacts.get(position).getFullSpell();
        String currentStr = getFirstLetter(rawSpell);

        // Section headers follow the same rule as the room list: " " before the first row forces
        // its header to show, and later rows show one only when their first letter changes.
        String previousStr = " ";
        if (position - 1 >= 0) {
            String previousRawSpell = contacts.get(position - 1).getFullSpell();
            previousStr = getFirstLetter(previousRawSpell);
        }
        if (!previousStr.equals(currentStr)) {
            holder.sectionView.setVisibility(View.VISIBLE);
            holder.sectionView.setText(currentStr);
        } else {
            holder.sectionView.setVisibility(View.GONE);
        }

        holder.nameView.setText(contacts.get(position).getContacts_showName());
        String jid = contacts.get(position).getJid();
        holder.jidView.setText(jid);

        // A null map or a missing jid leaves the row unchecked.
        boolean isChecked = false;
        if (checkedState != null) {
            if (checkedState.containsKey(jid))
                isChecked = checkedState.get(jid);
        }

        holder.checkBox.setTag(position);

        if (!TextUtils.isEmpty(existingJids)) {//存在不用选的好友
            // existingJids is comma-joined, so a jid counts as existing only as a whole entry.
            if (("," + existingJids + ",").contains("," + jid + ",")) {
                // Example: existingJids "a@x,b@x" becomes ",a@x,b@x,", which contains ",b@x,", so
                // "b@x" is locked; a jid "a" would not match because ",a," is absent.
                holder.checkBox.setChecked(true);
                holder.checkBox.setEnabled(false);
                // The checkbox is checked, disabled and hidden, and selectIcon is shown in its
                // place as the fixed chosen mark.
                holder.checkBox.setVisibility(View.GONE);
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.selectIcon.setVisibility(View.GONE);

                holder.checkBox.setEnabled(true);
                holder.checkBox.setChecked(isChecked);
            }
        } else {
            // Every branch sets visibility, enabled state and check state, because a recycled row
            // keeps the previous contact's settings.
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.selectIcon.setVisibility(View.GONE);
            holder.checkBox.setEnabled(true);
            holder.checkBox.setChecked(isChecked);
        }

        loadAvatar(contacts.get(position).getHeadIcon(), holder.avatarView);
        // A fresh listener on each bind captures this row's jid and holder, so a recycled checkbox
        // reports the contact it currently shows.
        holder.checkBox.setOnClickListener(new ContactCheckClickListener(ContactAdapter.this, holder, jid));
        return convertView;
    }

    private void loadAvatar(String url, ImageView imageView) {

        // An empty url is swapped for the literal "null" before it reaches ImageLoader. A null url
        // is not handled here, so getHeadIcon must not return null.
        if (url.equals("")) {
            url = "null";
        }
        ImageLoader.loadCroppedWithPlaceholder(url, R.drawable.contacts_user_default,
                Utils.dip2px(context, 40.0F), Utils.dip2px(context, 40.0F), imageView);
    }

    //获取首字母
    private String getFirstLetter(String pinYin) {
        if (pinYin == null) {
            return "#";
        }
        if (pinYin.trim().length() == 0) {
            return "#";
        }
        char c = pinYin.trim().substring(0, 1).charAt(0);
        if (RegexUtil.charIsLetter(c)) {
            return ("" + c).toUpperCase();
        } else {
            return "#";
        }
    }

    public void setCheckListener(CheckListener listener) {
        checkListener = listener;
    }
}
