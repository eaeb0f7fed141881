/*
 * Lets the user pick contacts to add to an organization. It loads local contacts, builds a map
 * from each initial to its first list position for the side letter bar, and tracks choices both in
 * each model's isChecked flag and in selectedJids. Each selection is limited to 40 people, and
 * organizations whose auth is not "8" are capped at 200 counting already-joined members. Search
 * filters into searchResults, and confirming returns the checked contacts as member models with
 * result code 3001. Sibling listener classes read and change its public fields.
 */
package com.dorravex.OAConnect.ui.organize.member;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.cache.contact.ContactDao;

import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.model.organize.OrganizeMemberModel;
import com.dorravex.OAConnect.model.organize.OrganizeModel;
import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.ui.contacts.Contacts_SearchMainActivity;
import com.dorravex.OAConnect.ui.contacts.zntcontacts.SelectContactsAdapter;
import com.dorravex.OAConnect.ui.control.ShowView;
import com.dorravex.OAConnect.util.RegexUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectOrganizationMembersActivity extends BaseActivity implements View.OnClickListener, SelectContactsAdapter.ChatInviteCheckboxCheck {

    public ListView contactsListView;
    public TextView noFriendsTextView;
    public ShowView letterOverlayView;
    public TextView letterHintView;
    public EditText searchEditText;
    public Drawable clearSearchIcon;
    public TextView inviteAlertView;
    public OrganizeModel organizeModel;
    /**
     * The isChecked flags on these objects decide what submitSelection returns.
     */
    public List<Contacts_Model> contacts = new ArrayList<Contacts_Model>();
    /**
     * Filled with the very objects from contacts, so a flag set through either list is seen in
     * both.
     */
    public List<Contacts_Model> searchResults = new ArrayList<>();
    public SelectContactsAdapter contactsAdapter;
    /**
     * Ids of people already in the organization; their count is part of the 200 cap.
     */
    public ArrayList<String> joinedJids = new ArrayList<String>();
    /**
     * Archive ids of checked contacts, kept free of duplicates; its size drives the title count
     * and the limit check.
     */
    public ArrayList<String> selectedJids = new ArrayList<String>();
    /**
     * Maps an upper-case initial or "#" to the index of the first contact with that initial.
     */
    public HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_invite_fri_v2);

        // Views must exist and intent data must be read before initData, which fills the adapter,
        // the empty view and the listeners.
        initViews();
        getIntentData();
        initData();

    }

    public void initViews() {
        initTitleBarBtn("选择人员", "确定");
        contactsListView = (ListView) findViewById(R.id.chatgroup_contacts_listView);
        contactsListView.setItemsCanFocus(false);
        contactsListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        letterOverlayView = (ShowView) findViewById(R.id.lvSingerShowListView);
        LinearLayout noFriends = findViewById(R.id.nofriends_view);
        noFriendsTextView = findViewById(R.id.nofriends_text);
        contactsListView.setEmptyView(noFriends);

        searchEditText = findViewById(R.id.et_invite);
        clearSearchIcon = ContextCompat.getDrawable(mContext, R.drawable.register_delete_ic);

        //搜索信息提示
        inviteAlertView = findViewById(R.id.tv_invite_alert);
        inviteAlertView.setVisibility(View.GONE);

        //字母提示
        letterHintView = findViewById(R.id.tv_show_letter);
        letterOverlayView.setTextView(letterHintView);
    }

    public void getIntentData() {
        Intent i = getIntent();
        // The extra is required: a missing one gives null, and the log line below would throw.
        joinedJids = i.getStringArrayListExtra("intent_joined_jids_key");// 已经邀请的好友
        // The model is required later by checkSelectionLimit.
        organizeModel = (OrganizeModel) i.getSerializableExtra("intent_organize_model_key");
        LogUtils.info(initTag() + "---getIntentData--joinedJids:" + joinedJids.size());
    }

    public void initData() {
        List<Contacts_Model> originContacts = ContactDao.getInstance().findJoinedNonCompany();
        contacts.addAll(originContacts);
        contactsAdapter = new SelectContactsAdapter(contacts, joinedJids);
        contactsListView.setAdapter(contactsAdapter);

        //如果没有好友提示
        if (contacts.size() == 0) {
            letterOverlayView.setVisibility(View.GONE);
            String nofriends = "您还没有好友，去添加好友吧";
            SpannableString spannableString = new SpannableString(nofriends);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.theme));
            // The highlight span covers the substring found by indexOf inside the message.
            int start = nofriends.indexOf("添加好友");
            int end = start + "添加好友".length();
            spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            noFriendsTextView.setText(spannableString);
        }
        // The submit button stays disabled until something is checked.
        updateSubmitButton(false);
        // Positions follow the order contacts were loaded in, so the letter bar only jumps
        // correctly if contacts come grouped by initial.
        getContactsPingYin();
        setListener();
    }

    /***
     * 设置监听事件
     */
    public void setListener() {
        bar_left.setOnClickListener(this);
        bar_btn.setOnClickListener(this);
        bar_btn.setEnabled(false);
        // 设置在右边的滚动条
        letterOverlayView.setOnTouchingLetterChangedListener(new LetterTouchListener());

        //去添加好友
        noFriendsTextView.setOnClickListener(this);

        contactsListView.setOnItemClickListener(new ContactItemClickListener(this));
        // checkbox 选择监听
        contactsAdapter.setChatInviteCheckboxCheckListener(this);
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));

        searchEditText.setOnTouchListener(new ClearTextTouchListener(this));
    }

    public class LetterTouchListener implements ShowView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            if (s != null && !s.equals("")) {
                // A letter with no contacts leaves the list where it is but still shows the hint.
                if (letterPositions.get(s) != null) {
                    int position = letterPositions.get(s);
                    contactsListView.setSelection(position);
                }
                // "#" always jumps to the top, even after the map lookup above.
                if (s.equals("#")) {
                    contactsListView.setSelection(0);
                }
                letterHintView.setText(s);
                letterHintView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Takes the first character of the trimmed text: a letter comes back upper-cased, anything
     * else gives "#". For example, "zhang" gives "Z", "3abc" gives "#", and null or blank gives
     * "#".
     */
    public String getAlpha(String str) {
        if (str == null) {
            return "#";
        }
        if (str.trim().length() == 0) {
            return "#";
        }
        char c = str.trim().substring(0, 1).charAt(0);
        // 判断首字母是否是英文字母
        if (RegexUtil.charIsLetter(c)) {
            return (c + "").toUpperCase();
        } else {
            return "#";
        }
    }

    public void getContactsPingYin() {
        if (contacts.size() > 0) {
            for (int i = 0; i < contacts.size(); i++) {
                String currentStr = getAlpha(contacts.get(i).getFullSpell());
                // The first contact is compared with " ", which getAlpha never returns, so index 0
                // is always recorded. Spellings "an", "bo", "bi" give A→0 and B→1.
                String previewStr = (i - 1) >= 0 ? getAlpha(contacts.get(i - 1).getFullSpell()) : " ";
                if (!previewStr.equals(currentStr)) {
                    String name = getAlpha(contacts.get(i).getFullSpell());
                    letterPositions.put(name, i);
                }
            }
        }
    }

    public void updateSubmitButton(boolean isChecked) {
        if (isChecked) {
            bar_btn.setEnabled(true);
            bar_btn.setTextColor(ContextCompat.getColor(mContext, R.color.theme));
        } else {
            bar_btn.setEnabled(false);
            bar_btn.setTextColor(ContextCompat.getColor(mContext, R.color.cl_gray2));
        }
    }

    @Override
    public void onChatInviteCheckboxCheck(CheckBox cb, int position, Contacts_Model m) {
        boolean isChecked = cb.isChecked();
        // The model must be in contacts, matched by equals, or indexOf returns -1 and get throws.
        contacts.get(contacts.indexOf(m)).isChecked = isChecked;
        if (searchResults.contains(m)) {
            searchResults.get(searchResults.indexOf(m)).isChecked = isChecked;
        }
        String jid = m.getArchiveId();
        if (isChecked) {
            if (!selectedJids.contains(jid)) {
                selectedJids.add(jid);
            }
            // The id is added first so the limit sees the new count; if it fails, the check is
            // rolled back. For example, a 41st selection makes the size 41, which is over 40, so
            // it is removed and unchecked.
            if (!checkSelectionLimit(selectedJids.size())) {
                selectedJids.remove(jid);
                contacts.get(contacts.indexOf(m)).isChecked = false;
                if (searchResults.contains(m)) {
                    searchResults.get(searchResults.indexOf(m)).isChecked = false;
                }
            }
        } else {
            if (selectedJids.contains(jid)) {
                selectedJids.remove(jid);
            }
        }

        // The adapter is notified after the model flags change, including a rolled-back check.
        contactsAdapter.notifyDataSetChanged();
        updateTitleCount(selectedJids.size());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_left:
                Utils.hideSoftInput(this);
                finish();
                break;
            case R.id.bar_btn:
                submitSelection();
                break;
            case R.id.nofriends_text:
                startActivity(new Intent(mContext, Contacts_SearchMainActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Returns false and shows a toast when more than 40 are selected, or when the organization's
     * auth is not "8" and joined plus selected exceeds 200. For example, 180 joined plus 21
     * selected makes 201, which is rejected.
     */
    private boolean checkSelectionLimit(int selectCount) {
        // 输入框输入超过40个人
        if (selectCount > 40) {
            ToastUtil.showToastShort(mContext.getString(R.string.input_40_people_at_once));
            return false;
        }
        // 输入框输入超过200个人
        if (!"8".equals(organizeModel.getAuth())) {
            if (joinedJids.size() + selectCount > 200) {
                ToastUtil.showToastShort(mContext.getString(R.string.add_200_people_at_unAuth));
                return false;
            }
        }
        return true;
    }

    private void submitSelection() {
        // With no contacts, the button does nothing.
        if (contacts.size() == 0) {
            return;
        }
        ArrayList<OrganizeMemberModel> members = new ArrayList<>();

        // The result is built from the isChecked flags on contacts, not from selectedJids.
        for (int i = 0; i < contacts.size(); i++) {

            if (contacts.get(i).isChecked) {
                OrganizeMemberModel member = new OrganizeMemberModel();
                member.archiveId = contacts.get(i).getArchiveId();
                member.name = contacts.get(i).getContacts_showName();
                member.phone = contacts.get(i).getMobilePhone();
                member.icon = contacts.get(i).getHeadIcon();
                members.add(member);
            }
        }
        // 输入框输入超过40个人
        if (checkSelectionLimit(members.size())) {
            Intent intent = new Intent();
            intent.putExtra("intent_select_model_key", members);
            // Result code 3001 with the member list under "intent_select_model_key".
            setResult(3001, intent);
            finish();
        }
    }

    public void updateTitleCount(int size) {
        if (size == 0) {
            bar_title.setText("选择人员");
            updateSubmitButton(false);
        } else {
            bar_title.setText("选择人员(" + size + ")");
            updateSubmitButton(true);
        }
    }

    /**
     * 根据关键字获取相关联系人
     */
    public void searchContacts(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        searchResults.clear();
        for (Contacts_Model contact : contacts) {
            // The match is a case-sensitive substring test on spelling, nickname or remark, all of
            // which must be non-null.
            if (contact.getFullSpell().contains(str) || contact.getNickName().contains(str) || contact.getRemarkName().contains(str)) {
                searchResults.add(contact);
            }
        }
        LogUtils.info(initTag() + "---LoadData--loadLocalData:" + searchResults.size());
        // 设置搜索无结果提示
        noFriendsTextView.setText("没有找到相关人员");
        letterOverlayView.setVisibility(View.GONE);
        // The adapter now shows searchResults until the text watcher sees an empty box and
        // restores contacts.
        contactsAdapter.setList(searchResults);
    }
}
