package com.dorravex.OAConnect.view.serviceview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorravex.OAConnect.adapter.PigInfoAdapter;
import com.dorravex.OAConnect.model.PigInfoModel;
import com.dorravex.OAConnect.view.ScrollGridView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a price grid and an optional address or title row, built from a JSON object with "data",
 * "title" and "url".
 */
public class ServicePriceView extends LinearLayout {
    Context context;
    private LayoutInflater inflater;
    private ScrollGridView infoGrid;
    private LinearLayout addressLayout;
    private TextView addressText;
    /**
     * Reused list: a non-empty setData clears and refills it, and each new PigInfoAdapter receives
     * it.
     */
    List<PigInfoModel> pigInfos = new ArrayList<PigInfoModel>();

    public ServicePriceView(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    public ServicePriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public ServicePriceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * With a URL, the address row and the grid items both get listeners carrying it; with an empty
     * URL, only the grid gets the list-item listener. If "url" is absent, this is never called and
     * nothing is clickable.
     */
    private void setListener(String url) {
        if (!TextUtils.isEmpty(url)) {
            addressLayout.setOnClickListener(new PriceLinkClickListener(this, url));
            infoGrid.setOnItemClickListener(new PriceItemClickListener(this, url));
        } else {
            infoGrid.setOnItemClickListener(new PriceListItemClickListener(this));
        }
    }

    /**
     * 设置数据
     */
    public void setData(String json) {
        // Null or empty input returns; malformed JSON throws from the parser.
        if (TextUtils.isEmpty(json)) return;
        JsonObject object = new JsonParser().parse(json).getAsJsonObject();
        if (object.has("data")) {
            JsonArray array = object.get("data").getAsJsonArray();
            // A non-empty array clears the list and appends a new layout; earlier layouts stay,
            // and the fields point to the newest one.
            if (array != null && array.size() > 0) {
                pigInfos.clear();
                initView();
                if (object.has("title")) {
                    addressText.setText(object.get("title").getAsString());
                }
                if (object.has("url")) {
                    setListener(object.get("url").getAsString());
                }
                // More than one entry gives 2 columns, so 3 entries give 2 columns and 1 entry
                // gives 1.
                if (array.size() > 1) {
                    infoGrid.setNumColumns(2);
                } else {
                    infoGrid.setNumColumns(1);
                }
                for (int i = 0; i < array.size(); i++) {
                    JsonObject itemJson = array.get(i).getAsJsonObject();
                    PigInfoModel model = new PigInfoModel();
                    // Each item key is optional, and a missing key leaves that PigInfoModel field
                    // at its default.
                    if (itemJson.has("color")) {
                        model.color = itemJson.get("color").getAsString();
                    }
                    if (itemJson.has("data")) {
                        model.data = itemJson.get("data").getAsString();
                    }
                    if (itemJson.has("tips")) {
                        model.tips = itemJson.get("tips").getAsString();
                    }
                    if (itemJson.has("type")) {
                        model.type = itemJson.get("type").getAsString();
                    }
                    if (itemJson.has("unit")) {
                        model.unit = itemJson.get("unit").getAsString();
                    }
                    if (itemJson.has("url")) {
                        model.url = itemJson.get("url").getAsString();
                    }
                    if (itemJson.has("icon")) {
                        model.icon = itemJson.get("icon").getAsString();
                    }
                    pigInfos.add(model);
                }
            }
            // the grid only exists once a non-empty data array has been shown
            if (infoGrid != null) {
                // When an empty array follows an earlier non-empty one, a fresh adapter is built
                // over the old, uncleared list, so the previous items stay visible.
                PigInfoAdapter adapter = new PigInfoAdapter(context, pigInfos);
                infoGrid.setAdapter(adapter);
            }
        }

    }

    private void initView() {
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.service_price_view, null);
        addressLayout = (LinearLayout) layout.findViewById(R.id.zlw_address_layout);
        infoGrid = (ScrollGridView) layout.findViewById(R.id.zlw_info_grid);
        addressText = layout.findViewById(R.id.zlw_address_text);
        addView(layout);
    }
}
