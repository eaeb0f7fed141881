/*
 * Shows a paged list of public accounts for one category and lets the user follow them or open
 * their chat. onCreateView builds the view once, and initUI sends the first page request;
 * PageScrollListener asks for each later page when the list is scrolled to its end.
 * networkCallBack appends pages (request code 2) or applies a finished follow (request code 1).
 * Follow replies and PublicAccountEvent updates change the matching item's state and attention
 * count, then toggle its id in the host activity's selectedItems map.
 */
package com.dorravex.OAConnect.ui.publicaccount.allapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.data.dao.PublicAccountDao;
import app.data.json.PublicAccountParser;

import com.dorravex.OAConnect.model.PublicAccountModel;
import com.dorravex.OAConnect.model.eventbus.domain.PublicAccountEvent;
import com.dorravex.OAConnect.model.eventbus.domain.im.PublicAccountUpdateEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.ui.fragment.BaseNetworkFragment;
import com.dorravex.OAConnect.ui.im.PublicChatActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.dorravex.OAConnect.view.ExpandableTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 没有关注的公众号fragment
 */
public class NoAttentionPublicFragment extends BaseNetworkFragment {

	private TextView loadingTipsView;
	private View footerView;
	private ProgressBar loadingProgress;
	
	private PublicAccountAdapter adapter;
	private ListView listView;
	
	/**
	 * Backing list for the adapter; it grows by one page per successful page reply.
	 */
	List<PublicAccountModel> accountList;
	
	
	/**
	 * Read from the i1 argument and used only as a gate: when it is 0 or less, no page request is
	 * sent and the list stays on its loading view.
	 */
	private int totalPages;//页数
	private String categoryId;//分类id
    int currentPage=1;//下一次请求的页数，一页加载成功后才加一
    
    private CommonEmptyView emptyView;
    
    /**
     * Keyed by the absolute list index of each loaded item; every newly appended item gets false.
     */
    private HashMap<Integer, Boolean> selectedStates = new HashMap<Integer, Boolean>();
    
    /**
     * Index of the item whose follow request is in flight, set by followAccount and read when
     * request code 1 returns; -1 until the first follow.
     */
    private int pendingPosition = -1;
    
    /**
     * Host activity, set in onAttach; toggleSelection writes into its selectedItems map.
     */
    NoAttentionPublicActivity activity;
    
    /**
     * Taken from the host intent's from extra and sent as the attention field of each page
     * request.
     */
    private String attentionFilter;
    
    /**
     * Returning true opts this fragment into EventBus; onEventMainThread is its handler for
     * PublicAccountEvent.
     */
    @Override
	public boolean isOpenEventBus() {
		return true;
	}

	/**
	 * Wires up the list, footer and empty view, then sends the first page request through
	 * initViewData.
	 */
	private void initUI(View view) {

		attentionFilter = getActivity().getIntent().getStringExtra("from");
		adapter = new PublicAccountAdapter();
		listView = (ListView) view.findViewById(R.id.listview);
		footerView = LayoutInflater.from(mContext).inflate(R.layout.listview_footview, null);
		loadingTipsView = (TextView) footerView.findViewById(R.id.loading_tips);
		loadingTipsView.setText(getActivity().getString(R.string.loading_public));
		loadingProgress = (ProgressBar) footerView.findViewById(R.id.loading);
		// The footer is added before setAdapter, which older Android versions require for a footer
		// to show.
		listView.addFooterView(footerView);
		
		emptyView = (CommonEmptyView) view.findViewById(R.id.ll_empty_view);
		
		listView.setEmptyView(emptyView);
		
		// The empty view stays in its loading state until the first page reply replaces it with
		// the list, an empty message or a retry.
		emptyView.showLoading();
		listView.setOnScrollListener(new PageScrollListener());
		 listView.setAdapter(adapter);
		 listView.setOnItemClickListener(new NoAttentionPublicItemClickListener(this));
		 initViewData();
		 emptyView.setOnClickListener(new EmptyViewClickListener(this));
	}

	/**
	 * Sends the request for page currentPage unless there is no network (then shows retry), the
	 * footer already reads no_loading_public because an empty page came back, or totalPages is not
	 * positive. It uses code 2, so the reply lands in networkCallBack case 2.
	 */
	final void initViewData() {
		
		if (NetworkState.getInstance().isConnected()) {
			
			if( loadingTipsView!=null && !loadingTipsView.getText().toString().equals(getActivity().getResources().getString(R.string.no_loading_public))){
				
				if (totalPages > 0) {
                    JsonObject jo = new JsonObject();
                    jo.addProperty("currentPage", currentPage + "");
                    jo.addProperty("categoryId", categoryId);
                    jo.addProperty("attention", attentionFilter);
                    jo.addProperty("label", "");
                    httpPost(2, null, IDataManager.getIRequest("007008", 2,jo, null));
                    LogUtils.info(IDataManager.getIRequest("007008", 2,
                            jo, null)+"");
				}
			}
		}else{
			emptyView.showRetry();
		}

	}

	@Override
	protected void networkCallBack(AsyncTaskMessage msg) {
		switch (msg.requestCode) {//保存的公众号主体信息
        // Reply to followAccount: stores the followed account locally, marks the pending item as
        // followed, refreshes the list and opens its chat.
        case 1:
            if(msg.result.r ==0 ){
            	
                int maxR = PublicAccountDao.getInstance().getMaxOrder();
                
                JsonObject remoteAccount = msg.result.domains.get("publicAccount").getAsJsonObject();
                JsonArray remoteMenus = msg.result.domains.get("menulist").getAsJsonArray();
                PublicAccountModel model = PublicAccountParser.getInstance().parseAccountAndMenus(remoteAccount, remoteMenus);
                // State 1 is the followed state; the adapter then shows the open label, and a
                // click opens the chat instead of following.
                model.setaccount_state(1);
                // The new account gets an order one past the largest stored order, so with a
                // stored maximum of 4 it gets 5.
                model.setaccount_order(maxR + 1);
                model.setaccount_forceTime(System.currentTimeMillis());
				PublicAccountDao.getInstance().saveModel(model);
				

(accountList.get(pendingPosition)).setaccount_state(1);
				// Raises the shown attention count as a decimal string, e.g. 12 becomes 13, and an
				// empty count becomes 1; a non-numeric count makes Integer.parseInt throw
				// NumberFormatException.
				if(!TextUtils.isEmpty((accountList.get(pendingPosition)).getAccount_attentionCount())){
				(accountList.get(pendingPosition)).setAccount_attentionCount(""+(Integer.parseInt((accountList.get(pendingPosition)).getAccount_attentionCount())+1));
				}else{
					(accountList.get(pendingPosition)).setAccount_attentionCount("1");
				}
				adapter.notifyDataSetChanged();

				
				
				// Records the id in the host's selectedItems map; a later unfollow event for the
				// same id removes it again.
				toggleSelection(accountList.get(pendingPosition).getaccount_accountid());
				// Tells other subscribers that the set of followed accounts changed.
				EventBus.getDefault().post(new PublicAccountUpdateEvent(true));
				
				// Opens the chat with the account id and its list index.
				Intent intent = new Intent(getActivity(),PublicChatActivity.class);
				intent.putExtra("accountId", accountList.get(pendingPosition).getaccount_accountid());
				intent.putExtra("account_position", pendingPosition);
				startActivity(intent);
            }else{
            	// On a nonzero result only the server message is toasted, and the item stays
            	// unchanged.
            	ToastUtil.showToastShort(msg.result.m);
            }
            break;
		case 2:
			if (msg.result.r == 0) {
                JsonArray array = msg.result.domains.get("publicAccountList").getAsJsonArray();
                List<PublicAccountModel> Accountlist = PublicAccountParser.getInstance().parseAccountDetailList(array);
                if(Accountlist!=null &&Accountlist.size()>0) {
                	
                	// Keys are computed before addAll, so they continue from the old size: with 10
                	// items loaded and 5 new ones, keys 10 to 14 are set to false.
                	for(int i=0;i<Accountlist.size();i++){
                		selectedStates.put(accountList.size() + i, false);
                	}
                	accountList.addAll(Accountlist);
                	// currentPage advances only after a non-empty page, so a failed request is
                	// retried for the same page on the next scroll.
                	currentPage++;
		    		
		            if (accountList.size() > 0){
		            	// If the list holds fewer than 10 items after this page, the footer is
		            	// removed; e.g. a first page of 7 items leaves no footer.
		            	if(accountList.size()<10){
		            		listView.removeFooterView(footerView);
		            	}
		            	listView.setVisibility(View.VISIBLE);
		            	emptyView.setVisibility(View.GONE);
		            	adapter.notifyDataSetChanged();
		            }
                }else{
                	// An empty page ends paging: the footer text changes to no_loading_public,
                	// which initViewData checks before sending more requests.
                	if(footerView!=null && footerView.getVisibility()==View.VISIBLE){
                		loadingProgress.setVisibility(View.GONE);
        		    	loadingTipsView.setText(getActivity().getResources().getString(R.string.no_loading_public));
                	}
                }
                // No items at all after the reply means the category is empty, so the empty view
                // shows no_relevant_data.
                if(accountList!=null && accountList.size()==0){
                	
            		emptyView.showEmpty(getString(R.string.no_relevant_data));
            	}
            }else{
        		// Any failed page reply switches the empty view to its retry state.
        		emptyView.showRetry();
            }break;

		default:
			break;
		}

	}
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// Uses getActivity() rather than the parameter; the cast throws ClassCastException unless
		// the host is a NoAttentionPublicActivity.
		this.activity = (NoAttentionPublicActivity) getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built only on the first call, so later calls reuse it and keep the loaded
		// list and paging state.
		if (view == null) {
			
			// getArguments() must be set, or reading i1 and i2 throws NullPointerException.
			totalPages=getArguments().getInt("i1");
			categoryId=getArguments().getString("i2");
			view = inflater.inflate(R.layout.fragment_public_list, container, false);
			// accountList must exist before initUI, because setAdapter makes the ListView ask the
			// adapter for getCount.
			accountList = new ArrayList<>();
			initUI(view);
		}
		breakParent();
		return view;
	}
	
	
	 /**内部类实现自己的ListView滚动事件监听器*/
    class PageScrollListener implements  AbsListView.OnScrollListener{

		@Override
		public void onScrollStateChanged(AbsListView absListView, int scrollState) {
			
			// getCount includes the footer, so this fires when scrolling stops with the footer in
			// view, or with the last row in view once the footer is gone.
			if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE && absListView.getLastVisiblePosition()==absListView.getCount()-1){
                initViewData();
            }
		}                      

		@Override
		public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
			
		}
    	
    }
    
    private class PublicAccountAdapter extends BaseAdapter {
    	 /**
    	  * One array for all rows, keyed by position and passed with that position to each
    	  * ExpandableTextView.
    	  */
    	 private final SparseBooleanArray checkedItems = new SparseBooleanArray();
         class ViewHolder{
            ImageView iconView;//公众号头像
            TextView titleView;//公众号名称
           TextView attentionView;//关注公众号人数
            ExpandableTextView introView;//公众号描述
            Button actionButton;//关注按钮
        }
		@Override
		public int getCount() {
			return accountList.size();
		}

		@Override
		public Object getItem(int position) {
			return accountList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		/**
		 * Bound to one row position when getView runs: state 2 sends a follow request, state 1
		 * opens the chat, and any other state does nothing.
		 */
		class FollowClickListener implements View.OnClickListener {
			private int position;
            private ViewHolder holder;
			public FollowClickListener(int postion,ViewHolder holders) {
				this.position = postion;
				this.holder = holders;
			}

			@Override
			public void onClick(View v) {
			    if (v.getId() == holder.actionButton.getId()) {
			    	
                    if (accountList.get(position) != null) {
                    	if(accountList.get(position).getaccount_state()==2){
                    		followAccount(accountList.get(position).getaccount_accountid(),position);
                    	}else if(accountList.get(position).getaccount_state()==1){
                    		Intent intent = new Intent(getActivity(),PublicChatActivity.class);
                    		intent.putExtra("accountId", accountList.get(position).getaccount_accountid());
                    		intent.putExtra("account_position", position);
                    		startActivity(intent);
                    	}
                    }
                }
            }
		}
		
		
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder=null;
			// Rows are recycled through the ViewHolder stored as the view tag, so findViewById
			// runs only when a row is first inflated.
			if(view==null){
				view= View.inflate(mContext, R.layout.public_no_item, null);
				holder=new ViewHolder();
				holder.iconView=(ImageView) view.findViewById(R.id.imageview);
				holder.titleView=(TextView) view.findViewById(R.id.text1);
				holder.attentionView=(TextView) view.findViewById(R.id.text2);
				holder.introView=(ExpandableTextView) view.findViewById(R.id.expand_text_view);
				holder.actionButton=(Button) view.findViewById(R.id.button);
				view.setTag(holder);
			}else{
				holder=(ViewHolder) view.getTag();
			}
			
			 // Loads the icon at 48dp square, with the default drawable as placeholder.
			 ImageLoader.loadTransformedSized(accountList.get(position).getaccount_mainico(), R.drawable.public_account_test_ico, 5, Utils.dip2px(mContext, 48), Utils.dip2px(mContext, 48), holder.iconView);
			 holder.titleView.setText(accountList.get(position).getaccount_name());
			 holder.attentionView.setText(accountList.get(position).getAccount_attentionCount()+"个关注");
			 
			 holder.introView.setText(accountList.get(position).getaccount_intro(), checkedItems, position);
			 if(accountList.get(position).getaccount_state() == 2){
            	 
				 holder.actionButton.setText(getResources().getString(R.string.public_guanzhu));
             }else if(accountList.get(position).getaccount_state() ==1){
            	 
				 holder.actionButton.setText(getResources().getString(R.string.public_open));
             }
			 // A new listener on each bind keeps the button tied to the row's current position
			 // after recycling.
			 holder.actionButton.setOnClickListener(new NoAttentionPublicFragment.PublicAccountAdapter.FollowClickListener(position,holder));
			return view;
		}
		
	}
    
   /**
    * Remembers the position for the reply, then posts the follow request with code 1 and the
    * progress_add text, unlike page requests, which pass null.
    */
   private void followAccount(String accountId,final int position){
	   pendingPosition=position;
		JsonObject jo=new JsonObject();
		jo.addProperty("accountId", accountId);
		httpPost(1,mContext.getResources().getString(R.string.progress_add), IDataManager.getIRequest("007010", 1, jo, null));
    }
   
   
   /**
    * Applies follow changes made elsewhere to the matching loaded item; ids that are not in the
    * loaded pages are ignored.
    */
   public void onEventMainThread(PublicAccountEvent event) {
       switch (event.type) {
       case 3:
    	   LogUtils.info(event.mid+"---------------------------id");
    	   PublicAccountModel model = new PublicAccountModel();
    	   model.setaccount_accountid(event.mid);
    	   // indexOf finds a match only if PublicAccountModel.equals compares account ids, since
    	   // this key carries nothing else.
    	   event.position = accountList.indexOf(model);
    	   LogUtils.info(event.position+"---------------------------position");
    	   if(event.position<0){
    		   return;
    	   }
    	   // Type 3 puts the item back to state 2 and lowers the count, floored at 0: 5 becomes 4,
    	   // and 1 or an empty count becomes 0.
    	   accountList.get(event.position).setaccount_state(2);
    	   
    	   if(!TextUtils.isEmpty(accountList.get(event.position).getAccount_attentionCount()))
			{
				if(Integer.parseInt(accountList.get(event.position).getAccount_attentionCount())>1){
					accountList.get(event.position).setAccount_attentionCount(""+(Integer.parseInt(accountList .get(event.position).getAccount_attentionCount())-1));
				}else{
					accountList.get(event.position).setAccount_attentionCount("0");
				}
				
			}else{
				accountList.get(event.position).setAccount_attentionCount("0");
			}
    	   
    	   adapter.notifyDataSetChanged();
    	   toggleSelection(event.mid);
           break;
       case 0:
    	   LogUtils.info(event.mid+"---------------------------id");
    	   PublicAccountModel accountKey = new PublicAccountModel();
    	   accountKey.setaccount_accountid(event.mid);
    	   event.position = accountList.indexOf(accountKey);
    	   LogUtils.info(event.position+"---------------------------index");
    	   if(event.position<0){
    		   return;
    	   }
    	   // Type 0 marks the item as followed and raises the count, the same way the follow reply
    	   // does.
    	   accountList.get(event.position).setaccount_state(1);
    	   if(!TextUtils.isEmpty(accountList.get(event.position).getAccount_attentionCount())){
				accountList.get(event.position).setAccount_attentionCount(""+(Integer.parseInt(accountList .get(event.position).getAccount_attentionCount())+1));
			}else{accountList.get(event.position).setAccount_attentionCount("1");
			}
    	   adapter.notifyDataSetChanged();
    	   toggleSelection(event.mid);
           break;
       default:
           break;
   }
}
   
   /**
    * Flips an id's entry in the host's selectedItems map: an id with a non-empty value is removed,
    * otherwise it is stored as Add, so a follow then an unfollow of the same id leaves no entry.
    */
   private void toggleSelection(String itemId) {
	    if (activity. selectedItems.get(itemId) != null && !activity.selectedItems.get(itemId).equals("")) {
	        // 如果选中，则取消选择
	    	activity.selectedItems.remove(itemId);
	    } else {
	        // 如果未选中，则选择
	    	activity.selectedItems.put(itemId,"Add");
	    }

	}

  
}
