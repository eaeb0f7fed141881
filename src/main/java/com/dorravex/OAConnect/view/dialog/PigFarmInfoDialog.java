/*
 * Builds a white list of four tappable rows for one farm. initView must run before setFarmInfo,
 * which clears and refills the rows. Each row's listener calls back into the dialog, whose
 * openPage closes it and opens a web page.
 */
package com.dorravex.OAConnect.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorravex.OAConnect.model.pig.PigFarmInfo;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.yangyiniu.R;

/**
 * 生猪地图上点中一个猪场后弹出的猪场信息窗：进入店铺、查看其在售猪源、竞价与装猪页面。
 */
public class PigFarmInfoDialog extends Dialog {
    private final Context context;
    private LinearLayout content;
    // 店铺链接的前缀，后接店铺 id
    String shopUrlPrefix = "";

    public PigFarmInfoDialog(Context context) {
        super(context, R.style.PhotoSelectDialog);
        this.context = context;
    }

    /**
     * Creates the container that setFarmInfo clears and refills; until this runs, content is null.
     */
    public void initView() {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        setContentView(content);
    }

    /**
     * @param info        猪场
     * @param pigTypeCode 当前猪的类别
     * @param auctionUrl  竞价页面链接
     * @param shopUrl     店铺链接前缀
     * @param loadUrl     装猪页面链接
     */
    public void setFarmInfo(PigFarmInfo info, String pigTypeCode, String auctionUrl, String shopUrl, String loadUrl) {
        // Stored before the null check, so the prefix is kept even when no farm is given.
        shopUrlPrefix = shopUrl;
        content.removeAllViews();
        // With no farm, the old rows are already removed, so the dialog shows nothing.
        if (info == null) {
            return;
        }
        addRow("进入店铺").setOnClickListener(new PigFarmShopClickListener(this, info));
        addRow("在售猪源").setOnClickListener(new PigFarmShopItemClickListener(this, info));
        addRow("参与竞价").setOnClickListener(new StringClickListener(this, auctionUrl));
        addRow("预约装猪").setOnClickListener(new StringClickListener(this, loadUrl));
    }

    private TextView addRow(String text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextSize(16);
        row.setGravity(Gravity.CENTER);
        row.setPadding(40, 30, 40, 30);
        content.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** 关闭弹窗并打开网页。 */
    void openPage(String url) {
        // The dialog is closed before the page opens, so coming back from the page does not show
        // it again.
        dismiss();
        WebViewUtil.toWebViewActivity(url, context);
    }
}
