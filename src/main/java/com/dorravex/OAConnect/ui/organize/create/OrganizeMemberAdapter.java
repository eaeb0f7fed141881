/*
 * Binds member rows for the create-organization list and sends row actions back to a listener.
 * Each bind sets the name and avatar, shows a delete button or a checkbox according to the
 * selection mode, and attaches new listener objects that carry the row's position.
 */
package com.dorravex.OAConnect.ui.organize.create;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorravex.OAConnect.base.adapter.BaseViewHolder;
import com.dorravex.OAConnect.base.adapter.ListBaseAdapter;
import com.dorravex.OAConnect.model.organize.OrganizeMemberModel;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class OrganizeMemberAdapter extends ListBaseAdapter<OrganizeMemberModel> {
    public interface OrganizeMemberAdapterListener {
        void removeMember(int position);
        void onMemberCheckChanged(boolean isChecked,int position);
    }
    public static final int MODE_SELECTION_NONE = 0;
    public static final int MODE_SELECTION_DELETE = 1;
    public static final int MODE_SELECTION_SEND = 2;

    /**
     * Read directly by the helper listener classes; while null, delete clicks and check changes
     * are ignored.
     */
    OrganizeMemberAdapterListener listener;

    /**
     * Starts with no controls shown; a new mode only shows once rows are bound again.
     */
    private int selectionMode = MODE_SELECTION_NONE;

    public OrganizeMemberAdapter(List<OrganizeMemberModel> list) {
        super(list);
    }

    @Override
    public int getLayout() {
        return R.layout.item_create_organize;
    }

    @Override
    public void setData(BaseViewHolder holder, OrganizeMemberModel entity, int position) {

        ImageView memberIconView = (ImageView) holder.getView(R.id.create_organize_member_icon);
        TextView memberNameText = (TextView) holder.getView(R.id.create_organize_member_name);
        CheckBox memberCheckBox = (CheckBox) holder.getView(R.id.cb_select_man);
        LinearLayout deleteView = (LinearLayout) holder.getView(R.id.ib_delete);
        View organizeMemberSpace = holder.getView(R.id.organize_member_space);

        memberNameText.setText(entity.name);
        ImageLoader.loadWithPlaceholderId(entity.icon, R.drawable.contacts_user_default, memberIconView);
        // The spacer appears only under an admin who is in the first row, and only when at least
        // one more member follows.
        organizeMemberSpace.setVisibility(entity.isAdmin && position == 0 && getCount() > 1 ? View.VISIBLE : View.GONE);

        // The tag is how MemberCheckedChangeListener learns which row changed.
        memberCheckBox.setTag(position);

        if (selectionMode == MODE_SELECTION_NONE) {
            memberCheckBox.setVisibility(View.GONE);
            deleteView.setVisibility(View.GONE);
        } else if (selectionMode == MODE_SELECTION_DELETE) {
            memberCheckBox.setVisibility(View.GONE);
            // In delete mode the admin row gets no delete button, so the creator cannot be removed
            // from the list.
            deleteView.setVisibility(entity.isAdmin ? View.GONE : View.VISIBLE);
        } else if (selectionMode == MODE_SELECTION_SEND) {
            memberCheckBox.setVisibility(View.VISIBLE);
            memberCheckBox.setChecked(entity.isCheck);
            deleteView.setVisibility(View.GONE);
        }

        // New listeners are made on every bind, so recycled views report the position they now
        // show.
        memberCheckBox.setOnCheckedChangeListener(new MemberCheckedChangeListener(this));
        deleteView.setOnClickListener(new MemberDeleteClickListener(this, position));
    }

    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setListener(OrganizeMemberAdapterListener listener) {
        this.listener = listener;
    }
}
