/*
 * Shows incoming friend requests, one row each: nickname, verification message, avatar, and a
 * button whose state depends on the request's state. Tapping an enabled button while online opens
 * a RemarkDialog with the Handler supplied by the host, then posts message 3003 with the row
 * position to that Handler. setItems only swaps the list and does not redraw it, so the caller
 * must call notifyDataSetChanged afterwards.
 */
package com.dorravex.OAConnect.adapter.contacts;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.model.dbn_AddFriends_Model;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.view.dialog.RemarkDialog;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.view.button.statebutton.StateButton;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class AddFriendsAdapter extends BaseAdapter {

    private Context context;
    private List<dbn_AddFriends_Model> items;
    private Handler handler;

    public AddFriendsAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        // setItems must run before the list first asks for the count; a null list throws here.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AddFriendViewHolder holder = null;
        // A row is inflated only when there is nothing to recycle; its views are cached in an
        // AddFriendViewHolder stored as the tag.
        if (convertView == null) {
            holder = new AddFriendViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.contacts_add_fridens_list_item2, null);
            holder.addButton = (StateButton) convertView.findViewById(R.id.contacts_search_list_item_add_bt);
            holder.nameView = (TextView) convertView.findViewById(R.id.contacts_search_list_item_Name);
            holder.enterpriseView = (TextView) convertView.findViewById(R.id.contacts_search_list_item_enterpriseName);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.contacts_search_list_item_ico);
            convertView.setTag(holder);
        } else {
            holder = (AddFriendViewHolder) convertView.getTag();
        }

        holder.nameView.setText(items.get(position).getaddfriends_nickname());
        holder.enterpriseView.setText(items.get(position).getaddfriends_verifymessage());
        // A new listener is set on every bind, so a recycled button acts on the position it
        // currently shows.
        holder.addButton.setOnClickListener(new AddFriendClickListener(position, holder));
        // Only state "0" enables the button and labels it agree. Any other value disables it and
        // shows the already-added label.
        if (items.get(position).getaddfriends_state().equals("0")) {
            holder.addButton.setEnabled(true);
            holder.addButton.setText("同意");
        } else {
            holder.addButton.setEnabled(false);
            holder.addButton.setText("已添加");
        }

        // An empty icon URL sets the default drawable directly, so a recycled row never keeps the
        // previous person's avatar.
        if (!TextUtils.isEmpty(items.get(position).getaddfriends_heard_icon())) {
            String url = items.get(position).getaddfriends_heard_icon();
            ImageLoader.loadCroppedWithPlaceholder(url, R.drawable.contacts_user_default, Utils.dip2px(context, 45), Utils.dip2px(context, 45), holder.avatarView);
        } else {
            holder.avatarView.setImageResource(R.drawable.contacts_user_default);
        }

        return convertView;
    }

    class AddFriendClickListener implements View.OnClickListener {
        private int position;
        private AddFriendViewHolder holder;

        public AddFriendClickListener(int position, AddFriendViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {

            // The dialog opens only when the tapped view is this row's button and the network is
            // connected. In every other case the network error toast is shown.
            if (v.getId() == holder.addButton.getId() && NetworkState.getInstance().isConnected()) {
                RemarkDialog dialog = new RemarkDialog(context, items.get(position).getaddfriends_heard_icon(),
                        items.get(position).getaddfriends_nickname(),
                        items.get(position).getaddfriends_verifymessage(), handler);
                dialog.show();
                // The position is boxed into the message's obj, so the Handler receives an Integer
                // that identifies the tapped request.
                handler.obtainMessage(3003, position).sendToTarget();
            } else {
                ToastUtil.showToastShort(context.getResources().getString(R.string.net_error));
            }
        }
    }

    class AddFriendViewHolder {
        TextView nameView;
        TextView enterpriseView;
        ImageView avatarView;
        StateButton addButton;
    }

    /**
     * No redraw is triggered here.
     */
    public void setItems(List<dbn_AddFriends_Model> items) {
        this.items = items;
    }
}
