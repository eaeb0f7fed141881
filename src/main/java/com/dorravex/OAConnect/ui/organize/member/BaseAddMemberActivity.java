/*
 * Offers subclasses three ways to add organization members through a bottom list. Index 0 opens a
 * manual-entry dialog, index 1 opens SelectOrganizationMembersActivity and index 2 opens
 * PhoneContactsActivity. Both pickers are started with request code 3001, and onActivityResult
 * reads the chosen OrganizeMemberModel list from "intent_select_model_key" and hands it to
 * addMembers. Subclasses supply getMembers, whose list goes to the dialog and pickers as the
 * members already present, and addMembers, which takes in the new ones. organizeModel is shared
 * with subclasses and is set to an empty instance on the first selection if it is still null.
 */
package com.dorravex.OAConnect.ui.organize.member;

import android.content.Intent;
import android.text.TextUtils;

import com.dorravex.OAConnect.model.organize.OrganizeMemberModel;
import com.dorravex.OAConnect.model.organize.OrganizeModel;
import com.dorravex.OAConnect.ui.BaseNetWorkUploadActivity;
import com.dorravex.OAConnect.ui.contacts.PhoneContactsActivity;
import com.dorravex.OAConnect.view.dialog.AddOrganizeMemberDialog;
import com.dorravex.OAConnect.view.dialog.bottom.BottomListDialog;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.Collections;

public abstract class BaseAddMemberActivity extends BaseNetWorkUploadActivity implements BottomListDialog.BottomListDialogListener {

    private BottomListDialog selectDialog;
    /**
     * Labels of the bottom list, loaded once from R.array.organize_add_select. Their order must
     * match the indexes handled in onBottomListItemListener.
     */
    private ArrayList<String> options = new ArrayList<>();
    public OrganizeModel organizeModel;

    public abstract void addMembers(ArrayList<OrganizeMemberModel> models);

    public abstract ArrayList<OrganizeMemberModel> getMembers();

    /**
     * 添加成员
     */
    private void showAddMemberDialog() {
        AddOrganizeMemberDialog addOrganizeMemberDialog = new AddOrganizeMemberDialog(mContext, R.style.PhotoSelectDialog,
                getMembers(), organizeModel);
        addOrganizeMemberDialog.setListener(new SingleMemberAddListener(this));
        addOrganizeMemberDialog.show();
        // Back presses and outside touches cannot close the dialog, so it closes only through its
        // own controls.
        addOrganizeMemberDialog.setCancelable(false);
        addOrganizeMemberDialog.setCanceledOnTouchOutside(false);
    }

    //选择组织成员
    private void selectOrganizationMembers() {
        // Members whose archiveId is null or empty are left out of the id list handed to the
        // organization picker.
        ArrayList<String> jids = new ArrayList<>();
        ArrayList<OrganizeMemberModel> currentData = getMembers();
        for (int i = 0; i < currentData.size(); i++) {
            if (!TextUtils.isEmpty(currentData.get(i).archiveId)) {
                jids.add(currentData.get(i).archiveId);
            }
        }
        Intent intent = new Intent(mContext, SelectOrganizationMembersActivity.class);
        intent.putStringArrayListExtra("intent_joined_jids_key", jids);
        intent.putExtra("intent_organize_model_key", organizeModel);
        startActivityForResult(intent, 3001);

    }

    //选择通讯录
    private void selectPhoneContacts() {
        Intent intent = new Intent(mContext, PhoneContactsActivity.class);
        ArrayList<OrganizeMemberModel> currentData = getMembers();
        LogUtils.debug("--currentData--" + currentData.size());
        // Unlike the organization picker, the contacts picker gets the full member list under the
        // same key, not just ids.
        intent.putExtra("intent_joined_jids_key", currentData);
        intent.putExtra("intent_organize_model_key", organizeModel);
        intent.putExtra("from", "CreateOrganizationActivity");
        startActivityForResult(intent, 3001);
    }

    //获取 通讯录 组织成员
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. Any return on request 3001 whose "intent_select_model_key"
        // list is non-empty is passed to addMembers, after the soft keyboard is hidden.
        if (requestCode == 3001) {
            if (data == null) {
                return;
            }
            ArrayList<OrganizeMemberModel> models = (ArrayList<OrganizeMemberModel>) data.getSerializableExtra("intent_select_model_key");
            if (models == null || models.size() == 0) {
                return;
            }
            hideSoftKeyboard();
            addMembers(models);

        }

    }

    @Override
    public void onBottomListItemListener(int index) {
        // The list dialog is closed before the next dialog or activity opens. organizeModel is
        // given an empty instance so the dialog and pickers never receive null. Indexes other than
        // 0 to 2 do nothing.
        selectDialog.dismiss();
        if (organizeModel == null) {
            organizeModel = new OrganizeModel();
        }
        if (index == 0) {
            showAddMemberDialog();
        } else if (index == 1) {
            selectOrganizationMembers();
        } else if (index == 2) {
            selectPhoneContacts();
        }
    }

    protected void showSelectDialog() {

        // Labels are loaded only while the list is empty, so repeated calls reuse them instead of
        // appending them again. A new dialog is still built on each call.
        if (options.size() == 0) {
            String[] option = getResources().getStringArray(R.array.organize_add_select);
            Collections.addAll(options, option);
        }
        selectDialog = new BottomListDialog(mContext, R.style.PhotoSelectDialog, options);
        selectDialog.setListener(this);
        selectDialog.show();
    }
}
