/*
 * Binds a mixed search result list with five row kinds, chosen per item by
 * SearchUserInfo.getTypeView. Kind 0 is a user row with avatar, code and highlighted name, kind 1
 * a remote result built from its SearchModel, kind 2 a section header, and kinds 3 and 4 footers.
 * Each kind inflates its own layout and keeps a ViewHolder in the view's tag. ListView recycles a
 * view only into a row of the same type. Footer type 4 uses SearchMoreClickListener, which reads
 * the keyword field and calls openSearchMore.
 */
package com.dorravex.OAConnect.adapter.contacts;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorravex.OAConnect.manager.bll.search.SearchGroupEnum;
import com.dorravex.OAConnect.model.SearchUserInfo;
import com.dorravex.OAConnect.model.search.SearchModel;
import com.dorravex.OAConnect.ui.im.ChatActivity;
import com.dorravex.OAConnect.ui.search.SearchMoreActivity;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<SearchUserInfo> items;

    Context context;
    /**
     * Current search term, used for highlighting and read by SearchMoreClickListener at click
     * time. updateData replaces it.
     */
    String keyword;

    /**
     * Must be greater than every value getTypeView returns, because ListView keeps one recycle bin
     * per type in 0..4.
     */
    @Override
    public int getViewTypeCount() {
        return 5; // 描述adapter中有多少不同类型的convertView
    }

    class ViewHolder {
        TextView titleView;
        TextView contentView;

        TextView codeView;
        TextView disabledView;
        Button addButton;
        ImageView iconView;
        TextView scoreView;
        int viewType;
        RelativeLayout tagLayout;
    }

    public SearchResultAdapter(Context context, List<SearchUserInfo> items, String keyword) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Read straight from the item, so every item must carry a type from 0 to 4.
        return items.get(position).getTypeView();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        int viewType = getItemViewType(position);
        LogUtils.info("search_listview_adapter_ItemViewType_tag:" + viewType);
        if (viewType == 0) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.contacts_search_server_list_item, null);
                holder.addButton = (Button) convertView.findViewById(R.id.contacts_search_list_item_add_bt);

                holder.titleView = (TextView) convertView.findViewById(R.id.contacts_search_list_item_Name);
                holder.disabledView = (TextView) convertView.findViewById(R.id.contacts_search_list_item_notenable);
                holder.contentView = (TextView) convertView.findViewById(R.id.contacts_search_list_item_enterpriseName);
                holder.codeView = (TextView) convertView.findViewById(R.id.contacts_list_itemcode);
                holder.iconView = (ImageView) convertView.findViewById(R.id.contacts_search_list_item_ico);
                holder.scoreView = (TextView) convertView.findViewById(R.id.contacts_search_list_item_Fen);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String name = items.get(position).getNickName();
            String enterpriseName = items.get(position).getenterpriseName();
            // The avatar loads whether or not the JID branch below runs.
            loadAvatar(items.get(position).getheadIcon(), holder.iconView);
            // Code, company and highlighted name are set only when the item has a JID; otherwise they
            // are cleared.
            if (items != null && items.get(position).getJID() != null && holder != null && holder.codeView != null) {

                holder.codeView.setText(items.get(position).getJID());
                // The company name shows only when isPublic is "1" and is hidden otherwise.
                if (items.get(position).getIsPublic().equals("1")) {
                    holder.contentView.setText(enterpriseName);
                    holder.contentView.setVisibility(View.VISIBLE);
                } else {
                    holder.contentView.setVisibility(View.GONE);
                }
                // setHighlight returns markup around the keyword, which Html.fromHtml renders as
                // styled text.
                holder.titleView.setText(Html.fromHtml(StringUtil.setHighlight(name, keyword)));
            } else if (holder.codeView != null) {
                holder.codeView.setText("");
                holder.contentView.setText("");
                holder.titleView.setText("");
            }
        } else if (viewType == 1) {
            SearchModel searchModel = items.get(position).getSearchModel();
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(
                        R.layout.search_listview_adapter_remote_item, null);

                holder.titleView = (TextView) convertView.findViewById(R.id.search_list_item_title);
                holder.contentView = (TextView) convertView.findViewById(R.id.search_list_item_content);
                holder.iconView = (ImageView) convertView
                        .findViewById(R.id.search_list_item_ico);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            bindRemoteItem(holder, searchModel);
            // A new listener on each bind carries this row's SearchModel.
            convertView.setOnClickListener(new SearchClickListener(this, searchModel));
        } else if (viewType == 2) {
            SearchUserInfo searchUserInfo = items.get(position);
            LogUtils.info("search_listview_adapter_remote_item_contacts_top_tag:" + viewType + "; " + searchUserInfo.getShowName());
            // Recycled header rows get their title rebound and are returned.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
                holder.titleView.setText(Html.fromHtml(searchUserInfo.getShowName()));
                return convertView;
            } else {
                holder = new ViewHolder();
                convertView = inflater.inflate(
                        R.layout.search_listview_adapter_remote_item_contacts_top_tag, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.search_listview_adapter_remote_item_contacts_top_tag_textview);
                holder.titleView.setText(Html.fromHtml(searchUserInfo.getShowName()));
                // Header rows get no click listener.
                convertView.setOnClickListener(null);
                convertView.setTag(holder);
                return convertView;
            }

        } else if (viewType == 3 || viewType == 4) {
            SearchUserInfo searchUserInfo = items.get(position);
            LogUtils.info("search_listview_adapter_remote_item_contacts_bottom_tag:" + viewType + "; " + searchUserInfo.getShowName());
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
                holder.titleView.setText(searchUserInfo.getShowName());
                return convertView;
            } else {
                holder = new ViewHolder();
                convertView = inflater.inflate(
                        R.layout.search_listview_adapter_remote_item_contacts_bottom_tag, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.search_listview_adapter_remote_item_contacts_bottom_tag_textview);
                holder.titleView.setText(searchUserInfo.getShowName());
                convertView.setTag(holder);
                // Listeners are attached only at inflation, and a recycled footer keeps its own.
                // This stays correct because types 3 and 4 never share views. Type 4 also hides
                // its tag layout.
                if (viewType == 3) {
                    convertView.setOnClickListener(new ButtonClickListener(this));
                } else {
                    holder.tagLayout = (RelativeLayout) convertView.findViewById(R.id.search_listview_adapter_remote_item_contacts_bottom_tag_layout);
                    holder.tagLayout.setVisibility(View.GONE);
                    convertView.setOnClickListener(new SearchMoreClickListener(this));
                }
            }

            return convertView;
        }
        // Any other type returns convertView unchanged, which is null for a new row.
        return convertView;
    }

    /**
     * Replaces rows and keyword together, so the next bind and the next search-more click use the
     * new term.
     */
    public void updateData(List<SearchUserInfo> items, String keyword) {
        this.items = items;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    /**
     * A non-empty URL loads a 45dp cropped image with the default avatar as placeholder. An empty
     * or null URL sets the default directly.
     */
    private void loadAvatar(String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadCroppedWithPlaceholder(url, R.drawable.contacts_user_default, Utils.dip2px(context, 45), Utils.dip2px(context, 45), imageView);
        } else {
            imageView.setImageResource(R.drawable.contacts_user_default);
        }
    }

    /**
     * Only user results prefix their content with content tips. With a keyword, ComparatorString
     * builds spanned title and content that mark the keyword. Without one, the title and tips plus
     * content are parsed as HTML.
     */
    private void bindRemoteItem(ViewHolder holder, SearchModel model) {
        String contentTips = "";
        if (model.getGroup().equals(SearchGroupEnum.user.toString())) {
            contentTips = model.getContent_tips();
        }
        if (!TextUtils.isEmpty(keyword)) {
            Spanned title = StringUtil.ComparatorString(model.getTitle().trim(), keyword, "");
            holder.titleView.setText(title);
            Spanned content = StringUtil.ComparatorString(model.getContent(), keyword, contentTips);
            holder.contentView.setText(content);
        } else {
            holder.titleView.setText(Html.fromHtml(model.getTitle()));
            String rawText = contentTips + model.getContent();
            holder.contentView.setText(Html.fromHtml(rawText));
        }
        // Room results hide the content and center the title. Other results show content and clear
        // CENTER_VERTICAL (addRule with 0 removes it), which matters because a recycled row may
        // have been a room row.
        if (model.getGroup().equals(SearchGroupEnum.room.toString())) {
            holder.contentView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.titleView.getLayoutParams();
            if (params == null) {
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            holder.titleView.setLayoutParams(params);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.titleView.getLayoutParams();
            if (params != null) {
                params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                holder.titleView.setLayoutParams(params);
            }
        }
        String imagePath = model.getImagePath();
        // User results use a 45dp avatar through loadAvatar. Other results use a 40dp image with
        // the chat room icon as placeholder and fallback.
        if (model.getGroup().equals(SearchGroupEnum.user.toString())) {
            if (!TextUtils.isEmpty(imagePath)) {
                loadAvatar(imagePath, holder.iconView);
            } else {
                holder.iconView.setImageResource(R.drawable.contacts_user_default);
            }
        } else {
            if (!TextUtils.isEmpty(imagePath)) {
                ImageLoader.loadCroppedWithPlaceholder(imagePath, R.drawable.chatroom_ico, Utils.dip2px(context, 40), Utils.dip2px(context, 40), holder.iconView);
            } else {
                holder.iconView.setImageResource(R.drawable.chatroom_ico);
            }
        }


    }

    /**
     * Starts ChatActivity with the JID under "toJid", but only for the user group; other groups do
     * nothing.
     */
    final void openChat(String group, String jid) {
        if (group.equals(SearchGroupEnum.user.toString())) {
            Intent chatIntent = new Intent(context, ChatActivity.class);
            chatIntent.putExtra("toJid", jid);
            context.startActivity(chatIntent);
        }
    }

    /**
     * Starts SearchMoreActivity with "user" under "i1" and the given keyword under "i2".
     */
    final void openSearchMore(String keyword) {
        Intent detailIntent = new Intent(context, SearchMoreActivity.class);
        detailIntent.putExtra("i1", "user");
        detailIntent.putExtra("i2", keyword);
        context.startActivity(detailIntent);
    }
}
