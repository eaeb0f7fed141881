/*
 * Shows the details of one service listing: the owner's avatar, nickname, score and area, the
 * priced project items, the description and images, and the appraisals. onCreate binds the views,
 * then the listeners, then reads the intent extras and picks one of two layouts: one for the
 * user's own service and one for someone else's. That step sends request code 1, and
 * networkCallBack merges the two parsed payloads of the reply into serviceModel and renders them
 * through fillDetails. Request codes 2 and 3 and the AppraiseMsgEvent handler then edit the
 * appraise list in place, or clear the screen and request the detail again. serviceModel,
 * imageModel and the inherited appraiseList, viewHelpers and clickedIndex are shared by all these
 * paths.
 */
package com.dorravex.OAConnect.ui.server;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.data.dao.AreaDao;
import app.data.dao.LoginConfigDal;
import app.cache.contact.ContactDao;
import app.server.myservice.ServerDetailParser;

import com.dorravex.OAConnect.adapter.circle.ImageGridAdapter;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.appraise.AppraiseInfo;
import com.dorravex.OAConnect.model.appraise.AppraiseReviewInfo;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.model.eventbus.domain.AppraiseMsgEvent;
import com.dorravex.OAConnect.model.server.ZntMyServerImageModel;
import com.dorravex.OAConnect.model.server.ZntMyServerModel;
import com.dorravex.OAConnect.model.server.ZntServerTypeItemModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.ui.appraise.AppraiseActivity;
import com.dorravex.OAConnect.ui.appraise.BaseAppraiseActivity;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.dorravex.OAConnect.ui.im.ChatActivity;
import com.dorravex.OAConnect.ui.image.ImageShowBigActivity;
import com.dorravex.OAConnect.ui.me.Me_UserInfo_V2;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.SmileyParser;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.view.ColoredRatingBar;
import com.dorravex.OAConnect.view.ScrollGridView;
import com.dorravex.OAConnect.view.appraise.AppraiseItemViewHolder;
import com.google.gson.JsonObject;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.util.UrlUtil;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

public class ServiceDetailsActivity extends BaseAppraiseActivity implements View.OnClickListener{

    /**
     * The order matters: initViews must fill the view fields before setListener attaches to them,
     * and initData runs last because it chooses the state views and sends the first detail
     * request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_details);
        initViews();
        setListener();
        initData();
    }

    /**
     * Stays hidden until a detail reply arrives whose attrs contain both "sid" and "archiveId",
     * and is hidden again when the service turns out to be empty or gone.
     */
    private RelativeLayout contentLayout2;

    private ScrollView contentScrollView;

    private LinearLayout topView;

    private ImageView headIcon;

    private TextView nicknameText;

    private ColoredRatingBar scoreRatingBar;

    private TextView scoreText;

    private TextView areaText;

    private LinearLayout projectItemsLayout;

    private LinearLayout descriptionImgsLayout;

    private LinearLayout descriptionLayout;

    private TextView descriptionText;

    private ImageView singleImage;

    private ScrollGridView imgsGridView;

    private LinearLayout appraiseSectionLayout;

    private LinearLayout bottomLayout;

    private LinearLayout phoneLayout;

    private TextView contactText;

    private LinearLayout chatLayout;

    private LinearLayout appraiseButtonLayout;

    private LinearLayout emptyLayout;

    private LinearLayout myEmptyLayout;

    private Button myEmptyButton;

    /**
     * emptyView, loadingProgress, emptyImage and emptyContent stay null until setupStateViews
     * binds them to either the own-service ids or the other-service ids, so the show* state
     * methods must not run before that.
     */
    private RelativeLayout emptyView;

    private ProgressBar loadingProgress;

    private ImageView emptyImage;

    private TextView emptyContent;

    /**
     * Built from the request-1 reply. It is set back to null by events 2, 4 and 5, so every click
     * handler checks it for null before use.
     */
    private ZntMyServerModel serviceModel;

    /**
     * Read from the intent; when true it forces the own-service layout even if archiveId does not
     * match the logged-in user.
     */
    boolean isSelf=false;

    /**
     * Comes from the intent extra and becomes null if the extra is missing, because getStringExtra
     * returns null for an absent key.
     */
    String serviceId = "";

    String archiveId = "";

    /**
     * Binds only the views common to both layouts. The empty-state views are bound later, once
     * ownership is known.
     */
    @Override
    protected void initViews() {
        super.initViews();
        contentLayout2 = (RelativeLayout) findViewById(R.id.rl_service_details_content_layout);
        contentScrollView = (ScrollView) findViewById(R.id.sv_service_details_content);
        topView = (LinearLayout) findViewById(R.id.ll_service_details_top_view);
        headIcon = (ImageView) findViewById(R.id.iv_service_details_headicon);
        nicknameText = (TextView) findViewById(R.id.tv_service_details_nickname);
        scoreRatingBar = (ColoredRatingBar) findViewById(R.id.rb_service_details_score);
        scoreText = (TextView) findViewById(R.id.tv_service_details_score);
        areaText = (TextView) findViewById(R.id.tv_service_details_area);
        projectItemsLayout = (LinearLayout) findViewById(R.id.ll_service_details_project_items);
        descriptionImgsLayout = (LinearLayout) findViewById(R.id.ll_service_details_description_and_imgs);
        descriptionLayout = (LinearLayout) findViewById(R.id.ll_service_details_description);
        descriptionText = (TextView) findViewById(R.id.tv_service_details_description);
        singleImage = (ImageView) findViewById(R.id.iv_service_details_single_image);
        imgsGridView = (ScrollGridView) findViewById(R.id.gv_service_details_imgs_gridview);
        appraiseSectionLayout = (LinearLayout) findViewById(R.id.ll_service_details_appraise_layout);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_service_details_bottom_layout);
        phoneLayout = (LinearLayout) findViewById(R.id.ll_service_details_phone);
        contactText = (TextView) findViewById(R.id.tv_service_details_contact);
        chatLayout = (LinearLayout) findViewById(R.id.ll_service_details_chat);
        appraiseButtonLayout = (LinearLayout) findViewById(R.id.ll_service_details_appraise);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_service_details_empty_layout);
        myEmptyLayout = (LinearLayout) findViewById(R.id.ll_my_service_empty_layout);
        myEmptyButton = (Button) findViewById(R.id.bt_my_service_empty);
    }

    /**
     * Belong type 1 and the belong id identify this service to the appraise screens. For the
     * owner, fillDetails later replaces the belong id with the service's sid.
     */
    private void initData() {
        Intent intent=getIntent();
        if (intent!=null){
            serviceId = intent.getStringExtra("serviceId");
            archiveId = intent.getStringExtra("archiveId");
            isSelf = intent.getBooleanExtra("isSelf",false);
        }
        setBelongType(1);
        setBelongId(serviceId);
        setupStateViews();
    }

    private void setupStateViews(){
        // The screen counts as the owner's when the logged-in archive id equals the archiveId
        // extra, or when isSelf is set. The owner path requests the id stored under "serviceId" in
        // the "sp_ad" preferences, not the intent extra, and falls back to "" when none is stored.
        if (LoginConfigDal.loadLoginConfig().getArchiveId().equals(archiveId)||isSelf){
            initTitleBarBtn(getString(R.string.my_service_title), "");
            topView.setVisibility(View.GONE);
            myEmptyLayout.setVisibility(View.VISIBLE);
            emptyView = (RelativeLayout) findViewById(R.id.my_empty_view);
            loadingProgress = (ProgressBar) findViewById(R.id.my_loading_progress);
            emptyImage = (ImageView) findViewById(R.id.my_empty_image);
            emptyContent = (TextView) findViewById(R.id.my_empty_content);
            requestServiceDetail(getSharedPreferences("sp_ad", MODE_PRIVATE).getString("serviceId", ""));
        }else {
            initTitleBarBtn(getString(R.string.service_details_title), "");
            topView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyView = (RelativeLayout) findViewById(R.id.empty_view);
            loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
            emptyImage = (ImageView) findViewById(R.id.empty_image);
            emptyContent = (TextView) findViewById(R.id.empty_content);
            requestServiceDetail(serviceId);
        }
        // The empty view starts disabled, so tapping it does nothing until showLoadFailed enables
        // it.
        bar_btn.setOnClickListener(this);
        emptyView.setEnabled(false);
        emptyView.setOnClickListener(new ServiceDetailsClickListener(this));
    }

    @Override
    protected void setListener() {
        super.setListener();
        headIcon.setOnClickListener(this);
        singleImage.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        appraiseButtonLayout.setOnClickListener(this);
        myEmptyButton.setOnClickListener(this);
        // The grid image taps go to a separate listener; only the single-image case is handled in
        // onClick.
        imgsGridView.setOnItemClickListener(new ServiceImageClickListener(this));
    }

    /**
     * Holds parallel big and small URL lists built by fillDetails. The single-image click reads
     * it, and the reload events clear it to null.
     */
    ZntMyServerImageModel imageModel;

    @Override
    public void onClick(View v) {
        // Every click is blocked while offline, the edit button and the empty-state issue button
        // included.
        if (!NetworkState.getInstance().isConnected()) {
            ToastUtil.showToastShort(R.string.chat_net_fail);
            return;
        }
        switch (v.getId()) {
        // bar_btn only shows "edit" for the owner's own service, because fillDetails makes it
        // visible only in that case.
        case R.id.bar_btn:
            Intent intent=new Intent(mContext,MyServiceActivity.class);
            startActivity(intent);
            break;
        case R.id.iv_service_details_headicon:
            if (serviceModel!=null){
                openUserInfo(serviceModel.getArchiveId());
            }
            break;
        case R.id.iv_service_details_single_image:
            // Opens the viewer on the first big image and passes the whole list. The ArrayList
            // cast holds for lists built in fillDetails, which always creates ArrayList instances.
            if (imageModel!=null&&imageModel.getBigImgList()!=null){
                Intent twoIntent = new Intent(mContext, ImageShowBigActivity.class);
                twoIntent.putExtra("type", "znt_server");
                twoIntent.putExtra("imageUri", imageModel.getBigImgList().get(0));
                twoIntent.putStringArrayListExtra("imageUrls", (ArrayList<String>) imageModel.getBigImgList());
                mContext.startActivity(twoIntent);
            }
            break;
        case R.id.ll_service_details_phone:
            if (serviceModel!=null){
                UMengUtil.onEventClick(mContext,"FW_DHLX");
                DeviceUtil.openDial(ServiceDetailsActivity.this, serviceModel.getPhoneno());
            }
            break;
        case R.id.ll_service_details_chat:
            if (serviceModel!=null){
                // If the local contact has no jid or no archive id, it is filled from the service
                // owner's data and saved before the chat opens, so the chat screen can find the
                // peer by toJid.
                Contacts_Model contact=ContactDao.getInstance().findByKey(serviceModel.getJid());
                if (TextUtils.isEmpty(contact.getJid())||TextUtils.isEmpty(contact.getArchiveId())){
                    contact.setJid(serviceModel.getJid());
                    contact.setArchiveId(serviceModel.getArchiveId());
                    contact.setNickName(serviceModel.getNickName());
                    contact.setHeadIcon(serviceModel.getHeadIcon());
                    ContactDao.getInstance().saveContact(contact);
                }
                UMengUtil.onEventClick(mContext,"FW_ZNTDH");
                Intent chatIntent=new Intent(mContext,ChatActivity.class);
                chatIntent.putExtra("toJid",serviceModel.getJid());
                startActivity(chatIntent);
            }
            break;
        case R.id.ll_service_details_appraise:
            if (serviceModel!=null){
                // Blocks a second appraisal. The appraised flag is set by event 1 and cleared by
                // deletion (request 2 or event 3).
                if (serviceModel.isAppraised()) {
                    ToastUtil.showToastLong(getString(R.string.appraise_already_warning));
                } else {
                    Intent appraiseIntent=new Intent(mContext,AppraiseActivity.class);
                    // The belong id is the serviceId extra, or the sid for the owner's own service
                    // as set in fillDetails.
                    appraiseIntent.putExtra("belongType", getBelongType());
                    appraiseIntent.putExtra("belongId", getBelongId());
                    startActivity(appraiseIntent);
                }
            }
            break;
        case R.id.bt_my_service_empty:
            LoginConfig config= LoginConfigDal.loadLoginConfig();
            // A service can only be issued once the user has a valid avatar and a nickname
            if (TextUtils.isEmpty(config.getUserLogoPath())||!UrlUtil.isValidUrl(config.getUserLogoPath())||TextUtils.isEmpty(config.getNickname())){
                startActivity(new Intent(mContext,ServicePerfectInfoActivity.class));
            }else {
                startActivity(new Intent(mContext,IssueServiceActivity.class));
            }
            break;
        }
    }

    /**
     * Renders a merged model into the views. Project item rows are appended and never cleared
     * here, so the reload events remove the old rows before requesting again; without that, items
     * would show twice.
     */
    private void fillDetails(ZntMyServerModel model) {
        // On the owner's own service the edit button appears and the bottom bar (call, chat,
        // appraise) is hidden, since a user should not contact or rate themselves.
        if (LoginConfigDal.loadLoginConfig().getArchiveId().equals(model.getArchiveId())) {
            bar_btn.setText(getString(R.string.edit));
            bar_btn.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            setBelongId(model.getSid());
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(model.getHeadIcon())){
            ImageLoader.loadCroppedWithPlaceholder(model.getHeadIcon(), R.drawable.contacts_user_default, DeviceUtil.dp2px(48.0F), DeviceUtil.dp2px(48.0F), headIcon);
        }
        nicknameText.setText(model.getNickName());
        scoreRatingBar.setRating(model.getScore());
        // A score of 0 shows the "no appraisal" text. Any other score is shown as its number
        // followed by the score suffix string.
        if (model.getScore() == 0) {
            scoreText.setText(getString(R.string.appraise_no));
        } else {
            scoreText.setText(model.getScore() + getString(R.string.appraise_score));
        }
        // The stored area code is mapped to a display name through AreaDao.
        areaText.setText(AreaDao.create(this).getAreaDisplayName(model.getArea()));
        contactText.setText(model.getContact());
        if (!TextUtils.isEmpty(model.getDesc())) {
            descriptionLayout.setVisibility(View.VISIBLE);
            descriptionText.setText(SmileyParser.getInstance().addSmileySpansCricle(model.getDesc()));
        } else {
            descriptionLayout.setVisibility(View.GONE);
        }
        List<ZntServerTypeItemModel> items = model.getItems();
        if (items != null && items.size() > 0) {
            for (ZntServerTypeItemModel itemModel : items) {
                View itemView = inflater.inflate(R.layout.view_service_details_project_item, null);
                TextView projectName = (TextView) itemView.findViewById(R.id.tv_service_details_project_item_name);
                TextView projectPrice = (TextView) itemView.findViewById(R.id.tv_service_details_project_item_price);
                projectName.setText(itemModel.getTitle());
                int priceStart = 0;
                int priceEnd = 0;
                String priceStr = "";
                // For a price "50" with unit "/h", priceStr is "50/h", indexOf gives 0 and
                // priceEnd is 2, so only the digits are coloured. An empty price, or one that
                // parses to 0 such as "0.00", shows the free label coloured over its whole length.
                // A price that is not numeric makes parseDouble throw NumberFormatException.
                if (!TextUtils.isEmpty(itemModel.getPrice())) {
                    if (Double.parseDouble(itemModel.getPrice()) != 0) {
                        priceStr = itemModel.getPrice() + itemModel.getPriceUnit();
                        priceStart = priceStr.indexOf(itemModel.getPrice());
                        priceEnd = priceStart + itemModel.getPrice().length();
                    } else {
                        priceStr = getString(R.string.set_service_project_price_free);
                        priceEnd = priceStr.length();
                    }
                } else {
                    priceStr = getString(R.string.set_service_project_price_free);
                    priceEnd = priceStr.length();
                }
                SpannableStringBuilder projectPriceStyle = new SpannableStringBuilder(priceStr);
                // SPAN_EXCLUSIVE_INCLUSIVE colours exactly the range from priceStart to priceEnd.
                projectPriceStyle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.service_map_theme)), priceStart, priceEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                projectPrice.setText(projectPriceStyle);
                projectItemsLayout.addView(itemView);
            }
        }
        // imageModel is rebuilt only when the reply carries images. With no images it keeps its
        // earlier value, which is why every reload event sets it to null first.
        List<ZntMyServerImageModel> imgList = model.getImgList();
        if (imgList != null && imgList.size() > 0) {
            imageModel = new ZntMyServerImageModel();
            List<String> bigImgList = new ArrayList<String>();
            List<String> smallImgList = new ArrayList<String>();
            for (ZntMyServerImageModel image : imgList) {
                bigImgList.add(image.getBigImage());
                smallImgList.add(image.getSmallImage());
            }
            imageModel.setBigImgList(bigImgList);
            imageModel.setSmallImgList(smallImgList);
        }
        // More than one image shows the grid. Exactly one shows a single image capped at
        // dimens_200 in each direction. No images hides both, and the description-and-images block
        // stays visible only if there is a description.
        if (imageModel != null) {
            List<String> bigImgList = imageModel.getBigImgList();
            List<String> smallImgList = imageModel.getSmallImgList();
            if (smallImgList != null && smallImgList.size() > 0) {
                descriptionImgsLayout.setVisibility(View.VISIBLE);
                if (smallImgList.size() > 1) {
                    singleImage.setVisibility(View.GONE);
                    imgsGridView.setVisibility(View.VISIBLE);
                    imgsGridView.setLeftMargin(10);
                    imgsGridView.setRightMargin(10);
                    imgsGridView.setColWidth(1);

                    // The grid gets both lists, the small ones for thumbnails and the big ones in
                    // matching order.
                    imgsGridView.setupPictureGrid(imgsGridView,bigImgList,smallImgList);

                } else if (smallImgList.size() == 1) {
                    singleImage.setVisibility(View.VISIBLE);
                    imgsGridView.setVisibility(View.GONE);

                    singleImage.setMaxWidth((int) getResources().getDimension(R.dimen.dimens_200));
                    singleImage.setMaxHeight((int) getResources().getDimension(R.dimen.dimens_200));
                    // The single image loads the big-image URL despite the variable's name. An
                    // empty URL is replaced with a fixed literal so the loader always gets a
                    // non-empty string.
                    String smallUrl = bigImgList.get(0);
                    ImageLoader.loadDefault(TextUtils.isEmpty(smallUrl) ? "test" : smallUrl, singleImage);
                }
            } else {
                singleImage.setVisibility(View.GONE);
                imgsGridView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(model.getDesc())) {
                    descriptionImgsLayout.setVisibility(View.VISIBLE);
                } else {
                    descriptionImgsLayout.setVisibility(View.GONE);
                }
            }
        } else {
            singleImage.setVisibility(View.GONE);
            imgsGridView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(model.getDesc())) {
                descriptionImgsLayout.setVisibility(View.VISIBLE);
            } else {
                descriptionImgsLayout.setVisibility(View.GONE);
            }
        }
        // Scrolls to y=20 after the content is filled, so the view starts near the top.
        contentScrollView.smoothScrollTo(0, 20);
        // With no appraisals the section is hidden, and appraiseList is reset to a new empty list
        // so a later event-1 insert has a list to add to.
        List<AppraiseInfo> appraiseList = model.getAppraises();
        if (appraiseList != null && appraiseList.size() > 0) {
            this.appraiseList = appraiseList;
            showAppraises(this.appraiseList);
            updateAppraiseVisibility();
        } else {
            appraiseSectionLayout.setVisibility(View.GONE);
            this.appraiseList = new ArrayList<AppraiseInfo>();
            showAppraises(this.appraiseList);
        }
    }

    /**
     * The logged-in user's own archive id opens the own-profile screen. Any other id opens the
     * contact profile for that archive id.
     */
    private void openUserInfo(String targetArchiveId) {
        if (LoginConfigDal.loadLoginConfig().getArchiveId().equals(targetArchiveId)) {
            startActivity(new Intent(mContext, Me_UserInfo_V2.class));
        } else {
            Intent infoIntent = new Intent(mContext, ContactInfoActivity.class);
            infoIntent.putExtra("archiveId", targetArchiveId);
            startActivity(infoIntent);
        }
    }

    /**
     * The requestCode is the first argument given to httpPost. Code 1 is the detail reply. Codes 2
     * and 3 are the delete and praise results for the appraisal at the inherited clickedIndex.
     */
    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        switch (msg.requestCode) {
        // service detail loaded
        case 1:
            // r==0 means success. The attrs string must mention both "sid" and "archiveId" to
            // count as a real service. The domains string is parsed separately, and its images,
            // items and appraisals are copied onto the model parsed from attrs.
            if (msg.result.r==0){
                String serverStr = msg.result.attrs.toString();
                String appraiseStr=msg.result.domains.toString();
                if (!TextUtils.isEmpty(serverStr)&&serverStr.contains("sid")&&serverStr.contains("archiveId")){
                    contentLayout2.setVisibility(View.VISIBLE);
                    myEmptyLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    serviceModel = ServerDetailParser.getInstance().parseModel(serverStr);
                    ZntMyServerModel detailModel = ServerDetailParser.getInstance().parseDetail(appraiseStr);
                    serviceModel.setImgList(detailModel.getImgList());
                    serviceModel.setItems(detailModel.getItems());
                    serviceModel.setAppraises(detailModel.getAppraises());
                    // The merged model is handed to the base class before the views are filled.
                    setServer(serviceModel);
                    fillDetails(serviceModel);
                }else {
                    // An empty service shows a different warning depending on whether the screen
                    // is the owner's. On the owner's screen showEmptyWarning also shows the issue
                    // button.
                    contentLayout2.setVisibility(View.GONE);
                    if (LoginConfigDal.loadLoginConfig().getArchiveId().equals(archiveId)||isSelf){
                        showEmptyWarning(getString(R.string.my_service_empty_warning));
                    }else {
                        showEmptyWarning(getString(R.string.service_details_empty_warning));
                    }

                }
            }else {
                // A failed request shows the retry state and the server's message.
                showLoadFailed();
                ToastUtil.showToastLong(msg.result.m);
            }
            break;
        // appraise deleted
        case 2:
            if (msg.result.r == 0){
                // On success the appraisal at clickedIndex is removed, the list is re-rendered and
                // the appraised flag is cleared so the user may appraise again. On failure the
                // delete control of that row is re-enabled for another try.
                appraiseList.remove(clickedIndex);
                showAppraises(appraiseList);
                updateAppraiseVisibility();
                serviceModel.setAppraised(false);
            }else {
                ToastUtil.showToastShort(msg.result.m);
                AppraiseItemViewHolder holder = viewHelpers.get(clickedIndex);
                holder.getDeleteLayout().setEnabled(true);
            }
            break;
        // appraise praised
        case 3:
            // On success the praise is counted locally and the checkbox is locked. On failure it
            // is unchecked and enabled again so the user can retry.
            AppraiseItemViewHolder holder = viewHelpers.get(clickedIndex);
            if (msg.result.r == 0) {
                addPraiseLocally(clickedIndex);
                holder.getPraiseCheckBox().setEnabled(false);
            } else {
                ToastUtil.showToastShort(msg.result.m);
                holder.getPraiseCheckBox().setChecked(false);
                holder.getPraiseCheckBox().setEnabled(true);
            }
            break;
        }
    }

    /**
     * Failure state: hides the spinner, shows the fail image and the tap-to-refresh text, and
     * enables the empty view so it can take a tap.
     */
    public void showLoadFailed() {
        loadingProgress.setVisibility(View.GONE);
        emptyImage.setImageResource(R.drawable.image_loading_fail);
        emptyImage.setVisibility(View.VISIBLE);
        emptyContent.setText(R.string.click_to_refresh);
        emptyView.setEnabled(true);
    }

    /**
     * Loading state: the spinner shows, the image hides and the empty view is disabled so it
     * cannot be tapped twice.
     */
    public void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        emptyImage.setVisibility(View.GONE);
        emptyContent.setText(R.string.loading);
        emptyView.setEnabled(false);
    }

    /**
     * The issue-service button appears only while the own-service empty layout is visible, so
     * visitors never see it. The empty view stays disabled because there is nothing to retry.
     */
    public void showEmptyWarning(String warn) {
        if (myEmptyLayout.getVisibility()==View.VISIBLE){
            myEmptyButton.setVisibility(View.VISIBLE);
        }else {
            myEmptyButton.setVisibility(View.GONE);
        }
        loadingProgress.setVisibility(View.GONE);
        emptyImage.setImageResource(R.drawable.image_data_empty);
        emptyImage.setVisibility(View.VISIBLE);
        emptyContent.setText(warn);
        emptyView.setEnabled(false);
    }

    /**
     * The divider shows only when the description-and-images block above it is visible. The
     * see-all link depends on the model's more flag, and is hidden while serviceModel is null.
     */
    private void updateAppraiseVisibility(){
        if (appraiseList.size()>0){
            appraiseSectionLayout.setVisibility(View.VISIBLE);
            if (descriptionImgsLayout.getVisibility()==View.GONE){
                divideLine.setVisibility(View.GONE);
            }else{
                divideLine.setVisibility(View.VISIBLE);
            }
            if (serviceModel!=null&&serviceModel.isMore()){
                seeAllLayout.setVisibility(View.VISIBLE);
            }else {
                seeAllLayout.setVisibility(View.GONE);
            }
        }else {
            appraiseSectionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    public void onEventMainThread(AppraiseMsgEvent e) {
        // Events for other appraise types are ignored.
        if (e.appraiseType == AppraiseMsgEvent.AppraiseType.Service) {
            AppraiseInfo appraiseInfo = e.appraiseInfo;
            switch (e.type) {
                // appraise added
                case 1:
                    // A new appraisal is by the current user, so its author archive id, avatar and
                    // name are filled from the login config before it is shown.
                    appraiseInfo.setArchiveId(LoginConfigDal.loadLoginConfig().getArchiveId());
                    appraiseInfo.setHeadIcon(LoginConfigDal.loadLoginConfig().getUserLogoPath());
                    appraiseInfo.setName(LoginConfigDal.loadLoginConfig().getNickname());
                    // keep at most three images
                    if (appraiseInfo.getImgTotal() > 3) {
                        List<ZntMyServerImageModel> images = appraiseInfo.getImgList();
                        for (int i = 3; i < appraiseInfo.getImgTotal(); i++) {
                            images.remove(images.size() - 1);
                        }
                    }
                    // The new appraisal goes at index 0, so the newest shows first.
                    appraiseList.add(0,appraiseInfo);
                    showAppraises(appraiseList);
                    updateAppraiseVisibility();
                    serviceModel.setAppraised(true);
                    break;
                // appraise deleted
                case 3:
                    // The flag is cleared even when the appraisal is not found in the list, so the
                    // user can appraise again.
                    serviceModel.setAppraised(false);
                    int removePosition = appraiseList.indexOf(appraiseInfo);
                    if (removePosition < 0) {
                        return;
                    }
                    appraiseList.remove(removePosition);
                    showAppraises(appraiseList);
                    updateAppraiseVisibility();
                    break;
                // praise or comment on an appraise
                case 0:
                    // If the appraisal is not in this screen's list, the event is dropped.
                    int index = appraiseList.indexOf(appraiseInfo);
                    if (index < 0) {
                        return;
                    }
                    if (e.appraiseDataType == AppraiseMsgEvent.AppraiseDataType.Praise) {
                        addPraiseLocally(index);
                        AppraiseItemViewHolder holder = viewHelpers.get(index);
                        holder.getPraiseCheckBox().setChecked(true);
                        holder.getPraiseCheckBox().setEnabled(false);
                    } else if (e.appraiseDataType == AppraiseMsgEvent.AppraiseDataType.Comment) {
                        String reviewId = e.replyId;
                        String reviewContent = e.replyContent;
                        AppraiseReviewInfo clickReplyInfo = e.clickReplyInfo;
                        // The reply target is stored on the appraisal before the review is added,
                        // so the new review is attached to that target.
                        appraiseList.get(index).setClickReplyInfo(clickReplyInfo);
                        addReviewLocally(index, reviewId, reviewContent);
                    }
                    break;
                // The old project rows are removed and both models are cleared before the detail
                // is requested again with the event's id, because fillDetails appends rows and
                // keeps an old imageModel.
                case 5:
                    if (projectItemsLayout.getChildCount()>0){
                        projectItemsLayout.removeAllViews();
                    }
                    imageModel = null;
                    serviceModel = null;
                    requestServiceDetail(e.mid);
                    break;
                case 2:
                    if (projectItemsLayout.getChildCount()>0){
                        projectItemsLayout.removeAllViews();
                    }
                    // Unlike event 5, this also empties the current image lists and refreshes the
                    // grid adapter, so old thumbnails do not stay on screen while the reload is
                    // pending.
                    if (imageModel!=null&&imageModel.getSmallImgList()!=null){
                        imageModel.getSmallImgList().clear();
                        imageModel.getBigImgList().clear();
                        if (imgsGridView.getAdapter()!=null){
                            ((ImageGridAdapter)imgsGridView.getAdapter()).notifyDataSetChanged();
                        }
                    }
                    imageModel = null;
                    serviceModel = null;
                    requestServiceDetail(e.mid);
                    break;
                // the service no longer exists
                case 4:
                    // Hides the edit button and shows the own-service empty state with the issue
                    // button. Rows and models are cleared so a later fill starts fresh.
                    bar_btn.setVisibility(View.GONE);
                    contentLayout2.setVisibility(View.GONE);
                    myEmptyLayout.setVisibility(View.VISIBLE);
                    showEmptyWarning(getString(R.string.my_service_empty_warning));
                    if (projectItemsLayout.getChildCount()>0){
                        projectItemsLayout.removeAllViews();
                    }
                    imageModel = null;
                    serviceModel = null;
                    break;
            }
        }
    }

    /**
     * Builds a JSON body with the id under "sid" and posts it with request code 1, which
     * networkCallBack handles. The same request is built a second time only to log it.
     */
    public void requestServiceDetail(String serviceId) {
        JsonObject content = new JsonObject();
        content.addProperty("sid", serviceId);
        httpPost(1, "", IDataManager.getIRequest("030004", 2, content, null));
        LogUtils.info("服务详情数据:" + IDataManager.getIRequest("030004", 2, content, null));
    }
}
