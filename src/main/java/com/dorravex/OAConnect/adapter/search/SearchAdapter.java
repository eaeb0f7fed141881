/*
 * Backs a ListView of mixed search results: each SearchModel in results becomes a section title
 * row, a content row or a see-more row, chosen in getItemViewType and inflated or recycled in
 * getView. Content rows get highlighted title and summary text, a group-specific default icon and
 * an optional auth badge. A click on a content row goes through SearchItemClickListener to
 * openItem, which opens a web page or a screen chosen by the result's group. A see-more row goes
 * through GroupMoreClickListener to openMoreResults. results and keyword are shared with those
 * listeners and are swapped together by updateData.
 */
package com.dorravex.OAConnect.adapter.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.manager.LoginManager;
import app.data.dao.ChatRoomDao;
import app.data.dao.PublicAccountDao;
import app.cache.contact.ContactDao;

import com.dorravex.OAConnect.manager.bll.search.SearchGroupEnum;
import com.dorravex.OAConnect.model.PublicAccountModel;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.model.search.SearchModel;
import com.dorravex.OAConnect.ui.WebViewActivity;
import com.dorravex.OAConnect.ui.company.CompanyHomeActivity;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.dorravex.OAConnect.ui.group.GroupApplyJoinActivity;
import com.dorravex.OAConnect.ui.im.ChatActivity;
import com.dorravex.OAConnect.ui.im.GroupChatActivity;
import com.dorravex.OAConnect.ui.im.PublicChatActivity;
import com.dorravex.OAConnect.ui.publicaccount.PublicAccountDetailActivity;
import com.dorravex.OAConnect.ui.search.SearchMoreActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class  SearchAdapter extends BaseAdapter {

    /**
     * Package-private so the click and dialog listeners can start activities with it.
     */
    Context context;
    /**
     * The listeners read this list by position when a click happens, so it must still match the
     * rows on screen; updateData swaps it and refreshes the list.
     */
    List<SearchModel> results;
    private LayoutInflater inflater;
    //标题
    private static final int TYPE_TITLE = 0;
    //内容
    private static final int TYPE_CONTENT = 1;
    //查看更多
    private static final int TYPE_SEE_MORE = 2;
    /**
     * keyword drives highlighting and is passed to the see-more screen; when it is empty, text is
     * shown unhighlighted. searchTag only prefixes log lines.
     */
    private String keyword, searchTag = "SearchAdapter";

    public SearchAdapter(Context context, List<SearchModel> results, String keyword) {
        this.context = context;
        this.results = results;
        this.keyword = keyword;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A row is a title when isTitle is 1, whatever its group; otherwise the group string decides
     * between a see-more row and a content row.
     */
    @Override
    public int getItemViewType(int position) {
        SearchModel model = results.get(position);
        if (model.getIsTitle() == 1) {
            return TYPE_TITLE;
        } else {
            if (model.getGroup().equals(SearchGroupEnum.seeMore.toString())) {
                return TYPE_SEE_MORE;
            } else {
                return TYPE_CONTENT;
            }
        }
    }

    /**
     * Must equal the number of distinct values getItemViewType returns, so the list recycles a row
     * only into a view of the same layout.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {

        int type = getItemViewType(position);
        ViewHolder holder;
        final SearchModel model = results.get(position);
        // The list hands back only a contentView of the same type, so the tag cast to ViewHolder
        // finds the fields that this branch filled when it inflated the view.
        switch (type) {
            case TYPE_TITLE:
                if (contentView == null) {
                    holder = new ViewHolder();
                    contentView = inflater.inflate(R.layout.search_listview_adapter_local_item_tag, null);
                    holder.title = contentView.findViewById(R.id.search_list_item_tag);
                    contentView.setTag(holder);
                } else {
                    holder = (ViewHolder) contentView.getTag();
                }
                holder.title.setText(model.getTitle());
                break;
            case TYPE_CONTENT:
                if (contentView == null) {
                    holder = new ViewHolder();
                    contentView = inflater.inflate(R.layout.search_lv_content_item, null);
                    holder.title = contentView.findViewById(R.id.tv_content);
                    holder.summary = contentView.findViewById(R.id.tv_summary);
                    holder.icon = contentView.findViewById(R.id.imageview);
                    holder.authTag = contentView.findViewById(R.id.tv_auth);
                    contentView.setTag(holder);
                } else {
                    holder = (ViewHolder) contentView.getTag();
                }
                this.bindTitleAndContent(model, holder.title, holder.summary);
                this.bindAuthTag(model, holder.title, holder.authTag);
                this.bindIcon(model, holder.icon);
                // The listener is set on every bind, not only on inflation, because a recycled
                // view would otherwise keep the position of the row it showed before.
                contentView.setOnClickListener(new SearchItemClickListener(this, position));
                break;
            case TYPE_SEE_MORE:
                if (contentView == null) {
                    holder = new ViewHolder();
                    contentView = inflater.inflate(R.layout.search_lv_seemore_item, null);
                    holder.seeMore = contentView.findViewById(R.id.search_tv_see_more);
                    contentView.setTag(holder);
                } else {
                    holder = (ViewHolder) contentView.getTag();
                }
                holder.seeMore.setText(model.getSeeMoreData());
                // Set on every bind for the same reason, so the click refers to the current row.
                contentView.setOnClickListener(new GroupMoreClickListener(this, position));
                break;
            default:
                break;
        }
        return contentView;
    }

    /**
     * Caches the child views of one inflated row; each layout fills only the fields it has, and
     * the others stay null for that row.
     */
    class ViewHolder {
        TextView title;
        TextView summary;
        ImageView icon;
        TextView authTag;
        TextView seeMore;
    }

    /**
     * Each text view is hidden when its value is empty and shown again otherwise, because a
     * recycled view may carry the visibility of an earlier row.
     */
    private void bindTitleAndContent(SearchModel model, TextView title, TextView summary) {
        if (TextUtils.isEmpty(model.getTitle())) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(TextUtils.isEmpty(keyword) ? model.getTitle() : highlightKeyword(model.getTitle(), keyword));
        }
        if (TextUtils.isEmpty(model.getContent())) {
            summary.setVisibility(View.GONE);
        } else {
            summary.setVisibility(View.VISIBLE);
            String contentText = "";
            // For the user group the content tips come before the content, e.g. tips "Dept: " and
            // content "Sales" show as "Dept: Sales"; other groups show the content alone.
            if (model.getGroup().equals(SearchGroupEnum.user.toString())) {
                contentText = model.getContent_tips();
            }
            contentText = contentText + model.getContent();
            summary.setText(TextUtils.isEmpty(keyword) ? contentText : highlightKeyword(contentText, keyword));
        }
    }

    /**
     * Replaces the list and the keyword together so highlighting and click positions match the new
     * rows, then redraws the list.
     */
    public void updateData(List<SearchModel> results, String keyword) {
        this.results = results;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    /**
     * Picks a default drawable by group and hands it to ImageLoader together with the image path,
     * at a 40 dp square size; groups not listed fall back to a generic image.
     */
    private void bindIcon(SearchModel model, ImageView imageView) {
        if (!model.isShowIcon()) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            int def;
            if (model.getGroup().equals(SearchGroupEnum.user.toString()) ||
                    model.getGroup().equals(SearchGroupEnum.chat.toString()) ||
                    model.getGroup().equals("expert")) {
                def = R.drawable.contacts_user_default;
            } else if (model.getGroup().equals(SearchGroupEnum.room.toString()) ||
                    model.getGroup().equals(SearchGroupEnum.groupChat.toString())) {
                def = R.drawable.chatroom_ico;
            } else if (model.getGroup().equals(SearchGroupEnum.organization.toString())) {
                def = R.drawable.company_image_default;
            } else if (model.getGroup().equals(SearchGroupEnum.public_account.toString()) ||
                    model.getGroup().equals(SearchGroupEnum.publicAccountChat.toString())) {
                def = R.drawable.public_account_test_ico;
            } else {
                def = R.drawable.image_defalut;
            }
            ImageLoader.loadImage(model.getImagePath(), def, DeviceUtil.dp2px(40), DeviceUtil.dp2px(40), imageView);
        }
    }

    /**
     * Both badges are cleared first because rows are recycled: the auth text is hidden, and when
     * no case below sets a drawable, the null drawable removes any right-side icon left by an
     * earlier row.
     */
    private void bindAuthTag(SearchModel model, TextView title, TextView authTag) {
        String group = model.getGroup();
        String groupAuthType = model.getGroup_authType();
        authTag.setVisibility(View.GONE);
        Drawable drawable = null;
        // Room groups show an icon to the right of the title: auth type "1" gives a normal badge,
        // "2" an official one, and any other value gives none.
        if (group.equals("room")) {
            if (groupAuthType.equals("1")) {
                drawable = ContextCompat.getDrawable(context, R.drawable.group_auth_normal);
                // setCompoundDrawables draws nothing unless bounds are set, so the drawable is
                // sized to its minimum width and height here.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                title.setCompoundDrawablePadding(DeviceUtil.dp2px(5));
            } else if (groupAuthType.equals("2")) {
                drawable = ContextCompat.getDrawable(context, R.drawable.group_auth_official);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                title.setCompoundDrawablePadding(DeviceUtil.dp2px(5));
            }
        } else if (group.equals(SearchGroupEnum.organization.toString()) && "8".equals(groupAuthType)) {
            authTag.setVisibility(View.VISIBLE);
        }
        title.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 点击后打开item
     */
    final void openItem(String group, String dataID, int msgID, SearchModel searchModel) {
        // A non-empty click URL wins over the group: the "pig" group opens it in a web activity in
        // a new process, and any other group opens it in the normal web view. Otherwise the group
        // picks the screen. User, room and public-account results need a login and a non-empty
        // subject id, and return early without opening anything when either is missing.
        Intent intent = null;
        String clickUrl = searchModel.getClickUrl();
        if (!TextUtils.isEmpty(clickUrl)) {
            LogUtils.info(searchTag + "：ItemGroup=============" + searchModel.getGroup());

            if (searchModel.getGroup().equals("pig")) {
                WebViewUtil.toNewProcessWebActivityUrl(clickUrl);
            } else {
                WebViewUtil.toWebViewActivity(clickUrl,context);
            }

        } else {
            String dataOjb = searchModel.getSubjectId();
            //user
            if (group.equals(SearchGroupEnum.user.toString())) {
                if (!checkLogin() || TextUtils.isEmpty(dataOjb)) {
                    return;
                }
                // A user goes straight to chat only if the local contact has a JID and that JID
                // exists in the contact store; otherwise the contact info page opens for the
                // archive id.
                Contacts_Model user = ContactDao.getInstance().findByArchiveId(dataOjb);
                if (user != null && !TextUtils.isEmpty(user.getJid()) && ContactDao.getInstance().existsByJid(user.getJid())) {
                    intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("toJid", user.getJid());
                    context.startActivity(intent);
                    return;
                }
                intent = new Intent(context, ContactInfoActivity.class);
                intent.putExtra("archiveId", dataOjb);
            } else if (group.equals(SearchGroupEnum.room.toString())) {
                if (!checkLogin() || TextUtils.isEmpty(dataOjb)) {
                    return;
                }
                // An active room opens group chat; otherwise the join-request screen opens with
                // joinType 1.
                if (ChatRoomDao.getInstance().hasActiveRoom(dataOjb)) {
                    intent = new Intent(context, GroupChatActivity.class);
                    intent.putExtra("chatRoomID", dataOjb);
                } else {
                    intent = new Intent(context, GroupApplyJoinActivity.class);
                    intent.putExtra("roomId", dataOjb);
                    intent.putExtra("joinType", 1);
                }
            } else if (group.equals(SearchGroupEnum.public_account.toString())) {
                if (!checkLogin() || TextUtils.isEmpty(dataOjb)) {
                    return;
                }

                // For a public account found locally, a service account (isService 1) opens the
                // server URL in the web view with its attach menu, and any other account opens the
                // chat. An account not found locally opens its detail page.
                PublicAccountModel publicAccount = PublicAccountDao.getInstance().findByAccountId(dataOjb);
                if (publicAccount != null) {
                    if (publicAccount.getAccount_isService() == 1) {
                        intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("url", searchModel.getServerURL());
                        intent.putExtra("from", 3);
                        intent.putExtra("i9", publicAccount.getaccount_attachMenu());
                    } else {
                        intent = new Intent(context, PublicChatActivity.class);
                        intent.putExtra("accountId", dataOjb);
                    }
                } else {
                    intent = new Intent(context, PublicAccountDetailActivity.class);
                    intent.putExtra("accountId", dataOjb);
                }
            } else if (group.equals(SearchGroupEnum.chat.toString())) {
                // Chat-type results use dataID rather than the subject id and pass msgID so the
                // chat can open at the matched message.
                intent = new Intent(context, ChatActivity.class);
                intent.putExtra("toJid", dataID);
                intent.putExtra("SearchChatMsgID", msgID);
            } else if (group.equals(SearchGroupEnum.groupChat.toString())) {
                intent = new Intent(context, GroupChatActivity.class);
                intent.putExtra("chatRoomID", dataID);
                intent.putExtra("SearchChatMsgID", msgID);
            } else if (group.equals(SearchGroupEnum.publicAccountChat.toString())) {
                intent = new Intent(context, PublicChatActivity.class);
                intent.putExtra("accountId", dataID);
                intent.putExtra("SearchChatMsgID", msgID);
            } else if (group.equals(SearchGroupEnum.organization.toString())) {
                intent = new Intent(context, CompanyHomeActivity.class);
                intent.putExtra("i1", dataID);

            }
            // Groups not matched above leave intent null, so the click does nothing.
            if (intent != null) {
                context.startActivity(intent);
            }
        }

    }




    /**
     * 打开查看更多
     */
    final void openMoreResults(String group) {
        // The three chat groups share one more-results list, so any of them sends the comma-joined
        // list of all three; e.g. groupChat becomes "chat,groupChat,publicAccountChat". Any other
        // group is sent as it is, along with the current keyword.
        Intent intent = new Intent(context, SearchMoreActivity.class);
        String searchGroup = "";
        if (group.equals(SearchGroupEnum.chat.toString()) ||
                group.equals(SearchGroupEnum.groupChat.toString()) ||
                group.equals(SearchGroupEnum.publicAccountChat.toString())) {
            searchGroup = "chat,groupChat,publicAccountChat";
        } else {
            searchGroup = group;
        }
        intent.putExtra("i1", searchGroup);
        intent.putExtra("i2", keyword);
        context.startActivity(intent);
    }

    /**
     * 关键字高亮
     */
    public Spanned highlightKeyword(String text, String keyword) {
        //开始替换
        String escapedKeyword = TextUtils.htmlEncode(keyword);
        // Both strings are HTML-escaped first, so markup in a result stays literal text and the
        // keyword is matched as it appears after escaping. Pattern.quote makes the keyword match
        // literally, and quoteReplacement stops a dollar sign or backslash in it from being read
        // as a group reference. Matching is case-sensitive: keyword "Tom" in "Tom and tommy" wraps
        // only the first word in a red font tag.
        String tempText = TextUtils.htmlEncode(text).replaceAll(Pattern.quote(escapedKeyword), Matcher.quoteReplacement("<font color=\"#ff5555\">" + escapedKeyword + "</font>"));
        Spanned spanned = Html.fromHtml(tempText);
        return spanned;
    }

    /**
     * 未登录时弹出登录提示
     */
    private boolean checkLogin() {
        // Returns false right after showing the dialog without waiting for it, so the action that
        // called this is abandoned.
        boolean isLogin = LoginManager.newInstance(context).isLoggedIn();
        if (!isLogin) {
            MaterialDialogUtil.showAlert(
                    context,
                    R.string.login_dialog_warning_search,
                    R.string.login_dialog_right_button_text,
                    R.string.login_dialog_left_button_text,
                    new LoginDialogListener(this));
        }
        return isLogin;
    }

}
