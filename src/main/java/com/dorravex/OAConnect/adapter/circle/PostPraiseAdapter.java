/*
 * Shows the avatars of users who praised a post as square image cells, one per PostPraiseInfo.
 * Tapping an avatar checks login at that moment. A logged-in viewer whose own archive id matches
 * gets their own info screen, and any other id opens the contact screen for that id. A viewer who
 * is not logged in is sent to login instead.
 */
package com.dorravex.OAConnect.adapter.circle;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.data.dao.LoginConfigDal;
import app.manager.LoginManager;

import com.dorravex.OAConnect.model.circle.details.PostPraiseInfo;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.dorravex.OAConnect.ui.me.Me_UserInfo_V2;
import com.dorravex.OAConnect.util.CircleUtil;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class PostPraiseAdapter extends BaseAdapter {

    private Context context;
    private int imageSize;
    private List<PostPraiseInfo> praiseList;

    public PostPraiseAdapter(Context context, int imageSize, List<PostPraiseInfo> praiseList) {
        this.context = context;
        this.imageSize = imageSize;
        this.praiseList = praiseList;
    }

    @Override
    public int getCount() {
        return praiseList == null ? 0 : praiseList.size();
    }

    @Override
    public Object getItem(int position) {
        return praiseList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new AbsListView.LayoutParams(imageSize,imageSize));
        // Falls back to the default contact drawable as the placeholder while the head icon loads.
        ImageLoader.loadWithPlaceholderId(praiseList
                .get(position).getHeadIcon(), R.drawable.contacts_user_default, imageView);

        // Each cell gets its own listener holding its index, and the item is read from praiseList
        // only when tapped.
        imageView.setOnClickListener(new AvatarClickListener(position));
        return imageView;
    }

    /**
     * Only cells built after this call take the new size.
     */
    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public void setPraiseList(List<PostPraiseInfo> praiseList) {
        this.praiseList = praiseList;
        // Redraws the grid at once, unlike setImageSize.
        notifyDataSetChanged();
    }

    private void openProfile(String archiveId){
        Intent intent = null;
        // The viewer's own profile opens without an extra, while any other id is passed under
        // "archiveId".
        if (LoginConfigDal.loadLoginConfig().getArchiveId().equals(archiveId)) {
            intent = new Intent(context, Me_UserInfo_V2.class);
        } else {
            intent  = new Intent(context, ContactInfoActivity.class);
            intent.putExtra("archiveId", archiveId);
        }
        context.startActivity(intent);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class AvatarClickListener implements View.OnClickListener {
        private int position;

        public AvatarClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Login is checked when the avatar is tapped, not when the cell is built.
            if (LoginManager.newInstance(context).isLoggedIn()) {
                final PostPraiseInfo item = praiseList.get(position);
                openProfile(item.getArchiveId());
            }else {
                CircleUtil.toLogin(context);
            }
        }
    }

}
