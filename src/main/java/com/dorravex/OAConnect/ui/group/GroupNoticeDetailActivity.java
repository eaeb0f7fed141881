/*
 * Shows one join-group notice passed in by intent and lets the user confirm it. onCreate reads the
 * notice, binds the inviter fields, and requests the notice's members with request code 1. The
 * confirm button sends request code 2. networkCallBack fills members from the first reply. On a
 * successful confirm it disables the button and saves the notice through GroupNoticeDao.
 */
package com.dorravex.OAConnect.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.cache.notice.GroupNoticeDao;

import com.dorravex.OAConnect.adapter.group.NoticeDetailAdapter;
import com.dorravex.OAConnect.model.chat.group.GroupNoticeModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.dorravex.OAConnect.ui.control.ScrollView_GridView;
import com.dorravex.OAConnect.util.ToastUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupNoticeDetailActivity extends BaseNetWorkActivity implements View.OnClickListener {

    private ScrollView_GridView memberGrid;
    private ImageView inviterIcon;
    private TextView inviterName;
    private TextView inviteCount;
    private TextView inviteReason;
    private Button confirmButton;
    /**
     * Filled by the request-1 reply and empty until then, so tapping the inviter icon does nothing
     * before the reply arrives.
     */
    List<Map<String, String>> members;
    private NoticeDetailAdapter memberAdapter;
    private GroupNoticeModel notice;
    /**
     * True when the notice arrived already confirmed or after a successful confirm; findView uses
     * it to start with a disabled button.
     */
    private boolean confirmed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitiy_join_group_notice);
        initTitleBar(getString(R.string.join_group_notice), null);
        // Order matters. getIntentData sets notice and confirmed, which findView and
        // bindNoticeData read, and setListener needs the views that findView looks up.
        getIntentData();
        findView();
        setListener();
        bindNoticeData();

        requestNoticeDetail(notice.getNoticeId());
    }

    private void findView() {
        inviterIcon = (ImageView) findViewById(R.id.iv_group_inviter);
        inviterName = (TextView) findViewById(R.id.inviter_name);
        inviteCount = (TextView) findViewById(R.id.invite_count);
        inviteReason = (TextView) findViewById(R.id.invite_reason);
        memberGrid = (ScrollView_GridView) findViewById(R.id.gv_invite_join_group);
        confirmButton = (Button) findViewById(R.id.group_notice_confirm);
        if (confirmed) {
            confirmButton.setText("已确认");
            confirmButton.setTextColor(ContextCompat.getColor(mContext, R.color.meInfoColor));
            confirmButton.setEnabled(false);
        }
    }

    private void bindNoticeData() {
        ImageLoader.loadDefault(notice.getNotice_icon(), inviterIcon);
        inviterName.setText(notice.getNotice_name());
        inviteCount.setText(notice.getNotice_content());
        inviteReason.setText(notice.getNotice_reason());
        // members must exist before the request-1 reply adds to it.
        members = new ArrayList<>();
    }

    private void setListener() {
        inviterIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        memberGrid.setOnItemClickListener(new GroupNoticeMemberClickListener(GroupNoticeDetailActivity.this));
    }

    private void requestNoticeDetail(String noticeId) {
        JsonObject jo = new JsonObject();
        jo.addProperty("noticeId", noticeId);
        httpPost(1, getString(R.string.loading_public), IDataManager.getIRequest("040005", 1, jo, null));
        // The request is built a second time only so it can be logged.
        LogUtils.debug(IDataManager.getIRequest("040005", 1, jo, null).toString());
    }

    public void getIntentData() {
        // The notice arrives under chatroom_noticeID, the key GroupNoticeActivity uses. A confirm
        // value of "1" means it is already confirmed.
        notice = (GroupNoticeModel) this.getIntent().getSerializableExtra("chatroom_noticeID");
        if (notice.getNotice_confirm().equals("1")) {
            confirmed = true;
        }
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        switch (msg.requestCode) {
            case 1:
                IResponse result = msg.result;
                if (result.r != 0) {
                    ToastUtil.showToastShort(result.m);
                } else {
                    // Each member object must contain headIcon, nickName and jid. The jid is
                    // stored under the key "JID", which onClick reads.
                    final JsonArray array = result.domains.getAsJsonArray("member");
                    if (array != null && array.size() > 0) {
                        for (int i = 0; i < array.size(); i++) {
                            Map<String, String> map = new HashMap<>();
                            JsonObject jsonObject = array.get(i).getAsJsonObject();
                            map.put("headIcon", jsonObject.get("headIcon").getAsString());
                            map.put("nickName", jsonObject.get("nickName").getAsString());
                            map.put("JID", jsonObject.get("jid").getAsString());
                            members.add(map);
                        }

                        // With exactly one member the grid is hidden; with two or more, the
                        // members go into a NoticeDetailAdapter. A missing or empty array leaves
                        // the grid as it was.
                        if (array.size() == 1) {
                            memberGrid.setVisibility(View.GONE);
                        } else {
                            memberAdapter = new NoticeDetailAdapter(mContext);
                            memberAdapter.setData(members);
                            memberGrid.setAdapter(memberAdapter);
                        }
                    }
                }
                break;
            case 2:
                result = msg.result;
                if (result.r != 0) {
                    ToastUtil.showToastShort(result.m);
                } else {
                    // Sets the same confirmed look that findView applies, and saves the notice so
                    // the list screen reads "1" on its next reload.
                    notice.setNotice_confirm("1");
                    confirmButton.setText("已确认");
                    confirmButton.setTextColor(ContextCompat.getColor(mContext, R.color.meInfoColor));
                    confirmButton.setEnabled(false);

                    GroupNoticeDao.getInstance().update(notice);
                    confirmed = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_group_inviter: {
                // The inviter icon opens a contact page only when the reply listed exactly one
                // member, and uses that member's JID.
                if (members.size() == 1) {
                    String inviteJID = members.get(0).get("JID");
                    Intent intent = new Intent(mContext, ContactInfoActivity.class);
                    intent.putExtra("jid", inviteJID);
                    startActivity(intent);
                }
                break;
            }
            case R.id.group_notice_confirm: {
                confirmNotice(notice.getNoticeId());
                break;
            }
        }

    }

    private void confirmNotice(String noticeId) {
        JsonObject jo = new JsonObject();
        jo.addProperty("noticeId", noticeId);
        // Request code 2 routes the reply to the confirm branch. GroupNoticeActivity's confirm
        // sends the same "040006" request.
        httpPost(2, getString(R.string.loading_public), IDataManager.getIRequest("040006", 1, jo, null));
    }
}
