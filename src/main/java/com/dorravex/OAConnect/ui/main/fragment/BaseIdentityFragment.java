/*
 * Base fragment for the profile page that lets a logged-in user switch between the user identity
 * and organization identities, and that shows a few profile entries. The company list arrives
 * through CompanyListUpdateEvent. Choosing an entry in CompanyPopupWindow calls
 * switchUserIdentity, which saves the choice per archive id and sends a request with code 100, and
 * which also posts a CompanyChangeEvent that this fragment handles by reordering companyList. When
 * the server accepts the switch, networkCallBack posts a MainActivityEvent. The protected empty
 * hooks onCompanySelected and onCompanyListChanged run at these points, and isOpenEventBus turns
 * on event delivery.
 */
package com.dorravex.OAConnect.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.company.organize.CompanyManager;
import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.adapter.BaseListAdapter;
import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.model.company.Company;
import com.dorravex.OAConnect.model.eventbus.domain.CompanyChangeEvent;
import com.dorravex.OAConnect.model.eventbus.domain.CompanyListUpdateEvent;
import com.dorravex.OAConnect.model.eventbus.domain.CompanyMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.MainActivityEvent;
import com.dorravex.OAConnect.model.eventbus.domain.SobotNoReadCountEvent;
import com.dorravex.OAConnect.model.me.MyFinanceInfo;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.collect.CollectActivity;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.dorravex.OAConnect.ui.control.CompanyPopupWindow;
import com.dorravex.OAConnect.ui.fragment.BaseNetworkFragment;
import com.dorravex.OAConnect.ui.organize.MyOrganizationActivity;
import com.dorravex.OAConnect.ui.organize.create.CreateOrganizationActivity;
import com.dorravex.OAConnect.util.IndustryUtil;
import com.dorravex.OAConnect.util.ShareUtilService;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.view.ScrollGridView;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.google.gson.JsonObject;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BaseIdentityFragment extends BaseNetworkFragment {

    @BindView(R.id.me_user_name)
    protected TextView userName;
    @BindView(R.id.gv_my_finance)
    protected ScrollGridView myFinanceGv;
    @BindView(R.id.iv_switch_identity)
    RelativeLayout iv_switch_identity;
    @BindView(R.id.ic_dropdown)
    ImageView ic_dropdown;
    @BindView(R.id.rl_company_info)
    RelativeLayout rl_company_info;
    @BindView(R.id.iv_suggestion)
    ImageView ivSuggestion;

    @BindView(R.id.container)
    public LinearLayout container;
    protected FinanceAdapter financeAdapter;

    /**
     * Both are filled in initData. The preference keys below are prefixed with archiveId, so each
     * account keeps its own selected organization.
     */
    protected String archiveId;
    protected String selectedOrgId;
    protected List<Company> companyList;
    /**
     * Set by switchUserIdentity so that networkCallBack knows which identity event to post when
     * the code 100 reply arrives.
     */
    private Company selectedCompany;

    /**
     * door() returns early only when both of these are non-empty.
     */
    String identityNo = "";
    String identityName = "";

    /**
     * Returns a new list with a placeholder entry of type 2, titled 创建组织, at index 0, followed by
     * all the given companies; the argument list is not changed. Type 2 is the type that
     * switchUserIdentity and the CompanyChangeEvent handler ignore.
     */
    private List<Company> addOtherType(List<Company> companyList) {
        List<Company> listAddItems = new ArrayList<>();
        listAddItems.addAll(companyList);
        Company defaultItem = new Company();
        defaultItem.setType(2);
        defaultItem.setTitle("创建组织");
        listAddItems.add(0, defaultItem);
        return listAddItems;
    }

    @Override
    public void initData() {
        super.initData();
        companyList = new ArrayList<>();

        // archiveId must be read before the selected id, because that preference key is archiveId
        // plus a suffix. "0" is the default when nothing was saved.
        archiveId = LoginConfigDal.loadLoginConfig().getArchiveId();
        selectedOrgId = ShareUtilService.getString(archiveId + "selected_organizaiton_id", "0");
        refreshUnreadState();

        // The adapter starts with no data source, and bindData skips null items.
        financeAdapter = new FinanceAdapter(null);
        myFinanceGv.setAdapter(financeAdapter);
        myFinanceGv.setOnItemClickListener(new FinanceItemClickListener(this));
    }

    @Override
    public void initView() {
        super.initView();
        // Logged-out users get no dropdown arrow. The CompanyListUpdateEvent handler can show it
        // again when more than one company is present.
        if (!isLogin()) {
            ic_dropdown.setVisibility(View.GONE);
        }
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        // Only replies to the switch request are handled, since code 100 is what
        // requestSwitchCompany sends. A non-zero r shows the server message m. On success, type 1
        // posts switchCompanyIdentity, type 0 posts switchUserIdentity, and any other type posts
        // nothing.
        if (msg.requestCode == 100) {
            final IResponse response = msg.result;
            if (response.r != 0) {
                ToastUtil.showToastShort(response.m);
            } else {
                if (selectedCompany == null) {
                    return;
                }
                if (selectedCompany.getType() == 1) {
                    EventBus.getDefault().post(new MainActivityEvent("", "", new Date(), 1, MainActivityEvent.MainActivityEventType.switchCompanyIdentity));
                } else if (selectedCompany.getType() == 0) {
                    //用户身份
                    EventBus.getDefault().post(new MainActivityEvent("", "", new Date(), 1, MainActivityEvent.MainActivityEventType.switchUserIdentity));
                }
            }
        }
    }

    public void showCompanySwitcher() {
        if (!isLogin()) return;
        final String currentOrganizaitonTitle = ShareUtilService.getString(archiveId + "selected_organizaiton", "");
        final String currentOrganizaitonId = ShareUtilService.getString(LoginConfigDal.loadLoginConfig().getArchiveId() + "selected_organizaiton_id", "0");
        // The popup opens only when there is more than one entry. With one or none, the name
        // label that shows the create-organization text opens that screen.
        if (companyList.size() > 1) {
            UMengUtil.onEventClick(mContext, getString(R.string.home_service), "切换组织");
            // The popup receives the saved title and id of the current selection, and choosing an
            // entry calls switchUserIdentity.
            CompanyPopupWindow companyPopupWindow = new CompanyPopupWindow(mContext, companyList, currentOrganizaitonTitle, false, currentOrganizaitonId);
            companyPopupWindow.setOnCompanySelectedListener(new CompanyPopupWindow.OnCompanySelectedListener() {
                @Override
                public void OnClick(Company company) {
                    switchUserIdentity(company);
                }
            });
            companyPopupWindow.showAt(rl_company_info);
        } else {
            // When the label shows any text other than create_organization, the click does
            // nothing.
            if (getString(R.string.create_organization).equals(userName.getText().toString())) {
                UMengUtil.onEventClick(mContext, getString(R.string.home_service), "创建组织");
                openActivity(CreateOrganizationActivity.class);
            }
        }
    }

    final void switchUserIdentity(Company company) {
        // Type 2 is the create-organization placeholder, so choosing it switches nothing.
        if (company.getType() == 2) {
            return;
        }
        selectedCompany = company;
        final int type = company.getType();
        // Type 0, the user identity, is sent as company id "0" and any other type as its own id.
        // For example, an organization with id 57 is sent as "57", and the saved id below follows
        // the same rule.
        requestSwitchCompany(type == 0 ? "0" : company.getId());
        // The choice is saved and CompanyChangeEvent is posted right away, before the server
        // replies. This happens even when requestSwitchCompany returned early because the fragment
        // is detached.
        ShareUtilService.setString(archiveId + "selected_organizaiton", company.getTitle());
        ShareUtilService.setString(archiveId + "selected_organizaiton_id", company.getType() != 0 ? company.getId() : "0");
        CompanyChangeEvent companyChangeEvent = new CompanyChangeEvent();
        companyChangeEvent.setSelectCompany(company);
        EventBus.getDefault().post(companyChangeEvent);
    }

    private void requestSwitchCompany(String companyId) {
        // A detached fragment sends nothing, so networkCallBack never receives code 100 for this
        // switch.
        if (!isAdded()) {
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("companyId", companyId);
        // Request code 100 is the value networkCallBack matches on.
        httpPost(100, "正在切换...", IDataManager.getIRequest("103046", 1, data, null));
    }

    private void refreshUnreadState() {
        if (!isLogin()) return;
        // Asks CompanyManager to load the company list, and only for logged-in users.
        CompanyManager.getInstance().requestCompanies(getActivity());
    }

    private void door() {
        // Permissions are requested through LocationPermissionListener only while identityNo or
        // identityName is still empty.
        if (!TextUtils.isEmpty(identityNo) && !TextUtils.isEmpty(identityName)) {
            return;
        }
        PermissionHelper.requestMultiplePermissionsFromFragment(this, new LocationPermissionListener(this));
    }

    public void onEventMainThread(SobotNoReadCountEvent event) {
        if (event == null) return;
        setSuggestionIcon(event.getNoReadNum());
    }

    private void setSuggestionIcon(int count) {
        // Any positive unread count shows the unread variant of the icon; zero or a negative count
        // shows the plain icon.
        if (count > 0) {
            ivSuggestion.setImageResource(R.drawable.icon_suggestion_no_read);
        } else {
            ivSuggestion.setImageResource(R.drawable.icon_suggestion);
        }
    }

    /**
     * 在 container 中显示“我的主页”“我的收藏”两项
     */
    public void showMyFinanceInfo(MyFinanceInfo info) {
        if (info == null) {
            return;
        }
        List<MyFinanceInfo.MyInfoData> myInfoList = info.getMyInfoList();
        // The container is cleared first, so repeated calls replace the rows instead of adding to
        // them. Only entries titled 我的主页 or 我的收藏 get a row, each with its own
        // MyFinanceClickListener.
        container.removeAllViews();
        for (int i = 0; i < myInfoList.size(); i++) {
            MyFinanceInfo.MyInfoData data = myInfoList.get(i);
            if ("我的主页".equals(data.getTitle()) || "我的收藏".equals(data.getTitle())) {
                View itemView = View.inflate(mContext, R.layout.item_fragment_me_text, null);
                LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.layout1);
                ((TextView) itemView.findViewById(R.id.tvTitle)).setText(data.getTitle());
                layout.setOnClickListener(new MyFinanceClickListener(data));
                container.addView(itemView);
            }
        }
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    public void onEventMainThread(CompanyMsgEvent event) {
        // Only messages of type 5 reload the company list.
        if (event.type == 5) {
            refreshUnreadState();
        }
    }

    public void onEventMainThread(CompanyListUpdateEvent event) {
        //切换组织数据更新时
        companyList = event.getCompanyList();
        // The event's list replaces the old one, and the dropdown arrow shows only when there is
        // more than one entry.
        ic_dropdown.setVisibility(companyList.size() > 1 ? View.VISIBLE : View.GONE);
        // An empty list still runs the onCompanyListChanged hook but selects nothing. Otherwise
        // the hook runs first and then the first entry is selected.
        if (companyList.size() == 0) {
            onCompanyListChanged();
            return;
        }

        final Company company = companyList.get(0);
        onCompanyListChanged();
        onCompanySelected(company);
    }

    public void onEventMainThread(CompanyChangeEvent event) {
        if (event.getSelectCompany() == null) {
            return;
        }
        final Company selectCompany = event.getSelectCompany();
        LogUtils.info(initTag() + "---onEventMainThread--" + selectCompany.getTitle());
        // Type 2 placeholders are ignored here, as they are in switchUserIdentity.
        if (selectCompany.getType() == 2) {
            return;
        }

        // Rebuilds companyList with the selected entry first, the type 0 user entry second, and
        // the rest in their old order. Example: with [A(1), U(0), B(1)] and B selected, the loop
        // gives [B, A], then U is inserted at index 1, giving [B, U, A]. If U itself is selected,
        // it matches the id test first and goes to the front.
        List<Company> listAddCompanies = new ArrayList<>();
        Company userCompany = null;
        for (int i = 0; i < companyList.size(); i++) {
            if (selectCompany.getId().equals(companyList.get(i).getId())) {
                listAddCompanies.add(0, companyList.get(i));
            } else if (companyList.get(i).getType() == 0) {
                userCompany = companyList.get(i);
            } else {
                listAddCompanies.add(companyList.get(i));
            }
        }
        if (userCompany != null) {
            listAddCompanies.add(1, userCompany);
        }
        companyList = listAddCompanies;
        onCompanySelected(selectCompany);
        // Only an organization selection (type 1) updates selectedOrgId and runs
        // onCompanyListChanged; selecting the user entry leaves selectedOrgId as it was.
        if (selectCompany.getType()==1){
            selectedOrgId = selectCompany.getId();
            onCompanyListChanged();
        }
    }
    @OnClick({R.id.iv_switch_identity, R.id.ll_me_order_wait_for_receiving,
            R.id.ll_me_order_obligation,
            R.id.ll_me_order_wait_for_appraising, R.id.rl_finance_more
            ,R.id.iv_suggestion})
    public void onViewClicked(View view) {
        // Every entry except rl_finance_more checks login first and sends logged-out users to the
        // login screen. The three order entries open the mall URL from
        // IndustryUtil.getMePageMallUrl with indexes 1, 0 and 3.
        switch (view.getId()) {
            case R.id.rl_finance_more:
                onFinanceMoreClicked();
                break;
            case R.id.iv_switch_identity:
                if (isLogin())
                    showCompanySwitcher();
                else
                    toLoginActivity();
                break;
            case R.id.ll_me_order_wait_for_receiving://优惠券
                if (isLogin()) {
                    UMengUtil.onEventClick(mContext, getString(R.string.home_my), "优惠券");
                    String url = ServerConfig.cashCouponUrl;
                    WebViewUtil.toWebViewActivity(IndustryUtil.getMePageMallUrl(1), mContext);
                } else {
                    toLoginActivity();
                }
                break;


            case R.id.ll_me_order_obligation:
                if (isLogin()) {
                    UMengUtil.onEventClick(mContext, getString(R.string.home_my), "我的订单");
                    String url = ServerConfig.orderListIndexUrl;
                    WebViewUtil.toWebViewActivity(IndustryUtil.getMePageMallUrl(0), mContext);
                } else {
                    toLoginActivity();
                }
                break;
            case R.id.ll_me_order_wait_for_appraising:
                if (isLogin()) {
                    UMengUtil.onEventClick(mContext, getString(R.string.home_my), getString(R.string.me_order_wait_for_appraising));
                    String url = ServerConfig.billPageUrl;
                    WebViewUtil.toWebViewActivity(IndustryUtil.getMePageMallUrl(3), mContext);
                } else {
                    toLoginActivity();
                }
                break;
            case R.id.iv_suggestion:
                if (!isLogin()) {
                    toLoginActivity();
                }
                break;
        }
    }

    /**
     * Empty hook that runs after a selection, both in the list-update handler and in the
     * change-event handler.
     */
    protected void onCompanySelected(Company company) {

    }

    protected void onArchiveIdChanged(String archiveId) {

    }

    /**
     * Empty hook for the rl_finance_more click.
     */
    protected void onFinanceMoreClicked() {

    }

    /**
     * Empty hook that runs whenever an update event replaces companyList, and after an
     * organization is selected.
     */
    protected void onCompanyListChanged() {
    }

    /**
     * Grid adapter for finance entries. Each item shows its image through ImageLoader and its
     * title, using the item_my_finance layout and a FinanceViewHolder that holds the two views.
     */
    public static class FinanceAdapter extends BaseListAdapter<MyFinanceInfo.FinanceInfo, FinanceAdapter.FinanceViewHolder> {

        FinanceAdapter(List<MyFinanceInfo.FinanceInfo> dataSource) {
            super(dataSource);
        }

        @Override
        protected FinanceViewHolder createViewHolder(View view) {
            return new FinanceViewHolder(view);
        }

        @Override
        protected void bindData(FinanceViewHolder holder, MyFinanceInfo.FinanceInfo item) {
            if (item == null) return;
            ImageLoader.loadDefault(item.getImgUrl(), holder.icon);
            holder.title.setText(item.getTitle());
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_my_finance;
        }

        @Override
        protected void bindPosition(FinanceViewHolder holder, int position) {

        }

        public static class FinanceViewHolder {

            private TextView title;
            private ImageView icon;

            public FinanceViewHolder(View view) {
                this.icon = view.findViewById(R.id.iv_finance_item_image);
                this.title = view.findViewById(R.id.tv_finance_item_name);
            }
        }
    }


    /**
     * 根据不同数据执行不同的跳转
     */
    public class MyFinanceClickListener implements View.OnClickListener {

        MyFinanceInfo.MyInfoData info;

        public MyFinanceClickListener(MyFinanceInfo.MyInfoData info) {
            this.info = info;
        }

        @Override
        public void onClick(View view) {
            // The order matters: the login check runs first, then non-native urlNormal entries
            // open their link directly, and only the rest are dispatched by page code. The
            // industry code and unknown codes do nothing.
            if (info.isNeedLogin() && !isLogin()) {
                toLoginActivity();
                return;
            }

            if (!info.isEnterNative() && "urlNormal".equals(info.getPageCode())) {//其他外部链接
                WebViewUtil.toWebViewActivity(info.getLinkUrl(), mContext);
                return;
            }

            Intent intent;
            switch (info.getPageCode()) {
                case "homePage": //我的主页
                    UMengUtil.onEventClick(mContext, getString(R.string.home_my), getString(R.string.me_homepage));
                    intent = new Intent(mContext, ContactInfoActivity.class);
                    intent.putExtra("archiveId", LoginConfigDal.loadLoginConfig().getArchiveId());
                    startActivity(intent);
                    break;
                case "collection": //我的收藏
                    UMengUtil.onEventClick(mContext, getString(R.string.home_my), "我的收藏");
                    openActivity(CollectActivity.class);
                    break;
                case "recommend": //推荐有礼
                    UMengUtil.onEventClick(mContext, getString(R.string.home_my), "推荐有礼");
                    // The recommend page gets from = 2, plus the user's archive id, nickname and
                    // logo path from the stored login config as extras.
                    intent = new Intent();
                    intent.putExtra("from", 2);

                    intent.putExtra("originId", LoginConfigDal.loadLoginConfig().getArchiveId());
                    intent.putExtra("originName", LoginConfigDal.loadLoginConfig().getNickname());
                    intent.putExtra("originImg", LoginConfigDal.loadLoginConfig().getUserLogoPath());
                    WebViewUtil.toWebViewActivity(info.getLinkUrl(), mContext, intent);
                    break;
                case "organization": //我的组织
                    UMengUtil.onEventClick(mContext, getString(R.string.home_my), "我的组织");
                    openActivity(MyOrganizationActivity.class);
                    break;
                case "industry":
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starts the activity from mContext rather than from the fragment itself.
     */
    public void openActivity(Class<?> pClass) {
        Intent intent = new Intent(mContext, pClass);
        mContext.startActivity(intent);
    }

    public void openActivity(Class<?> pClass, Bundle bundle) {
        Intent intent = new Intent(mContext, pClass);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
