/*
 * Builds the message page of the main screen: a tab bar over a pager of five child lists, a panel
 * for logged-out users, and a layout shown only while offline. The view is inflated once and
 * reused; on that first creation a connectivity receiver is registered and, if the user is logged
 * in, account info is requested. A valid reply opens a dialog offering that public account as a
 * launcher shortcut. Its button sends an add request, whose reply saves the account, posts an
 * update event and places the shortcut. Every server reply reaches networkCallBack, keyed by
 * request code.
 */
package com.dorravex.OAConnect.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.broadcast.BroadcastSender;
import app.data.dao.PublicAccountDao;
import app.cache.contact.ContactInterestDao;
import app.data.json.PublicAccountParser;

import com.dorravex.OAConnect.base.common.NoDoubleClickListener;
import com.dorravex.OAConnect.base.fragment.BaseFragment;
import com.dorravex.OAConnect.common.skin.SkinManger;
import com.dorravex.OAConnect.model.ContactInterestModel;
import com.dorravex.OAConnect.model.PublicAccountModel;
import com.dorravex.OAConnect.model.eventbus.domain.ScrollListViewEvent;
import com.dorravex.OAConnect.model.eventbus.domain.im.PublicAccountUpdateEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.ui.contacts.contacts.BaseContactsFragment;
import com.dorravex.OAConnect.ui.fragment.circle.CollapsibleFragment;
import com.dorravex.OAConnect.ui.fragment.chat.ChatListFragment;
import com.dorravex.OAConnect.ui.group.chatroom.GroupListFragment;
import com.dorravex.OAConnect.ui.organize.fragment.OrganizeListFragment;
import com.dorravex.OAConnect.ui.publicaccount.list.PublicAccountListFragment;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.DrawableUtil;
import com.dorravex.OAConnect.util.LaucherUtil;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.UIUtil;
import com.dorravex.OAConnect.view.dialog.AddShortcutDialog;
import com.dorravex.OAConnect.view.dialog.ContactInterestDialog;
import com.dorravex.OAConnect.view.titlebar.MainPageTitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.view.tablayout.TabViewPagerAdapter;
import com.solvotro.base.view.tablayout.unscroll.UnScrollAnimTabLayout;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面-消息列表界面
 */
public class MessageFragment extends CollapsibleFragment {

    /**
     * Holds the five tab pages in the order set by initTabs; setCurrentTab indexes into it.
     */
    private ViewPager viewPager;
    private UnScrollAnimTabLayout tabLayout;

	private RelativeLayout rootView;
	private LinearLayout contentView;
	private View notLoginLayout;
    private View headBg;
    private RelativeLayout rootTitleLayout;
    
    private Button registerButton;
    private Button loginButton;
	private ImageView loginNotImageView;
    private MainPageTitleBar titleBar;//头部标题栏
    private ConnectivityReceiver connectivityReceiver;

	/**
	 * Index i of this array, tabIcons and tabTitles all describe the same tab, so all three must
	 * keep the fragment order of initTabs: chat, contacts, organizations, groups, public accounts.
	 */
	private int[] selectedTabIcons = {R.drawable.icon_message_select,R.drawable.icon_contacts_select,R.drawable.icon_organization_select,R.drawable.icon_group_select,R.drawable.icon_subscriber_select};
	private int[] tabIcons = {R.drawable.icon_message,R.drawable.icon_contacts,R.drawable.icon_organization,R.drawable.icon_group,R.drawable.icon_subscriber};
	/**
	 * Filled from resources in initTabs; getTabView reads it, so it is null until the tabs are
	 * built.
	 */
	private String[] tabTitles;

    /**
     * One listener instance serves the register button, the login button and the title layout.
     */
    NoDoubleClickListener clickListener = new HomeNoDoubleClickListener(this);
    
	/**
	 * Created on first need and then reused, so its confirm listener is attached only once.
	 */
	ContactInterestDialog contactsDialog;
	
	
    /**
     * Called only on the first onCreateView; onDestroy unregisters this same receiver.
     */
    private void registerConnectivityReceiver(){
        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(connectivityReceiver, filter);
    }
    
    private void updateLoginVisibility(){
        // The title layout is visible exactly when no network is available, for example hidden
        // while connected and shown after the connection drops and the receiver fires.
        rootTitleLayout.setVisibility(NetworkState.getInstance().isNetworkAvailable() ? View.GONE : View.VISIBLE);
    }
    
    /**
     * Shows the pick-contacts dialog for the stored interest list, then empties that list.
     */
    private void showSelectContactsDialog(){
        List<ContactInterestModel> list = ContactInterestDao.getInstance().findAll();
        // Needs more than five entries: five stay silent, six open the dialog.
        if (list == null || list.size() <= 5) {
            return;
        }
        // Returns while the activity's fragment manager has saved state, leaving the stored list
        // untouched for a later resume.
        if (getActivity().getSupportFragmentManager().isStateSaved()) {
            return;
        }
        if (contactsDialog == null) {
            contactsDialog = new ContactInterestDialog(mContext);
            contactsDialog.setConfirmClickListener(new HomeClickListener(this));
        }
        contactsDialog.show();
        contactsDialog.setCancelable(false);

        // Because the list is cleared after showing, a later resume returns early at the size
        // check unless more than five entries are stored again.
        ContactInterestDao.getInstance().deleteAll();
    }


    
    /**
     * An inner class rather than a static one, so onReceive can call the fragment's
     * updateLoginVisibility.
     */
    class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.debug(initTag() + "---onReceive---action:" + intent.getAction());
            // The check keeps any action other than a connectivity change from toggling the
            // layout.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                updateLoginVisibility();
            }
        }
    }
    
    /**
     * Request codes match the httpPost calls in this class: 3 from syncSelectedContacts, 5 from
     * requestAccountInfo and 6 from addPublicAccount; other codes are ignored.
     */
    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
    	IResponse response = msg.result;
        switch (msg.requestCode){
		    case 3: // Sync selected contacts
		        if (response.r == 0) { // Request success
		            ToastUtil.showToastLong(response.m);
		        }else{
		        	ToastUtil.showToastLong(response.m);
		        }
		        break;
		    case 5:{ // Query the public account info
			    if (response.r == 0) { // Request success
			        JsonObject dm = response.domains;
			        // A successful reply without an account object only logs, and no dialog is
			        // shown.
			        if (dm.has("account")) {
			            JsonObject pObject = (JsonObject)dm.get("account");
			            handleAccountInfo(pObject);
			        } else {
				        LogUtils.debug(initTag() + "-- account == null --007014");
			        }
			    }
		    	
		    	break;
		    }

		    case 6: {// 添加公众号
			    if (response.r != 0) {
			        ToastUtil.showToastShort(response.m);
			    } else {
			        // Read before saving so the new account lands after all existing ones; for
			        // example, a maximum order of 4 gives it 5.
			        int order = PublicAccountDao.getInstance().getMaxOrder();

			        JsonObject dm = response.domains;
			        JsonObject pObject = dm.get("publicAccount").getAsJsonObject();
			        JsonArray menulist = dm.get("menulist").getAsJsonArray();

			        PublicAccountModel account = PublicAccountParser.getInstance().parseAccountAndMenus(pObject, menulist);
			        account.setaccount_state(1); // Set state
			        account.setaccount_order(order + 1);
			        account.setaccount_forceTime(System.currentTimeMillis());

			        PublicAccountDao.getInstance().saveModel(account);
			        // Posted after the save, so subscribers that read the store see the new
			        // account.
			        EventBus.getDefault().post(new PublicAccountUpdateEvent(true));
			        // Uses the name, id and icon kept by handleAccountInfo from the earlier
			        // account-info reply.
			        LaucherUtil.addShortCut(mContext, accountName, accountId, shortcutIcon, 1, "", 2);
			    }
			    
		    	break;
		    }
		    default:
		    	break;
        }
    }

	/**
	 * 列表滚动时收起或展开标题栏
	 */
    public void onEventMainThread(ScrollListViewEvent scrollListViewEvent){
		// Ignores scroll events while this page is not visible, so another page's list cannot
		// collapse this title bar.
		if (!isVisible()) {
			return;
		}
		LogUtils.info(initTag()+"---ScrollListViewEvent--isScrollUp:"+scrollListViewEvent.isScrollUp+";hideTitleBar:"+expanded);

		animateToggle(rootView,titleBar,contentView,scrollListViewEvent.isScrollUp); //添加移动效果效果
	}

    /**
     * Runs on every return to the page. It reapplies the skin to the header and title bar, offsets
     * the content below the status bar and refreshes login and offline visibility, then may show
     * the contacts dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
		headBg.setBackgroundResource(SkinManger.getInstance().getMainHeadBackgroundImage());
		SkinManger.getInstance().setMainTitleBar(titleBar);
		setMarinTop(contentView,DeviceUtil.getStatusBarHeight());
		refreshLoginState();
		showSelectContactsDialog();

        // Clears the app-wide audio view list and blanks the playing id and type entries.
        GlobalApplication.audioImageView.clear();
        GlobalApplication.audioPlayerInfo.put("APPLICATION_AUDIO_PLAYING_ID", "");
        GlobalApplication.audioPlayerInfo.put("APPLICATION_AUDIO_TYPE", "");
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across calls, so inflation, receiver registration and the
		// account request run only once per fragment instance.
		if(view == null){
			view = inflater.inflate(R.layout.fragment_msg, container, false);
			initViews();
			registerConnectivityReceiver();
			requestAccountInfo();
		}
		breakParent();
		return view;
	}


	/**
	 * Applies only from Lollipop on; the view's parent must be a RelativeLayout, or the cast
	 * fails.
	 */
	public void setMarinTop(View view,int marinTop){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
			layoutParams.topMargin = marinTop;
			view.setLayoutParams(layoutParams);
		}
	}


    
    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastSender.sendCoreServiceBroadcast(mContext);
        // Releases the receiver registered on the first view creation.
        mContext.unregisterReceiver(connectivityReceiver);
    }
	
	/**
	 * Unlike the other tabs, this page gets arguments: a page_tag of ORG_FROM_MESSAGE.
	 */
	private BaseFragment createOrgFragment() {
	    BaseFragment fragment = new OrganizeListFragment();
	    Bundle argument = new Bundle();
        argument.putString("page_tag", "ORG_FROM_MESSAGE");
        fragment.setArguments(argument);
	    return fragment;
	}

	/**
	 * Does nothing for a logged-out user; the reply comes back as request code 5 with no progress
	 * text.
	 */
	private void requestAccountInfo() {
	    if (isLogin()) {
		    httpPost(5, "", IDataManager.getIRequest("007014", 1, null, null));
	    }
	}
	
	/**
	 * Must run before onResume or refreshLoginState use these fields; it builds the tabs itself
	 * near the end.
	 */
	private void initViews() {
		notLoginLayout = view.findViewById(R.id.chat_msg_list_not_login_layout);
		registerButton = (Button) notLoginLayout.findViewById(R.id.registor_sumit_btn);
		loginButton = (Button) notLoginLayout.findViewById(R.id.login_sumit_btn);
		loginNotImageView = (ImageView) view.findViewById(R.id.login_not_imageview);
		registerButton.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		
		loginNotImageView.setImageResource(R.drawable.chatmsglist_not_login_icon);
		TextView loginNotTextView = (TextView) view.findViewById(R.id.login_not_title);
		loginNotTextView.setText(mContext.getString(R.string.send_receive_msg_with_friends));
		
		tabLayout = (UnScrollAnimTabLayout) view.findViewById(R.id.tabLayout);
		headBg = view.findViewById(R.id.head_bg);
        UIUtil.setBgHeight(headBg);
        contentView = (LinearLayout) view.findViewById(R.id.contentView);
        rootView = (RelativeLayout)view.findViewById(R.id.rootView);


		// On Lollipop and later, the panel's top margin grows by the status bar height, for
		// example 40 plus 24 gives 64; this runs once, since initViews does.
		RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams)notLoginLayout.getLayoutParams();
		int top = relativeParams.topMargin;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			top = top+DeviceUtil.getStatusBarHeight();
		}
		relativeParams.topMargin = top;
		notLoginLayout.setLayoutParams(relativeParams);

		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        
		rootTitleLayout = (RelativeLayout) view.findViewById(R.id.layout1);
        rootTitleLayout.setOnClickListener(clickListener);
        
        titleBar = (MainPageTitleBar) view.findViewById(R.id.mainTitleBar); //添加悬浮搜索框
        titleBar.setTitleAndFrom(getString(R.string.tabhost_msg),"SEARCH_ALL_FROM_MESSAGE");
		tabLayout.setupWithViewPager(viewPager);
		initTabs();
		tabLayout.addOnTabSelectedListener(new HomeTabSelectedListener(this));
	}
	
	/**
	 * Builds the five child fragments in fixed order and hands them, with the titles, to an
	 * adapter on the child fragment manager, so the pages live inside this fragment.
	 */
	private void initTabs() {
		List<Fragment> fragmentList = new ArrayList<>();
	    fragmentList.add(new ChatListFragment());
	    fragmentList.add(new BaseContactsFragment());
	    fragmentList.add(createOrgFragment());
	    fragmentList.add(new GroupListFragment());
	    fragmentList.add(new PublicAccountListFragment());
	    
        // Title order must follow fragmentList: chat, contacts, organizations, groups, public accounts.
        tabTitles = getResources().getStringArray(R.array.message_tab_title);
        TabViewPagerAdapter<Fragment> adapter = new TabViewPagerAdapter<>(getChildFragmentManager(), fragmentList,tabTitles);
		viewPager.setAdapter(adapter);
        // Keeps one page on each side alive, so moving to a neighbour does not
        // recreate it.
        viewPager.setOffscreenPageLimit(1);
	}
	  
    /**
     * Position follows initTabs: 0 is chat and 4 is public accounts.
     */
    public void setCurrentTab(int currentTab) {
        viewPager.setCurrentItem(currentTab);
    }
    
    /**
     * Logged-out users see the panel and an invisible tab bar that still keeps its space;
     * logged-in users see the reverse.
     */
    public void refreshLoginState() {
        notLoginLayout.setVisibility(!isLogin() ? View.VISIBLE : View.GONE);
        tabLayout.setVisibility(!isLogin() ? View.INVISIBLE : View.VISIBLE);
        updateLoginVisibility();
    }
    
	/**
	 * Position must be 0 to 4 to fit the icon arrays, and initTabs must already have set
	 * tabTitles; the selector swaps icons on selection while the text stays white.
	 */
	public View getTabView(int position) {
		View view = inflater.inflate(R.layout.layout_tabitem, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.tabicon);
        DrawableUtil.setSelectorDrawable(imageView, ContextCompat.getDrawable(mContext, tabIcons[position]),
                ContextCompat.getDrawable(mContext, selectedTabIcons[position]));
		TextView textView = (TextView) view.findViewById(R.id.tabtext);
		textView.setText(tabTitles[position]);
        DrawableUtil.setSelectorColor(textView,Color.WHITE, Color.WHITE);
		return view;
	}
	
	
	/**
	 * Package-visible because AddShortcutClickListener reads it to send the add request.
	 */
	String accountId;
	
	private String accountName;
	/**
	 * While this is null, AddShortcutClickListener shows a failure toast instead of adding the
	 * account.
	 */
	Bitmap shortcutIcon = null;
	private void handleAccountInfo(JsonObject pObject){
        // All four keys must be present, or nothing happens; a detached fragment also stops here
        // before any field changes.
        if (pObject.has("accountId") && pObject.has("summary") && pObject.has("name") && pObject.has("icon")) {
	        if (!isAdded()) {
	            return;
	        }
	        accountId = pObject.get("accountId").getAsString();
	        String sType = pObject.get("summary").getAsString();
		    accountName = pObject.get("name").getAsString();
	        String iconUrl = pObject.get("icon").getAsString();
		    // The icon load starts as the dialog opens, so a quick press on the button may find
		    // shortcutIcon still null.
		    ImageLoader.loadIntoCustomTarget(mContext, iconUrl, new HomeBitmapTarget(this));
		    
		    AddShortcutDialog dialog = new AddShortcutDialog(mContext, R.style.PhotoSelectDialog,
			    iconUrl, accountName, sType);
		    // Neither back nor an outside touch cancels the dialog; the button's listener
		    // dismisses it.
		    dialog.setCancelable(false);
		    dialog.setCanceledOnTouchOutside(false);
		    dialog.setPositiveButton(mContext.getString(R.string.msg_notice_add_shortcut),
			    new AddShortcutClickListener(this, dialog));
		dialog.show();
        }
	}
	
	/**
	 * Passes the progress_add text to httpPost; the reply arrives as request code 6.
	 */
	void addPublicAccount(String id) {
	    // 添加公众号
		JsonObject param = new JsonObject();
		param.addProperty("accountId", id);
		httpPost(6, mContext.getResources().getString(R.string.progress_add), 
				IDataManager.getIRequest("007010", 1, param, null));
	}
	
	
    /**
     * Joins the ids of selected entries with commas; for example, selected A and C with unselected
     * B give A,C. With none selected, no request is sent.
     */
    void syncSelectedContacts(List<ContactInterestModel> list) {
        String ids = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isUserSelected()) {
                // A comma is added only once ids is non-empty, so the string never starts with
                // one.
                if (StringUtil.notEmpty(ids)) {
                    ids = ids + ",";
                }
                ids = ids + list.get(i).getUserId();
            }
        }
        if (StringUtil.empty(ids)) {
            return;
        }
        JsonObject param = new JsonObject();
        param.addProperty("archiveIds", ids);
        // The reply arrives as request code 3.
        httpPost(3, "", IDataManager.getIRequest("006006", 1, param, null));
    }


	@Override
	public boolean isOpenEventBus() {
       return true;
	}
	
}
