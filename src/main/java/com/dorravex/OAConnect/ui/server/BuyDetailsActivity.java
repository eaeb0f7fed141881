/*
 * Shows one supply-or-demand post fetched from the server by id and lets the viewer act on it.
 * onCreate binds the views and wires the listeners, then initData reads the id and the isSelf
 * flag, sets up the title bar and sends request 1. networkCallBack either fills the page through
 * showBuyDetails or shows the empty view, and a missing or deleted post also broadcasts a
 * SupplyDemandEvent. The owner gets an Edit button; other viewers get a bottom bar to call or
 * chat. Incoming SupplyDemandEvents reload the post after an edit or close the page after a
 * delete.
 */
package com.dorravex.OAConnect.ui.server;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.dorravex.OAConnect.ui.me.Me_UserInfo_V2;
import com.dorravex.OAConnect.util.DateUtil;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.google.gson.JsonObject;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

/**
 * 供求维护
 */
public class BuyDetailsActivity extends BaseNetWorkActivity implements View.OnClickListener {

	private ImageView headIcon;
	private TextView nicknameText;
	private TextView timeText;
	private TextView productNameText;
	private TextView amountText;
	private TextView phoneText;
	private TextView areaText;
	private TextView descriptionText;
	private LinearLayout bottomLayout;
	private LinearLayout phoneLayout;
	private LinearLayout chatLayout;
	private RelativeLayout contentLayout;
	private LinearLayout areaLayout;
	private CommonEmptyView emptyView;

	/**
	 * Defaults to true, so an intent without the "isSelf" extra is treated as the owner viewing
	 * their own post.
	 */
	private boolean isSelf = true;
	String buyId="";
	/**
	 * Null until request 1 succeeds. Every click action checks it, so taps before the data arrives
	 * do nothing.
	 */
	private SupplyBuyDetailsInfo buyDetails;
	
    /**
     * Sends request "080002" with the body {"id": id} under request code 1, and the reply comes
     * back through networkCallBack. It runs on start and again after an edit event, and each call
     * puts the empty view into its loading state first.
     */
    final void requestBuyDetails(String id){
    	emptyView.showLoading();
    	JsonObject jo  = new JsonObject();
		jo.addProperty("id", id);
		httpPost(1,"",IDataManager.getIRequest("080002", 1, jo,null));
    }
    
    private void openArchiveProfile(String archiveId){
    	// Compares the archive id with the logged-in user's. Tapping your own avatar opens the
    	// own-profile screen; anyone else's opens the contact card, with the id passed as the
    	// "archiveId" extra.
    	String me = LoginConfigDal.loadLoginConfig().getArchiveId();
    	if(me.equals(archiveId)){
    		startActivity(new Intent(mContext, Me_UserInfo_V2.class));
    	}else{
    		Intent i = new Intent(mContext, ContactInfoActivity.class);
    		i.putExtra("archiveId", archiveId);
    		startActivity(i);
    	}
    }
	/**
	 * 初始化数据
	 */
	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			buyId = intent.getStringExtra("id");
			isSelf = intent.getBooleanExtra("isSelf", true);
		}
		
		// Must run after initViews, because it changes bottomLayout and wires bar_btn.
		configureTitleBar(isSelf);
		
		requestBuyDetails(buyId);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		contentLayout = (RelativeLayout) findViewById(R.id.rl_buy_details_content);

		headIcon = (ImageView) findViewById(R.id.iv_buy_details_headicon);
		nicknameText = (TextView) findViewById(R.id.tv_buy_details_nickname);
		timeText = (TextView) findViewById(R.id.tv_buy_details_time);
		productNameText = (TextView) findViewById(R.id.tv_buy_details_product_name);
		amountText = (TextView) findViewById(R.id.tv_buy_details_amount);
		phoneText = (TextView) findViewById(R.id.tv_buy_details_phone);
		areaLayout = (LinearLayout) findViewById(R.id.ll_buy_details_area);
		areaText = (TextView) findViewById(R.id.tv_buy_details_area);
		descriptionText = (TextView) findViewById(R.id.tv_buy_details_description);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_buy_details_bottom_layout);
		phoneLayout = (LinearLayout) findViewById(R.id.ll_supply_buy_details_phone);
		chatLayout = (LinearLayout) findViewById(R.id.ll_supply_buy_details_chat);
		emptyView = (CommonEmptyView) findViewById(R.id.ll_empty_view);
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		headIcon.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		chatLayout.setOnClickListener(this);
		emptyView.setOnClickListener(new BuyRetryListener(this));
	}

	@Override
	protected void networkCallBack(AsyncTaskMessage msg) {
		if(msg.requestCode ==1){//获取供求详情
			IResponse rep = msg.result;
			if(rep.r == 0){
				buyDetails = JsonUtils.fromJsonObject(rep.domains.toString(), SupplyBuyDetailsInfo.class);
				// A reply with code 0 but no parsed detail, or an empty archive id, is treated as
				// a post that no longer exists. The page shows the deletion notice and posts a
				// SupplyDemandEvent so that other screens can refresh.
				if(null == buyDetails || null == buyDetails.getDetail() || TextUtils.isEmpty(buyDetails.getDetail().getArchiveId())){
    				emptyView.setVisibility(View.VISIBLE);
    				contentLayout.setVisibility(View.GONE);
    				emptyView.showEmpty(getString(R.string.buy_details_info_delete_warning));
    				EventPoster.postSupplyDemandEvent();
    			}else{
    				contentLayout.setVisibility(View.VISIBLE);
    				emptyView.setVisibility(View.GONE);
    				this.showBuyDetails(buyDetails.getDetail());
    			}
				
			}else{//请求失败
    			emptyView.setVisibility(View.VISIBLE);
        		contentLayout.setVisibility(View.GONE);
        		// While online, a failure whose message contains the word for "deleted" gets the
        		// same deletion handling. Any other failure, or any failure while offline, offers
        		// retry. The server message is toasted in every failure case.
        		if(NetworkState.getInstance().isConnected()){//网络正常
        			if(msg.result.m.indexOf("删除")>=0 ){
        				emptyView.showEmpty(getString(R.string.buy_details_info_delete_warning));
        				EventPoster.postSupplyDemandEvent();
        			}else{
        				emptyView.showRetry();
        			}
        		}else{
        			emptyView.showRetry();
        		}
    			ToastUtil.showToastShort(msg.result.m);
    		}
		}
	}

	@Override
	public void onClick(View v) {
		// Every action, including edit, needs the network; an offline tap only shows a toast.
		if(NetworkState.getInstance().isConnected()==false){
			ToastUtil.showToastShort(R.string.chat_net_fail);
			return;
		}
		switch (v.getId()) {
		case R.id.bar_btn:
			//编辑
			if(buyDetails != null && buyDetails.getDetail()!=null){
				// Opens SupplyDemandActivity with the loaded model and the post id. bar_btn only
				// has this listener when isSelf was true.
				Intent intent = new Intent(mContext, SupplyDemandActivity.class);
				intent.putExtra("from", 1);
				intent.putExtra("i1", 4);
				intent.putExtra("model",buyDetails);
				intent.putExtra("id", buyId);
				startActivity(intent);
			}
			break;
		case R.id.iv_buy_details_headicon://名片
			if(buyDetails != null && buyDetails.getDetail()!=null){
				openArchiveProfile(buyDetails.getDetail().getArchiveId());
			}
			break;
		case R.id.ll_supply_buy_details_chat://联系我TA
			if(buyDetails != null && buyDetails.getDetail()!=null){
				// If the local contact for this jid lacks a jid or an archive id, it is filled
				// from the post and saved. This puts the chat partner in the contact store before
				// ChatActivity opens.
				Contacts_Model contacts_Model = ContactDao.getInstance().findByKey(buyDetails.getDetail().getJid());
				if (TextUtils.isEmpty(contacts_Model.getJid()) || TextUtils.isEmpty(contacts_Model.getArchiveId())) {
					contacts_Model.setJid(buyDetails.getDetail().getJid());
					contacts_Model.setArchiveId(buyDetails.getDetail().getArchiveId());
					contacts_Model.setNickName(buyDetails.getDetail().getNickname());
					contacts_Model.setHeadIcon(buyDetails.getDetail().getHeadIcon());
					// 要记录一下临时会话到通讯录
					ContactDao.getInstance().saveContact(contacts_Model);
				}
				UMengUtil.onEventClick(mContext, "qg_zntdh");
				Intent intent = new Intent(mContext, ChatActivity.class);
	    		intent.putExtra("toJid", buyDetails.getDetail().getJid());
	    		startActivity(intent);
			}
			break;
		case R.id.ll_supply_buy_details_phone://打电话
			if(buyDetails != null && buyDetails.getDetail()!=null){
				UMengUtil.onEventClick(this, "qg_dhlx");
				DeviceUtil.openDial(this,buyDetails.getDetail().getPhone());
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: initViews creates the views that setListener and initData use.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_details);
        initViews();
        setListener();
        initData();
	}
    
	/** 接收供求事件 */
	public void onEventMainThread(SupplyDemandEvent event) {
		// Type 2 reloads the post after an edit, and type 3 closes the page after a delete. Other
		// types are ignored.
		switch (event.type) {
		case 2:// 编辑成功了
			requestBuyDetails(buyId);
			break;
		case 3:// 删除成功
			finish();
			break;
		}
	}
	
    @Override
	public boolean isOpenEventBus() {
		return true;
	}

	/**
	 * 根据不同的来源显示不同的顶部视图
	 * @param isSelf 
	 */
	private void configureTitleBar(boolean isSelf) {
		if (isSelf) {
			initTitleBarBtn(getString(R.string.buy_details_title), getString(R.string.edit));
			//隐藏底部联系栏
			bottomLayout.setVisibility(View.GONE);
			// Only the owner's title button gets a listener, which is what makes the edit case in
			// onClick reachable.
			bar_btn.setOnClickListener(this);
		} else {
			initTitleBarBtn(getString(R.string.buy_details_title), "");
			//显示底部联系栏
			bottomLayout.setVisibility(View.VISIBLE);
		} 
	}
	
	public void showBuyDetails(SupplyBuyInfo detail){
		// With an icon URL, the head icon loads at 48dp square with the default contact image as
		// its placeholder. Without one, the view keeps its layout image.
		if(!TextUtils.isEmpty(detail.getHeadIcon())){
			ImageLoader.loadCenteredWithSize(detail.getHeadIcon(), R.drawable.contacts_user_default, DeviceUtil.dp2px(48.0F), DeviceUtil.dp2px(48.0F),headIcon);
		}
		nicknameText.setText(detail.getNickname());
		// datetime is parsed with Long.parseLong, which throws NumberFormatException on
		// non-numeric text. The result is formatted against System.currentTimeMillis().
		timeText.setText(DateUtil.dateCircleNoteCompare(Long.parseLong(detail.getDatetime()), System.currentTimeMillis()));
		productNameText.setText(detail.getProductName());
		amountText.setText(detail.getTotal());
		phoneText.setText(detail.getPhone());
		// The area row is hidden when the area is empty, but its text is still set from AreaDao's
		// display name either way.
		if(!TextUtils.isEmpty(detail.getArea())){
			areaLayout.setVisibility(View.VISIBLE);
		}else{
			areaLayout.setVisibility(View.GONE);
		}
		areaText.setText(AreaDao.create(this).getAreaDisplayName(detail.getArea()));
		descriptionText.setText(detail.getContent());
	}
}
