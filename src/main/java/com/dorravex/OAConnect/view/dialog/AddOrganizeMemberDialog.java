/*
 * Dialog that collects a name and mobile number for one new organization member, checks them and,
 * when every check passes, hands a new OrganizeMemberModel to the registered OnMemberAddListener
 * and closes. The right button runs validateInput and dismisses only on success, so a rejected
 * entry leaves the dialog open with a toast giving the reason. Cancel and the left button just
 * hide the keyboard and dismiss. The two counters feed the 40-per-batch and 200-total limits, and
 * OrganizeMemberDismissListener zeroes them on every dismiss.
 */
package com.dorravex.OAConnect.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.cache.contact.ContactDao;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.model.organize.OrganizeMemberModel;
import com.dorravex.OAConnect.model.organize.OrganizeModel;
import com.dorravex.OAConnect.util.InputUtils;
import com.dorravex.OAConnect.util.RegexUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.view.dialog.BaseDialog;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;

/**
 * 描    述：添加组织成员
 */
public class AddOrganizeMemberDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Members already in the organization. validateInput rejects a new model that this list
     * already contains, as judged by OrganizeMemberModel's equals.
     */
    public ArrayList<OrganizeMemberModel> members;
    public OrganizeModel organize;
    /**
     * Package-private so OrganizeMemberDismissListener can reset both counters to 0 on dismiss.
     */
    int newMemberCount = 0;
    int memberCount = 0;
    private OnMemberAddListener listener;
    private String name;
    private String phone;
    private final EditText nameEdit;
    private final EditText phoneEdit;
    private final Button leftButton;
    private final Button rightButton;


    public AddOrganizeMemberDialog(Context context, int themeResId, ArrayList<OrganizeMemberModel> members, OrganizeModel organize) {
        super(context, themeResId);
        this.members = members;
        // Size of the list taken at construction; later changes to members do not update it.
        memberCount = members.size();
        this.organize = organize;
        view = inflater.inflate(R.layout.dialog_add_organize_member, null);
        nameEdit = view.findViewById(R.id.add_organize_edit_name);
        phoneEdit = view.findViewById(R.id.add_organizer_edit_phone);
        leftButton = view.findViewById(R.id.btn_left);
        rightButton = view.findViewById(R.id.btn_right);
        TextView cancelButton = view.findViewById(R.id.add_organizer_cancel);
        // The 5 passed here matches the upper bound that validateInput enforces on the trimmed
        // name.
        InputUtils.setInputLength(nameEdit, 5);
        InputUtils.setEtFilter(nameEdit);
        InputUtils.setInputLength(phoneEdit, 11);
        cancelButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.add_organizer_cancel) {
            if (id != R.id.btn_left) {
                if (id == R.id.btn_right) {
                    // Closing only after a successful check keeps the typed values on screen when
                    // a toast reports a problem.
                    if (validateInput()) {
                        Utils.hideSoftInputEditText(mContext, nameEdit);
                        Utils.hideSoftInputEditText(mContext, phoneEdit);
                        dismiss();
                    }
                }
            } else {
                Utils.hideSoftInputEditText(mContext, nameEdit);
                Utils.hideSoftInputEditText(mContext, phoneEdit);
                dismiss();
            }
        } else {
            Utils.hideSoftInputEditText(mContext, nameEdit);
            Utils.hideSoftInputEditText(mContext, phoneEdit);
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener zeroes newMemberCount and memberCount each time the dialog goes away.
        setOnDismissListener(new OrganizeMemberDismissListener(this));
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false. The
     * order is: empty name, trimmed name length outside 2 to 5, empty phone, phone failing
     * RegexUtil.isMobileNumber, 40 or more new members, and then, unless the organization's auth
     * is "8", a total of 200 or more. For example, with memberCount 195 and newMemberCount 5 the
     * sum is 200 and the entry is refused. The model is built and the listener called only after
     * every check passes, so setListener must have been called first.
     */
    private boolean validateInput() {
        name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToastShort(mContext.getString(R.string.must_input_name));
            return false;
        }
        if (name.length() < 2 || name.length() > 5) {
            ToastUtil.showToastShort(mContext.getString(R.string.must_input_full_name));
            return false;
        }
        phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToastShort(mContext.getString(R.string.input_phone));
            return false;
        }
        if (!RegexUtil.isMobileNumber(phone)) {
            ToastUtil.showToastShort(mContext.getString(R.string.input_correct_phone));
            return false;
        }
        if (newMemberCount >= 40) {
            ToastUtil.showToastShort(mContext.getString(R.string.input_40_people_at_once));
            return false;
        }
        if (!"8".equals(organize.getAuth())) {
            if (this.memberCount + this.newMemberCount >= 200) {
                ToastUtil.showToastShort(mContext.getString(R.string.add_200_people_at_unAuth));
                return false;
            }
        }
        // A matching local contact supplies archiveId and icon; with no match the model carries
        // just name and phone.
        Contacts_Model contact = ContactDao.getInstance().findByPhone(phone);
        OrganizeMemberModel organizeMemberModel = new OrganizeMemberModel();
        if (contact != null) {
            organizeMemberModel.archiveId = contact.getArchiveId();
            organizeMemberModel.icon = contact.getHeadIcon();
        }
        organizeMemberModel.name = name;
        organizeMemberModel.phone = phone;
        if (this.members.contains(organizeMemberModel)) {
            ToastUtil.showToastShort(mContext.getString(R.string.organize_member_is_selected));
            return false;
        }
        listener.onMemberAdded(organizeMemberModel);
        return true;
    }

    public void setListener(OnMemberAddListener listener) {
        this.listener = listener;
    }

    public interface OnMemberAddListener {
        void onMemberAdded(OrganizeMemberModel member);
    }
}
