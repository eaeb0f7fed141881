/*
 * Screen that loads one supply or buy post by id and shows either its details or an empty, deleted
 * or retry state. onCreate binds the views, wires the listeners and then reads the id and isSelf
 * extras. Those extras choose between the title-bar edit button and the bottom phone-and-chat bar,
 * and then request code 1 is sent. networkCallBack parses the reply into detailInfo, which the
 * click handlers, the image grid listener and fillDetails all read afterwards. A SupplyDemandEvent
 * of type 2 reloads the post and type 3 closes the screen. A post found deleted also posts a
 * supply-demand event of its own.
 */
package com.dorravex.OAConnect.ui.server;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.data.dao.AreaDao;
import app.data.dao.LoginConfigDal;
import app.cache.contact.ContactDao;
import app.events.EventPoster;

import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.model.eventbus.domain.SupplyDemandEvent;
import com.dorravex.OAConnect.model.server.supply.SupplyBuyDetailsInfo;
import com.dorravex.OAConnect.model.server.supply.SupplyBuyInfo;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.dorravex.OAConnect.ui.im.ChatActivity;
import com.dorravex.OAConnect.ui.image.ImageShowBigActivity;
import com.dorravex.OAConnect.ui.me.Me_UserInfo_V2;
import com.dorravex.OAConnect.util.DateUtil;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.dorravex.OAConnect.view.ScrollGridView;
import com.google.gson.JsonObject;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 供应/求购详情
 */
public class SupplyDetailsActivity extends BaseNetWorkActivity implements View.OnClickListener {
    /**
     * Content container. It is shown only when the reply carries a detail with a non-empty archive
     * id, and otherwise it is swapped out for emptyView.
     */
    private RelativeLayout rlContent;
    private ScrollView svContent;
    private ImageView ivHeadIcon;
    private TextView tvNickname;
    private TextView tvTime;
    private TextView tvProductName;
    private TextView tvAmount;
    private TextView tvPrice;
    private TextView tvPhone;
    private LinearLayout llArea;
    private TextView tvArea;
    private TextView tvDescription; //描述
    private ImageView ivSingleImage;
    private ScrollGridView gvImages; //图片列表
    private LinearLayout llBottomLayout;
    private LinearLayout llPhone; //打电话
    private LinearLayout llChat; //聊天
    /**
     * Shows the loading, deleted and retry states; its click callback is RetryEmptyViewListener,
     * which reloads with supplyId.
     */
    private CommonEmptyView emptyView;

    /**
     * Id of the post, set from the id extra in initData and reused by every reload. It is
     * package-private so RetryEmptyViewListener can read it.
     */
    String supplyId = "";
    /**
     * True shows the edit button and hides the bottom contact bar. It defaults to true when the
     * extra or the intent is missing, so such a launch is treated as the owner's own post.
     */
    private boolean isSelf = true;
    //供给详细信息
    SupplyBuyDetailsInfo detailInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps must stay in this order: views are bound before setListener and initData touch
        // them, and initData both reads the extras and starts the first request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.supply_details);
        initViews();
        setListener();
        initData();
    }

    /**
     * Reads the extras, sets up the title bar for the owner or visitor view and requests the
     * details right away. With a null intent the defaults are used: an empty id and isSelf true.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            supplyId = intent.getStringExtra("id");
            isSelf = intent.getBooleanExtra("isSelf", true);
        }
        setupTitleBar(isSelf);
        requestDetails(supplyId);
    }

    /**
     * Binds every view field. Later methods use these fields without null checks, so this must run
     * first in onCreate.
     */
    private void initViews() {
        rlContent = (RelativeLayout) findViewById(R.id.rl_supply_details_content);
        svContent = (ScrollView) findViewById(R.id.sv_supply_details_content);
        ivHeadIcon = (ImageView) findViewById(R.id.iv_supply_details_headicon);
        tvNickname = (TextView) findViewById(R.id.tv_supply_details_nickname);
        tvTime = (TextView) findViewById(R.id.tv_supply_details_time);
        tvProductName = (TextView) findViewById(R.id.tv_supply_details_product_name);
        tvAmount = (TextView) findViewById(R.id.tv_supply_details_amount);
        tvPrice = (TextView) findViewById(R.id.tv_supply_details_price);
        tvPhone = (TextView) findViewById(R.id.tv_supply_details_phone);
        llArea = (LinearLayout) findViewById(R.id.ll_supply_details_area);
        tvArea = (TextView) findViewById(R.id.tv_supply_details_area);
        tvDescription = (TextView) findViewById(R.id.tv_supply_details_description);
        ivSingleImage = (ImageView) findViewById(R.id.iv_supply_details_single_image);
        gvImages = (ScrollGridView) findViewById(R.id.gv_supply_details_imgs);
        llBottomLayout = (LinearLayout) findViewById(R.id.ll_supply_details_bottom_layout);
        llPhone = (LinearLayout) findViewById(R.id.ll_supply_buy_details_phone);
        llChat = (LinearLayout) findViewById(R.id.ll_supply_buy_details_chat);
        emptyView = (CommonEmptyView) findViewById(R.id.ll_empty_view);
    }


    /**
     * The title-bar button is not wired here. setupTitleBar attaches this activity to it only in
     * the owner's view, so in a visitor's view taps never reach the bar_btn case.
     */
    private void setListener() {
        ivHeadIcon.setOnClickListener(this);
        ivSingleImage.setOnClickListener(this);
        llPhone.setOnClickListener(this);
        llChat.setOnClickListener(this);
        emptyView.setOnClickListener(new RetryEmptyViewListener(this));
        gvImages.setOnItemClickListener(new SupplyImageItemClickListener(this));
    }

    /**
     * Handles only request code 1, the code requestDetails sends. Any other r shows the empty view
     * and toasts the server message m.
     */
    @Override
    protected void networkCallBack(AsyncTaskMessage task) {
        switch (task.requestCode) {
            case 1:
                IResponse response = task.result;
                if (response.r == 0) {
                    // With r equal to 0, the reply's domains are parsed into detailInfo. The field
                    // keeps the last value parsed from such a reply, because a failed reply never
                    // clears it.
                    detailInfo = JsonUtils.fromJsonObject(response.domains.toString(), SupplyBuyDetailsInfo.class);
                    // A detail counts as live only with a non-empty archive id. For example, a
                    // reply whose detail has archiveId "" goes to the else branch and is shown as
                    // deleted rather than as a load error.
                    if (detailInfo != null && detailInfo.getDetail() != null && !TextUtils.isEmpty(detailInfo.getDetail().getArchiveId())) {
                        rlContent.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        fillDetails(detailInfo.getDetail());
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        rlContent.setVisibility(View.GONE);
                        emptyView.showEmpty(getString(R.string.supply_details_info_delete_warning));
                        // Notifies event-bus subscribers that the post was found deleted; this
                        // screen's own onEventMainThread is one such subscriber.
                        EventPoster.postSupplyDemandEvent();
                    }
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    rlContent.setVisibility(View.GONE);
                    if (NetworkState.getInstance().isNetworkAvailable()) {
                        // A server message containing 删除 is shown as deleted; other failures,
                        // and all offline failures, get the retry view.
                        if (task.result.m.indexOf("删除") >= 0) {
                            emptyView.showEmpty(getString(R.string.supply_details_info_delete_warning));
                            EventPoster.postSupplyDemandEvent();
                        } else emptyView.showRetry();
                    } else emptyView.showRetry();
                    // The server message is toasted in every failure case, including those that
                    // show the retry view.
                    ToastUtil.showToastShort(task.result.m);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is refused with a toast while the device is offline, before any view id is
        // checked, so even opening the image viewer requires a network.
        if (!NetworkState.getInstance().isNetworkAvailable()) {
            ToastUtil.showToastShort(R.string.chat_net_fail);
            return;
        }
        Intent intent;
        switch (v.getId()) {
            // Reachable only in the owner's view, because setupTitleBar wires bar_btn only there.
            // It opens SupplyDemandActivity with the parsed model and the id, passing from=1 and
            // i1=5 unchanged.
            case R.id.bar_btn:
                if (detailInfo != null && detailInfo.getDetail() != null) {
                    intent = new Intent(mContext, SupplyDemandActivity.class);
                    intent.putExtra("from", 1);
                    intent.putExtra("i1", 5);
                    intent.putExtra("model", detailInfo);
                    intent.putExtra("id", supplyId);
                    startActivity(intent);
                }
                break;
            case R.id.iv_supply_details_headicon:
                // The head icon opens the poster's profile; openUserInfo chooses between the
                // user's own profile and a contact page.
                if (detailInfo != null && detailInfo.getDetail() != null)
                    openUserInfo(detailInfo.getDetail().getArchiveId());
                break;
            case R.id.iv_supply_details_single_image:
                if (detailInfo != null && detailInfo.getBigImages() != null) {
                    intent = new Intent(mContext, ImageShowBigActivity.class);
                    intent.putExtra("type", "znt_supply");
                    // The single image view always opens the viewer at the first big image, with
                    // the whole big-image list passed alongside.
                    intent.putExtra("imageUri", detailInfo.getBigImages().get(0));
                    // The list must be an ArrayList at runtime for this cast to succeed, because
                    // putStringArrayListExtra takes that type.
                    intent.putStringArrayListExtra("imageUrls", (ArrayList<String>) detailInfo.getBigImages());
                    startActivity(intent);
                }
                break;
            case R.id.ll_supply_buy_details_phone:
                if (detailInfo != null && detailInfo.getDetail() != null) {
                    // Logs the gy_dhlx click through UMengUtil, then dials the poster's phone
                    // number through DeviceUtil.
                    UMengUtil.onEventClick(this, "gy_dhlx");
                    DeviceUtil.openDial(SupplyDetailsActivity.this, detailInfo.getDetail().getPhone());
                }
                break;
            case R.id.ll_supply_buy_details_chat:
            	if (detailInfo != null && detailInfo.getDetail() != null) {
            		// Looks up the poster in the local contact cache by jid. If the cached entry
            		// lacks a jid or an archive id, it is filled with the post's jid, archive id,
            		// nickname and head icon and saved before the chat opens.
            		Contacts_Model contacts_model = ContactDao.getInstance().findByKey(detailInfo.getDetail().getJid());
       			  if(TextUtils.isEmpty(contacts_model.getJid()) || TextUtils.isEmpty(contacts_model.getArchiveId())) {
       				contacts_model.setJid(detailInfo.getDetail().getJid());
		    	    contacts_model.setArchiveId(detailInfo.getDetail().getArchiveId());
		    	    contacts_model.setNickName(detailInfo.getDetail().getNickname());
		    	    contacts_model.setHeadIcon(detailInfo.getDetail().getHeadIcon());
		    	    ContactDao.getInstance().saveContact(contacts_model);
       			  }
                     UMengUtil.onEventClick(mContext, "gy_zntdh");
                     // The chat screen is addressed by jid alone.
                     Intent toSupply = new Intent(mContext, ChatActivity.class);
                     toSupply.putExtra("toJid", detailInfo.getDetail().getJid());
                     startActivity(toSupply);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    /**
     * Event-bus handler, active because isOpenEventBus returns true. Type 2 reloads this post with
     * the stored supplyId, type 3 finishes the screen, and any other type is ignored.
     */
    public void onEventMainThread(SupplyDemandEvent event) {
        int operator = event.type;
        if (operator == 2) {
            requestDetails(supplyId);
        } else if (operator == 3) {
            finish();
        }
    }

    /**
     * 获取单条供给详细信息
     */
    final void requestDetails(String id) {
        // Shows the loading state first, then posts request code 1 with the id in the context
        // object; networkCallBack matches on that code. The method is package-private so
        // RetryEmptyViewListener can call it.
        emptyView.showLoading();
        JsonObject context = new JsonObject();
        context.addProperty("id", id);
        String Url = "";
        httpPost(1, Url, IDataManager.getIRequest(
                "080002", 1, context, null));
    }

    /**
     * Compares the clicked archive id with the logged-in user's. Equal ids open the user's own
     * Me_UserInfo_V2 screen, and any other id opens ContactInfoActivity with an archiveId extra.
     */
    private void openUserInfo(String archivedId) {
        if (LoginConfigDal.loadLoginConfig().getArchiveId().equals(archivedId)) {
            Intent intent = new Intent(mContext, Me_UserInfo_V2.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, ContactInfoActivity.class);
            intent.putExtra("archiveId", archivedId);
            startActivity(intent);
        }
    }

    /**
     * In the owner's view the title bar shows the edit label, this activity becomes its click
     * listener, and the phone-and-chat bar is hidden. In other views the button text is empty and
     * the bottom bar is shown.
     */
    private void setupTitleBar(boolean isMine) {
        if (isMine) {
            initTitleBarBtn(getString(R.string.supply_details_title), getString(R.string.edit));
            llBottomLayout.setVisibility(View.GONE);
            bar_btn.setOnClickListener(this);
        } else {
            initTitleBarBtn(getString(R.string.supply_details_title), "");
            llBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 填充详细信息
     *
     * @param info 详细数据model
     */
    public void fillDetails(SupplyBuyInfo info) {
        // The head icon is loaded only when its URL is non-empty, cropped to 48 dp square with the
        // default contact picture as placeholder. With an empty URL the view keeps whatever image
        // it already had.
        if (!TextUtils.isEmpty(info.getHeadIcon())) {
            ImageLoader.loadCroppedWithPlaceholder(info.getHeadIcon(), R.drawable.contacts_user_default,
                    DeviceUtil.dp2px(48.0F),
                    DeviceUtil.dp2px(48.0F),
                    ivHeadIcon);
        }

        tvNickname.setText(info.getNickname());
        // The datetime string must parse as a long, or Long.parseLong throws. DateUtil compares it
        // against System.currentTimeMillis, so it is treated as epoch milliseconds.
        tvTime.setText(DateUtil.dateCircleNoteCompare(Long.parseLong(info.getDatetime()), System.currentTimeMillis()));
        tvProductName.setText(info.getProductName());
        tvAmount.setText(info.getTotal());
        tvPrice.setText(info.getUnitPrice());
        tvPhone.setText(info.getPhone());
        // An empty area hides only the area row; tvArea is still set below through AreaDao.
        if (!TextUtils.isEmpty(info.getArea())) {
            llArea.setVisibility(View.VISIBLE);
        } else {
            llArea.setVisibility(View.GONE);
        }
        tvArea.setText(AreaDao.create(this).getAreaDisplayName(info.getArea()));
        tvDescription.setText(info.getContent());

        // Images are read from detailInfo rather than from info, so callers must pass the detail
        // taken from the current detailInfo.
        List<String> bigImages = detailInfo.getBigImages(); //大图
        List<String> smallImages = detailInfo.getSmallImages();//小图
        // The layout depends on the number of small images. With none, both views are hidden; with
        // exactly one, the single image is shown, capped at dimens_200 in each direction; with two
        // or more, the grid is shown.
        if (smallImages != null && smallImages.size() > 0) {
            if (smallImages.size() > 1) {
                ivSingleImage.setVisibility(View.GONE);
                gvImages.setVisibility(View.VISIBLE);

                // Margins of 10 and a column width of 1 are handed unchanged to ScrollGridView
                // before setupPictureGrid builds the cells from both lists.
                gvImages.setLeftMargin(10);
                gvImages.setRightMargin(10);
                gvImages.setColWidth(1);

                gvImages.setupPictureGrid(gvImages, bigImages, smallImages);
            } else if (smallImages.size() == 1) {
                ivSingleImage.setVisibility(View.VISIBLE);
                gvImages.setVisibility(View.GONE);
                ivSingleImage.setMaxWidth((int) getResources().getDimension(R.dimen.dimens_200));
                ivSingleImage.setMaxHeight((int) getResources().getDimension(R.dimen.dimens_200));
                // The single view loads the first big image, not the small one, even though the
                // small-image count chose this branch.
                String imageUrl = bigImages.get(0);
                ImageLoader.loadDefault(TextUtils.isEmpty(imageUrl) ? "test" : imageUrl, ivSingleImage);
            }
        } else {
            ivSingleImage.setVisibility(View.GONE);
            gvImages.setVisibility(View.GONE);
        }
        // Ends by smoothly scrolling the content to 20 px from the top.
        svContent.smoothScrollTo(0, 20);
    }
}
