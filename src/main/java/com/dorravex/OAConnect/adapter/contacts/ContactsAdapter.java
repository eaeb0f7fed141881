/*
 * Lists contacts built from Contacts_Model rows. Each row shows a name, a Glide-loaded avatar, up
 * to two words of authentication text and a colleague or client tag. A section letter is shown
 * whenever a contact's first spelling letter differs from the row above. setContacts replaces the
 * list and redraws it, and the letter logic assumes the list is sorted by full spelling.
 */
package com.dorravex.OAConnect.adapter.contacts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorravex.OAConnect.base.fragment.BaseFragment;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.util.RegexUtil;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class ContactsAdapter extends BaseAdapter {

    private Context context;
    private List<Contacts_Model> contacts;
    private LayoutInflater inflater;
    private BaseFragment fragment;

    public ContactsAdapter(BaseFragment fragment) {
        this.fragment = fragment;
        // The context comes from the fragment's activity at construction time, so the fragment
        // must already be attached to an activity.
        this.context = fragment.getActivity();
        inflater = LayoutInflater.from(context);
    }

    public void setContacts(List<Contacts_Model> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // setContacts must be called before the list first asks for the count; a null list throws
        // here.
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

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ContactViewHolder holder = null;

        if (convertView == null) {
            holder = new ContactViewHolder();
            convertView = inflater.inflate(R.layout.contacts_link_man_list_item2, null);
            try {
                holder.letterView = (TextView) convertView.findViewById(R.id.contacts_list_item_second_tag);
                holder.nameView = (TextView) convertView.findViewById(R.id.contacts_list_itemtitle);
                holder.authView = (TextView) convertView.findViewById(R.id.tv_contacts_list_authentication);
                holder.avatarView = (ImageView) convertView.findViewById(R.id.contacts_list_itemico);
                holder.tagView = (TextView) convertView.findViewById(R.id.tv_tag);
                convertView.setTag(holder);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        // This guard skips binding when the list is empty.
        if (!contacts.isEmpty()) {
            Contacts_Model model = contacts.get(position);
            holder.nameView.setText(model.getContacts_showName());

            loadAvatar(model.getHeadIcon(), holder.avatarView);

            String auth = model.getAuthentication();
            // Text that is empty or only one character long hides the authentication view.
            if (TextUtils.isEmpty(auth) || auth.length() <= 1) {
                holder.authView.setVisibility(View.GONE);
            } else {
                holder.authView.setVisibility(View.VISIBLE);
                // The text is split on single spaces and at most the first two words are shown.
                // For example, "A B C" becomes "A", then the separator string, then "B".
                String[] strings = auth.split(" ");
                if (strings.length == 1) {
                    holder.authView.setText(strings[0]);
                } else if (strings.length >= 2) {
                    holder.authView.setText(strings[0] + context.getString(R.string.separator) + strings[1]);
                }
            }

            String letter = letterOf(model.getFullSpell());
            // For the first row the previous letter is a single space, which letterOf never
            // returns, so the first row always shows its letter. For example, with "zhang" then
            // "zhou", the letter Z shows only on the first of the two rows.
            String preLetter = position - 1 >= 0 ? letterOf(contacts.get(position - 1).getFullSpell()) : " ";
            if (!preLetter.equals(letter)) {
                holder.letterView.setVisibility(View.VISIBLE);
                holder.letterView.setText(letter);
            } else {
                holder.letterView.setVisibility(View.GONE);
            }

            String tag = contacts.get(position).getTag();
            if (!TextUtils.isEmpty(tag)) {
                // The colleague tag must match "同事" exactly, while any tag containing "客户" counts
                // as a client. Every other value hides the tag.
                if (tag.equals("同事")) {
                    holder.tagView.setText("同事");
                    final Drawable drawableColleague = context.getResources().getDrawable(R.drawable.contact_tag_partner);
                    holder.tagView.setBackground(drawableColleague);
                    holder.tagView.setVisibility(View.VISIBLE);
                } else if (tag.contains("客户")) {
                    holder.tagView.setText("客户");
                    final Drawable drawableClient = context.getResources().getDrawable(R.drawable.contact_tag_client);
                    holder.tagView.setBackground(drawableClient);
                    holder.tagView.setVisibility(View.VISIBLE);
                } else {
                    holder.tagView.setVisibility(View.GONE);
                }
            } else {
                holder.tagView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    class ContactViewHolder {
        TextView nameView;
        TextView authView;
        TextView letterView;
        ImageView avatarView;
        TextView tagView;
    }

    /**
     * Returns "#" for a null or blank name. Otherwise it returns the first non-space character in
     * upper case if RegexUtil.charIsLetter accepts it, and "#" if not. For example, " li" gives
     * "L" and "3x" gives "#".
     */
    private String letterOf(String name) {

        if (name == null) {
            return "#";
        }

        if (name.trim().length() == 0) {
            return "#";
        }

        char c = name.trim().substring(0, 1).charAt(0);
        if (RegexUtil.charIsLetter(c)) {
            return ("" + c).toUpperCase();
        }

        return "#";
    }

    private void loadAvatar(String url, ImageView icon) {

        // Binding the request to the fragment through Glide.with ties the load to the fragment's
        // lifecycle.
        ImageLoader.startRequestWithPlaceholder(Glide.with(fragment), url, R.drawable.contacts_user_default)
                .into(icon);
    }

}
