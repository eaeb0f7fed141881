/*
 * Collects new members to invite into an existing organization and submits them. The pending
 * invitees live in members, which the adapter shows, while joinedMembers, taken from the intent,
 * holds those already in the organization. getMembers merges both so the add dialog and pickers
 * from BaseAddMemberActivity see everyone, and addMembers appends what they return. The title-bar
 * button posts the invitees with request code 1. On success, networkCallBack merges archive ids
 * from the response into members, returns them under "intent_join_member_key" with result code
 * 3002 and finishes. The add options dialog opens as soon as the screen is created.
 */
package com.dorravex.OAConnect.ui.organize.member;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorravex.OAConnect.model.organize.OrganizeMemberModel;
import com.dorravex.OAConnect.model.organize.OrganizeModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.organize.create.OrganizeMemberAdapter;
import com.dorravex.OAConnect.ui.organize.json.OrganizeJsonBuilder;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.google.gson.JsonObject;
import com.solvotro.yangyiniu.R;

import app.cache.organize.OrganizeDao;

import java.util.ArrayList;

public class InvitedOrganizeMembersActivity extends BaseAddMemberActivity implements View.OnClickListener, OrganizeMemberAdapter.OrganizeMemberAdapterListener {

    private TextView countTv, addTv, addDescTv;
    private ListView listView;
    private View spaceView;

    private OrganizeMemberAdapter adapter;


    private String organizeId = "";
    public ArrayList<OrganizeMemberModel> joinedMembers;
    /**
     * Invitees added on this screen. They are also appended to joinedMembers each time getMembers
     * runs.
     */
    private ArrayList<OrganizeMemberModel> members = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_member_list);
        getIntentData();
        findView();
        // initData needs the listView found by findView, so the order of these calls matters.
        initData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        joinedMembers = (ArrayList<OrganizeMemberModel>) intent.getSerializableExtra("intent_join_member_key");
        organizeId = intent.getStringExtra("intent_oid_key");
        organizeModel = (OrganizeModel) intent.getSerializableExtra("intent_organize_model_key");
    }

    private void findView() {
        initTitleBarBtn(getString(R.string.invited_members_list), getString(R.string.queding));
        addTv = (TextView) findViewById(R.id.member_add_tv);
        countTv = (TextView) findViewById(R.id.member_count_tv);
        addDescTv = (TextView) findViewById(R.id.member_add_desc);
        listView = (ListView) findViewById(R.id.listview);
        spaceView = findViewById(R.id.organize_add_space);
        Drawable drawable = getResources().getDrawable(R.drawable.note_fab_add);
        drawable.setBounds(0, 0, DeviceUtil.dp2px(32), DeviceUtil.dp2px(32));
        addTv.setCompoundDrawablePadding(DeviceUtil.dp2px(7));
        addTv.setCompoundDrawables(drawable, null, null, null);
        countTv.setVisibility(View.GONE);
        addDescTv.setVisibility(View.GONE);
        spaceView.setVisibility(View.VISIBLE);

        bar_btn.setOnClickListener(this);
        addTv.setOnClickListener(this);

    }

    private void initData() {
        adapter = new OrganizeMemberAdapter(members);
        adapter.setSelectionMode(1);
        listView.setAdapter(adapter);
        adapter.setListener(this);
        // Opens the add options right away, before the user taps the add button.
        showSelectDialog();

    }

    @Override
    public void addMembers(ArrayList<OrganizeMemberModel> models) {
        if (models== null|| models.size()==0){
            return;
        }
        // Models are appended in the order returned, and the adapter is given the same members
        // list.
        members.addAll(models);
        adapter.setListData(members);
    }

    @Override
    public ArrayList<OrganizeMemberModel> getMembers() {
        // removeAll then addAll keeps each pending member once, at the end of joinedMembers,
        // however often this runs. For example, joined [A, B] and members [C] give [A, B, C] on
        // the first call and [A, B, C] again on the next, not [A, B, C, C]. joinedMembers itself
        // is changed and returned.
        joinedMembers.removeAll(members);
        joinedMembers.addAll(members);
        return joinedMembers;
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage message) {
        if (message.requestCode == 1) {
            IResponse iResponse = message.result;
            // A non-zero r means failure: the server message m is shown and the screen stays open.
            if (iResponse.r != 0) {
                ToastUtil.showToastShort(iResponse.m);
                return;
            }
            // members is replaced by the merged list before it is sent back to the caller.
            members = OrganizeJsonBuilder.getInstance().mergeArchiveIds(message.result.domains, members);
            Intent intent = new Intent();
            intent.putExtra("intent_join_member_key", members);
            setResult(3002, intent);
            finish();
        }
    }

    private void submitInvitedMembers(ArrayList<OrganizeMemberModel> models) {
        // The organization is read from OrganizeDao by organizeId rather than taken from the
        // intent's organizeModel. If none is cached, the method returns without a request or
        // message.
        OrganizeModel model = OrganizeDao.getInstance().getByOid(organizeId);
        if (model == null)
            return;
        JsonObject object = OrganizeJsonBuilder.getInstance().buildOrganizeJsonWithId(organizeId, model, models);
        httpPost(1, getString(R.string.loading_public) + "uncancel", IDataManager.getIRequest("103010", 1, object, null));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.member_add_tv:
                showSelectDialog();
                break;
            case R.id.bar_btn:
                // An empty invitee list is rejected with a toast, so no request is sent.
                if (members.size() == 0) {
                    ToastUtil.showToastShort(getString(R.string.please_invited_members));
                    return;
                }
                submitInvitedMembers(members);
                break;
        }
    }

    @Override
    public void removeMember(int index) {
        // Pending members are stripped from joinedMembers first so the removed one does not stay
        // there. The next getMembers call adds back the ones still pending.
        joinedMembers.removeAll(members);
        members.remove(index);
        adapter.setListData(members);
    }

    @Override
    public void onMemberCheckChanged(boolean isChecked, int position) {

    }
}
