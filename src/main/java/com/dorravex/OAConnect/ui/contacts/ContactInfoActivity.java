/*
 * Shows a person's profile page and lets the user act on that contact: send a message, add or
 * accept a friend, praise, change the relationship tag, manage the blacklist, delete, share the
 * page, and collect, praise or report the person's posts. onCreate reads the intent, builds the
 * views, draws whatever is cached locally (the contact row plus business and shop JSON kept in
 * preferences under keys built from the jid), then sends the profile and can-praise requests.
 * Every server call goes through httpPost with an integer request code, and networkCallBack
 * switches on that code to update the shared fields (contactsmodel, archiveId, mTag, isCan,
 * postList) and the views. Dialogs report back through the handler by message codes, and
 * resultActivity sets the caller's result before the page closes.
 */
package com.dorravex.OAConnect.ui.contacts;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.broadcast.BroadcastSender;
import app.state.cache.ContactsCache;
import app.data.dao.AddFriendsDao;
import app.data.dao.AreaDao;
import app.data.dao.BlackListDao;
import app.data.dao.ChatMessageDao;
import app.data.dao.ChatMessageListDao;
import app.data.dao.ChatRoomMemberDao;
import app.data.dao.CollectionDao;
import app.data.dao.ContactsLinkLabelDao;
import app.data.dao.LoginConfigDal;
import app.cache.contact.ContactDao;
import app.circle.data.JobSalaryLookup;
import app.circle.data.JobWorkYearsLookup;
import app.data.json.MessageJsonParser;
import app.circle.parse.CirclePostParser;
import app.chat.event.ChatEventPoster;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.adapter.GoodsAdapter;
import com.dorravex.OAConnect.adapter.circle2.CircleListAdapter;
import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.data.constants.AppConstants2;
import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.BlackListModel;
import com.dorravex.OAConnect.model.SharePublicAccountModel;
import com.dorravex.OAConnect.model.circle.PostDetails.BuyPostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.InquiryPostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.JobPostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.OrdinaryPostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.PigDiseasePostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.RecruitPostInfo;
import com.dorravex.OAConnect.model.circle.PostDetails.SupplyPostInfo;
import com.dorravex.OAConnect.model.circle.circle_list_model;
import com.dorravex.OAConnect.model.collection.CollectionModel;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.model.contact.GoodsRecommond;
import com.dorravex.OAConnect.model.contact.ImageItem;
import com.dorravex.OAConnect.model.contact.PersonShopModel;
import com.dorravex.OAConnect.model.dbn_AddFriends_Model;
import com.dorravex.OAConnect.model.eventbus.domain.CircleNoteMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.ContactsEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.circle.FirendCircleListActivity;
import com.dorravex.OAConnect.ui.circle.PostReportActivity;
import com.dorravex.OAConnect.ui.control.CircleImageView;
import com.dorravex.OAConnect.ui.control.OnMenuItemClickListener;
import com.dorravex.OAConnect.ui.control.PopMenuWindow;
import com.dorravex.OAConnect.ui.im.ChatActivity;
import com.dorravex.OAConnect.ui.im.ShiftSendListActivity_V2;
import com.dorravex.OAConnect.ui.image.ImageShowBigActivity;
import com.dorravex.OAConnect.ui.map.MapNavigationLocationActivity;
import com.dorravex.OAConnect.ui.note.NoteAnyTimeActivity;
import com.dorravex.OAConnect.ui.publicaccount.menu.PopMenuCommandEnum;
import com.dorravex.OAConnect.ui.publicaccount.menu.PopMenuCommandTypeEnum;
import com.dorravex.OAConnect.ui.video.VideoPlayActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.view.DrawableVerticalCenterTextView;
import com.dorravex.OAConnect.view.dialog.PraiseDialog;
import com.dorravex.OAConnect.view.dialog.RemarkDialog;
import com.dorravex.OAConnect.view.dialog.ShareMenuDialog;
import com.dorravex.OAConnect.view.dialog.TagPopupWindow;
import com.dorravex.OAConnect.webbrowse.ShareManager;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.dorravex.OAConnect.webbrowse.webinterface.ShareInterface;
import com.dorravex.System.System_ConfigManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.view.dialog.BaseDialog;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 详细资料类
 */
public class ContactInfoActivity extends BaseNetWorkActivity implements OnClickListener
        , CircleListAdapter.CircleItemListener {
    /**
     * Title-bar menu. showPopMenu chooses which item set it shows for the current contact, and
     * PopMenuListener routes the chosen item to the delete, remark, share or blacklist actions.
     */
    private PopMenuWindow PopMenu_DAL;// 用户资料右上角－提示框

    private CircleImageView user_icon, shop_icon;// 用户头像
    private TextView user_name, user_address, send_msg, tv_relation, add_friends, text_praise, black,
            beizhu_name, tvShop, tvRecommond, tv_relationship, tv_rz1, tv_rz2, tv_rz3;// 名称
    private ImageView user_bg, user_sex, level_icon, persion_card;
    private RelativeLayout rl_person_shop;
    private TextView shop_name;
    private TextView shop_business;
    private DrawableVerticalCenterTextView person_shop_address;
    private TextView personshop_position_navigation;
    private GridView grid_func;// 功能集合
    private GridView grid_recommond;// 热门推荐

    private LinearLayout ll_circle_layout, ll_options, ll_question_answer, rl_recommond, ll_djgx, ll_rzxx;// 朋友圈布局
    private ListView lv_post;
    private TextView post_count, answerMore;
    private TextView tvAnswerCount, tvPraiseCount, tvAcceptCount, tvAnswer;
    /**
     * Answer rows that the last setAnswers call added to ll_question_answer; kept so the next call
     * removes exactly those rows and leaves the layout's own children in place.
     */
    private List<View> answerViews = new ArrayList<View>();
    private String remarkName;// 备注名称
    /**
     * Anonymous flag sent with a profile praise, 0 or 1. Handler message 3007 sets it, so it must
     * arrive before message 3006 triggers sendPraise to take effect.
     */
    private int isAnonymous = 0;
    /**
     * 点赞的用户
     */
    private View praiseCheck;

    /**
     * Identifier of the shown person. It starts from the intent, and setUserInfo overwrites it
     * with the model's archiveId each time it runs, so later tag, praise and share requests use
     * the loaded model's value.
     */
    private String archiveId;// 详细资料的archiveId
    /**
     * Chat identifier from the intent; used as the fallback lookup key and request parameter when
     * archiveId is empty.
     */
    private String jid;// 详细资料jid
    /**
     * Name of the launching screen. "addFriends" and "Contacts_LinkMan_List" change how the
     * add-friend button is set up and which result code resultActivity sets; any other value, or
     * null, changes neither.
     */
    private String activity;// 详细资料启动类型 ，联系人，群组
    /**
     * Posts parsed by setPost. Its indexes match the adapter's positions, which the praise reply
     * and the item click rely on.
     */
    private List<circle_list_model> postList; // 朋友圈列表集合数据
    /**
     * Profile being shown. It is first read from ContactDao, then replaced by the parsed profile
     * response or, in handler message 0, by a serialized model; many actions do nothing while it
     * is null.
     */
    private Contacts_Model contactsmodel;
    /**
     * Pending friend request passed in by the friend-request screen. Its verify id is sent when
     * accepting, and its state is set to "1" once the accept succeeds.
     */
    private dbn_AddFriends_Model addFriendsModel;

    /**
     * Row index of this contact in the caller's list, -1 when not passed; returned with result
     * 10301 and put in the contact-deleted broadcast.
     */
    private int contacts_position;// 选中名片的位置
    /**
     * Row index in the caller's friend-request list, -1 when not passed; returned with results 202
     * and 230 and posted with the verify event after accepting.
     */
    private int addPosition;
    /**
     * Set from the intent flag or a local blacklist hit; while true, setUserInfo hides the option
     * bar and shows the blacklisted label.
     */
    private boolean isBlack = false;// 是否在黑名单中
    /**
     * Shop parsed by setShopData; the navigation click reads its location and does nothing while
     * it is null.
     */
    private PersonShopModel shopModel;

    /**
     * Remark name returned by the remark editor. A non-empty value makes resultActivity report it
     * with result code 203.
     */
    private String returnRemarkName = "";

    /**
     * Praise dialog currently open; the handler dismisses it before the praise is sent.
     */
    private Dialog praiseDialog;


    /**
     * Relationship tag as displayed. requestTag compares the chosen tag to it and overwrites it
     * before sending, so the success branch of request 9 reads the new tag.
     */
    private String mTag;

    private TextView tvPost;
    /**
     * Serialized data object of the latest collect request; the REQUEST_COLLECT reply stores it in
     * the local collection row on success.
     */
    private String dataJson = "";//收藏
    /**
     * Collection row built by collectPost and completed with its sync flag and data when the
     * collect request succeeds.
     */
    private CollectionModel collectModel;

    private CircleListAdapter circleAdapter;
    /**
     * Index into postList of the post last praised or long-pressed; the REQUEST_SAVE_PRAISE reply
     * updates the post at this index.
     */
    private int checkPosition;
    private circle_list_model postModel;

    /**
     * True when the intent's archiveId equals the logged-in account's. It swaps titles and labels,
     * hides the option bar, and turns the card button into a share-homepage button.
     */
    private boolean isSelfHomePage;

    /**
     * Request codes for post praise, collect and homepage share; they sit above the 1 to 9 codes
     * used by the other calls, so networkCallBack can tell every reply apart.
     */
    private static final int REQUEST_SAVE_PRAISE=103;
    private static final int REQUEST_COLLECT=104;
    private static final int REQUEST_SHARE =105;

    /**
     * Order matters: getIntentData sets isSelfHomePage and contactsmodel, which findView and
     * setLocalData read, and setListener needs the views found by findView. Cached data is drawn
     * first, then the profile (code 4) and can-praise (code 8) requests refresh it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_info);
        getIntentData();
        findView();
        setListener();
        setLocalData();
        getNetContacts();
        getcanPraise();
    }



    /**
     * 获取从联系人传递过来的值
     */
    private void getIntentData() {
        // Reads identifiers and list positions from the launching intent, decides whether the page
        // is the user's own and whether the person is blacklisted, and loads any cached contact
        // row.
        Intent intent = getIntent();
        jid = intent.getStringExtra("jid");
        archiveId = intent.getStringExtra("archiveId");
        activity = intent.getStringExtra("activity");
        // Blacklist flag from the caller, 1 meaning blacklisted; it defaults to 0 when the extra
        // is absent.
        int tempIntData = intent.getIntExtra("isBlack", 0);
        // equals is called on the logged-in account's archiveId, so a null intent archiveId simply
        // compares unequal and the page is treated as someone else's.
        if (LoginConfigDal.loadLoginConfig().getArchiveId().equals(archiveId)) {
            isSelfHomePage = true;
        }
        addFriendsModel = (dbn_AddFriends_Model) intent.getSerializableExtra("addFirendsModel");
        addPosition = intent.getIntExtra("addposition", -1);
        contacts_position = intent.getIntExtra("contacts_position", -1);
        String isEnable = intent.getStringExtra("isEnable");
        String isJoined = intent.getStringExtra("isJoined");
        // Both extras must be present: a person that is enabled ("1") but not joined ("0") gets
        // the add-contact button. setUserInfo later sets the button's visibility again from the
        // model's isJoined.
        if (isEnable != null && isJoined != null && isEnable.equals("1") && isJoined.equals("0")) {
            this.add_friends = findViewById(R.id.add_friends);
            this.add_friends.setVisibility(View.VISIBLE);
            this.add_friends.setText(R.string.contacts_user_info_addcontacts);
        }
        // Any one source is enough: the intent flag, a blacklist row with this archiveId, or one
        // with this jid.
        if (tempIntData == 1 || BlackListDao.getInstance().existsByArchiveId(archiveId) || BlackListDao.getInstance().existsByJid(jid)) {
            isBlack = true;
        }
        // archiveId is preferred as the cache key, and jid is tried only when archiveId is empty.
        // With neither, contactsmodel stays null and nothing cached is drawn.
        if (!TextUtils.isEmpty(archiveId)) {
            contactsmodel = ContactDao.getInstance().findByArchiveId(archiveId);
        } else if (!TextUtils.isEmpty(jid)) {
            contactsmodel = ContactDao.getInstance().findByKey(jid);
        }
    }

    private void findView() {
        // The user's own page gets no menu icon, while other people's pages get the menu that
        // bar_right opens.
        if (isSelfHomePage) {
            initTitleBar(getString(R.string.me_homepage), null);
        } else {
            initTitleBar(getString(R.string.public_account_info_title), R.drawable.ic_menu);
        }
        user_sex = findViewById(R.id.user_sex);// 用户性别
        user_address = findViewById(R.id.user_address);// 用户地址
        send_msg = findViewById(R.id.send_msg);// 发消息

        user_icon = findViewById(R.id.user_icon);
        user_name = findViewById(R.id.user_name);
        beizhu_name = findViewById(R.id.beizhu_name);
        // Created here so that setListener, which runs after findView, can attach PopMenuListener
        // to it.
        PopMenu_DAL = new PopMenuWindow(mContext);
        add_friends = findViewById(R.id.add_friends);// 添加朋友
        black = findViewById(R.id.black);// 在黑名单中
        text_praise = findViewById(R.id.text_praise);// 赞
        ll_circle_layout = findViewById(R.id.ll_circle_layout);// 朋友圈布局
        user_bg = findViewById(R.id.user_bg);
        ll_djgx = findViewById(R.id.ll_djgx);
        ll_rzxx = findViewById(R.id.ll_rzxx);
        tv_rz1 = findViewById(R.id.tv_rz1);
        tv_rz2 = findViewById(R.id.tv_rz2);
        tv_rz3 = findViewById(R.id.tv_rz3);
        tv_relationship = findViewById(R.id.tv_relationship);
        // 个人店铺
        rl_person_shop = findViewById(R.id.rl_person_shop);
        shop_icon = findViewById(R.id.shop_icon);
        shop_name = findViewById(R.id.shop_name);
        shop_business = findViewById(R.id.shop_business);
        person_shop_address = findViewById(R.id.person_shop_address);
        personshop_position_navigation = findViewById(R.id.personshop_position_navigation);
        grid_func = findViewById(R.id.grid_func);
        grid_recommond = findViewById(R.id.grid_recommond);
        level_icon = findViewById(R.id.level_icon);

        ll_question_answer = findViewById(R.id.ll_question_answer);
        answerMore = findViewById(R.id.answerMore);
        tvPost = findViewById(R.id.postMore);
        tv_relation = findViewById(R.id.tv_relation);
        ll_options = findViewById(R.id.ll_options);
        persion_card = findViewById(R.id.iv_persion_card);
        post_count = findViewById(R.id.post_count);
        rl_recommond = findViewById(R.id.rl_recommond);
        lv_post = findViewById(R.id.lv_post);
        tvAnswerCount = findViewById(R.id.tvAnswerCount);
        tvPraiseCount = findViewById(R.id.tvPraiseCount);
        tvAcceptCount = findViewById(R.id.tvAcceptCount);
        tvAnswer = findViewById(R.id.tvAnswer);
        tvShop = findViewById(R.id.tvShop);
        tvRecommond = findViewById(R.id.tvRecommond);
    }

    /**
     * 显示本地缓存的资料
     */
    private void setLocalData() {
        // Draws the cached contact, then the business grid and shop card from JSON stored under
        // keys built from the contact's jid; each step does nothing when its input is null.
        setUserInfo(contactsmodel);
        JsonObject businessJson = getJsonData("contact_business");
        setBuinessData(businessJson);
        JsonObject shopJson = getJsonData("contact_shop");
        setShopData(shopJson);
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // Each listed view routes to onClick, which switches on the view id.
        tvPost.setOnClickListener(this);
        text_praise.setOnClickListener(this);
        bar_left.setOnClickListener(this);
        bar_right.setOnClickListener(this);
        send_msg.setOnClickListener(this);
        user_icon.setOnClickListener(this);
        add_friends.setOnClickListener(this);
        personshop_position_navigation.setOnClickListener(this);
        rl_person_shop.setOnClickListener(this);
        tv_relationship.setOnClickListener(this);
        persion_card.setOnClickListener(this);
        PopMenuListener();
        // Each grid cell carries its ImageItem as the view tag, set in FunctionAdapter.getView, so
        // the item is read from the clicked view rather than from the position.
        grid_func.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = (ImageItem) view.getTag();
                String nativeCode = item.getNativeCode();
                // The "suishouji" native code opens the note screen for this contact's archiveId
                // instead of a web page; every other item, including one with no native code,
                // opens its URL.
                if (!TextUtils.isEmpty(nativeCode) && nativeCode.equals("suishouji")) {
                    Intent intent = new Intent(mContext, NoteAnyTimeActivity.class);
                    intent.putExtra("archiveId", contactsmodel.getArchiveId());
                    intent.putExtra("intent_note_type_key", 0);
                    startActivity(intent);
                } else {
                    WebViewUtil.toWebViewActivity(item.getUrl(), mContext);
                }
            }
        });
    }

    /**
     * 用户头像点击详细档案事件
     */
    private void ImageShow() {
        // The large image source is the main URL when non-empty, else the head icon; when both are
        // empty no screen opens.
        if (contactsmodel != null) {
            String imageurl = "";
            if (!contactsmodel.getMainUrl().equals("")) {
                imageurl = contactsmodel.getMainUrl();
            } else if (!contactsmodel.getHeadIcon().equals("")) {
                imageurl = contactsmodel.getHeadIcon();
            }
            if (!imageurl.trim().equals("")) {
                Intent intent = new Intent(mContext, ImageShowBigActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("imageUri", imageurl);
                bundle.putString("type", "Contacts");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 头像
     *
     * @param url
     */
    private void LoadICO(String url) {
        // Loads a 110 dp square crop, converted to pixels, with the default contact image as
        // placeholder.
        int size = Utils.dip2px(mContext, 110);
        ImageLoader.loadCroppedWithPlaceholder(url, R.drawable.contacts_user_default, size, size, user_icon);
    }

    /**
     * Asks for the full profile of the person, keyed by archiveId or else jid. The reply arrives
     * as request code 4 and drives nearly every section of the page.
     */
    private void getNetContacts() {
        JsonObject info = new JsonObject();
        if (!TextUtils.isEmpty(archiveId)) {
            info.addProperty("archiveId", archiveId);
        } else if (!TextUtils.isEmpty(jid)) {
            info.addProperty("jid", jid);
        }
        httpPost(4, "", IDataManager.getIRequest("002009", 5, info, null));

    }

    /**
     * 查询是否能否点赞
     */
    private void getcanPraise() {
        // Target fallback order: the intent archiveId, then the cached model's archiveId, then the
        // jid. The reply arrives as request code 8 and sets isCan and the praise icon.
        JsonObject json = new JsonObject();
        if (!TextUtils.isEmpty(archiveId)) {
            json.addProperty("toId", archiveId);
        } else if (contactsmodel != null && !TextUtils.isEmpty(contactsmodel.getArchiveId())) {
            json.addProperty("toId", contactsmodel.getArchiveId());
        } else if (!TextUtils.isEmpty(jid)) {
            json.addProperty("toId", jid);
        }
        LogUtils.i("" + IDataManager.getIRequest("016002", 1, json, null));
        httpPost(8, null, IDataManager.getIRequest("016002", 1, json, null));
    }

    /**
     * Whether a profile praise is allowed now. It is set from canPraise in request 8 and cleared
     * after a praise succeeds; while false the praise button shows a toast instead of the dialog.
     */
    private boolean isCan = true;

    //点赞
    private void sendPraise(String remark) {
        // Sends the praise with the remark from the dialog and the current anonymous flag; the
        // reply is request code 7. Without a connection it only shows the network-error toast.
        if (NetworkState.getInstance().isConnected()) {
            JsonObject json = new JsonObject();
            // Unlike getcanPraise there is no jid fallback here; with no archiveId anywhere, toId
            // is left out.
            if (!TextUtils.isEmpty(archiveId)) {
                json.addProperty("toId", archiveId);
            } else if (contactsmodel != null && !TextUtils.isEmpty(contactsmodel.getArchiveId())) {
                json.addProperty("toId", contactsmodel.getArchiveId());
            }
            json.addProperty("anonymous", isAnonymous);
            json.addProperty("remark", remark);
            httpPost(7, getString(R.string.progress_fasong), IDataManager.getIRequest("016001", 1, json, null));
            LogUtils.i("" + IDataManager.getIRequest("016001", 1, json, null));
        } else {
            ToastUtil.showToastShort(getResources().getString(R.string.net_error));
        }
    }

    /**
     * 加入好友
     */
    private void addFriends() {
        // Accepts a pending friend request using its verify id and the remark that handler message
        // 3002 delivered. The reply arrives as request code 3.
        JsonObject json = new JsonObject();
        json.addProperty("verifyId", addFriendsModel.getaddfriends_verifyid());
        json.addProperty("verifyRemark", remarkName);
        //添加好友
        httpPost(3, getString(R.string.progress_fasong), IDataManager.getIRequest("006003", 1, json, null));
    }

    /**
     * 响应事件
     */
    private Handler handler = new Handler() {
        // Receives results from the dialogs this activity hands the handler to, RemarkDialog and
        // PraiseDialog: 3002 carries a remark and starts the accept request, 3006 carries a praise
        // remark and sends the praise, 3007 carries the anonymous choice. A Handler built without
        // a Looper uses the creating thread's Looper, here the main thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        Bundle bundle = msg.getData();
                        if (bundle != null) {
                            // Message 0 carries a serialized contact under "contactsModel", which
                            // is drawn and then saved. A missing bundle skips the redraw, and any
                            // exception from the lines below is caught and printed so the handler
                            // keeps running.
                            contactsmodel = (Contacts_Model) bundle
                                    .getSerializable("contactsModel");
                            setUserInfo(contactsmodel);
                        }

                        ChatRoomMemberDao.getInstance().removeMembers(contactsmodel.getJid(), contactsmodel.getHeadIcon());
                        ContactDao.getInstance().updateByArchiveId(contactsmodel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The open praise dialog is closed first, then sendPraise sends the remark
                // together with whatever anonymous flag message 3007 last set.
                case 3006:// 点赞备注
                    String rem = (String) msg.obj;
                    if (praiseDialog != null && praiseDialog.isShowing()) {
                        praiseDialog.dismiss();
                    }
                    sendPraise(rem);
                    break;
                case 3007: //选择或取消匿名
                    // true maps to anonymous 1 and false to 0; the value is only stored here and
                    // goes out with the next praise.
                    boolean isNoname = (boolean) msg.obj;
                    if (isNoname) {
                        isAnonymous = 1;
                    } else {
                        isAnonymous = 0;
                    }
                    break;
                case 3002:// 对话框回执
                    // The remark text becomes the verify remark of the accept request that
                    // addFriends sends.
                    remarkName = (String) msg.obj;
                    addFriends();
                    break;
            }
        }
    };

    /**
     * A joined contact ("1") gets the chat menu. Otherwise the blacklist flag picks the
     * remove-black or add-black menu; when that flag is empty, or no contact is loaded, no menu
     * opens.
     */
    private void showPopMenu(View v) {
        if (contactsmodel != null) {
            if (contactsmodel.getIsJoined() != null
                    && contactsmodel.getIsJoined().equals("1")) {
                PopMenu_DAL.showChatMenu(v);
            } else if (!TextUtils.isEmpty(contactsmodel.getIsBlack())) {
                if (contactsmodel.getIsBlack().equals("1")) {
                    PopMenu_DAL.showRemoveBlackMenu(v);
                } else {
                    PopMenu_DAL.showAddBlackMenu(v);
                }
            }
        }
    }

    /**
     * Only function-type commands are handled. Items are matched by display name against fixed
     * strings and against the addblack and removeblack enum names, so an item's name and its
     * action must stay in step. The listener reports every click as handled.
     */
    private void PopMenuListener() {
        PopMenu_DAL.setListener(new OnMenuItemClickListener() {
            @Override
            public boolean OnClick(String cmdtype, String cmdcode, String cmdname,
                                   String cmdextra) {
                if (cmdtype.equals(PopMenuCommandTypeEnum.function.toString())) {
                    if (cmdname.equals("删除")) {
                        // Deleting asks for confirmation first; deletecontacts runs from the
                        // dialog's callback.
                        MaterialDialogUtil.showAlert(mContext, R.string.delete_friend_text, R.string.confirm, R.string.cancel, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                deletecontacts();
                            }
                        });
                    }
                    if (cmdname.equals("备注")) {
                        Intent intentRemark = new Intent(ContactInfoActivity.this,
                                Contacts_Editor_Remark.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("contactsModle", contactsmodel);
                        intentRemark.putExtras(bundle);
                        // Result code 10302 from the remark editor is handled in onActivityResult;
                        // the request code 0 is not checked there.
                        startActivityForResult(intentRemark, 0);
                    }
                    if (cmdname.equals("分享")) {
                        shareHomepage();
                    }
                    if (cmdname.equals(PopMenuCommandEnum.addblack.toString())) {
                        // Adding to the blacklist is confirmed first, while removing, a few lines
                        // below, is sent at once.
                        MaterialDialogUtil.showAlert(mContext, R.string.add_black_tips, R.string.confirm, R.string.cancel, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Request code 5 with action 014001; success stores a blacklist
                                // row and, for a joined contact, also deletes the friend locally
                                // and closes the page.
                                operationBlack(5, "014001", getString(R.string.progress_add));
                            }
                        });
                    }
                    if (cmdname.equals(PopMenuCommandEnum.removeblack.toString())) {
                        // Request code 6 with action 014002; success clears the blacklist row and
                        // shows the message and add buttons again.
                        operationBlack(6, "014002", getString(R.string.progress_add));
                    }
                }
                return true;
            }
        });
    }

    /**
     * Sends action 006004 under request code 1; setNetQuest takes the action first and the request
     * code second. Success runs deleteFriend and closes the page with result 230.
     */
    private void deletecontacts() {
        if (contactsmodel != null && !TextUtils.isEmpty(contactsmodel.getArchiveId())) {
            setNetQuest("006004", 1,
                    getString(R.string.progress_shanchu), contactsmodel.getArchiveId());
        }
    }

    /**
     * Removes the local traces of the contact after the server confirms: cache entry, contact row,
     * chat list entry and history with the logged-in jid, friend recommendations and its notice
     * setting, then tells other screens through an event post, broadcasts and an EventBus post.
     * contactsmodel must be non-null here.
     */
    private void deleteFriend() {
        //把联系人移除
        ContactsCache.getInstance().removeByArchiveId(contactsmodel.getArchiveId());
        //把联系人归属删除
        ContactsLinkLabelDao.getInstance().countByArchiveId(contactsmodel.getArchiveId());
        //移除联系人
        ContactDao.getInstance().deleteByArchiveId(contactsmodel.getArchiveId());
        // Chat rows are keyed by the pair of the logged-in jid and the contact's jid.
        String myJid = LoginConfigDal.loadLoginConfig().getJID();
        //删除消息列表
        ChatMessageListDao.getInstance().deleteChatBetween(myJid, contactsmodel.getJid());
        //删除聊天记录
        ChatMessageDao.getInstance().deleteBetween(myJid, contactsmodel.getJid());
        //删除好友推荐
        AddFriendsDao.getInstance().deleteByFromArchiveId(contactsmodel.getArchiveId());
        //通知删除消息列表event
        ChatEventPoster.postDeleteChatMessageListEvent();
        //移除此联系人好友消息通知设置
        System_ConfigManager.getInstance().delSystem_Name(contactsmodel.getJid()
                + AppConstants.CHAT_MSG_LIST_NOTICE_STATE);

        // 发送删除好友通知广播
        BroadcastSender.sendDelFriend();

        //EventBus删除单个消息
        EventBus.getDefault().post(new ContactsEvent("", "", new Date(), 0, null));

        //发联系人广播
        Intent intent = new Intent("com.solvotro.yangyiniu.Contacts_Broadcast");
        // Receivers of this broadcast get the change kind and the deleted row's position in their
        // contact list.
        intent.putExtra("com.oatong.v2.contacts", "contacts_customer_change");
        intent.putExtra("contacts_position", contacts_position);
        AppContext.getRequestManager().sendBroadcast(intent);
    }

    /*
     * 黑名单操作
     */
    private void operationBlack(int requestCode, String ac, String progress) {
        // blackId is sent as a number, so the archiveId must parse as a long; Long.parseLong
        // throws a NumberFormatException otherwise. Nothing is sent when no contact or archiveId
        // is loaded.
        if (contactsmodel != null && !TextUtils.isEmpty(contactsmodel.getArchiveId())) {
            JsonObject json = new JsonObject();
            json.addProperty("blackId", Long.parseLong(contactsmodel.getArchiveId()));
            httpPost(requestCode, progress, IDataManager.getIRequest(ac, 1, json, null));
            LogUtils.i("" + IDataManager.getIRequest(ac, 1, json, null));
        }


    }

    /**
     * 以archiveId为参数发起请求
     *
     * @param type
     * @param REQUEST_TAG
     * @param huodong
     * @param linkArchiveid
     */
    private void setNetQuest(String type, int REQUEST_TAG, String huodong,
                             String linkArchiveid) {
        // Sends a request whose only parameter is an archiveId. The first argument is the action
        // code and the second is the request code that networkCallBack later switches on.
        JsonObject json = new JsonObject();
        json.addProperty("archiveId", linkArchiveid);
        httpPost(REQUEST_TAG, huodong, IDataManager.getIRequest(type, 1, json, null));
    }

    /**
     * 请求
     *
     * @param message
     */
    @Override
    protected void networkCallBack(AsyncTaskMessage message) {
        // Request codes: 1 delete, 2 add friend, 3 accept request, 4 profile, 5 and 6 add or
        // remove blacklist, 7 profile praise, 8 praise state, 9 tag change, then 103 to 105 for
        // post praise, collect and share. Each branch acts only when r is 0 and otherwise mostly
        // shows the message m.
        switch (message.requestCode) {
            case 4:
                IResponse requestCodeUserInfo = message.result;
                if (requestCodeUserInfo.r == 0) {
                    JsonObject domains = requestCodeUserInfo.domains;
                    // userInfo, shop and recommend are read without a has check, so the reply must
                    // carry them; authentication, business, answer and post are optional and
                    // become null when absent.
                    JsonObject userInfoJson = domains.get("userInfo").getAsJsonObject();
                    JsonObject authJson = domains.has("authentication") ? domains.get("authentication").getAsJsonObject() : null;
                    JsonObject businessJson = userInfoJson.has("business") ? userInfoJson.get("business").getAsJsonObject() : null;
                    JsonObject shopJson = domains.get("shop").getAsJsonObject();
                    JsonArray recmdJsonArray = domains.get("recommend").getAsJsonArray();
                    JsonObject answerJson = domains.has("answer") ? domains.get("answer").getAsJsonObject() : null;
                    JsonArray postJsonArray = domains.has("post") ? domains.get("post").getAsJsonArray() : null;
                    // Business and shop JSON are cached before the model is replaced, under keys
                    // built from the jid of the model held at this point, so setLocalData can draw
                    // them on a later visit.
                    if (businessJson != null) {
                        saveJsonData(businessJson, "contact_business");
                    }
                    saveJsonData(shopJson, "contact_shop");
                    if (userInfoJson != null) {
                        // The server's userInfo becomes the shown model, replacing the one read
                        // from ContactDao.
                        contactsmodel = JsonUtils.fromJsonObject(userInfoJson.toString(),
                                Contacts_Model.class);
                        // The authentication list puts a summary entry first, whose name is the
                        // total count as text and whose link is the summary link, followed by one
                        // entry per detail. For count 3 with two details the names are "3", the
                        // first name and the second name; setUserInfo relies on this layout.
                        List<Contacts_Model.Authentication> authJsonList = new ArrayList<>();
                        if (authJson != null) {
                            String summaryLinkUrl = authJson.get("linkUrl").getAsString();
                            int authCount = authJson.get("count").getAsInt();
                            Contacts_Model.Authentication authentication = contactsmodel.new Authentication();
                            authentication.linkUrl = summaryLinkUrl;
                            authentication.name = authCount + "";
                            authJsonList.add(authentication);
                            if (authJson.has("detail")) {
                                JsonArray detailJsonArray = authJson.get("detail").getAsJsonArray();
                                if (detailJsonArray != null && detailJsonArray.size() > 0) {
                                    for (int i = 0; i < detailJsonArray.size(); i++) {
                                        Contacts_Model.Authentication auth = contactsmodel.new Authentication();
                                        JsonObject jsonObject = detailJsonArray.get(i).getAsJsonObject();
                                        auth.linkUrl = jsonObject.get("linkUrl").getAsString();
                                        auth.name = jsonObject.get("name").getAsString();
                                        authJsonList.add(auth);
                                    }
                                }
                            }
                            contactsmodel.setAuthList(authJsonList);
                        }
                        //添加变标签，把客户改为个人客户
                        if (contactsmodel.getTag().equals("客户")) {
                            // The tag "客户" from the server is stored as "个人客户", the form
                            // setUserInfo and the tag reply also use.
                            contactsmodel.setTag("个人客户");
                        }
                        // Tags other than "好友" are written to the cache with updateTagAndJoined;
                        // the full contact is then inserted below in either case.
                        if (!contactsmodel.getTag().equals("好友")) {
                            ContactDao.getInstance().updateTagAndJoined(contactsmodel);
                        }
                        setUserInfo(contactsmodel);
                        ChatRoomMemberDao.getInstance()
                                .removeMembers(contactsmodel.getJid(), contactsmodel.getHeadIcon());
                        ContactDao.getInstance().insertContact(contactsmodel);
                    }
                    //业务
                    setBuinessData(businessJson);
                    //店铺
                    setShopData(shopJson);
                    //推荐
                    setRecommond(recmdJsonArray);
                    //答疑坊
                    setAnswers(answerJson);
                    //朋友圈帖子
                    setPost(postJsonArray);
                } else {
                    ToastUtil.showToastShort(requestCodeUserInfo.m);
                }
                break;
            case 2:
                IResponse requestCodeAddFriendNoVerify = message.result;
                // Reply to the add-friend request sent by requestAddFriend. isPass "true" means
                // the person was added directly; any other non-empty value opens the verification
                // screen instead.
                if (requestCodeAddFriendNoVerify.r == 0) {
                    String isPass = requestCodeAddFriendNoVerify.attrs.get("isPass").getAsString();
                    if (!TextUtils.isEmpty(isPass)) {
                        // The contact is marked joined and saved, colleague lists are told to
                        // refresh, the message button replaces the add button, and the profile is
                        // fetched again to redraw with the new state.
                        if (isPass.equals("true")) {
                            contactsmodel.setIsJoined("1");
                            ContactDao.getInstance().saveContact(contactsmodel);
                            Intent i = new Intent("com.solvotro.yangyiniu.Contacts_Broadcast");
                            i.putExtra("com.oatong.v2.contacts", "contacts_colleague_change");
                            AppContext.getRequestManager().sendBroadcast(i);

                            send_msg.setVisibility(View.VISIBLE);
                            add_friends.setVisibility(View.GONE);
                            getNetContacts();
                        } else {
                            Intent intentRemark = new Intent(ContactInfoActivity.this, AddFriendsVerificationActivity.class);
                            intentRemark.putExtra("archiveld", contactsmodel.getArchiveId());
                            startActivity(intentRemark);
                        }
                    }
                } else {
                    ToastUtil.showToastShort(requestCodeAddFriendNoVerify.m);
                }
                break;
            case 3:
                IResponse requestCodeTxjd = message.result;
                // Reply to accepting a friend request: the request is marked accepted ("1")
                // locally, the profile reloads, and the request list learns which row changed
                // through addPosition.
                if (requestCodeTxjd.r == 0) {
                    ToastUtil.showToastShort("添加成功");
                    addFriendsModel.setaddfriends_state("1");
                    AddFriendsDao.getInstance().updateByArchiveId(addFriendsModel);
                    getNetContacts();
                    ChatEventPoster.postChatMessageVerifyEvent(addPosition);
                } else {
                    ToastUtil.showToastShort(requestCodeTxjd.m);
                }
                break;
            case 1:
                IResponse requestCodeDelete = message.result;
                // Server deletion succeeded: local data is removed, the caller gets result 230
                // with addPosition, and the page closes.
                if (requestCodeDelete.r == 0) {
                    deleteFriend();
                    Intent intent = new Intent();
                    intent.putExtra("position", addPosition);
                    setResult(230, intent);
                    finish();
                } else {
                    ToastUtil.showToastLong(requestCodeDelete.m);
                }
                break;
            case 5:
                IResponse requestAddBlackList = message.result;
                // Stores a local blacklist row built from the contact. A joined contact is also
                // removed as a friend and the page closes; otherwise the page stays open with the
                // blacklisted label shown and the add and message buttons hidden.
                if (requestAddBlackList.r == 0) {
                    //黑名单对象表
                    BlackListModel blacklistModle = new BlackListModel();
                    blacklistModle.setBlacklist_archiveId(contactsmodel.getArchiveId());
                    blacklistModle.setBlacklist_headico(contactsmodel.getHeadIcon());
                    blacklistModle.setBlacklist_jid(contactsmodel.getJid());
                    blacklistModle.setBlacklist_nickName(contactsmodel.getNickName());
                    blacklistModle.setBlacklist_Pinying(contactsmodel.getFullSpell());
                    BlackListDao.getInstance().insert(blacklistModle);
                    if ("1".equals(contactsmodel.getIsJoined())) {
                        deleteFriend();
                        finish();
                    } else {
                        black.setVisibility(View.VISIBLE);
                        contactsmodel.setIsBlack("1");
                        add_friends.setVisibility(View.GONE);
                        send_msg.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showToastShort(requestAddBlackList.m);
                }
                break;
            case 6:
                IResponse requestDeleteBlackList = message.result;
                // Reverses the blacklist view and deletes the local row; a failed reply changes
                // nothing and shows no message.
                if (requestDeleteBlackList.r == 0) {
                    black.setVisibility(View.GONE);
                    contactsmodel.setIsBlack("0");
                    add_friends.setVisibility(View.VISIBLE);
                    send_msg.setVisibility(View.VISIBLE);
                    BlackListDao.getInstance().deleteByArchiveId(contactsmodel.getArchiveId());
                }
                break;
            case 7:
                IResponse requestPraiseD = message.result;
                // After a successful praise, further praise is blocked and the icon switches to
                // the praised image. setBounds is needed because setCompoundDrawables draws each
                // drawable with its current bounds.
                if (requestPraiseD.r == 0) {
                    isCan = false;
                    Drawable praiseImg = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_yizan);
                    praiseImg.setBounds(0, 0, praiseImg.getMinimumWidth(), praiseImg.getMinimumHeight());
                    text_praise.setCompoundDrawables(null, praiseImg, null, null);
                    if (contactsmodel != null && !TextUtils.isEmpty(contactsmodel.getPraiseNum())) {
                        // Shows the cached count plus one without storing it: a praiseNum of "7"
                        // displays 8 while the model still holds "7". With an empty count the text
                        // stays as it was.
                        int num = Integer.parseInt(contactsmodel.getPraiseNum());
                        num += 1;
                        text_praise.setText(String.format(mContext.getString(R.string.contact_like), num + ""));
                    }
                } else {
                    ToastUtil.showToastShort(requestPraiseD.m);
                }
                break;
            case 8:
                IResponse requestPraiseResult = message.result;
                // canPraise decides whether the praise dialog may open; isPraised only chooses
                // between the praised and not-praised icon. Both keys are read from attrs without
                // a has check.
                if (requestPraiseResult.r == 0) {
                    JsonObject qjo = requestPraiseResult.attrs;
                    boolean isPraise = qjo.get("canPraise").getAsBoolean();
                    isCan = isPraise;
                    boolean isPraised = qjo.get("isPraised").getAsBoolean();
                    //已赞过不可赞
                    if (isPraised) {
                        Drawable praiseImg = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_yizan);
                        praiseImg.setBounds(0, 0, praiseImg.getMinimumWidth(), praiseImg.getMinimumHeight());
                        text_praise.setCompoundDrawables(null, praiseImg, null, null);
                    } else {
                        Drawable praiseImg = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.icon_like_him);
                        praiseImg.setBounds(0, 0, praiseImg.getMinimumWidth(), praiseImg.getMinimumHeight());
                        text_praise.setCompoundDrawables(null, praiseImg, null, null);
                    }
                }
                break;
            case 9:
                IResponse requestTag = message.result;
                if (requestTag.r == 0) {
                    // mTag already holds the chosen tag. "客户" is stored in the model as "个人客户",
                    // matching the rename in the profile reply, while the label shows the tag as
                    // chosen.
                    if (mTag.equals("客户")) {
                        contactsmodel.setTag("个人客户");
                    } else {
                        contactsmodel.setTag(mTag);
                    }
                    ContactDao.getInstance().updateTagAndJoined(contactsmodel);
                    tv_relationship.setText(mTag);
                    ToastUtil.showToastShort("修改成功");
                    Intent contactsBroadcast = new Intent("com.solvotro.yangyiniu.Contacts_Broadcast");
                    contactsBroadcast.putExtra("com.oatong.v2.contacts",
                            "contacts_colleague_change");
                    AppContext.getRequestManager().sendBroadcast(contactsBroadcast);
                } else {
                    ToastUtil.showToastShort(requestTag.m);
                }
                break;
            //收藏成功
            case REQUEST_COLLECT:
                IResponse requestCollect = message.result;
                // Completes the row built by collectPost with sync flag 1 and the data JSON that
                // was sent, then stores it locally.
                if (requestCollect.r == 0) {
                    collectModel.isSync = 1;
                    collectModel.data = dataJson;
                    CollectionDao.getInstance().insert(collectModel);
                    ToastUtil.showToastShort("收藏成功");
                } else {
                    ToastUtil.showToastShort(requestCollect.m);
                }
                break;
            case REQUEST_SAVE_PRAISE:
                IResponse requestPraise = message.result;
                if (requestPraise.r == 0) {
                    // Marks the post at checkPosition as praised and adds one to its count, e.g. 4
                    // becomes 5, refreshes the adapter and posts a Support event so other post
                    // lists can update. A non-empty message is shown as a credit toast.
                    circle_list_model mPost = postList.get(checkPosition);
                    mPost.setIsSupport("true");
                    mPost.setPraiseTotal(mPost.getPraiseTotal() + 1);
                    if (circleAdapter != null) {
                        circleAdapter.setItems(postList);
                    }
                    String posttype = "";
                    //点赞信息发送eventbus 更新详情数据
                    refreshEventBusData(CircleNoteMsgEvent.CircleDataType.Support, posttype, "", mPost.getNote_Id(), checkPosition);
                    if (!requestPraise.m.equals("")) {
                        ToastUtil.showToastCredit(mContext, requestPraise.m);
                    }
                } else {
                    // The tapped praise view is enabled again so the user can retry.
                    if (praiseCheck != null) {
                        praiseCheck.setEnabled(true);
                    }
                    ToastUtil.showToastLong(requestPraise.m);
                }
                break;
            case REQUEST_SHARE:
                IResponse shareResponse = message.result;
                if (shareResponse.r == 0) {
                    JsonObject jsonObj = shareResponse.domains;
                    // The server returns the archiveId used in the public homepage link, which is
                    // ServerConfig.userArchiveUrl followed by that id. Share type 3 marks a
                    // personal card.
                    String shareId = jsonObj.get("archiveId").getAsString();
                    SharePublicAccountModel shareModel = new SharePublicAccountModel();
                    shareModel.setShareType(3);//个人卡片
                    shareModel.setimgurl(contactsmodel.getHeadIcon());
                    String shareOuterChain = ServerConfig.userArchiveUrl + shareId;
                    LogUtils.d("sharelink" + shareOuterChain);
                    shareModel.seturl(shareOuterChain);
                    shareModel.settitle(contactsmodel.getNickName() + "的主页");
                    shareModel.setcontent(getString(R.string.homepage_share_desc));
                    // Share type 1 goes through ShareManager with empty callbacks. Share type 2 at
                    // position 1 sends an in-app card, for which the model's url is replaced by
                    // the contact's archiveId before the card JSON is built.
                    Dialog shareDialog = new ShareMenuDialog(mContext, 11, "", false, false, new ShareMenuDialog.ShareButtonListener() {
                        @Override
                        public void onButtonClick(int shareType, int position) {
                            if (shareType == 1) {
                                ShareManager mShareManager = new ShareManager(mContext);
                                mShareManager.setShareListener(new ShareInterface() {
                                    @Override
                                    public void sendShareHandler(int shareType, String socialWeChat, String shareError, String wechatOpenId, int i) {

                                    }

                                    @Override
                                    public void sendShareHandler(int type, String shareType, String socialType, String shareStatus, int isWebViewShare, String wechatOpenId) {

                                    }

                                    @Override
                                    public void callShareHttpPost(JsonObject json) {

                                    }
                                });
                                mShareManager.performShare(shareModel, position, false);
                            } else if (shareType == 2) {
                                if (position == 1) {
                                    //直接分享到nxin卡片
                                    shareModel.seturl(contactsmodel.getArchiveId());
                                    sendToContact(MessageJsonParser.getInstance().buildShareAccountCardJson(shareModel));
                                }
                            }
                        }
                    });
                    // The dialog is shown only while the activity is not finishing, since the
                    // reply can arrive after the user has left.
                    if (!ContactInfoActivity.this.isFinishing()) shareDialog.show();
                } else {
                    ToastUtil.showToastShort(shareResponse.m);
                }
        }
    }

    /**
     * 分享个人主页卡片
     */
    private void shareHomepage() {
        //分享个人主页卡片
        JsonObject json = new JsonObject();
        // Asks for the shareable homepage id of archiveId; the REQUEST_SHARE reply opens the share
        // dialog.
        json.addProperty("archiveId", archiveId);
        httpPost(REQUEST_SHARE, getString(R.string.progress_load), IDataManager.getIRequest("103041", 1, json, null));
    }

    /**
     * Result 10302 comes from the remark editor started from the menu: the remark label and the
     * model follow the returned name, an empty name hides the label, and contact lists are told to
     * refresh. The name is kept in returnRemarkName for resultActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 接收从Activity回传过来的传值
        if (resultCode == 10302) {
            returnRemarkName = data.getStringExtra("remarkName");
            if (!TextUtils.isEmpty(returnRemarkName)) {
                beizhu_name.setVisibility(View.VISIBLE);
                beizhu_name.setText("备注名:" + returnRemarkName);
                contactsmodel.setRemarkName(returnRemarkName);
            } else {
                beizhu_name.setVisibility(View.GONE);
                beizhu_name.setText("");
                contactsmodel.setRemarkName("");
            }
            //发联系人广播
            Intent intent = new Intent("com.solvotro.yangyiniu.Contacts_Broadcast");
            intent.putExtra("com.oatong.v2.contacts", "contacts_colleague_change");
            AppContext.getRequestManager().sendBroadcast(intent);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Swipe-to-close sets the same caller result as the back key and the back button.
     */
    @Override
    protected void swipeBackFinish() {
        super.swipeBackFinish();
        resultActivity();
    }

    /**
     * 处理返回事件
     */
    private void resultActivity() {
        // Sets the caller's result. Activity.setResult keeps only the last call, so when activity
        // is "addFriends" (202) or "Contacts_LinkMan_List" (10301), the 203 remark result set
        // first is replaced.
        if (returnRemarkName != null && !returnRemarkName.equals("")) {
            Intent intent = new Intent();
            intent.putExtra("remarkName", returnRemarkName);
            this.setResult(203, intent);
        }
        if (activity != null) {
            if ("addFriends".equals(activity)) {
                Intent intent = new Intent();
                intent.putExtra("position", addPosition);
                if (contactsmodel != null) {
                    intent.putExtra("imageUrl", contactsmodel.getHeadIcon());
                    intent.putExtra("addfriends_state", addFriendsModel.getaddfriends_state());
                }
                setResult(202, intent);
            } else if (activity.equals("Contacts_LinkMan_List")) {
                Intent intent = new Intent();
                intent.putExtra("position", contacts_position);//点击那个条
                if (contactsmodel != null) {
                    intent.putExtra("imageUrl", contactsmodel.getHeadIcon());//点击那个条
                    intent.putExtra("nickName", contactsmodel.getNickName());//点击那个条
                }
                this.setResult(10301, intent);
            }
        }
    }

    /**
     * 返回键处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets the caller's result before finishing and consumes the event; other
        // keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resultActivity();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取本地缓存个人业务数据
     *
     * @param type
     * @return
     */
    private JsonObject getJsonData(String type) {
        // Returns the JSON cached under type followed by the contact's jid, e.g.
        // "contact_business" then the jid. With no contact or no jid it returns null without
        // reading storage.
        JsonObject jdata = null;
        if (contactsmodel != null && contactsmodel.getJid() != null) {
            jdata = JsonUtils.fromJsonObject(ShareUtilMain.getString(type + contactsmodel.getJid(), ""),
                    JsonObject.class);
        }
        return jdata;
    }

    /**
     * 保存到本地
     *
     * @param objectJson
     * @param type
     */
    private void saveJsonData(JsonObject objectJson, String type) {
        // Writes under the same key scheme as getJsonData; a null object, contact or jid writes
        // nothing.
        if (objectJson != null) {
            if (contactsmodel != null && contactsmodel.getJid() != null) {
                ShareUtilMain.setString(type + contactsmodel.getJid(), objectJson.toString());
            }
        }
    }

    /**
     * 设置个人主页用户信息
     *
     * @param contacts
     */
    private void setUserInfo(final Contacts_Model contacts) {
        // Fills the header, relationship, authentication, remark, address, praise count and action
        // buttons from a contact model; a null model changes nothing. It runs for the cached row
        // and again for each profile reply.
        if (contacts == null) return;
        // The model's archiveId replaces the intent's value; later requests use it.
        archiveId = contacts.getArchiveId();
        String nickName = contacts.getNickName();
        if (!isSelfHomePage)
            this.bar_title.setText(nickName + "的主页");// 标题
        loadBgImage(contacts.getBackgroundImg());// 设置用户背景
        this.LoadICO(contacts.getHeadIcon());// 头像
        //性别
        if (contacts.getSex().equals("1")) {// 性别
            // "1" shows the user_man icon, "0" the user_women icon, and any other value hides the
            // icon.
            user_sex.setVisibility(View.VISIBLE);
            user_sex.setImageResource(R.drawable.user_man);
        } else if (contacts.getSex().equals("0")) {
            user_sex.setVisibility(View.VISIBLE);
            user_sex.setImageResource(R.drawable.user_women);
        } else {
            user_sex.setVisibility(View.GONE);
        }

        user_name.setText(nickName);
        // On the own page the card button becomes the share button. For others it shows only when
        // the person is joined ("1") and public ("1").
        if (isSelfHomePage) {
            persion_card.setVisibility(View.VISIBLE);
            persion_card.setImageResource(R.drawable.ic_homepage_share);
        } else {
            if (contacts.getIsJoined() != null && contacts.getIsJoined().equals("1")) {
                if (contacts.getIsPublic() != null && contacts.getIsPublic().equals("1")) {
                    persion_card.setVisibility(View.VISIBLE);
                } else {
                    persion_card.setVisibility(View.GONE);
                }
            } else {
                persion_card.setVisibility(View.GONE);
            }
        }
        //等级
        if (!TextUtils.isEmpty(contacts.getLevelImage())) {
            // The level row appears only when a level image URL exists.
            ImageLoader.loadUrl(contacts.getLevelImage(), level_icon);
            ll_djgx.setVisibility(View.VISIBLE);
            level_icon.setVisibility(View.VISIBLE);
        }

        //关系
        String tag = contacts.getTag();
        // The stored tag "个人客户" is shown as "客户", and only for a joined person; otherwise the
        // relationship row stays hidden for that tag. Any other non-empty tag is shown as it is,
        // and mTag follows what is shown.
        if (!isSelfHomePage && !TextUtils.isEmpty(tag)) {
            if ("个人客户".equals(tag)) {
                if ("1".equals(contacts.getIsJoined())) { //nxin用户
                    tv_relationship.setText("客户");
                    mTag = "客户";
                    ll_djgx.setVisibility(View.VISIBLE);
                    tv_relationship.setVisibility(View.VISIBLE);
                }
            } else {
                tv_relationship.setText(tag);
                mTag = tag;
                ll_djgx.setVisibility(View.VISIBLE);
                tv_relationship.setVisibility(View.VISIBLE);
            }
        }
        //认证信息展示
        List<Contacts_Model.Authentication> authList = contacts.getAuthList();
        // The whole authentication row opens the summary link at index 0 once the list has any
        // entry.
        if (authList.size() > 0) ll_rzxx.setOnClickListener(this);
        if (!isSelfHomePage) {
            // Index 0 is the summary, so details start at index 1. Two entries show one detail,
            // more show two, and more than three add a count label from the summary. Example:
            // count 5 with four details gives five entries, showing the first two names and the
            // summary count in tv_rz3.
            if (authList.size() > 1) {//大于两个认证
                ll_rzxx.setVisibility(View.VISIBLE);
                tv_rz1.setVisibility(View.VISIBLE);
                if (authList.size() == 2) {
                    tv_rz1.setText(authList.get(1).name);
                    tv_rz1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String linkurl = authList.get(1).linkUrl;
                            WebViewUtil.toWebViewActivity(linkurl, mContext);
                        }
                    });
                } else if (authList.size() > 2) {
                    tv_rz1.setText(authList.get(1).name);
                    tv_rz1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String linkurl = authList.get(1).linkUrl;
                            WebViewUtil.toWebViewActivity(linkurl, mContext);
                        }
                    });
                    tv_rz2.setText(authList.get(2).name);
                    tv_rz2.setVisibility(View.VISIBLE);
                    tv_rz2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String linkurl = authList.get(2).linkUrl;
                            WebViewUtil.toWebViewActivity(linkurl, mContext);
                        }
                    });

                    if (authList.size() > 3) {
                        tv_rz3.setVisibility(View.VISIBLE);
                        tv_rz3.setText("等" + authList.get(0).name + "个");
                    }
                }
            }
        } else {
            // On the own page the row is shown in every case: at least one detail gives a view
            // button, otherwise an apply button with the pink background.
            ll_rzxx.setVisibility(View.VISIBLE);
            if (authList.size() >= 2) {
                tv_rz1.setText("查看认证");
                tv_rz1.setVisibility(View.VISIBLE);
                tv_rz2.setVisibility(View.GONE);
            } else {
                tv_rz2.setText("申请认证");
                tv_rz2.setBackground(androidx.core.content.ContextCompat.getDrawable(mContext, R.drawable.contact_auth_background_pink));
                tv_rz1.setVisibility(View.GONE);
                tv_rz2.setVisibility(View.VISIBLE);
            }

        }
        //备注
        if (!isSelfHomePage && !TextUtils.isEmpty(contacts.getRemarkName())) {
            beizhu_name.setVisibility(View.VISIBLE);
            beizhu_name.setText("备注名:" + contacts.getRemarkName());
        }
        // 设置地址
        if (contacts.getAreaId() != null
                && !contacts.getAreaId().equalsIgnoreCase("")) {
            getAddress(contacts.getAreaId());
        }
        //点赞数
        String praiseNum = contacts.getPraiseNum();
        // An empty praise count is shown as 0.
        praiseNum = TextUtils.isEmpty(praiseNum) ? "0" : praiseNum;
        text_praise.setText(String.format(mContext.getString(R.string.contact_like), praiseNum));
        post_count.setText(mContext.getString(isSelfHomePage ? R.string.my_circle_text : R.string.con_circle_text));
        // The launching screen sets up the add button first; the isJoined check right after runs
        // last and decides its final visibility.
        if (activity != null) {
            if (activity.equals("Contacts_LinkMan_List")) { // 详细资料
                add_friends.setVisibility(View.GONE);
            } else if ("addFriends".equals(activity)) { // 新的好友请求
                if (addFriendsModel.getaddfriends_state().equals("1")) { // 已添加
                    add_friends.setVisibility(View.GONE);
                } else if (addFriendsModel.getaddfriends_state().equals("0")) { // 未添加
                    add_friends.setVisibility(View.VISIBLE);
                    add_friends.setText(R.string.contacts_user_info_addcontacts_agree);
                }
            }
        }

        // Only a person whose isJoined is exactly "0" gets the add button; "1", null or any other
        // value hides it.
        if (contacts.getIsJoined() != null && contacts.getIsJoined().equals("0")) {
            add_friends.setVisibility(View.VISIBLE);
        } else {
            add_friends.setVisibility(View.GONE);
        }

        // 在黑名单中
        if (isBlack) {
            // Blacklisted people and the own page both lose the option bar.
            ll_options.setVisibility(View.GONE);
            black.setVisibility(View.VISIBLE);
        }
        if (isSelfHomePage) {
            ll_options.setVisibility(View.GONE);
        }

    }

    /**
     * 设置业务信息
     *
     * @param businessJson
     * @Title: setBuinessData
     */
    private void setBuinessData(final JsonObject businessJson) {
        // Builds the function grid from the func array, where each entry needs title, image and
        // url and may have nativeCode. With no func key the grid is hidden; an empty array leaves
        // it as it was.
        if (businessJson != null && businessJson.has("func")) {
            JsonArray jsonArray = businessJson.get("func").getAsJsonArray();
            if (jsonArray != null && jsonArray.size() > 0) {
                List<ImageItem> datas = new ArrayList<ImageItem>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    String title = jsonArray.get(i).getAsJsonObject().get("title").getAsString();
                    String image = jsonArray.get(i).getAsJsonObject().get("image").getAsString();
                    String url = jsonArray.get(i).getAsJsonObject().get("url").getAsString();
                    ImageItem imageItem = new ImageItem();
                    imageItem.setTitle(title);
                    imageItem.setImage(image);
                    imageItem.setUrl(url);
                    if (jsonArray.get(i).getAsJsonObject().has("nativeCode")) {
                        String tag = jsonArray.get(i).getAsJsonObject().get("nativeCode").getAsString();
                        imageItem.setNativeCode(tag);
                    }
                    datas.add(imageItem);
                }
                FunctionAdapter adapter = new FunctionAdapter(mContext, datas);
                grid_func.setAdapter(adapter);
                grid_func.setVisibility(View.VISIBLE);
                // funcTitle is optional; tv_relation is shown either way and keeps its layout text
                // when the title is missing.
                if (businessJson.has("funcTitle")) {
                    tv_relation.setText(businessJson.get("funcTitle").getAsString());
                }
                tv_relation.setVisibility(View.VISIBLE);
            }
        } else {
            grid_func.setVisibility(View.GONE);
        }
    }

    /**
     * 业务功能列表适配器
     */
    public class FunctionAdapter extends BaseAdapter {

        /**
         * Adapter for the function grid. Each cell view is tagged with its ImageItem, which the
         * grid's click listener reads back.
         */
        private LayoutInflater mInflater;
        private List<ImageItem> list = new ArrayList<ImageItem>();

        public FunctionAdapter(Context context, List<ImageItem> list) {
            mInflater = LayoutInflater.from(context);
            this.list = list;
        }

        /**
         * Swaps the list and asks the grid to redraw.
         */
        public void setList(List<ImageItem> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return list.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh cell on every call instead of reusing convertView, and loads the
            // icon at 36 dp square with a placeholder.
            ImageItem item = list.get(position);
            View v = mInflater.inflate(R.layout.contact_userinfo_grid, null);
            TextView title = (TextView) v.findViewById(R.id.textview);
            ImageView icon = (ImageView) v.findViewById(butterknife.R.id.icon);
            title.setText(item.getTitle());// 标题
            String url = item.getImage();
            int size = DeviceUtil.dp2px(36);
            ImageLoader.loadFileSized(url, R.drawable.public_account_test_ico, 5, size, size, icon);
            v.setTag(item);
            return v;
        }
    }

    /**
     * 设置店铺信息
     *
     * @param shopJson
     * @Title: setShopData
     */
    private void setShopData(JsonObject shopJson) {
        // The shop card is shown only when the JSON has a url key; otherwise the method returns
        // early and the card stays as it was.
        if (shopJson == null) return;
        if (!shopJson.has("url") || shopJson.get("url").getAsString() == null)
            return;
        tvShop.setText(isSelfHomePage ? R.string.me_shop : R.string.con_ta_shop);
        shopModel = JsonUtils.fromJsonObject(shopJson.toString(), PersonShopModel.class);
        if (shopModel != null) {
            // The card's tag carries the shop URL, which onClick opens for rl_person_shop.
            rl_person_shop.setTag(shopModel.getUrl());
            String shopurl = shopModel.getIcon();
            // A fixed image query suffix is appended only to a non-empty icon URL, so an empty one
            // is passed through unchanged.
            if (!TextUtils.isEmpty(shopurl)){
                shopurl = shopurl+"?imageView2/1/w/90/h/90";
            }
            ImageLoader.loadDefault(shopurl, shop_icon);
            shop_name.setText(shopModel.getTitle());
            if (!TextUtils.isEmpty(shopModel.getSummary())) {
                shop_business.setText(shopModel.getSummary());
                shop_business.setVisibility(View.VISIBLE);
            } else {
                shop_business.setVisibility(View.GONE);
            }
            person_shop_address.setText(shopModel.getLocation().getAddress());
            rl_person_shop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置最新供求信息
     *
     * @param type
     * @param datas
     * @param title
     * @param ll
     * @Title: setSupplyAndPurchaseData
     */
    private void setSupplyAndPurchaseData(int type, List<ImageItem> datas, String title, LinearLayout ll) {
        // The loop runs type + 1 times. Indices below type build goods tiles from datas, and index
        // 5 builds a see-more tile whose tag is the title argument, used as the link. For type 5
        // this gives five goods tiles and one see-more tile; for type 3 it gives three goods tiles
        // and index 3 adds nothing.
        for (int i = 0; i < type + 1; i++) {
            View view = LayoutInflater.from(ContactInfoActivity.this).inflate(
                    R.layout.fragment_shop_goods_item, null);
            LinearLayout ll_shop_goods_item = (LinearLayout) view
                    .findViewById(R.id.ll_shop_goods_item);
            RelativeLayout rl_shop_goods_image = (RelativeLayout) view.findViewById(R.id.rl_shop_goods_image);
            ImageView iv_shop_goods_image = (ImageView) view
                    .findViewById(R.id.iv_shop_goods_image);
            TextView tv_shop_goods_name = (TextView) view
                    .findViewById(R.id.tv_shop_goods_name);
            TextView tv_shop_goods_discount_info = (TextView) view
                    .findViewById(R.id.tv_shop_goods_discount_info);
            // 查看更多
            ll_shop_goods_item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tile opens the address stored in its own tag, set below according to
                    // the tile's kind.
                    WebViewUtil.toWebViewActivity(
                            (String) ll_shop_goods_item.getTag(), mContext);
                }
            });

            LayoutParams itemParams = (LayoutParams) ll_shop_goods_item.getLayoutParams();
            LayoutParams imageParams = (LayoutParams) rl_shop_goods_image.getLayoutParams();
            RelativeLayout.LayoutParams primaryImageParams = (RelativeLayout.LayoutParams) iv_shop_goods_image.getLayoutParams();
            // The see-more tile is narrower: a wrap-content item with a 49 by 90 dp image area and
            // a 20 dp icon.
            if (i == 5) {
                rl_shop_goods_image.setBackgroundColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.bg_common));
                ll_shop_goods_item.setTag(title); // 跳转地址
                itemParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                itemParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                itemParams.rightMargin = DeviceUtil.dp2px(10);
                imageParams.width = DeviceUtil.dp2px(49);
                imageParams.height = DeviceUtil.dp2px(90);
                primaryImageParams.width = DeviceUtil.dp2px(20);
                primaryImageParams.height = DeviceUtil.dp2px(20);
                ll_shop_goods_item.setLayoutParams(itemParams);
                rl_shop_goods_image.setLayoutParams(imageParams);
                iv_shop_goods_image.setLayoutParams(primaryImageParams);
                iv_shop_goods_image.setImageResource(R.drawable.ic_see_more);
                tv_shop_goods_name.setText(mContext.getString(R.string.zlw_news_more));
                ll.addView(view);
            } else if (i < type) {
                rl_shop_goods_image.setBackground(androidx.core.content.ContextCompat.getDrawable(mContext,
                        R.drawable.bg_shop_goods_item));
                ll_shop_goods_item.setTag(datas.get(i).getUrl()); // 跳转地址
                itemParams.width = DeviceUtil.dp2px(91);
                itemParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                itemParams.rightMargin = DeviceUtil.dp2px(5);
                imageParams.width = DeviceUtil.dp2px(91);
                imageParams.height = DeviceUtil.dp2px(91);
                primaryImageParams.width = DeviceUtil.dp2px(90);
                primaryImageParams.height = DeviceUtil.dp2px(90);
                ll_shop_goods_item.setLayoutParams(itemParams);
                rl_shop_goods_image.setLayoutParams(imageParams);
                iv_shop_goods_image.setLayoutParams(primaryImageParams);
                String newMainUrl = datas.get(i).getImage();
                if (!TextUtils.isEmpty(newMainUrl)){
                    newMainUrl = newMainUrl+"?imageView2/1/w/180/h/180";
                }
                ImageLoader.loadDefault(newMainUrl, iv_shop_goods_image);
                tv_shop_goods_name.setText(datas.get(i).getTitle());// 标题
                String tips = datas.get(i).getTips();
                if (!TextUtils.isEmpty(tips)) {
                    tv_shop_goods_discount_info.setVisibility(View.VISIBLE);
                    tv_shop_goods_discount_info.setText(tips); //广告
                }
                ll.addView(view);
            }

        }
    }

    /**
     * 设置人气推荐信息
     *
     * @Title: setRecommond
     */
    private void setRecommond(JsonArray recmdJsonArray) {
        // Parses each recommend entry, whose seven fields must all be present, into the goods
        // grid. An empty array changes nothing, leaving the section in its layout state.
        if (recmdJsonArray.size() > 0) {
            List<GoodsRecommond> datas = new ArrayList<GoodsRecommond>();
            for (int i = 0; i < recmdJsonArray.size(); i++) {
                JsonObject object = recmdJsonArray.get(i).getAsJsonObject();
                GoodsRecommond goodsRecommond = new GoodsRecommond();
                goodsRecommond.setSpec(object.get("spec").getAsString());
                goodsRecommond.setImgUrl(object.get("imgUrl").getAsString());
                goodsRecommond.setName(object.get("name").getAsString());
                goodsRecommond.setPrice(object.get("price").getAsString());
                goodsRecommond.setPromotionPrice(object.get("promotionPrice").getAsString());
                goodsRecommond.setJumpUrl(object.get("jumpUrl").getAsString());
                goodsRecommond.setPromotionType(object.get("promotionType").getAsString());
                datas.add(goodsRecommond);
            }
            tvRecommond.setText(isSelfHomePage ? R.string.tv_me_recommond : R.string.tv_recommond);
            if (datas.size() > 0) {
                GoodsAdapter adapter = new GoodsAdapter(mContext, datas);
                grid_recommond.setAdapter(adapter);
                grid_recommond.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The click reads the GoodsRecommond from the row view's tag, so
                        // GoodsAdapter must set it on each row.
                        GoodsRecommond recommond = (GoodsRecommond) view.getTag();
                        WebViewUtil.toWebViewActivity(recommond.getJumpUrl(), mContext);
                    }
                });
                rl_recommond.setVisibility(View.VISIBLE);
            } else {
                rl_recommond.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置答疑坊最新问答
     *
     * @param answers
     */
    private void setAnswers(JsonObject answers) {
        // Counts default to 0 when there is no answer object; the section becomes visible only
        // when the total count is above 0, and it is not hidden here.
        tvAnswer.setText(isSelfHomePage ? R.string.my_answer : R.string.con_question_answer);
        int answerCount = 0, praiseCount = 0, acceptCount = 0;
        if (answers != null) {
            // Key names must match the reply as they stand, including "prsiseCount".
            answerCount = answers.get("totalCount").getAsInt();
            praiseCount = answers.get("prsiseCount").getAsInt();
            acceptCount = answers.get("acceptedCount").getAsInt();
            final String linkUrl = answers.get("linkUrl").getAsString();
            ll_question_answer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewUtil.toWebViewActivity(linkUrl, mContext);
                }
            });
        }
        if (answerCount > 0) ll_question_answer.setVisibility(View.VISIBLE);
        String answerCountText = answerCount + "\n \u56de\u7b54";
        String praiseCountText = praiseCount + "\n \u83b7\u8d5e";
        String acceptCountText = acceptCount + "\n \u88ab\u91c7\u7eb3";
        // Each label is a number, a line break and a caption, and the index of the line break
        // marks where the highlighted number ends. For 12 answers the index is 2, so characters 0
        // and 1 get the theme colour and bold.
        setTextColor(tvAnswerCount, answerCountText, answerCountText.indexOf("\n"));
        setTextColor(tvPraiseCount, praiseCountText, praiseCountText.indexOf("\n"));
        setTextColor(tvAcceptCount, acceptCountText, acceptCountText.indexOf("\n"));

        // Rows from an earlier call are removed first, since the profile reloads after adding or
        // accepting a friend and would otherwise duplicate them.
        for (View old : answerViews) {
            ll_question_answer.removeView(old);
        }
        answerViews.clear();
        if (answers != null) {
            // answerDetail must exist whenever answers does; each entry becomes a row with answer
            // text, time, question text and an optional image and video marker.
            JsonArray jsonArray = answers.get("answerDetail").getAsJsonArray();
            if (jsonArray != null && jsonArray.size() > 0) {
                List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
                HashMap<String, String> map;
                for (int i = 0; i < jsonArray.size(); i++) {
                    final JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                    map = new HashMap<String, String>();
                    list.add(map);
                    View v = inflater.inflate(R.layout.layout_answers, null);
                    TextView title = (TextView) v.findViewById(R.id.answerTitle);
                    // The coloured span covers the first three characters, exactly the prefix.
                    // "&nbsp" is stripped from the answer text.
                    SpannableString spannable = new SpannableString("回答：" + jsonObject.get("aText").getAsString().trim().replace("&nbsp", ""));
                    spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //创建一个颜色对象
                    title.setText(spannable);
                    TextView aTime = (TextView) v.findViewById(R.id.answerTime);
                    aTime.setText(jsonObject.get("aTime").getAsString());
                    TextView content = (TextView) v.findViewById(R.id.answerContent);
                    content.setText(jsonObject.get("qText").getAsString().trim());
                    final ImageView icon = (ImageView) v.findViewById(R.id.answerImg);
                    // qImg and qVideo must be present as strings; the image and the video marker
                    // show only when their URL is non-empty.
                    final String imgUrl = jsonObject.get("qImg").getAsString();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        icon.setVisibility(View.VISIBLE);
                        ImageLoader.loadDefault(imgUrl, icon);
                    }
                    ImageView video = (ImageView) v.findViewById(R.id.iv_video);
                    final String videoUrl = jsonObject.get("qVideo").getAsString();
                    if (!TextUtils.isEmpty(videoUrl)) {
                        video.setVisibility(View.VISIBLE);
                    }
                    // Tapping the row opens the answer's link; tapping the image plays the
                    // question video when there is one and does nothing otherwise.
                    v.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String answerLinkUrl = jsonObject.get("linkUrl").getAsString();
                            WebViewUtil.toWebViewActivity(answerLinkUrl, mContext);
                        }
                    });
                    icon.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(videoUrl)) {
                                Intent intent = new Intent();
                                intent.setClass(mContext,
                                        VideoPlayActivity.class);
                                intent.putExtra("url", videoUrl);
                                intent.putExtra("fromJId", LoginConfigDal.loadLoginConfig()
                                        .getJID());
                                intent.putExtra("size", "0KB");
                                intent.putExtra("ratio", AppConstants2.screenRatio);
                                startActivity(intent);
                            }
                        }
                    });
                    ll_question_answer.addView(v);
                    answerViews.add(v);
                }
            }
        }
    }

    /***
     * 设置朋友圈信息
     * @param jsonArray
     */
    private void setPost(final JsonArray jsonArray) {
        // With no posts the section stays in its layout state. Otherwise each entry is parsed into
        // postList and shown through CircleListAdapter, which calls back into this activity for
        // long-press and praise.
        if (jsonArray != null && jsonArray.size() > 0) {
            ll_circle_layout.setVisibility(View.VISIBLE);
            // 集合列表帖子
            postList = new ArrayList<circle_list_model>();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject json = JsonUtils.fromJsonObject(jsonArray.get(i).toString(), JsonObject.class);
                circle_list_model postModel = CirclePostParser.getInstance().parsePost(json);
                //添加到集合
                postList.add(postModel);
            }
            circleAdapter = new CircleListAdapter(this, "");
            circleAdapter.setItems(postList);
            circleAdapter.setListener(this);
            lv_post.setAdapter(circleAdapter);
            lv_post.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions past the list, such as a footer row, are ignored.
                    if (position >= postList.size()) {
                        return;
                    }
                    circle_list_model postModel = postList.get(position);
                    // Opens the post detail page: ServerConfig.opinionDetailUrl followed by the
                    // post id.
                    String postUrl = ServerConfig.opinionDetailUrl + postModel.getNote_Id();
                    WebViewUtil.toWebViewActivity(postUrl, mContext);
                }
            });
        }
    }

    /**
     * 帖子长按事件
     *
     * @param pos
     * @param model
     */
    @Override
    public void deleteCircleReviewInfo(int pos, final circle_list_model model) {
        // Remembers the post and offers two actions: index 0 collects it, index 1 opens the report
        // screen with the author's nickname and the post id.
        checkPosition = pos;
        postModel = model;
        String[] items = new String[]{"收藏", "举报"};
        MaterialDialogUtil.showList(mContext, items, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position,
                                    CharSequence text) {
                if (position == 0) {
                    collectPost(model);
                } else if (position == 1) {
                    Intent intentPostReport = new Intent(mContext, PostReportActivity.class);
                    intentPostReport.putExtra("SendPostPersonNickName", model.getNickName());
                    intentPostReport.putExtra("postId", model.getNote_Id());
                    mContext.startActivity(intentPostReport);
                }
            }
        });
    }

    /**
     * 点赞
     */
    @Override
    public void saveCirclePraiseInfo(int pos, String noteId, View view) {
        // Stores the position and the tapped view so the REQUEST_SAVE_PRAISE reply can update the
        // right post or re-enable the view. Praise type 1 targets a post by its id.
        checkPosition = pos;
        praiseCheck = view;
        JsonObject postInfo = new JsonObject();
        postInfo.addProperty("postPraiseType", "1");
        postInfo.addProperty("targetId", noteId);
        httpPost(REQUEST_SAVE_PRAISE, "", IDataManager.getIRequest("023001", 1, postInfo, null));
    }

    /**
     * 收藏帖子
     */
    private void collectPost(circle_list_model postModel) {
        // Builds a collection entry for a post and sends it. The post's numeric type picks which
        // parsed fields become content1, content2 and the image; the source fields come from the
        // post itself.
        collectModel = new CollectionModel();
        collectModel.collectType = 1;
        // A random UUID without dashes, 32 hex characters, identifies the entry.
        collectModel.collectID = UUID.randomUUID().toString().replace("-", "");
        collectModel.originId = postModel.getArchiveId();
        collectModel.originName = postModel.getNickName();
        collectModel.originImg = postModel.getIcon();
        collectModel.resourceId = postModel.getNote_Id();
        collectModel.datetime = System.currentTimeMillis() + "";
        try {
            // Integer.parseInt throws for a non-numeric type; the catch below then lets the
            // request go out with only the common fields set.
            int type = Integer.parseInt(postModel.getType());
            switch (type) {
                case 1:// 普通帖子
                    String postContent = postModel.getContent();
                    OrdinaryPostInfo postInfo = new OrdinaryPostInfo();
                    postInfo.getPostJsonObject(postContent);
                    String postTitle = "";
                    // Title priority for ordinary posts: the title; else, when a summary exists,
                    // the share summary before the summary; else the share summary or the default
                    // image-share string.
                    if (!TextUtils.isEmpty(postInfo.getTitle())) {
                        postTitle = postInfo.getTitle();
                    } else if (!TextUtils.isEmpty(postInfo.getSummary())) {
                        if (!TextUtils.isEmpty(postInfo.getShareSummary())) {
                            postTitle = postInfo.getShareSummary();
                        } else {
                            postTitle = postInfo.getSummary();
                        }
                    } else {
                        if (!TextUtils.isEmpty(postInfo.getShareSummary())) {
                            postTitle = postInfo.getShareSummary();
                        } else {
                            postTitle = mContext.getString(R.string.circle_image_share_title);
                        }
                    }
                    collectModel.content1 = postTitle;
                    // A post with a share summary is collected with its share link and icon;
                    // otherwise its first image is used when it has any.
                    if (!TextUtils.isEmpty(postInfo.getShareSummary())) { // 如果有分享链接的帖子
                        collectModel.siteUrl = postInfo.getShareUrl();
                        collectModel.imgUrl = postInfo.getShareIcon();
                    } else if (postModel.getPostImageList().size() > 0) {
                        collectModel.imgUrl = postModel.getPostImageList().get(0);
                    }
                    break;
                case 2:
                    String pigDiseaseContent = postModel.getContent();
                    PigDiseasePostInfo pigDiseaseInfo = new PigDiseasePostInfo();
                    PigDiseasePostInfo pigDiseasePost = pigDiseaseInfo.getPostJsonObject(pigDiseaseContent);
                    collectModel.content1 = "【"
                            + pigDiseasePost.getSickPhaseTitle() + "】"
                            + pigDiseasePost.getSummary();
                    if (postModel.getPostImageList().size() > 0) {
                        collectModel.imgUrl = postModel.getPostImageList().get(0);
                    }
                    break;
                case 3:// 发布销售询价
                    String inquiryContent = postModel.getContent();
                    InquiryPostInfo inquiryPostInfo = new InquiryPostInfo().getPostJsonObject(inquiryContent);
                    collectModel.content1 = inquiryPostInfo.getTitle();
                    collectModel.content2 = inquiryPostInfo.getSummary();
                    if (postModel.getPostImageList().size() > 0) {
                        collectModel.imgUrl = postModel.getPostImageList().get(0);
                    }
                    break;
                case 4:// 发布求购
                    String buyContent = postModel.getContent();
                    BuyPostInfo buyInfo = new BuyPostInfo();
                    BuyPostInfo buyPost = buyInfo.getPostJsonObject(buyContent);
                    collectModel.content1 = buyPost.getProductName();
                    collectModel.content2 = getResources().getString(R.string.collect_shuliang) + buyPost.getTotal();

                    break;
                case 5:// 发布供应
                    String supplyContent = postModel.getContent();
                    SupplyPostInfo supplyInfo = new SupplyPostInfo();
                    SupplyPostInfo supplyPost = supplyInfo.getPostJsonObject(supplyContent);
                    collectModel.content1 = supplyPost.getProductName();
                    collectModel.content2 = getResources().getString(R.string.collect_danjia) + supplyPost.getUnitPrice();
                    if (postModel.getPostImageList().size() > 0) {
                        collectModel.imgUrl = postModel.getPostImageList().get(0);
                    }
                    break;
                case 6:// 询价
                    String priceInquiryContent = postModel.getContent();
                    InquiryPostInfo priceInquiryPostInfo = new InquiryPostInfo().getPostJsonObject(priceInquiryContent);
                    collectModel.content1 = priceInquiryPostInfo.getTitle();
                    collectModel.content2 = priceInquiryPostInfo.getSummary();
                    if (postModel.getPostImageList().size() > 0) {
                        collectModel.imgUrl = postModel.getPostImageList().get(0);
                    }
                    break;
                case 7:// 求职
                    String jobContent = postModel.getContent();
                    JobPostInfo jobPostInfo = new JobPostInfo().getPostJsonObject(jobContent);
                    collectModel.content1 = jobPostInfo.getExpectPositionName();
                    // Work-year and salary codes are turned into names through their lookup tables
                    // before being appended to the label.
                    collectModel.content2 = getResources().getString(R.string.collect_workyear) + JobWorkYearsLookup.getInstance().getRecruitWorkYearsName(jobPostInfo.getWork_year());
                    break;
                case 8:// 招聘
                    String recruitContent = postModel.getContent();
                    RecruitPostInfo recruitPostInfo = new RecruitPostInfo().getPostJsonObject(recruitContent);
                    collectModel.content1 = recruitPostInfo.getJobName();
                    collectModel.content2 = getResources().getString(R.string.collect_salary) + JobSalaryLookup.getInstance().getSalaryName(recruitPostInfo.getSalaryRange());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any parse failure above has been printed, and the request is built from whatever fields
        // were set by then.
        JsonObject info = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        JsonObject collectJson = new JsonObject();
        collectJson.addProperty("collectID", collectModel.collectID);
        collectJson.addProperty("collectType", collectModel.collectType);
        collectJson.addProperty("originId", collectModel.originId);
        collectJson.addProperty("originImg", collectModel.originImg);
        collectJson.addProperty("originName", collectModel.originName);
        collectJson.addProperty("datetime", collectModel.datetime);
        JsonObject dataJson = new JsonObject();
        dataJson.addProperty("id", collectModel.resourceId);
        dataJson.addProperty("imgUrl", collectModel.imgUrl);
        dataJson.addProperty("siteUrl", collectModel.siteUrl);
        // Both contents are cut to at most 60 characters before sending: an 80-character title
        // keeps its first 60.
        if (collectModel.content1.length() > 60) {
            collectModel.content1 = collectModel.content1.substring(0, 60);
        }
        dataJson.addProperty("content1", collectModel.content1);
        if (collectModel.content2.length() > 60) {
            collectModel.content2 = collectModel.content2.substring(0, 60);
        }
        dataJson.addProperty("content2", collectModel.content2);
        collectJson.add("data", dataJson);
        jsonArray.add(collectJson);
        info.add("collect", jsonArray);
        // The local dataJson shadows the field, so this. stores the sent data for the
        // REQUEST_COLLECT reply to save locally.
        this.dataJson = dataJson.toString();
        // The collect list goes in the fourth argument of getIRequest, whereas the other calls
        // pass their JSON in the third.
        httpPost(REQUEST_COLLECT, "正在收藏...", IDataManager.getIRequest("026001", 2, null, info));
        LogUtils.i("" + IDataManager.getIRequest("026001", 2, null, info));

    }

    /**
     * Opens the forward screen with a JSON chat message, used here to send a homepage card into a
     * chat.
     */
    public void sendToContact(String shareJson) {
        Intent intent = new Intent(mContext, ShiftSendListActivity_V2.class);
        intent.putExtra("keyShiftContent", shareJson);
        intent.putExtra("keyShifType", NxinChatMessageTypeEnum.json.toString());
        startActivity(intent);
    }

    /**
     * 设置标签
     */
    private void requestTag(String tag) {
        // Choosing the tag already shown sends nothing.
        if (mTag.equals(tag)) return;
        JsonObject json = new JsonObject();
        json.addProperty("lableName", tag);
        // mTag is set before the reply so the request 9 branch reads the new tag.
        mTag = tag;
        // When the page has no archiveId it is looked up from the cached contact by jid; with no
        // cached contact the request goes out without contactArchiveId.
        if (!TextUtils.isEmpty(archiveId)) {
            json.addProperty("contactArchiveId", archiveId);
        } else if (!TextUtils.isEmpty(jid)) {
            //发送名片，可能会没有archveiid
            Contacts_Model contact = ContactDao.getInstance().findByKey(jid);
            LogUtils.d(initTag() + "--jid,get,archiveid--");
            if (contact != null) {
                json.addProperty("contactArchiveId", contact.getArchiveId());
            }
        }
        httpPost(9, "", IDataManager.getIRequest("003007", 2, json, null));
    }

    /**
     * 刷新EventBus信息
     */
    private void refreshEventBusData(CircleNoteMsgEvent.CircleDataType praise, String posttype, String keyword, String note_Id, int mPosition) {

        // Posts a CircleNoteMsgEvent for the post id, with the list position both as text and as a
        // number, tagged with the my-list source and the given data type.
        EventBus.getDefault().post(new CircleNoteMsgEvent(note_Id, mPosition + "", new Date(), 0, mPosition, keyword, posttype, CircleNoteMsgEvent.CircleNoteSource.CircleFragmentMyList, praise));
    }

    /**
     * 改变三角符号方向
     *
     * @param textView
     * @param src
     */
    private void changeDrable(TextView textView, int src) {
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first; the arrow goes on the right with 4 dp padding.
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(mContext, src);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawablePadding(DeviceUtil.dp2px(4));
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 加好友
     */
    private void requestAddFriend() {
        // Sends action 006001 under request code 2; the reply decides between a direct add and the
        // verification screen.
        if (contactsmodel != null && !TextUtils.isEmpty(contactsmodel.getArchiveId())) {
            setNetQuest("006001", 2, getString(R.string.progress_fasong), contactsmodel.getArchiveId());
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks registered in setListener and setUserInfo land here, switched by view id.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.user_icon://用户头像
                ImageShow();
                break;
            case R.id.bar_left:
                resultActivity();
                finish();
                break;
            case R.id.add_friends:
                // Opened from the friend-request list, the button accepts through RemarkDialog and
                // handler message 3002; elsewhere it sends a new add-friend request.
                if (activity != null && "addFriends".equals(activity)) {
                    RemarkDialog dialog = new RemarkDialog(this, addFriendsModel.getaddfriends_heard_icon(), addFriendsModel.getaddfriends_nickname(), addFriendsModel.getaddfriends_verifymessage(), handler);
                    dialog.show();
                } else {
                    requestAddFriend();
                }
                break;
            case R.id.ll_rzxx:
                if (contactsmodel != null) {
                    // Index 0 is the authentication summary; this click is wired only when the
                    // list is non-empty.
                    WebViewUtil.toWebViewActivity(contactsmodel.getAuthList().get(0).linkUrl, mContext);
                }
                break;
            case R.id.personshop_position_navigation://店铺导航
                // Navigation needs the parsed shop; its longitude, latitude and address are passed
                // to the map screen.
                if (shopModel != null) {
                    Intent mIntent = new Intent(mContext, MapNavigationLocationActivity.class);
                    Bundle data = new Bundle();
                    data.putString("lon", shopModel.getLocation().getLng());
                    data.putString("lat", shopModel.getLocation().getLat());
                    data.putString("poiname", shopModel.getLocation().getAddress());
                    mIntent.putExtras(data);
                    startActivity(mIntent);
                }
                break;
            case R.id.tv_relationship:
                // The arrow points up while the tag popup is open and turns back down on dismiss
                // or on selection.
                changeDrable(tv_relationship, R.drawable.up_white_triangle);
                TagPopupWindow mTagPopWindow = new TagPopupWindow();
                PopupWindow popup = mTagPopWindow.showPopup(mContext, false);
                popup.showAsDropDown(tv_relationship);
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        changeDrable(tv_relationship, R.drawable.down_white_triangle);
                    }
                });
                mTagPopWindow.setListener(new BaseDialog.OnImageViewClick() {
                    @Override
                    public void onclicked(String tag) {
                        LogUtils.d(initTag() + "--tag--:" + tag);
                        requestTag(tag);
                        changeDrable(tv_relationship, R.drawable.down_white_triangle);
                    }
                });
                break;
            case R.id.bar_right:
                showPopMenu(bar_right);
                break;
            case R.id.rl_person_shop://个人店铺
                // The tag holds the shop URL set by setShopData.
                WebViewUtil.toWebViewActivity((String) rl_person_shop.getTag(), mContext);
                break;
            case R.id.postMore://更多发帖
                if (contactsmodel != null && !TextUtils.isEmpty(contactsmodel.getArchiveId())) {
                    intent = new Intent(this, FirendCircleListActivity.class);
                    intent.putExtra("UserInfo_ArchiveId", contactsmodel.getArchiveId());
                    startActivity(intent);
                }
                break;
            case R.id.send_msg:
                sendmsg();
                break;
            case R.id.text_praise:
                // Needs a connection; then isCan decides between opening the praise dialog and a
                // toast refusing another praise.
                if (!NetworkState.getInstance().isConnected()) {
                    ToastUtil.showToastShort(getString(R.string.net_error));
                    return;
                }
                if (isCan) {
                    praiseDialog = new PraiseDialog(this, handler);
                    praiseDialog.show();
                } else {
                    ToastUtil.showToastShort("亲，今天已经点过赞了，明天再来吧~");
                }
                break;
            case R.id.iv_persion_card:
                if (contactsmodel != null) {
                    // The own page shares the homepage; other pages open the contact card screen
                    // with the model under "i1".
                    if (isSelfHomePage) {
                        shareHomepage();
                    } else {
                        Intent i = new Intent(mContext, ContactsCardActivity.class);
                        i.putExtra("i1", contactsmodel);
                        startActivity(i);
                    }
                }
                break;
        }
    }

    /**
     * 发消息
     */
    private void sendmsg() {
        // Saves the contact first so the chat screen can find it, then opens the chat with the
        // model's jid or, failing that, the intent's jid, returns RESULT_OK and closes. With no
        // jid at all nothing opens.
        if (contactsmodel != null) {
            ContactDao.getInstance().saveContact(contactsmodel);
        }
        Intent intent = new Intent(ContactInfoActivity.this, ChatActivity.class);
        if (contactsmodel != null && !TextUtils.isEmpty(contactsmodel.getJid())) {
            intent.putExtra("toJid", contactsmodel.getJid());
            startActivity(intent);
            ContactInfoActivity.this.setResult(RESULT_OK, new Intent());
            finish();
        } else if (!TextUtils.isEmpty(jid)) {
            intent.putExtra("toJid", jid);
            startActivity(intent);
            ContactInfoActivity.this.setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    private void getAddress(String areaId) {
        // Resolves the area id to a full area name through AreaDao and shows it as the address.
        AreaDao areaDao = AreaDao.create(this);
        String fullAreaName = areaDao.getFullAreaName(areaId);
        user_address.setText(fullAreaName);
    }

    private void setTextColor(TextView textView, String str, int number) {
        // Colours and bolds characters 0 up to number, then shrinks the rest to 80 percent. For
        // "12", a line break and a caption with number 2, "12" is highlighted and the line break
        // and caption are smaller.
        SpannableString msp = new SpannableString(str);
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme)), 0, number, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new StyleSpan(Typeface.BOLD), 0, number, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new RelativeSizeSpan(0.8f), number, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(msp);
    }


    private void loadBgImage(String url) {
        // Loads the background image with the default user background as placeholder.
        ImageLoader.loadWithPlaceholderId(url, R.drawable.user_bg, user_bg);
    }
}
