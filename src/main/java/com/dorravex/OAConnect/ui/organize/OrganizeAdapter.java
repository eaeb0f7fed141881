/*
 * List adapter for organization rows. Each row shows an optional section letter, a logo, a title,
 * a tag for auth "8" and a foldable pair of member and clients sub-rows. Because row views are
 * recycled, getView rebinds every field from the model at that position, including the fold state
 * held on the model. Each bind creates four click listeners holding this adapter and the position,
 * and they read context and items through package access. updateItems swaps the list reference and
 * redraws.
 */
package com.dorravex.OAConnect.ui.organize;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorravex.OAConnect.base.fragment.BaseFragment;
import com.dorravex.OAConnect.model.organize.OrganizeModel;
import com.dorravex.OAConnect.util.RegexUtil;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.List;

/**
 * organization list adapter
 */
public class OrganizeAdapter extends BaseAdapter {

    /**
     * Glide.with(fragment) ties image loads to this fragment's lifecycle.
     */
    private BaseFragment fragment;
    /**
     * Taken from the fragment's activity at construction; the listeners use it to start
     * activities.
     */
    Context context;
    private LayoutInflater inflater;
    /**
     * This is the caller's list itself and is not copied; it is shared until updateItems replaces
     * it.
     */
    List<OrganizeModel> items;

    public OrganizeAdapter(BaseFragment fragment, List<OrganizeModel> items) {
        this.fragment = fragment;
        context = fragment.getActivity();
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // New rows inflate the layout and cache their view lookups in a ViewHolder tag; recycled
        // rows reuse that tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.contacts_organization_item, null);
            viewHolder.indexLetter = convertView.findViewById(R.id.organization_index);
            viewHolder.icon = convertView.findViewById(R.id.organization_icon);
            viewHolder.title = convertView.findViewById(R.id.organization_title);
            viewHolder.authTag = convertView.findViewById(R.id.tv_auth);
            viewHolder.pullDownLayout = convertView.findViewById(R.id.rl_pull_down);
            viewHolder.foldIcon = convertView.findViewById(R.id.iv_pull_down);
            viewHolder.infoLayout = convertView.findViewById(R.id.organization_info);
            viewHolder.memberLayout = convertView.findViewById(R.id.rl_member_list);
            viewHolder.clientsLayout = convertView.findViewById(R.id.rl_clients_list);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The letter header shows only when this item's letter differs from the previous item's.
        // Position 0 compares against " ", which getSectionLetter never returns, so the first row
        // always shows a header. Example: full spells beijing, baoding, changsha give B shown,
        // hidden, then C shown.
        String curStr = getSectionLetter(items.get(position).getFullSpell());
        String prevStr;
        if (position - 1 >= 0) {
            prevStr = getSectionLetter(items.get(position - 1).getFullSpell());
        } else {
            prevStr = " ";
        }
        if (!prevStr.equals(curStr)) {
            viewHolder.indexLetter.setVisibility(View.VISIBLE);
            viewHolder.indexLetter.setText(curStr);
        } else {
            viewHolder.indexLetter.setVisibility(View.GONE);
        }
        ImageLoader.startRequestWithPlaceholder(Glide.with(fragment),
                items.get(position).getHeadIcon(),
                R.drawable.icon_organization_logo).into(viewHolder.icon);
        viewHolder.title.setText(items.get(position).getTitle());
        String auth = items.get(position).getAuth();
        // Only an auth value of exactly "8" shows the tag; null or empty hides it.
        if (!TextUtils.isEmpty(auth) && auth.equals("8")) {
            viewHolder.authTag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.authTag.setVisibility(View.GONE);
        }
        String f = items.get(position).getFolded();
        // Any value other than "1", including null, shows the row folded.
        if (!"1".equals(f)) {
            viewHolder.memberLayout.setVisibility(View.GONE);
            viewHolder.clientsLayout.setVisibility(View.GONE);
            viewHolder.foldIcon.setImageResource(R.drawable.pull_down_new);
        } else {
            viewHolder.memberLayout.setVisibility(View.VISIBLE);
            viewHolder.clientsLayout.setVisibility(View.VISIBLE);
            viewHolder.foldIcon.setImageResource(R.drawable.pull_up_new);
        }
        // Listeners are rebuilt on every bind, so a recycled row never keeps a stale position.
        viewHolder.infoLayout.setOnClickListener(new OrganizeItemClickListener(this, position));
        viewHolder.pullDownLayout.setOnClickListener(new FoldToggleListener(this, viewHolder, position));
        viewHolder.memberLayout.setOnClickListener(new MemberListClickListener(this, position));
        viewHolder.clientsLayout.setOnClickListener(new ClientsListClickListener(this, position));
        return convertView;
    }

    /**
     * Returns the uppercased first character of the trimmed spelling when RegexUtil accepts it as
     * a letter; otherwise, and for null or blank input, it returns "#". If 'z' is accepted, "
     * zhang" gives "Z".
     */
    private String getSectionLetter(String fullSpell) {
        if (fullSpell == null) {
            return "#";
        }
        if (fullSpell.trim().length() == 0) {
            return "#";
        }
        char ch = fullSpell.trim().substring(0, 1).charAt(0);
        if (RegexUtil.charIsLetter(ch)) {
            return (ch + "").toUpperCase();
        } else {
            return "#";
        }
    }

    /**
     * Shared with FoldToggleListener, which toggles memberLayout, clientsLayout and foldIcon
     * directly.
     */
    class ViewHolder {
        TextView indexLetter;
        ImageView icon;
        TextView title;
        TextView authTag;
        RelativeLayout infoLayout;
        RelativeLayout pullDownLayout;
        RelativeLayout memberLayout;
        RelativeLayout clientsLayout;
        ImageView foldIcon;
    }

    /**
     * update adapter init data
     *
     * @param organizes {@link List<OrganizeModel>}
     */
    public void updateItems(List<OrganizeModel> organizes) {
        // Keeps the new list by reference, so later changes to it appear after the next
        // notifyDataSetChanged.
        this.items = organizes;
        notifyDataSetChanged();
    }
}
