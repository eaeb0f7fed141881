/*
 * Runs the screen for creating an organization. A header form holds the icon, name, industry and
 * area, and sits above a member list that starts with the logged-in user as admin. Picks made in
 * other screens come back through onActivityResult and an EventBus industry event, and they fill
 * the shared organizeModel. The icon is cropped and uploaded as request 1, and the returned path
 * is stored on the model. Submitting checks the name and industry and sends request 2; on success
 * it saves the organization, caches its members and finishes.
 */
package com.dorravex.OAConnect.ui.organize.create;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.cache.organize.OrganizeDao;
import app.data.dao.AreaDao;
import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.model.eventbus.domain.CompanyMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.SelectIndustryEvent;
import com.dorravex.OAConnect.model.organize.Industry;
import com.dorravex.OAConnect.model.organize.OrganizeMemberModel;
import com.dorravex.OAConnect.model.organize.OrganizeModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.ui.area.AreaChoiceProvinceActivity;
import com.dorravex.OAConnect.ui.organize.industry.SelectIndustryActivity;
import com.dorravex.OAConnect.ui.organize.json.OrganizeJsonBuilder;
import com.dorravex.OAConnect.ui.organize.member.BaseAddMemberActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.InputUtils;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.image.ImageCropUtils;
import com.dorravex.OAConnect.view.dialog.bottom.BottomListDialog;
import com.google.gson.JsonObject;
import com.solvotro.base.manager.ActivityStackManager;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click handler and as the member adapter's listener, so delete buttons in the
 * rows call removeMember here.
 */
public class CreateOrganizationActivity extends BaseAddMemberActivity implements View.OnClickListener, BottomListDialog.BottomListDialogListener, OrganizeMemberAdapter.OrganizeMemberAdapterListener {

    private ListView memberList;
    private Button createButton;

    private ImageView iconView;

    private EditText nameEdit;
    private TextView industryNameText;
    private LinearLayout industryView;
    private LinearLayout areaView;
    private TextView areaNameText;
    private TextView memberCountText;
    private TextView memberAddText;
    private OrganizeMemberAdapter memberAdapter;
    /**
     * Passed to the industry picker under the Selected_Industry extra; each SelectIndustryEvent
     * replaces its contents whole.
     */
    private ArrayList<Industry> selectedIndustries = new ArrayList<>(5);
    /**
     * Caps what can be typed into the name field; submitOrganization separately rejects trimmed
     * names shorter than 3 or longer than 20 characters.
     */
    private int maxNameLength = 20;
    /**
     * The adapter holds this same list object, so each add or remove here is followed by
     * setListData to redraw. Index 0 is the current user added by initData.
     */
    public ArrayList<OrganizeMemberModel> members = new ArrayList<>();

    private void showQuitDialog(String sure_quit_create) {
        MaterialDialogUtil.showAlert(mContext, sure_quit_create,
                R.string.confirm, R.string.cancel, new QuitDialogClickListener(this));
    }


    /**
     * Sent as request code 1; networkCallBack stores the returned file path as
     * organizeModel.headIcon, which buildOrganizeJson later sends.
     */
    private void uploadIcon(String path) {
        File file = new File(path);
        httpPostWithFile(1, null, file, null, null);
    }

    private void findView() {
        initTitleBar(getString(R.string.create_organization), null);
        memberList = (ListView) findViewById(R.id.listview);
        createButton = (Button) findViewById(R.id.create_organization_btn);
        View headerView = inflater.inflate(R.layout.header_create_organization, null);
        iconView = (ImageView) headerView.findViewById(R.id.create_organize_iv);
        nameEdit = (EditText) headerView.findViewById(R.id.create_organize_edit_name);
        industryNameText = (TextView) headerView.findViewById(R.id.industry_name_tv);
        industryView = (LinearLayout) headerView.findViewById(R.id.industry_view);
        areaView = (LinearLayout) headerView.findViewById(R.id.area_view);
        areaNameText = (TextView) headerView.findViewById(R.id.area_tv);
        memberCountText = (TextView) headerView.findViewById(R.id.member_count_tv);
        memberAddText = (TextView) headerView.findViewById(R.id.member_add_tv);
        // The form is added as a list header, so it scrolls together with the member rows.
        memberList.addHeaderView(headerView);


        Drawable left = getResources().getDrawable(R.drawable.note_fab_add);
        // setCompoundDrawables draws with the bounds already on the drawable, so the 32 dp size
        // must be set first; the icon sits 7 dp left of the text.
        left.setBounds(0, 0, DeviceUtil.dp2px(32), DeviceUtil.dp2px(32));
        memberAddText.setCompoundDrawablePadding(DeviceUtil.dp2px(7));
        memberAddText.setCompoundDrawables(left, null, null, null);
        InputUtils.setInputLength(nameEdit, maxNameLength);
        InputUtils.setEtFilter(nameEdit);

        bar_left.setOnClickListener(this);
        industryView.setOnClickListener(this);
        areaView.setOnClickListener(this);
        createButton.setOnClickListener(this);
        iconView.setOnClickListener(this);
        memberAddText.setOnClickListener(this);

    }


    /**
     * Must run after findView, since it puts the adapter on memberList. It creates a fresh model
     * and reads the admin row's id, name, phone and icon from the saved login config; the isAdmin
     * flag hides that row's delete button in delete mode.
     */
    private void initData() {
        organizeModel = new OrganizeModel();
        OrganizeMemberModel me = new OrganizeMemberModel();
        me.archiveId = LoginConfigDal.loadLoginConfig().getArchiveId();
        me.name = LoginConfigDal.loadLoginConfig().getOrganizationName();
        me.phone = LoginConfigDal.loadLoginConfig().getLoginUserInfo().getmobilePhone();
        me.icon = LoginConfigDal.loadLoginConfig().getLoginUserInfo().getheadIcon();
        me.isAdmin = true;
        members.add(me);
        memberAdapter = new OrganizeMemberAdapter(members);
        memberAdapter.setSelectionMode(OrganizeMemberAdapter.MODE_SELECTION_DELETE);
        memberList.setAdapter(memberAdapter);
        memberAdapter.setListener(this);
    }

    /**
     * Checks run in order and stop at the first failure with a toast: empty name, then length
     * outside 3 to 20 (trimmed "ab" fails, "abc" passes), then an empty industry label. The area
     * is not checked. The request goes out with code 2.
     */
    private void submitOrganization() {
        String organizeName = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(organizeName)) {
            ToastUtil.showToastShort(getString(R.string.must_input_organize_name));
            return;
        } else if (organizeName.length() < 3 || organizeName.length() > 20) {
            ToastUtil.showToastShort(getString(R.string.input_organize_name_length));
            return;
        }
        organizeModel.title = organizeName;

        if (TextUtils.isEmpty(industryNameText.getText().toString().trim())) {
            ToastUtil.showToastShort(getString(R.string.please_select_organize_industry));
            return;
        }

        JsonObject paramsJsonObj = OrganizeJsonBuilder.getInstance().buildOrganizeJson(organizeModel, members);

        httpPost(2, getString(R.string.loading_public) + "uncancel", IDataManager.getIRequest("103009", 1, paramsJsonObj, null));
    }


    private void requestIconPermission() {
        // The request is made against the activity on top of the stack; when granted, the photo
        // dialog leads back here through onActivityResult.
        PermissionHelper.requestPermissions(ActivityStackManager.getInstance().getCurrentActivity(), new CameraPermissionCallback(this));

    }

    @Override
    protected void networkCallBack(AsyncTaskMessage message) {
        // Replies are routed by the request code given when sending; r equal to 0 counts as
        // success, and any other value shows an error toast.
        switch (message.requestCode) {
            case 1:
                if (message.result.r == 0) {
                    String headIcon = message.result.attrs.get("filepath").getAsString();
                    organizeModel.headIcon = headIcon;
                    ImageLoader.loadCircle(mContext, organizeModel.headIcon, R.drawable.image_defalut, iconView);
                } else {
                    ToastUtil.showToastShort(getString(R.string.chat_file_up_fail));
                }
                break;
            case 2:
                if (message.result.r == 0) {
                    // Keys present in the reply are copied onto the model; the admin JID, name and
                    // phone are then taken from the local login config, replacing any values from
                    // the reply.
                    organizeModel = OrganizeJsonBuilder.getInstance().parseOrganizeModel(message.result.attrs, organizeModel);
                    organizeModel.adminJID = LoginConfigDal.loadLoginConfig().getJID();
                    organizeModel.adminName = LoginConfigDal.loadLoginConfig().getOrganizationName();
                    organizeModel.adminPhone = LoginConfigDal.loadLoginConfig().getLoginUserInfo().getmobilePhone();
                    OrganizeDao.getInstance().save(organizeModel);

                    // Must follow the parse, since the cache key uses the oid just taken from the
                    // reply.
                    cacheMembers(organizeModel.oid,message.result.attrs);

                    EventBus.getDefault().post(new CompanyMsgEvent(5));
                    finish();
                } else {
                    ToastUtil.showToastShort(message.result.m);
                }
                break;
            default:
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.info(initTag() + "---onActivityResult--requestCode:" + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        // OK results drive the icon flow, where camera and gallery picks go to cropping and the
        // crop result is uploaded; industry and area results are handled only in the branch for
        // other result codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ImageCropUtils.REQUEST_CROP:
                    File f = new File(AppConstants.EXTERNAL_TEMP_DIR + "crop_image.jpg");
                    // The crop output is a fixed temp file; an absent or empty file means nothing
                    // is uploaded.
                    if (f.exists() && f.length() > 0) {
                        String path = f.getAbsolutePath();
                        uploadIcon(path);
                    }
                    break;
                case DeviceUtil.REQUEST_CAMERA:
                    File file = new File(AppConstants.CURRENT_TOKEN);
                    Uri uri = Uri.fromFile(file);
                    ImageCropUtils.cropImage(this, uri);
                    break;
                case 100:
                    // Only the first path in the imageList extra is cropped.
                    ArrayList<String> photoList = data.getStringArrayListExtra("imageList");
                    Uri uridata = Uri.fromFile(new File(photoList.get(0)));
                    ImageCropUtils.cropImage(this, uridata);
                    break;
                default:
                    break;
            }
        } else {
            // Both the id and the name must be non-empty; otherwise the pick is ignored and the
            // current label stays.
            if (requestCode == 3000) {
                if (data == null) return;
                String industryId = data.getStringExtra("intent_organize_industry_id");
                String industryName = data.getStringExtra("intent_organize_industry_name");
                if (TextUtils.isEmpty(industryId) || TextUtils.isEmpty(industryName)) {
                    return;
                }
                industryNameText.setText(industryName);
                organizeModel.industry = industryId;
            } else if (requestCode == 10101) {
                handleAreaResult(data);
            }
        }
    }


    @Override
    public void onClick(View view) {
        // The industry picker is started without a result code, and its choice returns through
        // onEventMainThread. The area picker is asked for level 3 and returns with code 10101.
        switch (view.getId()) {
            case R.id.bar_left:
                showQuitDialog(getString(R.string.sure_quit_create));
                break;
            case R.id.industry_view:
                Intent intent = new Intent(mContext, SelectIndustryActivity.class);
                intent.putParcelableArrayListExtra("Selected_Industry", selectedIndustries);
                startActivity(intent);
                break;
            case R.id.area_view:
                Intent addressIntent = new Intent(mContext, AreaChoiceProvinceActivity.class);
                addressIntent.putExtra("level", 3);
                startActivityForResult(addressIntent, 10101);
                break;
            case R.id.create_organization_btn:
                submitOrganization();
                break;
            case R.id.create_organize_iv:
                requestIconPermission();
                break;
            case R.id.member_add_tv:
                showSelectDialog();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_organization);
        // Registration comes before any industry pick can happen, so the SelectIndustryEvent is
        // received.
        EventBus.getDefault().register(this);
        findView();
        initData();
    }

    /**
     * Joins the ids with commas for multiIndustry. The label shows at most two names joined by a
     * full-width comma, then 等, the count and 个 when there are more. For tags A, B, C with ids 1,
     * 2, 3 this gives "1,2,3" and "A，B等3个"; a single tag A gives just "A", and an empty list gives
     * empty strings.
     */
    public void onEventMainThread(SelectIndustryEvent event) {
        if (event == null) return;
        List<Industry> industryList = event.getIndustryList();
        selectedIndustries.clear();
        selectedIndustries.addAll(industryList);
        boolean isSelectMore = false;
        String industryNameStr = "";
        String idNpStr = "";
        for (int i = 0; i < industryList.size(); i++) {
            Industry industry = industryList.get(i);
            idNpStr = idNpStr + industry.getTagId();
            if (i != industryList.size() - 1) {
                idNpStr = idNpStr + ",";
            }
            if (i < 2) {
                industryNameStr = industryNameStr + industry.getTagName();
                if (i != 1 && industryList.size() > 1) {
                    industryNameStr = industryNameStr + "，";
                }
            } else {
                if (!isSelectMore) {
                    isSelectMore = true;
                    industryNameStr = industryNameStr + "等" + industryList.size() + "个";
                }
            }
        }
        industryNameText.setText(industryNameStr);
        organizeModel.multiIndustry = idNpStr;
    }

    @Override
    public ArrayList<OrganizeMemberModel> getMembers() {
        return members;
    }

    /**
     * Stamps every member with the new organization id and fills in the archive ids the server
     * reports. It then stores the list as JSON under "oid" plus the id, for example "oid42" for id
     * 42.
     */
    private void cacheMembers(String oid,JsonObject jsonObject) {
        for (OrganizeMemberModel member : members) {
            member.oid=oid;
        }
        members=OrganizeJsonBuilder.getInstance().mergeArchiveIds(jsonObject,members);
        ShareUtilMain.setString("oid"+oid, JsonUtils.toJson(members));
    }


    @Override
    public void onMemberCheckChanged(boolean isChecked, int position) {

    }

    /**
     * Appends the picked members, then refreshes the rows and the count label with the new size.
     */
    @Override
    public void addMembers(ArrayList<OrganizeMemberModel> selectedMembers) {
        members.addAll(selectedMembers);
        memberAdapter.setListData(members);
        memberCountText.setText(String.format(getString(R.string.select_organizer_count), members.size()));
    }

    /**
     * Shows the full area name, then splits the axis on $: part 1 goes to province, part 2 to city
     * and part 3 to country, and part 0 is skipped. So "a$b$c$d" gives b, c and d, and a shorter
     * axis leaves the missing levels unchanged. An empty axis is looked up in the area table by
     * areaID.
     */
    private void handleAreaResult(Intent data) {
        if (data == null) return;
        String axis = data.getStringExtra("axis");
        String areaId = data.getStringExtra("areaID");
        String areaName = data.getStringExtra("areaFullName");
        LogUtils.info(initTag() + "---axis:" + axis + "---areaId:" + areaId + "--areaName:" + areaName);
        areaNameText.setText(areaName);
        if (TextUtils.isEmpty(axis)) {
            axis = AreaDao.create(mContext).findByKey(areaId).getaxis();
        }
        String[] axisData = axis.split("\\$");
        for (int i = 0; i < axisData.length; i++) {
            LogUtils.info(initTag() + "----split--axis:" + axisData[i]);
            if (i == 1) {
                organizeModel.province = axisData[1];
            } else if (i == 2) {
                organizeModel.city = axisData[2];
            } else if (i == 3) {
                organizeModel.country = axisData[3];
            }
        }
    }

    @Override
    public void removeMember(int position) {
        // The position was captured when the row's delete button was bound, and it indexes the
        // same list the adapter shows.
        members.remove(position);
        memberAdapter.setListData(members);
        memberCountText.setText(String.format(getString(R.string.select_organizer_count), members.size()));
    }
}
