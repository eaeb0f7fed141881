/*
 * Shows the "me" page for a company-owner identity: company name, logo and auth badge, plus a grid
 * of finance links. When the company list changes for a logged-in user with a real organization
 * selected, it sends two requests, company details under code 1 and finance info under code 2.
 * networkCallBack then dispatches each reply by that code to the display methods. Whether the
 * finance section shows depends on the login state and the logged-in archive id, and financeLoaded
 * makes showing the fragment again retry only a still-missing finance reply.
 */
package com.dorravex.OAConnect.ui.main.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.data.dao.LoginConfigDal;

import com.bumptech.glide.Glide;
import com.dorravex.OAConnect.common.skin.SkinManger;
import com.dorravex.OAConnect.model.company.Company;
import com.dorravex.OAConnect.model.company.CompanyDetailsInfo;
import com.dorravex.OAConnect.model.eventbus.domain.MainActivityEvent;
import com.dorravex.OAConnect.model.me.MyFinanceInfo;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.control.CircleImageView;
import com.dorravex.OAConnect.ui.me.Me_All_Setting;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.IndustryUtil;
import com.dorravex.OAConnect.util.ShareUtilService;
import com.dorravex.OAConnect.util.ToastUtil;
import com.google.gson.JsonObject;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 我的Fragment(企业主)
 */
public class FragmentCompany extends BaseIdentityFragment {

    @BindView(R.id.me_user_photo)
    CircleImageView me_user_photo;

    @BindView(R.id.ll_my_finance)
    LinearLayout ll_my_finance;

    @BindView(R.id.iv_user_level)
    ImageView iv_user_level;

    @BindView(R.id.me_user_layout)
    RelativeLayout me_user_layout;

    /**
     * Set only after a finance reply with r == 0; until then onHiddenChanged re-requests the data
     * each time the fragment is shown.
     */
    private boolean financeLoaded;

    private CompanyDetailsInfo.CompanyInfo companyInfo;


    @Override
    protected void onCompanyListChanged() {
        super.onCompanyListChanged();
        // Requests go out only for a logged-in user whose selectedOrgId is not "0"; otherwise the
        // method stops right after super.
        if (!isLogin()) {
            return;
        }
        if ("0".equals(selectedOrgId)) {
           return;
        }
        requestCompanyDetails();
        requestFinanceInfo();
    }

    // 显示公司信息。
    private void showCompanyInfo(CompanyDetailsInfo.CompanyInfo companyInfo) {
        // The placeholder company_image_default stays in me_user_photo until the icon from
        // getHeadIcon loads.
        ImageLoader.startRequestWithPlaceholder(Glide.with(this),
                companyInfo.getHeadIcon(), R.drawable.company_image_default)
                .into(me_user_photo);
        userName.setText(companyInfo.getTitle());
        // Only an auth value of "8" shows the badge; any other value, including null, hides it
        // with GONE so it takes no space.
        if ("8".equals(companyInfo.getAuth())) {
            iv_user_level.setImageResource(R.drawable.company_auth);
            iv_user_level.setVisibility(View.VISIBLE);
        } else {
            iv_user_level.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        refreshUserName();
    }

    private void requestCompanyDetails() {
        JsonObject object = new JsonObject();
        object.addProperty("oid", selectedOrgId);
        // Request code 1 given to httpPost and getIRequest is what networkCallBack switches on;
        // changing one without the other leaves the reply unhandled.
        httpPost(1, "", IDataManager.getIRequest("103014",
                1, object, null));
    }

    private void requestFinanceInfo() {
        JsonObject object = new JsonObject();
        // Same pattern as the details request, with the organization id sent as companyId and
        // request code 2.
        object.addProperty("companyId", selectedOrgId);
        httpPost(2, "", IDataManager.getIRequest("020010",
                2, object, null));
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage ms) {
        super.networkCallBack(ms);
        switch (ms.requestCode) {
            case 1://查公司详情接口
                IResponse detailsResponse = ms.result;
                // r == 0 means success: domains is turned back into JSON text and parsed; any
                // other r shows the server message m as a short toast.
                if (detailsResponse.r == 0) {
                    CompanyDetailsInfo detailsInfo = JsonUtils.fromJsonObject(detailsResponse.domains.toString(), CompanyDetailsInfo.class);
                    // A reply that parses to null or carries no info is ignored, so the previous
                    // companyInfo stays on screen.
                    if (detailsInfo != null && detailsInfo.getInfo() != null) {
                        companyInfo = detailsInfo.getInfo();
                        showCompanyInfo(companyInfo);
                    }
                } else {
                    ToastUtil.showToastShort(detailsResponse.m);
                }
                break;

            case 2: // 查询人的金融信息
                IResponse financeResponse = ms.result;
                if (financeResponse.r == 0) {
                    // Set before parsing, so even a reply that parses to null counts as loaded and
                    // is not requested again.
                    financeLoaded = true;
                    MyFinanceInfo myFinanceInfo = JsonUtils.fromJsonObject(financeResponse.domains.toString(), MyFinanceInfo.class);
                    // showFinanceSection runs first and may remove items through the list returned
                    // by getData, before showMyFinanceInfo is called with the same object.
                    showFinanceSection(myFinanceInfo);
                    showMyFinanceInfo(myFinanceInfo);
                } else {
                    ToastUtil.showToastShort(financeResponse.m);
                }
                break;

            default:
                break;
        }
    }

    private void showFinanceSection(MyFinanceInfo myFinanceInfo) {
        // These three fixed archive ids always get the finance section hidden, whatever the reply
        // holds.
        String loginConfigArchiveId = LoginConfigDal.loadLoginConfig().getArchiveId();
        if ("1166854".equals(loginConfigArchiveId) || "635133906782039312".equals(loginConfigArchiveId) ||
                "635134516632032843".equals(loginConfigArchiveId)) {
            ll_my_finance.setVisibility(View.GONE);
            return;
        }
        // A null reply changes nothing, so the section keeps its earlier visibility.
        if (myFinanceInfo != null) {
            myFinanceGv.setNumColumns(myFinanceInfo.getColumn());
            if (myFinanceInfo.getData() != null && myFinanceInfo.getData().size() > 0) {
                List<MyFinanceInfo.FinanceInfo> list = myFinanceInfo.getData();
                // When logged out, only items whose noLoginShow parses as true stay. For example,
                // items with "true", "false" and null leave one item and the section shows; if
                // none stays, it is hidden.
                if (!isLogin()) {
                    // The iterator's remove is used because removing from the list inside a
                    // for-each loop would throw ConcurrentModificationException.
                    for (Iterator<MyFinanceInfo.FinanceInfo> iterator = list.iterator(); iterator.hasNext(); ) {
                        MyFinanceInfo.FinanceInfo info = iterator.next();
                        if (!Boolean.parseBoolean(info.getNoLoginShow())) {
                            iterator.remove();
                        }
                    }
                    if (list.size() > 0) {
                        ll_my_finance.setVisibility(View.VISIBLE);
                        financeAdapter.setData(list);
                    } else {
                        ll_my_finance.setVisibility(View.GONE);
                    }
                } else {
                    ll_my_finance.setVisibility(View.VISIBLE);
                    financeAdapter.setData(list);
                }
            } else {//隐藏我的金融
                ll_my_finance.setVisibility(View.GONE);
            }
        }
    }

    private void refreshUserName() {
        if (isLogin()) {
            // The key is archiveId followed by "selected_organizaiton", e.g. archive id 42 gives
            // "42selected_organizaiton"; it must match the writer's spelling, and a missing key
            // shows an empty name.
            String title = ShareUtilService.getString(archiveId + "selected_organizaiton", "");
            userName.setText(title);
        } else {
            userName.setText("点击登录");
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_company;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.info(initTag() + "---onHiddenChanged--hidden:" + hidden);
        // On becoming visible, the finance request is retried only if no successful reply has
        // arrived yet.
        if (!hidden) {
            if (!financeLoaded) {
                requestFinanceInfo();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied to the header layout on every resume, not once, so it runs each time the
        // fragment returns to the front.
        SkinManger.getInstance().setNewYearTheme(me_user_layout, 160, false, false);
    }

    @Override
    @OnClick({R.id.rl_company_info, R.id.rl_mall_more, R.id.tv_me_set})
    public void onViewClicked(View view) {
        // The base handler runs first for every click; this switch only adds the settings screen
        // and the login redirect.
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.tv_me_set:
                Intent settingIntent = new Intent(mContext, Me_All_Setting.class);
                startActivity(settingIntent);
                break;
            // For a logged-in user, a company info click does nothing beyond the base handler;
            // rl_mall_more has no case here at all.
            case R.id.rl_company_info:
                if (!isLogin()) {
                    toLoginActivity();//登录操作
                    return;
                }
                break;
        }
    }

    @Override
    protected void onCompanySelected(Company company) {
        super.onCompanySelected(company);
        // Only a company with type 1 replaces the displayed name; other types leave it unchanged.
        if (company.getType() == 1) {
            userName.setText(company.getTitle());
        }
    }

    @Override
    protected void onArchiveIdChanged(String oldArchiveId) {
        super.onArchiveIdChanged(oldArchiveId);
        // Only a change away from archive id "0" posts the switchUserIdentity event on the default
        // EventBus.
        if ("0".equals(oldArchiveId)) {
            LogUtils.info(initTag() + "---sendTabEvent--");
            EventBus.getDefault().post(new MainActivityEvent("", "",
                    new Date(), 1, MainActivityEvent.MainActivityEventType.switchUserIdentity));
        }
    }

    @Override
    public void showMyFinanceInfo(MyFinanceInfo myFinanceInfo) {
        super.showMyFinanceInfo(myFinanceInfo);
        // container is null after unbind, so nothing is added then. Each call with isYynApp true
        // inflates and appends one more customer service row, whose tap opens the dialer with the
        // yyn_kefu_phone number.
        if (container != null) {
            if (IndustryUtil.isYynApp()) {
                View customView = View.inflate(mContext, R.layout.item_fragment_me_text, null);
                LinearLayout ll = customView.findViewById(R.id.layout1);
                TextView title = customView.findViewById(R.id.tvTitle);
                title.setText("我的客服 " + AppContext.getString(R.string.yyn_kefu_phone));
                ll.setOnClickListener((v) -> {
                            DeviceUtil.openDial(mContext, AppContext.getString(R.string.yyn_kefu_phone));
                        }
                );
                container.addView(customView);
            }
        }
    }
}
