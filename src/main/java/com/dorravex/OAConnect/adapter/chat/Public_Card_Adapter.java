/*
 * Shows public accounts as list rows with a name, an icon and an optional letter header. setList
 * swaps in the caller's list and tag type, then redraws. getView reuses row views through a
 * ViewHolder kept in the view's tag. It shows a header only when a row's sort letter differs from
 * the previous row's.
 */
package com.dorravex.OAConnect.adapter.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.model.PublicAccountModel;
import com.dorravex.OAConnect.util.RegexUtil;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Public accounts to pick as a card, with letter headers from the accounts' pinyin. The type
 * "lable" turns the headers off.
 */
public class Public_Card_Adapter extends BaseAdapter {

    private List<PublicAccountModel> accounts = new ArrayList<>();
    private final LayoutInflater inflater;
    /**
     * Empty until setList runs, so headers show by default.
     */
    private String tagType = "";

    public Public_Card_Adapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<PublicAccountModel> accounts, String type) {
        this.accounts = accounts;
        tagType = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per inflated row; recycled rows read the cached holder back
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.contacts_link_man_list_item2, null);
            holder = new ViewHolder();
            holder.sortTagView = (TextView) convertView.findViewById(R.id.contacts_list_item_second_tag);
            holder.nameView = (TextView) convertView.findViewById(R.id.contacts_list_itemtitle);
            holder.headView = (ImageView) convertView.findViewById(R.id.contacts_list_itemico);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PublicAccountModel account = accounts.get(position);
        holder.nameView.setText(account.getaccount_name());
        if (!"lable".equals(tagType)) {
            String current = getSortLetter(account.getaccount_py());
            // The first row compares against " ", which getSortLetter never returns, so it always
            // gets a header. Example: pinyin "beijing", "Bank", "chen" gives B shown, hidden, then
            // C shown.
            String previous = position > 0 ? getSortLetter(accounts.get(position - 1).getaccount_py()) : " ";
            // Visibility is set on every bind because a recycled row may still carry the last
            // row's state.
            holder.sortTagView.setVisibility(previous.equals(current) ? View.GONE : View.VISIBLE);
            holder.sortTagView.setText(current);
        } else {
            holder.sortTagView.setVisibility(View.GONE);
        }
        // An empty icon URL skips the loader and sets the placeholder directly.
        if (!TextUtils.isEmpty(account.getaccount_mainico())) {
            ImageLoader.loadWithPlaceholderId(account.getaccount_mainico(), R.drawable.public_account_test_ico, holder.headView);
        } else {
            holder.headView.setImageResource(R.drawable.public_account_test_ico);
        }
        return convertView;
    }

    private String getSortLetter(String spell) {
        // Null or blank pinyin sorts under "#". Otherwise the first non-blank character is used,
        // uppercased if it is a letter: "  zhang" gives "Z", "3d" gives "#".
        if (spell == null || spell.trim().length() == 0) {
            return "#";
        }
        char head = spell.trim().charAt(0);
        return RegexUtil.charIsLetter(head) ? String.valueOf(head).toUpperCase() : "#";
    }

    static class ViewHolder {
        TextView sortTagView;
        TextView nameView;
        ImageView headView;
    }
}
