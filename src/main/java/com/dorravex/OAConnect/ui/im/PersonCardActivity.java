/*
 * Lets the user pick a contact card to share in chat and hands it back to the calling screen
 * through setResult. onCreate builds the views, adds a floating letter overlay to the window,
 * wires the listeners and then loads the joined non-company contacts. While loading it builds a
 * map from each first letter to the list index where that letter's run begins. The side bar jumps
 * the list through that map. The search field, through SearchTextWatcher and
 * ClearButtonTouchListener, swaps the main layout for a results list. The header offers the user's
 * own card (result 212) or a public account card chosen in PublicCardActivity and relayed as
 * result 211.
 */
package com.dorravex.OAConnect.ui.im;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.data.dao.LoginConfigDal;
import app.cache.contact.ContactDao;

import com.dorravex.OAConnect.adapter.ContactsLinkManAdapter;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.ui.control.ShowView;
import com.dorravex.OAConnect.util.RegexUtil;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 聊天界面分享所用的人名片
 * 聊天界面中分享中使用的人员卡片
 */
public class PersonCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept so onDestroy can remove the overlay that initOverlay added to the window.
     */
    WindowManager windowManager;

    private ListView contactListView;
    private ShowView sideBar;
    private TextView overlayText;
    /**
     * Maps an initial letter to the contact-list index where that letter's run starts; it is
     * created in onCreate before initData fills it.
     */
    private HashMap<String, Integer> letterPositions;
    /**
     * 返回字符串的首字母
     *
     * @param str str
     * @return String
     */
    private String getAlpha(String str) {
        // Yields the upper-cased first non-space character when RegexUtil.charIsLetter accepts it,
        // and "#" otherwise, including for null or blank input; for example " zhang" gives "Z".
        if (str == null) {
            return "#";
        }

        if (str.trim().length() == 0) {
            return "#";
        }

        char c = str.trim().substring(0, 1).charAt(0);
        //判断首字符是否是字母
        if (RegexUtil.charIsLetter(c)) {
            return ("" + c).toUpperCase();
        } else {
            return "#";
        }
    }

    private View headerView;
    private ImageView userIcon, publicIcon;
    private TextView headerText;

    /**
     * Replaced by initData with the DAO result; the indexes in letterPositions refer to positions
     * in this list.
     */
    List<Contacts_Model> contacts = new ArrayList<>();

    private void initData() {

        // userIcon is only assigned in initUI, so this line needs initUI to have run first.
        ImageLoader.loadWithPlaceholderId(LoginConfigDal.loadLoginConfig().getUserLogoPath(), R.drawable.contacts_user_default, userIcon);

        // Indexes follow the order the DAO returns; if one initial appears in two separate runs,
        // the later run's start overwrites the earlier one in letterPositions.
        contacts = ContactDao.getInstance().findJoinedNonCompany();
        if (contacts.size() > 0) {
            for (int i = 0; i < contacts.size(); i++) {
                String currentStr = getAlpha(contacts.get(i).getFullSpell());
                // For index 0 the previous letter is " ", which getAlpha never returns, so the
                // first contact always starts a run. Example: initials A, A, B, B, C give A→0,
                // B→2, C→4.
                String previewStr = (i - 1) >= 0 ? getAlpha(contacts.get(i - 1).getFullSpell()) : " ";
                if (!previewStr.equals(currentStr)) {
                    String name = getAlpha(contacts.get(i).getFullSpell());
                    letterPositions.put(name, i);
                }
            }
        }

        // An empty contact list still gets an adapter, so the list shows only the header row.
        ContactsLinkManAdapter linkManAdapter = new ContactsLinkManAdapter(mContext);
        linkManAdapter.setData(contacts, "");
        contactListView.setAdapter(linkManAdapter);
    }

    private void initOverlay() {
        try {
            // Inflated without a parent because it is added straight to the window, not to the
            // activity layout; it stays invisible until the side bar reports a letter.
            overlayText = (TextView) LayoutInflater.from(mContext).inflate(R.layout.list_show_overlay, null);
            overlayText.setVisibility(View.INVISIBLE);
            // Not touchable and not focusable, so the floating letter never takes touches or focus
            // from the list beneath it.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            windowManager.addView(overlayText, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private RelativeLayout myCardLayout, toPublicLayout;

    private void initUI() {
        initTitleBar(R.string.chat_choose_contacts, null);
        contactListView = (ListView) findViewById(R.id.card_list);
        sideBar = (ShowView) findViewById(R.id.lvShowListView);
        // searchEdit, clearIcon, mainLayout and searchListView are package-private because
        // SearchTextWatcher and ClearButtonTouchListener use them directly.
        searchEdit = (EditText) findViewById(R.id.card_edit);
        clearIcon = getResources().getDrawable(R.drawable.register_delete_ic);
        mainLayout = (RelativeLayout) findViewById(R.id.main_relative);
        searchListView = (ListView) findViewById(R.id.search_list);

        searchEdit.setHint(R.string.chat_search_contacts);


        //add header
        headerView = LayoutInflater.from(this).inflate(R.layout.personcard_list_head, null);
        publicIcon = (ImageView) headerView.findViewById(R.id.iamge001);
        publicIcon.setBackgroundResource(R.drawable.card_choose_public);
        headerText = (TextView) headerView.findViewById(butterknife.R.id.text);
        headerText.setText(getString(R.string.tabhost_home));
        myCardLayout = (RelativeLayout) headerView.findViewById(R.id.my_card);
        toPublicLayout = (RelativeLayout) headerView.findViewById(R.id.to_public);
        userIcon = (ImageView) headerView.findViewById(R.id.my_icon);

        // The header takes list position 0, which is why PersonLetterListener adds 1 to a contact
        // index.
        contactListView.addHeaderView(headerView);

    }

    private void bindListeners() {
        myCardLayout.setOnClickListener(this);
        toPublicLayout.setOnClickListener(this);

        sideBar.setOnTouchingLetterChangedListener(new PersonLetterListener());
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        // The clear icon is not drawn at first; SearchTextWatcher adds it while there is text and
        // removes it when the field is blank.
        searchEdit.setOnTouchListener(new ClearButtonTouchListener(this));

        //联系人列表监听
        contactListView.setOnItemClickListener(new PersonCardItemClickListener(this));
        //搜索查询信息的列表
        searchListView.setOnItemClickListener(new PersonCardResultListener(this));
    }

    private class PersonLetterListener implements ShowView.OnTouchingLetterChangedListener{
        @Override
        public void onTouchingLetterChanged(String s) {
            if (s == null || s.equals("")) {
                return;
            }
            if (letterPositions.get(s) != null) {
                int position = letterPositions.get(s);
                // Adding 1 skips the header row: contact index 2 becomes list position 3.
                contactListView.setSelection(position + 1);
            }
            if (s != null && s.equals("#")) {
                // A "#" always scrolls to the top, even when "#" also has an entry in the map,
                // because this later call overrides the one above.
                contactListView.setSelection(0);
            }
            // The overlay is shown for any non-empty letter, including one with no contacts, in
            // which case the list does not move.
            overlayText.setText(s);
            overlayText.setVisibility(View.VISIBLE);
        }
    }

    /** 收到结果码211时,把返回的数据原样传回调用方 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so a 211 from any child screen is relayed.
        if(resultCode == 211 && null != data){
            Intent i = new Intent();
            // The extras are copied into a fresh Intent rather than returning the received one.
            i.putExtras(data.getExtras());
            setResult(211, i);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_card:
                // Builds the user's own card from the stored login config (archive id, nickname,
                // logo path) and returns it under "person_card" with result code 212.
                Contacts_Model contacts_model = new Contacts_Model();
                contacts_model.setArchiveId(LoginConfigDal.loadLoginConfig().getArchiveId());
                contacts_model.setNickName(LoginConfigDal.loadLoginConfig().getNickname());
                contacts_model.setHeadIcon(LoginConfigDal.loadLoginConfig().getUserLogoPath());
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("person_card", contacts_model);
                intent.putExtras(bundle);
                setResult(212, intent);
                finish();
                break;
            case R.id.to_public:
                Intent publicCardIntent = new Intent(PersonCardActivity.this, PublicCardActivity.class);
                // Request code 100; a card chosen there comes back through onActivityResult only
                // if that screen finishes with result 211.
                startActivityForResult(publicCardIntent, 100);
                break;
        }
    }

    //搜索框
    EditText searchEdit;

    //清空图标
    Drawable clearIcon;

    //地址列表界面布局
    RelativeLayout mainLayout;
    //搜索结果listView
    ListView searchListView;

    /** 검색결과 / 搜索出来的结果 */
    List<Contacts_Model> searchResults = new ArrayList<>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.card);

        // The order matters. initUI finds the views, and initOverlay must run before the side bar
        // is given overlayText. letterPositions must exist before initData fills it, and
        // bindListeners needs the header and search views that initUI sets.
        initUI();
        initOverlay();
        sideBar.setTextView(overlayText);
        letterPositions = new HashMap<>();
        bindListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (overlayText != null) {
            // The overlay was added to the WindowManager, not to the layout, so it has to be
            // removed explicitly when the activity is destroyed.
            windowManager.removeView(overlayText);
            overlayText = null;
        }
    }

    /** 搜素入口 */
    final void searchContacts(String search) {
        // searchResults is replaced on every call. The views switch only when there are hits; an
        // empty result empties the search list, so no earlier hits stay on screen.
        searchResults = ContactDao.getInstance().findByInitialLetter(search);
        if (searchResults.size() > 0) {
            //显示listview
            mainLayout.setVisibility(View.GONE);
            // Hits replace the main contact layout with the result list until SearchTextWatcher
            // sees a blank field and switches back.
            searchListView.setVisibility(View.VISIBLE);
            //联系人列表
            ContactsLinkManAdapter linkManAdapter = new ContactsLinkManAdapter(mContext);
            linkManAdapter.setData(searchResults, "lable");
            searchListView.setAdapter(linkManAdapter);
        } else {
            searchListView.setAdapter(null);
        }
    }
}
