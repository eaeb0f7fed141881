/*
 * Shows a contact's business card and lets the user share it. The contact arrives as a serialized
 * model in the intent extra "i1". initView sets up the title bar, a header with nickname and round
 * avatar, and the list. initViewData turns the model into card rows and wires the share button; it
 * relies on contactModel and mListView being set in initView. Sharing builds card JSON from the
 * model and hands it to ShiftSendListActivity_V2.
 */
package com.dorravex.OAConnect.ui.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.data.json.MessageJsonParser;

import com.dorravex.OAConnect.base.common.NoDoubleClickListener;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.contact.ContactCardModel;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.ui.contacts.adapter.ContactCardAdapter;
import com.dorravex.OAConnect.ui.im.ShiftSendListActivity_V2;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示名片,并分享名片
 */
public class ContactsCardActivity extends BaseActivity {

    /**
     * Read from the intent in initView; the header, the rows and the share content all come from
     * it.
     */
    private Contacts_Model contactModel;
    private ListView mListView;
    private Button mBtnShare;
    /**
     * Rows built by packageListViewModel: a title row, info rows, then an optional authentication
     * section.
     */
    private List<ContactCardModel> mListData;
    private ContactCardAdapter mAdapter;

    private List<ContactCardModel> packageListViewModel(Contacts_Model contactModel) {
        List<ContactCardModel> list = new ArrayList<>();
        String[] headerTitle = mContext.getResources().getStringArray(R.array.user_card_item);
        // Matched by index with the user_card_item titles; this array holds six entries, the first
        // empty for the title row.
        String[] titleArr = new String[]{"", contactModel.getEnterpriseName(), contactModel.getDepartmentName(), contactModel.getPostionName(), contactModel.getMobilePhone(), contactModel.getEmail()};
        for (int i = 0; i < headerTitle.length; i++) {
            ContactCardModel cardModel = new ContactCardModel();
            // Only index 0 becomes a title row; every later header title becomes an info row
            // paired with its value.
            cardModel.setViewType(i == 0 ? ContactCardAdapter.CARD_TYPE_TITLE :ContactCardAdapter.CARD_TYPE_INFO);
            cardModel.setTitle(headerTitle[i]);
            cardModel.setDesc(titleArr[i]);
            list.add(cardModel);
        }

        List<Contacts_Model.Authentication> authList = contactModel.getAuthList();
        // The first authentication entry is dropped before display. The removal acts on the list
        // returned by getAuthList.
        if(authList.size()>0)
            authList.remove(0);

        // Example: three entries leave two after the removal, giving one "认证信息" title row and two
        // auth rows. With one or zero entries, no authentication section appears.
        if (authList.size() > 0) {
            ContactCardModel cardModel = new ContactCardModel();
            cardModel.setViewType(ContactCardAdapter.CARD_TYPE_TITLE);
            cardModel.setTitle("认证信息");
            list.add(cardModel);
        }

        for (Contacts_Model.Authentication authentication : authList) {
            ContactCardModel cardModel = new ContactCardModel();
            cardModel.setViewType(ContactCardAdapter.CARD_TYPE_AUTH);
            cardModel.setTitle(authentication.name);
            // Each auth row carries the entry's name and link.
            cardModel.setLinkUrl(authentication.linkUrl);
            list.add(cardModel);
        }
        return list;
    }

    @Override
    public void initView() {
        super.initView();
        // The contact model comes from the "i1" extra.
        contactModel = (Contacts_Model) getIntent().getSerializableExtra("i1");
        initTitleBar("", null);
        mListView = (ListView) findViewById(R.id.listview);
        mBtnShare = (Button) findViewById(R.id.btn_share_card);
        // Hides lineView on this screen.
        findViewById(R.id.lineView).setVisibility(View.GONE);
        View header = inflater.inflate(R.layout.lv_header_card, null);
        TextView title = (TextView) header.findViewById(R.id.tvTitle);
        ImageView icon = (ImageView) header.findViewById(butterknife.R.id.icon);
        title.setText(contactModel.getNickName());
        ImageLoader.loadCircle(mContext, contactModel.getHeadIcon(), R.drawable.image_defalut, icon);
        mListView.addHeaderView(header);
    }

    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            if (v.getId() == R.id.btn_share_card) {
                // With no model, the click does nothing.
                if(contactModel!= null){
                    // The card is sent as JSON content, with the chat message type set to json,
                    // through the send-target list screen.
                    String cardContent = MessageJsonParser.getInstance().buildContactCardJson(contactModel);
                    Intent intent = new Intent(mContext, ShiftSendListActivity_V2.class);
                    intent.putExtra("keyShiftContent", cardContent);
                    intent.putExtra("keyShifType", NxinChatMessageTypeEnum.json.toString());
                    startActivity(intent);
                }
            }
        }
    };

    @Override
    public void initViewData() {
        super.initViewData();
        mListData = packageListViewModel(contactModel);
        mAdapter = new ContactCardAdapter(mListData, mContext);
        mListView.setAdapter(mAdapter);
        // The share listener is attached only after the rows are built.
        mBtnShare.setOnClickListener(clickListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.contacts_card_layout;
    }


}
