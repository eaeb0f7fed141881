/*
 * Lists phone contacts under alphabetical section headers. Each row shows either an action button
 * or a selection checkbox, depending on mode. Callers supply rows through setContacts or
 * updateContacts. getView binds each row and attaches a ContactActionListener that reads and
 * writes the adapter's contacts, checkedStates and members. In mode 0 the button's look and click
 * behavior follow each contact's state (0 to 3): it sends an SMS invite, posts a delayed message
 * to the handler, or calls the InviteListener. In any other mode the checkbox records picked
 * positions in checkedStates within selection limits, and rows that match an existing member show
 * a select icon instead.
 */
package com.dorravex.OAConnect.adapter.contacts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorravex.OAConnect.model.PhoneContacts_Model;
import com.dorravex.OAConnect.model.organize.OrganizeMemberModel;
import com.dorravex.OAConnect.util.RegexUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

public class PhoneContactsAdapter extends BaseAdapter {
    private List<PhoneContacts_Model> contacts = new ArrayList<PhoneContacts_Model>();
    private Context context;
    private Handler handler;
    /**
     * Positions of checked rows, each mapped to true. Unchecking deletes the key, so size() is the
     * number of checked rows. updateContacts replaces it with an empty array whenever mode is 1.
     */
    private SparseBooleanArray checkedStates;
    /**
     * Members already in the target group. A row matching one by phone, archive id or name gets
     * the select icon, and the list's size counts toward the 200 cap.
     */
    private ArrayList<OrganizeMemberModel> members;
    /**
     * 0 shows the action button and any other value shows the checkbox. Only updateContacts sets
     * it, so it stays 0 if only setContacts has been called.
     */
    private int mode;
    private String groupType;
    /**
     * Numbers whose state-2 rows get the highlighted background. When null, the check is skipped.
     */
    private List<String> existingNumbers;

    public PhoneContactsAdapter(Context _context, Handler _handler, List<String> _existingNumbers) {
        this.context = _context;
        this.handler = _handler;
        this.existingNumbers = _existingNumbers;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.phone_contacts_list_item, null);
            holder.sectionView = (TextView) convertView
                    .findViewById(R.id.tv_split_phonecontract);
            holder.actionButton = (Button) convertView
                    .findViewById(R.id.phone_list_item_button);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.phone_contacts_checkbox);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.phone_list_item_Name);
            holder.nicknameView = (TextView) convertView
                    .findViewById(R.id.phone_list_item_nickname);
            holder.numberView = (TextView) convertView
                    .findViewById(R.id.phone_list_item_number);
            holder.itemLayout = (RelativeLayout) convertView
                    .findViewById(R.id.contacts_search_list_item);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A position past the current list returns the recycled or new view without rebinding it.
        if (position < contacts.size()) {
            // A header shows only when this row's section letter differs from the previous row's.
            // Position 0 compares against " ", which getSectionLetter never returns, so the first
            // row always shows one. For example, "wang" after "wu" gives "W" for both, so the
            // second header is hidden.
            String key = getSectionLetter(contacts.get(position)
                    .getPhoneContacts_fullspell());
            String preKey = " ";
            int pre = position - 1;
            if (pre >= 0) {
                preKey = getSectionLetter(contacts.get(pre)
                        .getPhoneContacts_fullspell());
            }
            if (!preKey.equals(key)) {
                holder.sectionView.setVisibility(View.VISIBLE);
                holder.sectionView.setText(key);
            } else {
                holder.sectionView.setVisibility(View.GONE);
            }
            holder.nameView.setText(contacts.get(position).getPhoneContacts_Name());
            holder.numberView.setText(contacts.get(position)
                    .getPhoneContacts_PhoneNumber());
            // Reset to the default background on every bind, so a recycled row does not keep the
            // state-2 highlight.
            holder.itemLayout.setBackgroundResource(R.drawable.me_item_background);
            int state = contacts.get(position).getPhoneContacts_State();
            LogUtils.info("list.get(position).getPhoneContacts_State()======"
                    + state);
            // Hidden first, then shown with the prefixed nickname only for states 2 and 3 when the
            // nickname is non-empty.
            holder.nicknameView.setVisibility(View.GONE);
            if (state == 2) {
                String nickName = contacts.get(position).getPhoneContacts_NickName();
                if (!TextUtils.isEmpty(nickName)) {
                    holder.nicknameView.setVisibility(View.VISIBLE);
                    holder.nicknameView.setText("新之道:" + nickName);
                }
            }
            if (state == 3) {
                String nickName = contacts.get(position).getPhoneContacts_NickName();
                if (!TextUtils.isEmpty(nickName)) {
                    holder.nicknameView.setVisibility(View.VISIBLE);
                    holder.nicknameView.setText("新之道:" + nickName);
                }
            }
            if (state == 0) {
                holder.nicknameView.setVisibility(View.GONE);
            }
            if (state == 1) {
                holder.nicknameView.setVisibility(View.GONE);
            }

            // Each state sets its own label, enabled flag, text color and background. States 0 and
            // 1 give enabled invite buttons, 2 an enabled add button, and 3 a disabled one. Any
            // other state leaves the recycled button as it was.
            if (mode == 0) {
                if (state == 0) {
                    holder.actionButton.setEnabled(true);
                    holder.actionButton.setText("邀请");
                    holder.actionButton.setTextColor(context.getResources()
                            .getColor(R.color.white));
                    holder.actionButton
                            .setBackgroundResource(R.drawable.phone_yaoqing_bg);
                } else if (state == 1) {
                    holder.actionButton.setEnabled(true);
                    holder.actionButton.setText("已邀请");
                    holder.actionButton.setTextColor(context.getResources()
                            .getColor(R.color.white));
                    holder.actionButton
                            .setBackgroundResource(R.drawable.phone_yaoqing_bg);
                } else if (state == 2) {
                    holder.actionButton.setEnabled(true);
                    holder.actionButton.setText("添加");
                    holder.actionButton.setTextColor(context.getResources()
                            .getColor(R.color.white));
                    holder.actionButton.setBackgroundResource(R.drawable.add_btn);
                    // Only state-2 rows whose number appears in existingNumbers get the highlight;
                    // the match is exact string equality.
                    if (null != existingNumbers && existingNumbers.contains(contacts.get(position).getPhoneContacts_PhoneNumber())) {
                        holder.itemLayout.setBackgroundResource(R.color.phone_contact_bg);
                    }
                } else if (state == 3) {
                    holder.actionButton.setEnabled(false);
                    holder.actionButton.setText("已添加");
                    holder.actionButton.setTextColor(context.getResources()
                            .getColor(R.color.forward_content));
                    holder.actionButton
                            .setBackgroundResource(R.drawable.dialog_bg2);
                }
                // A new listener on each bind captures this position and holder, so a click acts
                // on the row currently shown.
                holder.actionButton.setOnClickListener(new ContactActionListener(position, holder));
            } else {
                //进入选人标记
                holder.actionButton.setVisibility(View.GONE);
                // Reset checkbox and icon first so a recycled row does not keep an earlier member
                // match.
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.selectIcon.setVisibility(View.GONE);
                // Any member matching by phone, then archive id, then name marks the row. The loop
                // does not stop at a match, and later non-matching members leave the mark in
                // place.
                if (null != members && members.size() > 0) {
                    for (int i = 0; i < members.size(); i++) {
                        String phonenum = members.get(i).phone;
                        String userid = members.get(i).archiveId;
                        String name = members.get(i).name;
                        if (!TextUtils.isEmpty(phonenum) && phonenum.equals(contacts.get(position).getPhoneContacts_PhoneNumber())) {
                            holder.checkBox.setVisibility(View.GONE);
                            holder.selectIcon.setVisibility(View.VISIBLE);
                        } else if (!TextUtils.isEmpty(userid) && userid.equals(contacts.get(position).getPhoneContacts_ArchivesID())) {
                            holder.checkBox.setVisibility(View.GONE);
                            holder.selectIcon.setVisibility(View.VISIBLE);
                        } else if (!TextUtils.isEmpty(name) && name.equals(contacts.get(position).getPhoneContacts_Name())) {
                            holder.checkBox.setVisibility(View.GONE);
                            holder.selectIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The tick is set from checkedStates rather than from the recycled view, so
                // scrolling restores the right state.
                if (checkedStates.get(position)) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
                holder.checkBox.setOnClickListener(new ContactActionListener(position, holder));
            }
        }

        return convertView;
    }

    /**
     * Opens the SMS app addressed to the number. The body is built from the sms_body format string
     * with the app name and a fixed URL. A null number does nothing.
     */
    private void sendInviteSms(String phonenums) {
        if (phonenums != null) {
            Uri smsToUri = Uri.parse("smsto://" + phonenums);
            Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            mIntent.putExtra(
                    "sms_body",
                    String.format(
                            context.getString(R.string.sms_body),
                            context.getString(com.umeng.R.string.app_name),
                            "https://app.example/"));
            context.startActivity(mIntent);
        }
    }

    /**
     * One listener class serves both the action button and the checkbox and tells them apart by
     * view id.
     */
    class ContactActionListener implements View.OnClickListener {

        private ViewHolder holder;
        private int position;

        public ContactActionListener(int _position, ViewHolder _holder) {
            this.position = _position;
            this.holder = _holder;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == holder.actionButton.getId()) {
                int state = contacts.get(position).getPhoneContacts_State();
                // Behavior follows the contact's state at click time. State 0 sends the SMS and,
                // 2000 ms later, posts a message with what 180001 and the position to the handler.
                // State 1 only resends the SMS. State 2 calls the InviteListener when the network
                // is available and shows a toast otherwise. State 3 and any others do nothing.
                switch (state) {
                    case 0:
                        sendInviteSms(contacts.get(position).getPhoneContacts_PhoneNumber());
                        Message msg = Message.obtain();
                        msg.what = 180001;
                        msg.obj = position;
                        handler.sendMessageDelayed(msg, 2000);
                        break;
                    case 1:
                        sendInviteSms(contacts.get(position).getPhoneContacts_PhoneNumber());
                        break;
                    case 2:
                        if (NetworkState.getInstance().isAvailable()) {
                            if (null != listener) {
                                listener.click(position, contacts.get(position).getPhoneContacts_ArchivesID(), contacts.get(position).getPhoneContacts_Name());
                            }
                        } else {
                            ToastUtil.showToastShort(context.getResources().getString(R.string.net_error));
                        }
                        break;
                    default:
                        break;
                }
            } else if (v.getId() == holder.checkBox.getId()) {
                // The checkbox has already flipped when onClick runs, so toggle() undoes a
                // rejected tick. Unless groupType is "8", checked rows plus members may total at
                // most 200: with 190 members and 10 checked, 10 + 190 = 200 > 199, so the 11th is
                // rejected. At most 40 rows may then be checked: with 40 already checked, 40 > 39
                // rejects the next.
                if (holder.checkBox.isChecked()) {
                    if (!"8".equals(groupType) && checkedStates.size() + members.size() > 199) {
                        MaterialDialogUtil.showConfirm(context, "未认证组织成员上限为200人，成员已达上限", R.string.know_ok);
                        holder.checkBox.toggle();
                    } else {
                        if (getCheckedStates().size() > 39) {
                            holder.checkBox.toggle();
                            MaterialDialogUtil.showConfirm(context, "每次最多只能邀请40个人", R.string.know_ok);
                        } else {
                            checkedStates.put(position, true);
                        }
                    }
                } else {
                    // Removing the key rather than storing false keeps size() equal to the checked
                    // count.
                    checkedStates.delete(position);
                }
            }
        }

    }

    /**
     * Swaps in a new list and redraws. Mode, members and checked positions are kept.
     */
    public void setContacts(List<PhoneContacts_Model> _contacts) {
        this.contacts = _contacts;
        this.notifyDataSetChanged();
    }

    /**
     * Swaps the list and sets members, groupType and mode. Entering mode 1 starts a new empty
     * selection, so earlier ticks are dropped.
     */
    public void updateContacts(List<PhoneContacts_Model> _contacts, ArrayList<OrganizeMemberModel> members, String groupType, int mode) {
        this.contacts = _contacts;
        this.notifyDataSetChanged();
        this.members = members;
        this.groupType = groupType;
        this.mode = mode;
        if (mode == 1) {
            checkedStates = new SparseBooleanArray();
        }
    }

    /**
     * Keys are positions in contacts, all mapped to true. Null until updateContacts has been
     * called with mode 1.
     */
    public SparseBooleanArray getCheckedStates() {
        return checkedStates;
    }

    class ViewHolder {
        TextView sectionView;
        TextView nameView;
        TextView nicknameView;
        TextView numberView;
        Button actionButton;
        RelativeLayout itemLayout;
        CheckBox checkBox;
        ImageView selectIcon;
    }

    /**
     * Returns the trimmed first character, uppercased, when RegexUtil.charIsLetter accepts it, and
     * "#" otherwise. Null or blank input also gives "#". For example, "  li" gives "L".
     */
    private String getSectionLetter(String fullSpell) {
        if (fullSpell == null) {
            return "#";
        }
        if (fullSpell.trim().length() == 0) {
            return "#";
        }
        char section = fullSpell.trim().substring(0, 1).charAt(0);
        if (RegexUtil.charIsLetter(section)) {
            return (section + "").toUpperCase();
        } else {
            return "#";
        }
    }

    private InviteListener listener;

    public void setListener(InviteListener listener) {
        this.listener = listener;
    }

    /**
     * Receives a state-2 add click with the row position, the contact's archive id and its name.
     */
    public interface InviteListener {
        public void click(int position, String userId, String nickname);
    }
}
