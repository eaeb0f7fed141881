/*
 * Shows one organization's home page. onCreate binds views and listeners, reads the organization
 * id and an optional second id from the intent, and posts a detail request; the reply fills
 * organizeInfo and decides which sections appear. The layout depends on whether the user has
 * joined and whether their JID matches the organization's admin JID, and the same test decides
 * whether the bottom button disbands or quits. Disband and quit pass through confirm dialogs
 * handled by separate listener classes and then a network request; on success the cached record is
 * deleted in the background, an event is posted and the screen closes. The header is redrawn again
 * from event-bus updates, and the whole page reloads after returning from the details screen.
 */
package com.dorravex.OAConnect.ui.company;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.adapter.BaseListAdapter;
import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.model.company.CompanyDetailsInfo;
import com.dorravex.OAConnect.model.eventbus.domain.CompanyMsgEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.image.ImageShowBigActivity;
import com.dorravex.OAConnect.ui.organize.member.OrganizationClientsActivity;
import com.dorravex.OAConnect.ui.organize.member.OrganizeMemberListActivity;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.ScrollGridView;
import com.dorravex.OAConnect.view.dialog.CompanyNameCardDialog;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

public class CompanyHomeActivity extends BaseNetWorkActivity implements View.OnClickListener {
    /**
     * Request codes passed to httpPost and matched again in networkCallBack to tell the three
     * replies apart.
     */
    private static final int REQUEST_LOAD_DATA = 1;
    private static final int REQUEST_DISBAND_ENTERPRISE = 2;
    private static final int REQUEST_EXIT_ORGANIZE = 3;

    private ImageView companyImage;
    private TextView companyName;
    private LinearLayout certifiedStatusLayout;
    private TextView certifiedStatus;
    private TextView companyAddress;
    private TextView customerLabel;
    private RelativeLayout nameCardLayout;
    private LinearLayout membersCustomersLayout;
    private RelativeLayout membersListLayout;
    private RelativeLayout customersListLayout;
    private LinearLayout detailsCertificationLayout;
    private RelativeLayout detailsLayout;
    private RelativeLayout certificationLayout;
    private TextView certificationStatus;
    private TextView modifyInfoHint;
    private ImageView certificationArrow;
    private LinearLayout enterpriseWindowLayout;
    private TextView enterpriseWindowTitle;
    private ScrollGridView enterpriseWindowGrid;
    private Button disbandButton;

    /**
     * Organization id from extra "i1"; sent in every request and passed on to the member,
     * customer, details, web and note screens.
     */
    String oid;
    /**
     * Optional id from extra "i2"; sent only when non-empty, and preferred over oid as the note
     * archive id by EnterpriseItemClickListener.
     */
    String cid;
    /**
     * Set only from a successful load reply or a type 2 event, and null until then, which is why
     * several click cases check it first.
     */
    private CompanyDetailsInfo.CompanyInfo organizeInfo;

    /**
     * Package-private so EnterpriseItemClickListener can look up the tapped item by position.
     */
    EnterpriseWindowAdapter enterpriseAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_home);
        initTitleBarBtn(getString(R.string.company_home_title), "");
        // Views must be found before listeners are attached, and both must exist before initData,
        // whose request reply writes into them.
        initViews();
        setListener();
        initData();
    }

    private void initViews() {
        companyImage = (ImageView) findViewById(R.id.iv_company_image);
        companyName = (TextView) findViewById(R.id.tv_company_name);
        certifiedStatusLayout = (LinearLayout) findViewById(R.id.ll_company_certified_status_and_customer_label);
        certifiedStatus = (TextView) findViewById(R.id.tv_company_certified_status);
        customerLabel = (TextView) findViewById(R.id.tv_company_customer_label);
        companyAddress = (TextView) findViewById(R.id.tv_company_address);
        nameCardLayout = (RelativeLayout) findViewById(R.id.rl_company_name_card);
        membersCustomersLayout = (LinearLayout) findViewById(R.id.ll_company_members_and_customers_list);
        membersListLayout = (RelativeLayout) findViewById(R.id.rl_company_members_list);
        customersListLayout = (RelativeLayout) findViewById(R.id.rl_company_customers_list);
        detailsCertificationLayout = (LinearLayout) findViewById(R.id.ll_company_details_and_certification);
        detailsLayout = (RelativeLayout) findViewById(R.id.rl_company_details);
        certificationLayout = (RelativeLayout) findViewById(R.id.rl_company_certification);
        certificationStatus = (TextView) findViewById(R.id.tv_company_certification_status);
        certificationArrow = (ImageView) findViewById(R.id.tv_company_certification_arrow);
        modifyInfoHint = (TextView) findViewById(R.id.tv_company_modify_info_hint);
        enterpriseWindowLayout = (LinearLayout) findViewById(R.id.ll_company_enterprise_window);
        enterpriseWindowTitle = (TextView) findViewById(R.id.tv_company_enterprise_window);
        enterpriseWindowGrid = (ScrollGridView) findViewById(R.id.gv_company_enterprise_window);
        disbandButton = (Button) findViewById(R.id.bt_company_dissolution);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without an intent, both ids stay null and requestData sends no real organization id.
            oid = intent.getStringExtra("i1");
            cid = intent.getStringExtra("i2");
            ShareUtilUser.setString("current_oid",oid);
        }
        // Starts with no items; refreshStatusViews supplies the function list only when the
        // enterprise window section is shown.
        enterpriseAdapter = new EnterpriseWindowAdapter(null);
        enterpriseWindowGrid.setAdapter(enterpriseAdapter);
        requestData();
    }

    private void setListener() {
        companyImage.setOnClickListener(this);
        nameCardLayout.setOnClickListener(this);
        membersListLayout.setOnClickListener(this);
        customersListLayout.setOnClickListener(this);
        detailsLayout.setOnClickListener(this);
        certificationLayout.setOnClickListener(this);
        disbandButton.setOnClickListener(this);
        // Stays disabled until refreshStatusViews finds the creator with auth "-1"; the other
        // states never enable it.
        certificationLayout.setEnabled(false);
        enterpriseWindowGrid.setOnItemClickListener(new EnterpriseItemClickListener(this));
    }

    private void requestData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("oid", oid);
        // An empty or null cid leaves the key out entirely rather than sending an empty value.
        if (!TextUtils.isEmpty(cid)) {
            jsonObject.addProperty("cid", cid);
        }

        // The progress text shows while loading; the reply comes back in networkCallBack under
        // REQUEST_LOAD_DATA.
        httpPost(
                REQUEST_LOAD_DATA,
                getString(R.string.progress_load),
                IDataManager.getIRequest("103014", 1, jsonObject, null)
        );

    }

    /**
     * 解散组织网络请求
     */
    final void disbandOrganize() {
        // Needs organizeInfo to be loaded, since the head icon and title are read from it;
        // ConfirmDisbandListener calls this once the user confirms.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("oid", oid);
        jsonObject.addProperty("headIcon", organizeInfo.getHeadIcon());
        jsonObject.addProperty("title", organizeInfo.getTitle());
        httpPost(
                REQUEST_DISBAND_ENTERPRISE,
                getString(R.string.progress_disband),
                IDataManager.getIRequest("103012", 1, jsonObject, null)
        );
    }

    /**
     * 退出组织网络请求
     */
    final void exitOrganize() {
        // Called from ConfirmQuitListener after confirmation; like disbandOrganize, it reads from
        // organizeInfo and so needs a loaded reply.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", "2");
        jsonObject.addProperty("oid", oid);
        jsonObject.addProperty("headIcon", organizeInfo.getHeadIcon());
        jsonObject.addProperty("title", organizeInfo.getTitle());
        jsonObject.addProperty("adminJId", organizeInfo.getAdminJID());
        // The archive list holds a single entry, the logged-in user's archive id, so only the
        // current user is named in the request.
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(LoginConfigDal.loadLoginConfig().getArchiveId());
        jsonObject.add("archiveIds", jsonArray);
        httpPost(
                REQUEST_EXIT_ORGANIZE,
                getString(R.string.progress_exit),
                IDataManager.getIRequest("103011", 1, jsonObject, null)
        );
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        // A reply code r of 0 counts as success in every case; any other code shows the server
        // message m as a long toast and changes nothing else.
        IResponse response = msg.result;
        switch (msg.requestCode) {
            case REQUEST_LOAD_DATA:
                if (response.r == 0) {
                    // Parses the domains part of the reply; a null result or missing info leaves
                    // the previous organizeInfo and views untouched.
                    CompanyDetailsInfo organizeInfo = JsonUtils.fromJsonObject(response.domains.toString(),CompanyDetailsInfo.class);
                    if (organizeInfo != null && organizeInfo.getInfo() != null) {
                        this.organizeInfo = organizeInfo.getInfo();
                        refreshStatusViews();
                    }
                } else {
                    ToastUtil.showToastLong(response.m);
                }
                break;
            case REQUEST_DISBAND_ENTERPRISE:
                if (response.r == 0) {
                    // Disband and quit end the same way: drop the cached record, broadcast a type
                    // 4 CompanyMsgEvent for this oid, then close the screen.
                    removeLocalOrganize();
                    EventBus.getDefault().post(new CompanyMsgEvent(oid,"",new Date(),4));
                    finish();
                } else {
                    ToastUtil.showToastLong(response.m);
                }
                break;
            case REQUEST_EXIT_ORGANIZE:
                if (response.r == 0) {
                    removeLocalOrganize();
                    EventBus.getDefault().post(new CompanyMsgEvent(oid,"",new Date(),4));
                    finish();
                } else {
                    ToastUtil.showToastLong(response.m);
                }
                break;
        }
    }

    private void removeLocalOrganize(){
        // The delete runs on the shared executor, so the caller's finish() does not wait for it;
        // the task reads oid from this activity when it runs.
        ThreadPoolManager mManager = new ThreadPoolManager();
        mManager.setCallback(new RemoveLocalOrganizeTask(this));
        TaskExecutor.getInstance().execute(mManager);
    }

    private void refreshStatusViews() {
        refreshHeader();

        // Three cases follow: joined creator, joined member, and not joined. Views are only ever
        // made visible inside them; the final check is the one place something is hidden.
        String auth = organizeInfo.getAuth();
        if (organizeInfo.isIsJoin()) {
            // Creator means the admin JID is non-empty and equals the logged-in user's JID; an
            // empty admin JID always falls through to the member branch.
            if (!TextUtils.isEmpty(organizeInfo.getAdminJID())
                    && organizeInfo.getAdminJID().equals(LoginConfigDal.loadLoginConfig().getJID())) {
                //该用户是创建者
                membersCustomersLayout.setVisibility(View.VISIBLE);
                detailsCertificationLayout.setVisibility(View.VISIBLE);
                disbandButton.setText(getString(R.string.company_disband_organization));
                disbandButton.setVisibility(View.VISIBLE);
                //认证状态
                if ("-1".equals(auth)) {
                    certificationLayout.setEnabled(true);
                    certificationStatus.setText(getString(R.string.company_certification_status_no));
                    certificationArrow.setVisibility(View.VISIBLE);
                    modifyInfoHint.setVisibility(View.GONE);
                } else if ("0".equals(auth)) {
                    certificationStatus.setText(getString(R.string.company_certification_status_doing));
                    certificationArrow.setVisibility(View.GONE);
                    modifyInfoHint.setVisibility(View.VISIBLE);
                } else if ("8".equals(auth)) {
                    // Auth "8" also shows the certified badge in the header row, just as it does
                    // in the other two branches.
                    certifiedStatus.setVisibility(View.VISIBLE);
                    certificationStatus.setText(getString(R.string.company_certification_status_yes));
                    certificationArrow.setVisibility(View.GONE);
                    modifyInfoHint.setVisibility(View.VISIBLE);
                }
            } else {
                //创建者以外的情况
                membersCustomersLayout.setVisibility(View.VISIBLE);
                if ("8".equals(auth)) {
                    certifiedStatus.setVisibility(View.VISIBLE);
                }
            }
        } else {
            //未加入的情况
            if ("8".equals(auth)) {
                certifiedStatus.setVisibility(View.VISIBLE);
            }
            // A non-empty relation text is shown as the customer label, and only for users who
            // have not joined.
            if (!TextUtils.isEmpty(organizeInfo.getRelation())) {
                customerLabel.setText(organizeInfo.getRelation());
                customerLabel.setVisibility(View.VISIBLE);
            }
            //企业窗口展示
            CompanyDetailsInfo.CompanyInfo.companyEnterpriseWindowInfo enterpriseInfo = organizeInfo.getBusiness();
            // The enterprise window appears only when the business data has a title and at least
            // one function item.
            if (enterpriseInfo != null && !TextUtils.isEmpty(enterpriseInfo.getFuncTitle()) && enterpriseInfo.getFunc() != null && enterpriseInfo.getFunc().size() > 0) {
                enterpriseWindowLayout.setVisibility(View.VISIBLE);
                enterpriseWindowTitle.setText(enterpriseInfo.getFuncTitle());
                enterpriseAdapter.setData(enterpriseInfo.getFunc());
            }
        }
        // Collapses the badge row when neither the certified badge nor the customer label is
        // showing, so no empty row remains.
        if (certifiedStatus.getVisibility() == View.GONE && customerLabel.getVisibility() == View.GONE) {
            certifiedStatusLayout.setVisibility(View.GONE);
        }
    }

    private void refreshHeader() {
        // With no head icon the image is not clickable, so the full-size viewer cannot open with
        // an empty URI; image_defalut is passed as the default drawable.
        if (!TextUtils.isEmpty(organizeInfo.getHeadIcon())) {
            companyImage.setEnabled(true);
            ImageLoader.displayImage(mContext,
                    organizeInfo.getHeadIcon(),
                    R.drawable.image_defalut,
                    companyImage);
        } else {
            companyImage.setEnabled(false);
        }

        companyName.setText(organizeInfo.getTitle());
        companyAddress.setText(organizeInfo.getAddress());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5248 is the request code used when opening CompanyDetailsActivity, so any return from it
        // reloads the details, whatever the result code.
        if (requestCode == 5248) {
            requestData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_company_image:
                if (organizeInfo != null) {
                    Intent imageIntent = new Intent(mContext, ImageShowBigActivity.class);
                    Bundle extras = new Bundle();
                    extras.putString("type", "company");
                    extras.putString("imageUri", organizeInfo.getHeadIcon());
                    imageIntent.putExtras(extras);
                    startActivity(imageIntent);
                }
                break;
            case R.id.rl_company_name_card:
                if (organizeInfo != null) {
                    CompanyNameCardDialog dialog = new CompanyNameCardDialog(this, oid, cid, organizeInfo);
                    dialog.show();
                }
                break;
            case R.id.rl_company_members_list:
                // Both list screens receive the organization id under "intent_oid_key"; the
                // customer list also gets the title.
                Intent memberListIntent = new Intent(this.mContext, OrganizeMemberListActivity.class);
                memberListIntent.putExtra("intent_oid_key", oid);
                startActivity(memberListIntent);
                break;
            case R.id.rl_company_customers_list:
                Intent intent = new Intent(this.mContext, OrganizationClientsActivity.class);
                intent.putExtra("intent_oid_key", oid);
                intent.putExtra("intent_organize_name", organizeInfo.getTitle());
                startActivity(intent);
                break;
            case R.id.rl_company_details:
                if (organizeInfo != null) {
                    Intent detailsIntent = new Intent(this.mContext, CompanyDetailsActivity.class);
                    detailsIntent.putExtra("i1", oid);
                    // Passes the loaded info object itself under "i2" and waits for a result under
                    // code 5248.
                    detailsIntent.putExtra("i2", organizeInfo);
                    startActivityForResult(detailsIntent, 5248);
                }
                break;
            case R.id.rl_company_certification:
                // The certification page URL is the configured base URL with the oid appended.
                WebViewUtil.toWebViewActivity(ServerConfig.orgAuthenticationUrl + oid, this);
                break;
            case R.id.bt_company_dissolution:
                // Only joined users get a dialog. The creator test matches refreshStatusViews, so
                // the creator is asked to disband and any other member is asked to quit; a tap
                // from a user who has not joined does nothing.
                if (organizeInfo.isIsJoin()) {
                    if (!TextUtils.isEmpty(organizeInfo.getAdminJID())
                            && organizeInfo.getAdminJID().equals(LoginConfigDal.loadLoginConfig().getJID())) {
                        MaterialDialogUtil.showAlert(mContext,
                                R.string.company_disband_hint,
                                R.string.confirm,
                                R.string.cancel,
                                new ConfirmDisbandListener(this));
                    } else {
                        MaterialDialogUtil.showAlert(mContext,
                                R.string.sure_quit,
                                R.string.confirm,
                                R.string.cancel,
                                new ConfirmQuitListener(this));
                    }
                }
                break;
        }
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    /**
     * The event bus delivers this on the main thread. Only type 2 events carrying companyInfo are
     * used, such as the one OrganizeSaveTask posts; they replace organizeInfo but redraw only the
     * header, not the status sections.
     */
    public void onEventMainThread(CompanyMsgEvent event) {
        if (event.type == 2) {//数据更新
            if (event.companyInfo != null) {
                organizeInfo = event.companyInfo;
                refreshHeader();
            }
        }
    }


    /**
     * 企业窗口列表适配器
     */
    static class EnterpriseWindowAdapter extends BaseListAdapter<CompanyDetailsInfo.CompanyInfo.companyEnterpriseWindowInfo.companyEnterpriseWindowItemInfo, EnterpriseWindowAdapter.EnterpriseWindowViewHolder> {

        /**
         * Takes the given list as its items; initData passes null, and the list stays empty until
         * setData supplies the function items.
         */
        EnterpriseWindowAdapter(List<CompanyDetailsInfo.CompanyInfo.companyEnterpriseWindowInfo.companyEnterpriseWindowItemInfo> list) {
            super(list);
        }

        @Override
        protected EnterpriseWindowViewHolder createViewHolder(View view) {
            return new EnterpriseWindowViewHolder(view);
        }

        @Override
        protected void bindData(EnterpriseWindowViewHolder holder, CompanyDetailsInfo.CompanyInfo.companyEnterpriseWindowInfo.companyEnterpriseWindowItemInfo data) {
            // A null item leaves the row's views unchanged.
            if (data == null) return;

            // public_account_test_ico is passed as the default drawable for the item image.
            ImageLoader.displayImage(data.getImage(), R.drawable.public_account_test_ico, holder.icon);
            holder.titleText.setText(data.getTitle());
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_company_enterprise_window;
        }

        /**
         * Nothing depends on position; all row content comes from bindData.
         */
        @Override
        protected void bindPosition(EnterpriseWindowViewHolder holder, int position) {
        }

        /**
         * Holds the icon and title views, looked up once for each inflated row.
         */
        public static class EnterpriseWindowViewHolder {
            private ImageView icon;
            private TextView titleText;

            public EnterpriseWindowViewHolder(View view) {
                icon = (ImageView) view.findViewById(R.id.iv_item_image);
                titleText = (TextView) view.findViewById(R.id.tv_item_text);
            }
        }

    }

}
