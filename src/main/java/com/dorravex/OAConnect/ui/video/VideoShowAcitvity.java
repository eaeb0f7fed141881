/*
 * Shows the videos of one conversation as a swipeable pager with a "current/total" page counter.
 * onCreate reads the conversation type and the tapped video's URI from the intent extras.
 * loadMediaList fills the lists from the DAO that matches the type, and setupViewPager opens the
 * pager on that URI. The current page lives in currentPosition, which the page listener keeps up
 * to date. It is saved in the instance state, so a recreated activity returns to the same page.
 * initUI must bind the views before the pager is set up.
 */
package com.dorravex.OAConnect.ui.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.data.dao.ChatMessageDao;
import app.data.dao.GroupChatMessageDao;
import app.data.dao.PublicAccountMessageDao;

import com.dorravex.OAConnect.adapter.d.ImagePagerAdapter;
import com.dorravex.OAConnect.data.ImagePathSource;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.collection.CollectionModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.control.CustomViewPager;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoShowAcitvity extends BaseNetWorkActivity implements View.OnClickListener {
    /**
     * Bundle key for currentPosition, written in onSaveInstanceState and read back in
     * setupViewPager.
     */
    private static final String STATE_POSITION_KEY = "STATE_POSITION";
    private String type = "";
    private String videoUri = "";
    private String videoPath = "";
    private int currentPosition = 0;
    /**
     * pathList feeds the pager and the counter; videoPaths is used only to pick videoPath for the
     * starting page.
     */
    private List<String> pathList = new ArrayList<>();
    private List<String> videoPaths = new ArrayList<>();
    private Map<String, File> fileMap = new HashMap<>();
    private CollectionModel collectionModel = new CollectionModel();
    private String fromJId = "";
    private String publicId = "";
    private String toJId = "";
    private String shareTitle = "";

    private ImagePagerAdapter adapter;

    private RelativeLayout contentLayout;

    private TextView pageNumberView;
    private ImageView menuView;
    private CustomViewPager viewPager;
    private String roomId = "";

    private String[] pathArray;

    /**
     * 初始化数据
     */
    private void loadMediaList(Bundle bundle) {
        // A type other than "single", "group" or "public" leaves both lists empty, so the pager
        // has no pages and the counter reads "1/0".
        LogUtils.info("ImageShowBigActivity-type==" + type);
        if (type.equals("single")) {
            fromJId = bundle.getString("fromJId");
            String targetJId = bundle.getString("toJId");
            // Each list is filled by its own DAO call with the same arguments.
            pathList = ChatMessageDao.getInstance().listVideoPaths(fromJId, targetJId, ImagePathSource.net);
            videoPaths = ChatMessageDao.getInstance().listVideoPaths(fromJId, targetJId, ImagePathSource.net);
        } else if (type.equals("group")) {
            roomId = bundle.getString("roomId");
            fromJId = bundle.getString("fromJId");
            pathList = GroupChatMessageDao.getInstance().queryImagePaths(roomId, ImagePathSource.net, NxinChatMessageTypeEnum.video.toString());
            videoPaths = GroupChatMessageDao.getInstance().queryImagePaths(roomId, ImagePathSource.net, NxinChatMessageTypeEnum.video.toString());
        } else if (type.equals("public")) {
            String publicAccountId = bundle.getString("publicId");
            fromJId = bundle.getString("fromJId");
            pathList = PublicAccountMessageDao.getInstance().getVideoPaths(publicAccountId, ImagePathSource.net);
            videoPaths = PublicAccountMessageDao.getInstance().getVideoPaths(publicAccountId, ImagePathSource.net);
        }
    }

    /**
     * 设置viewPager
     */
    private void setupViewPager(Bundle bundle) {
        // The start page is the index of the tapped URI. A URI that is not in the list gives -1,
        // which falls back to page 0. For example, list [a, b, c] with videoUri b opens page 1 and
        // shows "2/3".
        currentPosition = pathList.indexOf(videoUri);
        currentPosition = currentPosition == -1 ? 0 : currentPosition;
        if (pathList.size() >= currentPosition) {
            try {
                if (videoPaths != null && videoPaths.size() > 0) {
                    if (videoPaths.size() > currentPosition) {
                        videoPath = videoPaths.get(currentPosition);
                    }
                }
                // Saved state overrides the position, but only after videoPath has already been
                // chosen from the tapped URI's index.
                if (bundle != null) {
                    currentPosition = bundle.getInt(STATE_POSITION_KEY);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapter = new ImagePagerAdapter(pathList, mContext);
            viewPager
                    .setAdapter(adapter);

            // Keeps currentPosition and the counter in step with swipes.
            viewPager.addOnPageChangeListener(new CustomViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    currentPosition = position;
                    updatePageNumber();
                }
            });

            viewPager.setCurrentItem(currentPosition);
            viewPager.setOffscreenPageLimit(0);
        }
        updatePageNumber();
    }

    private void initUI() {
        contentLayout = (RelativeLayout) findViewById(R.id.image_content_layout);
        pageNumberView = (TextView) findViewById(R.id.pageNumberTextView);

        menuView = (ImageView) findViewById(R.id.pageMenuView);
        viewPager = (CustomViewPager) findViewById(R.id.pagerImage);
        //增加未登录时进入该页面的处理
        if (!isLogin()) {
            menuView.setVisibility(View.GONE);
        } else {
            menuView.setVisibility(View.VISIBLE);

        }

    }

    /**
     * The counter is one-based: position 0 of 5 pages shows "1/5".
     */
    private void updatePageNumber() {
        if (pathList != null)
            pageNumberView.setText((currentPosition + 1) + "/" + pathList.size(), null);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_big_show);

        initUI();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        type = bundle.getString("type");
        videoUri = bundle.getString("videoUri");
        // Without a videoUri, neither the lists nor the pager are set up.
        if (videoUri == null)
            return;
        loadMediaList(bundle);
        setupViewPager(savedInstanceState);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION_KEY, currentPosition);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage message) {
    }

}
