/*
 * Shows a full-screen, swipeable pager of images that opens at a given image, and lets a logged-in
 * user share it. onCreate reads the type and starting uri. loadImageSources then fills pathImages
 * and netImages, either from the chat, group or public-account message stores or from the intent,
 * depending on type. loadImages finds the starting index, picks currentNetUrl and builds the
 * pager, and shareImage later sends that URL with the circle user fields. A tap on the pager or
 * the background closes the screen.
 */
package com.dorravex.OAConnect.ui.image;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.data.dao.ChatMessageDao;
import app.data.dao.GroupChatMessageDao;
import app.data.dao.PublicAccountMessageDao;
import app.download.DownloadManager;
import app.download.core.task.DownloadTaskBuilder;

import com.dorravex.OAConnect.adapter.d.ImagePagerAdapter;
import com.dorravex.OAConnect.data.ImagePathSource;
import com.dorravex.OAConnect.im.message.DBNMsgTypeEnum;
import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.ui.control.CustomViewPager;
import com.dorravex.OAConnect.util.image.ImageShareUtils;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class ImageShowBigActivity extends BaseActivity implements View.OnClickListener {
    private static final String STATE_POSITION_KEY = "STATE_POSITION";
    private String type = "";
    private String imageUri = "";
    private String fromJId = "";
    private String archiveId = "";
    private String userName = "";
    private String userIcon = "";
    private String roomId = "";
    /**
     * Remote URLs for the images; when the starting uri is remote, this list also becomes
     * pathImages.
     */
    List<String> netImages;
    /**
     * The URL given to the share dialog; loadImages sets it from netImages at the starting index,
     * and it stays null when no entry exists there.
     */
    String currentNetUrl;
    // 页码
    private TextView pageNumberView;
    // 多页面容器
    private CustomViewPager imagePager;
    // 图片路径
    private List<String> pathImages;
    private ImagePagerAdapter imageAdapter;
    private RelativeLayout contentLayout;
    private ImageView pageMenuView;
    int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_big_show);
        Bundle bundle = getIntent().getExtras();
        type = bundle.getString("type");
        imageUri = bundle.getString("imageUri");
        // Without an image uri, the layout is set but no views, listeners or pager are bound.
        if (TextUtils.isEmpty(imageUri)) return;
        initUI();
        loadImageSources(bundle);
        setListener();
        DownloadManager.getInstance(mContext).addTask(new DownloadTaskBuilder(mContext).build());
        // Runs after loadImageSources so the lists are ready, and after initUI so the pager
        // exists.
        loadImages(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Frees the share library's resources for this activity before the base teardown.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    private void initUI() {
        contentLayout = findViewById(R.id.image_content_layout);
        pageNumberView = findViewById(R.id.pageNumberTextView);
        pageMenuView = findViewById(R.id.pageMenuView);
        imagePager = findViewById(R.id.pagerImage);

        // The share menu is shown only to logged-in users.
        if (!isLogin()) {
            pageMenuView.setVisibility(View.GONE);
        } else {
            pageMenuView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载图片
     */
    private void loadImages(Bundle savedInstance) {
        LogUtils.info("ImageShowBigActivity-" + "imageUri==" + imageUri + "--netImageUrls:" + netImages);
        if (!imageUri.startsWith("http")) {
            if (pathImages == null) return;
            // 从本地路径加载图片
            position = pathImages.indexOf(imageUri.replace("file://", ""));
        } else {
            if (netImages == null) return;
            // 从网络地址加载图片
            position = netImages.indexOf(imageUri);
            pathImages = netImages;
        }
        // A starting image not found in the list falls back to the first page.
        if (position == -1) {
            position = 0;
        }

        if (pathImages.size() >= position) {
            try {
                // On the local branch, the index found in pathImages is used to pick the entry
                // from netImages.
                if (netImages != null && netImages.size() > 0 && netImages.size() > position) {
                    currentNetUrl = netImages.get(position);
                }
                // After recreation, the saved page replaces the computed start for the pager,
                // while currentNetUrl keeps the value picked above.
                if (savedInstance != null) {
                    position = savedInstance.getInt(STATE_POSITION_KEY);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            imageAdapter = new ImagePagerAdapter(pathImages, mContext);
            imagePager.setAdapter(imageAdapter);
            imagePager.setCurrentItem(position);
            imagePager.setOffscreenPageLimit(0);
            imageAdapter.setListener(new ImageShowBigListener(this));
        }
        // 设置页码
        updatePageNumber();
    }

    /**
     * 按类型加载图片地址列表
     */
    private void loadImageSources(Bundle bundle) {
        LogUtils.info("ImageShowBigActivity-" + "type==" + type);
        // type must not be null, since equals is called on it. An unlisted type leaves both lists
        // null, so loadImages returns without building the pager or setting the page number.
        if (type.equals("single")) {
            fromJId = bundle.getString("fromJId");
            String toJId = bundle.getString("toJId");
            // The single-chat and group-chat types, like the public-account type below, read two
            // lists from message storage: one of local paths and one of remote URLs, chosen by
            // ImagePathSource.
            pathImages = ChatMessageDao.getInstance().listImagePaths(fromJId, toJId, ImagePathSource.path);
            netImages = ChatMessageDao.getInstance().listImagePaths(fromJId, toJId, ImagePathSource.net);
        } else if (type.equals("group")) {
            roomId = bundle.getString("roomId");
            fromJId = bundle.getString("fromJId");
            pathImages = GroupChatMessageDao.getInstance().queryImagePaths(roomId, ImagePathSource.path, DBNMsgTypeEnum.img.toString());
            netImages = GroupChatMessageDao.getInstance().queryImagePaths(roomId, ImagePathSource.net, DBNMsgTypeEnum.img.toString());
        } else if (type.equals("public")) {
            String publicId = bundle.getString("publicId");
            fromJId = bundle.getString("fromJId");
            pathImages = PublicAccountMessageDao.getInstance().getImagePaths(publicId, ImagePathSource.path);
            netImages = PublicAccountMessageDao.getInstance().getImagePaths(publicId, ImagePathSource.net);
        } else if (type.equals("circle")) {
            archiveId = bundle.getString("ArchiveId");
            userName = bundle.getString("UserName");
            userIcon = bundle.getString("UserIcon");
            // Types fed from the intent put the same list in both fields, so a remote starting uri
            // is matched and shown from it.
            pathImages = bundle.getStringArrayList("imageUrls");
            netImages = bundle.getStringArrayList("imageUrls");
        } else if (type.equals("goods")) {
            pathImages = bundle.getStringArrayList("imageUrls");
            netImages = bundle.getStringArrayList("imageUrls");
        } else if (type.equals("collect")) {
            // Single-image types wrap the starting uri in one-item lists, which gives the page
            // number 1/1.
            pathImages = new ArrayList<>();
            netImages = new ArrayList<>();
            pathImages.add(imageUri);
            netImages.add(imageUri);
        } else if (type.equals("appraise")) {
            pathImages = bundle.getStringArrayList("imageUrls");
            netImages = bundle.getStringArrayList("imageUrls");
        } else if (type.equals("znt_server")) {
            pathImages = bundle.getStringArrayList("imageUrls");
            netImages = bundle.getStringArrayList("imageUrls");
        } else if (type.equals("znt_supply")) {
            pathImages = bundle.getStringArrayList("imageUrls");
            netImages = bundle.getStringArrayList("imageUrls");
        } else if (type.equals("h5")) {
            pathImages = bundle.getStringArrayList("imageUrls");
            netImages = bundle.getStringArrayList("imageUrls");
        } else if (type.equals("me")) {
            pathImages = new ArrayList<>();
            netImages = new ArrayList<>();
            pathImages.add(imageUri);
            netImages.add(imageUri);
        } else if (type.equals("Contacts")) {
            pathImages = new ArrayList<>();
            netImages = new ArrayList<>();
            pathImages.add(imageUri);
            netImages.add(imageUri);
        } else if (type.equals("note")) {
            pathImages = bundle.getStringArrayList("imageUrls");
            netImages = bundle.getStringArrayList("imageUrls");
        } else if (type.equals("company")) {
            pathImages = new ArrayList<>();
            netImages = new ArrayList<>();
            pathImages.add(imageUri);
            netImages.add(imageUri);
        }
    }

    private void setListener() {
        contentLayout.setOnClickListener(this);
        imagePager.setOnClickListener(this);
        pageMenuView.setOnClickListener(this);
        imagePager.setOnPageChangeListener(new ImageShowPageListener(this));
    }


    /**
     * 更新页码
     */
    final void updatePageNumber() {
        // Shows the 1-based page over the list size: position 2 of 5 reads 3/5.
        if (pathImages != null) {
            pageNumberView.setText((position + 1) + "/"
                    + (pathImages.size()), null);
        }
    }

    /**
     * 分享图片
     */
    final void shareImage() {
        // The shared uri is currentNetUrl, not the local path on screen.
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("imageUri", currentNetUrl);
        bundle.putString("ArchiveId", archiveId);
        bundle.putString("UserName", userName);
        bundle.putString("UserIcon", userIcon);
        ImageShareUtils.getInstance().showImageShareDialog(this, bundle, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current page is kept. loadImages reads it back on recreation.
        if (imagePager != null) {
            outState.putInt(STATE_POSITION_KEY, imagePager.getCurrentItem());
        }
    }

    @Override
    protected boolean swipeBackCancel() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share library so that share flows started from the dialog can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pageMenuView:
                shareImage();
                break;
            // A tap on the image or the area around it closes the viewer.
            case R.id.pagerImage:
            case R.id.image_content_layout:
                finish();
                break;
        }
    }
}
