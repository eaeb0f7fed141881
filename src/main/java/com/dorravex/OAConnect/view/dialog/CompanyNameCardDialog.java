/*
 * Shows a company's details as a card dialog and turns taps on its icons into actions. The
 * constructor stores the company and the share data and inflates the layout. onCreate then looks
 * up the views, wires the listeners, and fills in the texts and icon visibility from the company.
 * Each tap either forwards a JSON card to a send-list screen, dials a number, opens the company
 * site or starts a chat. Every tap, whether it acted or not, then dismisses the dialog. A one-shot
 * layout listener can shrink the window after the card's first layout.
 */
package com.dorravex.OAConnect.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.data.json.MessageJsonParser;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.company.CompanyDetailsInfo;
import com.dorravex.OAConnect.ui.im.ChatActivity;
import com.dorravex.OAConnect.ui.im.ShiftSendListActivity_V2;
import com.dorravex.OAConnect.util.CompanyDataUtils;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.view.dialog.BaseDialog;
import com.solvotro.yangyiniu.R;

public class CompanyNameCardDialog extends BaseDialog implements View.OnClickListener {

    private ImageView menuButton;
    private ImageView logoImage;
    private ImageView certifiedIcon;
    private TextView nameText;
    private TextView industryText;
    private TextView addressText;
    private TextView phoneText;
    private ImageView phoneIcon;
    private TextView websiteText;
    private TextView adminText;
    private ImageView adminPhoneIcon;
    private ImageView chatIcon;
    private CompanyDetailsInfo.CompanyInfo company;
    private String shareUrl;
    private String shareContent;
    /**
     * Package-private so DialogLayoutListener can read the card's height and reach its view tree
     * observer.
     */
    CardView rootCard;

    /**
     * Inflates the card layout into the inherited view field, which bindViews searches in
     * onCreate. The company may be null, in which case fillData leaves every view as inflated.
     */
    public CompanyNameCardDialog(Context context, String url, String content, CompanyDetailsInfo.CompanyInfo company) {
        super(context, R.style.dialog_common_transparent);
        this.shareUrl = url;
        this.shareContent = content;
        this.company = company;
        view = inflater.inflate(R.layout.dialog_company_name_card, null);
    }

    private void bindViews() {
        rootCard = view.findViewById(R.id.cv_company_name_card_root);
        menuButton = view.findViewById(R.id.iv_company_name_card_menu);
        logoImage = view.findViewById(R.id.iv_company_name_card_image);
        certifiedIcon = view.findViewById(R.id.iv_company_name_card_certified_status);
        nameText = view.findViewById(R.id.tv_company_name_card_name);
        industryText = view.findViewById(R.id.tv_company_name_card_industry);
        addressText = view.findViewById(R.id.tv_company_name_card_address);
        phoneText = view.findViewById(R.id.tv_company_name_card_phone);
        phoneIcon = view.findViewById(R.id.iv_company_name_card_phone);
        websiteText = view.findViewById(R.id.tv_company_name_card_website);
        adminText = view.findViewById(R.id.tv_company_name_card_admin);
        adminPhoneIcon = view.findViewById(R.id.iv_company_name_card_admin_phone);
        chatIcon = view.findViewById(R.id.iv_company_name_card_chat);
    }

    private void bindListeners() {
        menuButton.setOnClickListener(this);
        phoneIcon.setOnClickListener(this);
        websiteText.setOnClickListener(this);
        adminPhoneIcon.setOnClickListener(this);
        chatIcon.setOnClickListener(this);
        // The listener removes itself on its first call, so the resize check runs once, after the
        // card has been measured with its filled-in content.
        rootCard.getViewTreeObserver().addOnGlobalLayoutListener(
                new DialogLayoutListener(this));
    }

    @Override
    public void onClick(View view) {
        // Icon visibility set in fillData decides which of these cases a user can reach. The
        // dismiss after the switch runs for every click, including the cases below whose value is
        // empty and which do nothing else.
        switch (view.getId()) {
            case R.id.iv_company_name_card_menu:
                // Builds the card JSON from the share url, share content, company title and head
                // icon, then passes it as "keyShiftContent" with the json message type name as
                // "keyShifType".
                String content = MessageJsonParser.getInstance().
                        buildCompanyCardJson(shareUrl, shareContent, company.getTitle(), company.getHeadIcon());
                Intent intent = new Intent(mContext, ShiftSendListActivity_V2.class);
                intent.putExtra("keyShiftContent", content);
                intent.putExtra("keyShifType", NxinChatMessageTypeEnum.json.toString());
                mContext.startActivity(intent);
                break;
            case R.id.iv_company_name_card_phone:
                if (!TextUtils.isEmpty(company.getTel())) {
                    DeviceUtil.openDial(mContext, company.getTel());
                }
                break;
            case R.id.tv_company_name_card_website:
                if (!TextUtils.isEmpty(company.getSite())) {
                    WebViewUtil.toWebViewActivity(company.getSite(), mContext);
                }
                break;
            case R.id.iv_company_name_card_admin_phone:
                if (!TextUtils.isEmpty(company.getAdminPhone())) {
                    DeviceUtil.openDial(mContext, company.getAdminPhone());
                }
                break;
            case R.id.iv_company_name_card_chat:
                // The JID is not checked here, because fillData shows the chat icon only when both
                // the admin name and the JID are non-empty.
                Intent chatIntent = new Intent(mContext, ChatActivity.class);
                chatIntent.putExtra("toJid", company.getAdminJID());
                mContext.startActivity(chatIntent);
                break;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        bindListeners();
        fillData();
    }

    private void fillData() {
        if (company != null) {
            ImageLoader.loadCircle(mContext, company.getHeadIcon(), R.drawable.image_defalut, logoImage);
            // The certified icon is shown only when auth is exactly the string "8". Putting the
            // constant first makes a null auth compare false instead of throwing.
            if ("8".equals(company.getAuth())) {
                certifiedIcon.setVisibility(View.VISIBLE);
            }
            nameText.setText(company.getTitle());
            // The industry line passes the industry name and the multi-industry value through
            // CompanyDataUtils.resolveIndustry, then joins the result with connectName.
            String industryDesc = CompanyDataUtils.connectName(
                    CompanyDataUtils.resolveIndustry(company.getIndustryName(), company.getMultiIndustry()));
            industryText.setText(industryDesc);
            addressText.setText(company.getAddress());
            phoneText.setText(company.getTel());
            websiteText.setText(company.getSite());
            adminText.setText(company.getAdminName());
            // The phone icon appears only when there is a number, which matches the empty check in
            // onClick.
            if (!TextUtils.isEmpty(company.getTel())) {
                phoneIcon.setVisibility(View.VISIBLE);
            }
            // Both admin icons also need a non-empty admin name. For example, an admin phone with
            // an empty admin name shows no dial icon.
            if (!TextUtils.isEmpty(company.getAdminName())) {
                if (!TextUtils.isEmpty(company.getAdminPhone())) {
                    adminPhoneIcon.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(company.getAdminJID())) {
                    chatIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
