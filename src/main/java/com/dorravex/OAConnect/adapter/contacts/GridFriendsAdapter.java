/*
 * Shows a grid of friends from a list of string maps. Each map supplies the "nickName", "icon" and
 * "archiveId" keys. Every cell shows a square avatar of imageSize pixels and the nickname. Tapping
 * the avatar opens the contact screen for that friend's archive id. setData replaces the list and
 * redraws the grid.
 */
package com.dorravex.OAConnect.adapter.contacts;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.List;
import java.util.Map;

public class GridFriendsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Map<String, String>> data;
    private int imageSize;

    public GridFriendsAdapter(Context context, int imageSize) {
        this.context = context;
        this.imageSize = imageSize;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the grid stays empty until setData is called.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new cell is inflated on every call and convertView is never reused, so no holder or
        // tag is needed.
        convertView = inflater.inflate(R.layout.grid_commonfriends, null);

        TextView name = (TextView) convertView.findViewById(R.id.textview);
        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);

        name.setText(data.get(position).get("nickName"));

        String iconUrl = data.get(position).get("icon");
        // imageSize is used as both the width and the height of the cropped avatar.
        ImageLoader.loadCroppedWithPlaceholder(iconUrl, R.drawable.contacts_user_default, imageSize, imageSize, icon);


        // Only the avatar responds to taps; the nickname does not.
        icon.setOnClickListener(new FriendClickListener(position));

        return convertView;
    }

    public void setData(List<Map<String, String>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public class FriendClickListener implements View.OnClickListener {
        private int position;

        public FriendClickListener(int position) {
            super();
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The id is looked up when the tap happens, so it comes from whatever list setData
            // last supplied at this position.
            String archiveId = data.get(position).get("archiveId");
            Intent intent = new Intent(context, ContactInfoActivity.class);
            intent.putExtra("archiveId", archiveId);
            context.startActivity(intent);
        }

    }
}
