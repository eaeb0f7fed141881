/*
 * Shows a selectable list of users for an interest dialog. Each row has an avatar, a name
 * shortened when long, and a selected or unselected mark taken from the model. Row ids come from
 * the model's getId rather than from the position. setInterests replaces the list and redraws it.
 */
package com.dorravex.OAConnect.adapter.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.model.ContactInterestModel;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class InterestAdapter extends BaseAdapter {

    Context context;
    List<ContactInterestModel> interests;

    LayoutInflater inflater;

    public InterestAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setInterests(List<ContactInterestModel> interests) {
        this.interests = interests;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // setInterests must be called before the list first asks for the count; a null list throws
        // here.
        return interests.size();
    }

    @Override
    public Object getItem(int position) {
        return interests.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the model rather than the position, so a row keeps its id when the
        // list order changes.
        return interests.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ContactInterestModel interest = interests.get(position);

        InterestViewHolder holder = null;
        // A row is inflated only when there is nothing to recycle; its views are cached in an
        // InterestViewHolder stored as the tag.
        if (convertView == null) {
            holder = new InterestViewHolder();
            convertView = inflater.inflate(R.layout.dialog_contacts_interest_adapter_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.dialog_contacts_interest_adapter_item_icon);
            holder.selectView = (ImageView) convertView.findViewById(R.id.dialog_contacts_interest_adapter_item_select_imageview);
            holder.nameView = (TextView) convertView.findViewById(R.id.dialog_contacts_interest_adapter_item_name_textview);
            convertView.setTag(holder);
        } else {
            holder = (InterestViewHolder) convertView.getTag();
        }

        String iconUrl = interest.getUserIcon();
        ImageLoader.loadWithPlaceholderId(iconUrl, R.drawable.contacts_user_default, holder.iconView);

        String name = interest.getUserName();
        // The length check uses the trimmed name, but the cut uses the untrimmed name. For
        // example, "  abcdefg" trims to 7 characters, so it becomes "  abcd...".
        if (name.trim().length() > 6) {
            String ns = name.substring(0, 6);
            name = ns + "...";
        }

        holder.nameView.setText(name);
        // The holder records the user id of the row it is currently bound to, and this is
        // refreshed on every bind.
        holder.userId = interest.getUserId();

        // The mark only reflects the model's selection flag; toggling that flag is handled outside
        // this adapter.
        if (interest.isUserSelected()) {
            holder.selectView.setImageResource(R.drawable.ic_dialog_contacts_interest_adapter_item_selected);
        } else {
            holder.selectView.setImageResource(R.drawable.ic_dialog_contacts_interest_adapter_item_select);
        }

        return convertView;
    }

    public class InterestViewHolder {
        ImageView iconView;
        ImageView selectView;
        TextView nameView;
        String userId = "";
    }

}
