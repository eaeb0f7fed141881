/*
 * Dialog listing service items under an optional title, one row each with the item title and its
 * price or a free label. The content view is inflated in the constructor, so the fluent
 * setLeftButton and setRightButton calls can configure buttons before show. The title and rows are
 * filled in onCreate, after bindViews finds their containers. A button given a listener runs it
 * and then dismisses; without one it uses the base dialog's dismissOnClickListener.
 */
package com.dorravex.OAConnect.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorravex.OAConnect.model.server.ZntServerTypeItemModel;
import com.solvotro.base.view.dialog.BaseDialog;
import com.solvotro.yangyiniu.R;

import java.util.List;

/**
 * 描述：服务列表
 */
public class ServiceProjectDialog extends BaseDialog {
    private List<ZntServerTypeItemModel> items;
    private String title;
    private TextView titleView;
    private LinearLayout contentLayout;

    public ServiceProjectDialog(Context context, String title, List<ZntServerTypeItemModel> items) {
        super(context);
        view = inflater.inflate(R.layout.dialog_select_service_project, null);
        this.title = title;
        this.items = items;
    }

    private void bindItems() {
        if (TextUtils.isEmpty(title)) {
            titleView.setText("");
        } else {
            titleView.setText(title);
        }
        // With a null or empty list only the title is set and no rows are added.
        if (items == null || items.size() <= 0)
            return;

        for (final ZntServerTypeItemModel item : items) {
            final View view = inflater.inflate(R.layout.dialog_select_service_projec_item, null);
            TextView titleText = view.findViewById(R.id.tv_select_service_project_title);
            TextView priceText = view.findViewById(R.id.tv_select_service_project_price);
            titleText.setText(item.getTitle() + ":");
            // An empty price and a price that parses to zero, such as "0.00", both show the free
            // label. Otherwise price and unit are joined as they are, so "50" with unit "/h" reads
            // "50/h". A non-empty price must parse as a double.
            if (!TextUtils.isEmpty(item.getPrice())) {
                if (Double.parseDouble(item.getPrice()) == 0) {
                    priceText.setText(mContext.getString(R.string.set_service_project_price_free));
                } else {
                    priceText.setText(item.getPrice() + item.getPriceUnit());
                }
            } else {
                priceText.setText(mContext.getString(R.string.set_service_project_price_free));
            }
            // Rows are added in list order; the loop's local view shadows the dialog's view field,
            // and contentLayout comes from the field.
            contentLayout.addView(view);
        }
    }

    private void bindViews() {
        titleView = view.findViewById(R.id.tv_title);
        contentLayout = view.findViewById(R.id.ll_content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        bindItems();
    }

    /**
     * Resolves resId through mContext and delegates to the String overload.
     */
    public ServiceProjectDialog setRightButton(int resId, View.OnClickListener listener) {
        return setRightButton(mContext.getString(resId), listener);
    }

    public ServiceProjectDialog setRightButton(String text, View.OnClickListener listener) {
        Button rightButton = view.findViewById(R.id.btn_right);
        rightButton.setText(text);
        if (listener != null) {
            rightButton.setOnClickListener(new RightButtonClickListener(this, listener));
        } else {
            rightButton.setOnClickListener(dismissOnClickListener);
        }
        return this;
    }

    public ServiceProjectDialog setLeftButton(int resId, View.OnClickListener listener) {
        return setLeftButton(mContext.getString(resId), listener);
    }

    public ServiceProjectDialog setLeftButton(String text, View.OnClickListener listener) {
        Button leftButton = view.findViewById(R.id.btn_left);
        leftButton.setText(text);
        if (listener != null) {
            leftButton.setOnClickListener(new LeftButtonClickListener(this, listener));
        } else {
            leftButton.setOnClickListener(dismissOnClickListener);
        }
        return this;
    }
}
