/*
 * Shows the members of one organization: it draws the list first from a locally cached JSON copy,
 * then refreshes it from the server (request code 1). The first member is treated as the owner,
 * and only when that is the logged-in user are the manage and add controls shown. Manage mode
 * takes the owner out of the visible list, collects checked members, and deletes them through a
 * confirm dialog and request code 2. Adding opens the invite screen with request code 3002, and
 * the list is reloaded when that screen returns with data.
 */
package com.dorravex.OAConnect.ui.organize.member;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.data.dao.LoginConfigDal;
import app.cache.organize.OrganizeDao;

import com.dorravex.OAConnect.model.organize.OrganizeMemberModel;
import com.dorravex.OAConnect.model.organize.OrganizeModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.dorravex.OAConnect.ui.me.Me_UserInfo_V2;
import com.dorravex.OAConnect.ui.organize.create.OrganizeMemberAdapter;
import com.dorravex.OAConnect.ui.organize.json.OrganizeJsonBuilder;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.dialog.bottom.BottomListDialog;
import com.google.gson.JsonObject;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;

/**
 * 圈子成员列表界面
 */

public class OrganizeMemberListActivity extends BaseAddMemberActivity implements View.OnClickListener, BottomListDialog.BottomListDialogListener, OrganizeMemberAdapter.OrganizeMemberAdapterListener, AdapterView.OnItemClickListener {


    private TextView addMemberView;
    private TextView addMemberDescView;
    private ListView memberListView;
    private RelativeLayout memberDeleteLayout;
    private Button deleteMemberButton;
    /**
     * Replaced in getIntentData by the intent extra, which is null when the extra is missing.
     */
    private String organizeId = "";
    private OrganizeMemberAdapter memberAdapter;
    /**
     * Toggled by the title button and by back; while true, the owner is absent from memberList.
     */
    private boolean manageMode = false;        // 管理模式
    public ArrayList<OrganizeMemberModel> memberList = new ArrayList<>();  // 成员集合表
    /**
     * Holds the same objects as memberList, so equals-based indexOf and removeAll find them there.
     */
    public ArrayList<OrganizeMemberModel> checkedMembers = new ArrayList<>(); // 选中的成员集合表
    /**
     * Set only by updateOwnerControls when the logged-in user is the first member;
     * toggleManageMode takes it out of the list and puts it back at the front.
     */
    private OrganizeMemberModel selectedMember; // 添加圈主到成员列表里

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_member_list);

        getIntentData();
        findView();
        // findView already called finish when no organization is cached for this id, so initData
        // is skipped.
        if (organizeModel == null) {
            return;
        }
        initData();
    }


    private void getIntentData() {
        organizeId = getIntent().getStringExtra("intent_oid_key");
        // The id is saved under "current_oid" in per-user preferences before the DAO lookup runs.
        ShareUtilUser.setString("current_oid", organizeId);
    }

    private void findView() {
        organizeModel = OrganizeDao.getInstance().getByOid(organizeId);
        if (organizeModel == null) {
            finish();
            return;
        }
        initTitleBarBtn(organizeModel.title, getString(R.string.manager));

        addMemberView = (TextView) findViewById(R.id.member_add_tv);
        addMemberDescView = (TextView) findViewById(R.id.member_add_desc);
        memberListView = (ListView) findViewById(R.id.listview);
        memberDeleteLayout = (RelativeLayout) findViewById(R.id.member_delete_ll);
        deleteMemberButton = (Button) findViewById(R.id.btn_delete_member);


        // setCompoundDrawables uses the drawable's own bounds, so they are set first to a 32dp
        // square with 7dp padding beside the text.
        Drawable addDrawable = getResources().getDrawable(R.drawable.note_fab_add);
        addDrawable.setBounds(0, 0, DeviceUtil.dp2px(32), DeviceUtil.dp2px(32));
        addMemberView.setCompoundDrawablePadding(DeviceUtil.dp2px(7));
        addMemberView.setCompoundDrawables(addDrawable, null, null, null);

        bar_btn.setOnClickListener(this);
        addMemberView.setOnClickListener(this);
        deleteMemberButton.setOnClickListener(this);

    }

    private void initData() {
        // The cache key is "oid" plus the id, so id "A1" reads "oidA1"; a cached list is shown at
        // once while the server request runs.
        String json = ShareUtilMain.getString("oid" + organizeId, "");
        if (!TextUtils.isEmpty(json)) {
            memberList = (ArrayList<OrganizeMemberModel>) JsonUtils.parseJsonArray(json, OrganizeMemberModel.class);
        }
        memberAdapter = new OrganizeMemberAdapter(memberList);
        memberListView.setAdapter(memberAdapter);

        // Owner controls are applied from the cached list and applied again when the server reply
        // arrives.
        updateOwnerControls(memberList);
        memberAdapter.setListener(this);
        memberListView.setOnItemClickListener(this);

        requestMemberList();

    }

    /**
     * 清空选择的成员
     */
    private void clearCheckedMembers() {
        if (checkedMembers.size() == 0) {
            return;
        }
        OrganizeMemberModel memberModel;
        for (int i = 0; i < checkedMembers.size(); i++) {
            memberModel = checkedMembers.get(i);
            // Each checked member must still be in memberList; otherwise indexOf returns -1 and
            // get throws.
            memberList.get(memberList.indexOf(memberModel)).isCheck = false;
        }
        checkedMembers.clear();
        memberAdapter.setListData(memberList);
    }


    /**
     * 管理模式切换
     */
    private void toggleManageMode() {
        // Both the visibility switches and the button label follow the new value.
        manageMode = !manageMode;

        addMemberView.setVisibility(manageMode ? View.GONE : View.VISIBLE);
        addMemberDescView.setVisibility(manageMode ? View.GONE : View.VISIBLE);
        memberDeleteLayout.setVisibility(manageMode ? View.VISIBLE : View.GONE);


        bar_btn.setText(getString(manageMode ? R.string.finish : R.string.manager));

        if (memberList == null) {
            return;
        }

        if (manageMode) {
            // Removing the owner before redrawing means the owner never appears in the list where
            // members can be checked for deletion.
            memberAdapter.setSelectionMode(2);
            memberList.remove(selectedMember);
        } else {

            // The owner goes back to index 0, keeping the owner-first order that
            // updateOwnerControls and the cache rely on.
            memberList.add(0, selectedMember);
            memberAdapter.setSelectionMode(0);
            // With only the owner left (size 1), the manage button is disabled.
            updateBarButtonState(memberList.size() == 1 ? false : true);
            // Runs after the owner is restored, resetting each checked member's isCheck flag and
            // emptying the selection.
            clearCheckedMembers();
        }

        memberAdapter.setListData(memberList);
    }


    /**
     * 请求圈子成员数据
     */
    private void requestMemberList() {
        JsonObject content = new JsonObject();
        content.addProperty("oid", organizeId);
        // Request code 1 routes the reply to the first case of networkCallBack.
        httpPost(1, getString(R.string.loading_public), IDataManager.getIRequest("103013", 1, content, null));
    }



    /**
     * 更新按钮状态
     */

    private void updateBarButtonState(boolean isEnable) {
        bar_btn.setEnabled(isEnable);
        // The theme color marks the button as enabled and gray marks it as disabled.
        bar_btn.setTextColor(ContextCompat.getColor(mContext, isEnable ? R.color.theme : R.color.switch_gray));
    }

    /**
     * 网络交互数据回调
     */
    @Override
    protected void networkCallBack(AsyncTaskMessage message) {
        switch (message.requestCode) {
            case 1:
                // A non-zero r means failure, and m carries the message to show.
                if (message.result.r != 0) {
                    ToastUtil.showToastShort(message.result.m);
                } else {
                    // The server list replaces memberList entirely; the owner controls and the
                    // cache are then rebuilt from it.
                    memberList = OrganizeJsonBuilder.getInstance().parseMembers(message.result.domains);
                    memberAdapter.setListData(memberList);
                    updateOwnerControls(memberList);
                    ShareUtilMain.setString("oid" + organizeId, JsonUtils.toJson(memberList));
                }

                break;
            case 2:
                if (message.result.r != 0) {
                    ToastUtil.showToastShort(message.result.m);
                } else {
                    // Removal uses equals, matching the objects collected in checkedMembers.
                    memberList.removeAll(checkedMembers);
                    memberAdapter.setListData(memberList);

                    // In manage mode memberList lacks the owner, so the cached copy puts the owner
                    // back at the front; the cache then stays owner-first.
                    ArrayList<OrganizeMemberModel> cachedList = new ArrayList<>(memberList);
                    if (manageMode && selectedMember != null) {
                        cachedList.add(0, selectedMember);
                    }
                    ShareUtilMain.setString("oid" + organizeId, JsonUtils.toJson(cachedList));
                    checkedMembers.clear();
                }
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3002:
                // Only a result that carries an intent triggers a reload.
                if (data == null) return;
                requestMemberList();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (manageMode) {
            // In manage mode, back leaves manage mode instead of closing the screen.
            toggleManageMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bar_btn:
                toggleManageMode();
                break;
            case R.id.member_add_tv:
                Intent intent = new Intent(mContext, InvitedOrganizeMembersActivity.class);
                intent.putExtra("intent_oid_key", organizeId);
                // The add view is hidden in manage mode, so the list passed here still includes
                // the owner.
                intent.putExtra("intent_join_member_key", memberList);
                intent.putExtra("intent_organize_model_key", organizeModel);
                startActivityForResult(intent, 3002);
                break;
            case R.id.btn_delete_member:
                // With nothing checked, a toast is shown and no dialog opens.
                if (checkedMembers.size() == 0) {
                    ToastUtil.showToastShort(getString(R.string.select_delete_member));
                    return;
                }
                showDeleteConfirm(getString(R.string.sure_delete_select_member));
                break;
        }
    }


    /**
     * 显示确认删除信息
     */

    private void showDeleteConfirm(String text) {

        MaterialDialogUtil.showAlert(mContext, text, R.string.confirm, R.string.cancel, new DeleteMemberConfirmCallback(this));
    }

    /**
     * 修改更新成员（删除成员）
     */
    void requestDeleteMembers(ArrayList<OrganizeMemberModel> members) {
        // Request code 2 routes the reply to the second case of networkCallBack.
        String isTransferring = "1";
        JsonObject content = OrganizeJsonBuilder.getInstance().buildMemberUpdateJson(organizeId, organizeModel, isTransferring, members);
        httpPost(2, getString(R.string.loading_public), IDataManager.getIRequest("103011", 1, content, null));
    }




    /**
     * 切换圈主信息
     */
    private void updateOwnerControls(ArrayList<OrganizeMemberModel> members) {
        // An empty or null list leaves the controls and selectedMember as they are.
        if (members == null || members.size() == 0) {
            return;
        }
        OrganizeMemberModel member = members.get(0);
        // The first member's archiveId must be non-null; any other user gets the manage and add
        // controls hidden.
        if (!member.archiveId.equals(LoginConfigDal.loadLoginConfig().getArchiveId())) {
            bar_btn.setVisibility(View.GONE);
            addMemberView.setVisibility(View.GONE);
            addMemberDescView.setVisibility(View.GONE);
            return;
        }

        bar_btn.setVisibility(View.VISIBLE);
        // The button is enabled only when there is someone besides the owner, so 3 members enables
        // it and 1 disables it.
        updateBarButtonState(members.size() != 1);

        addMemberView.setVisibility(View.VISIBLE);
        addMemberDescView.setVisibility(View.VISIBLE);
        selectedMember = member;

    }


    /**
     * 获取成员列表
     */
    @Override
    public ArrayList<OrganizeMemberModel> getMembers() {
        return memberList;
    }

    /**
     * 列表数据项被选中
     */
    @Override
    public void onMemberCheckChanged(boolean isSelect, int position) {
        // Positions index memberList, the same list the adapter shows, which lacks the owner in
        // manage mode.
        OrganizeMemberModel member = memberList.get(position);
        member.isCheck = isSelect;
        if (isSelect) {
            checkedMembers.add(member);
        } else {
            // Unchecking removes the member by equals, and only if it was recorded.
            if (checkedMembers.contains(member)) {
                checkedMembers.remove(member);
            }
        }

    }

    @Override
    public void removeMember(int position) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows without an archive id do nothing when tapped.
        String archiveId = memberList.get(position).archiveId;
        if(TextUtils.isEmpty(archiveId)){
            return;
        }

        // Tapping yourself opens your own profile screen; anyone else opens contact info with
        // their archiveId.
        if(archiveId.equals(LoginConfigDal.loadLoginConfig().getArchiveId())){
            Intent intentInfo = new Intent(mContext, Me_UserInfo_V2.class);
            startActivity(intentInfo);
        }else{
            Intent intentInfo = new Intent(mContext, ContactInfoActivity.class);
            intentInfo.putExtra("archiveId", memberList.get(position).archiveId);
            mContext.startActivity(intentInfo);
        }

    }


    @Override
    public void addMembers(ArrayList<OrganizeMemberModel> membersList) {

    }

}
