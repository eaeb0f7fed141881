/*
 * Builds and shows a popup that lists public-account menu items above an anchor view, sized to its
 * widest item label. showAtAnchor inflates fresh content on every call and then centres the popup
 * horizontally on the anchor. Item clicks go through PopMenuItemClickListener, which reads this
 * window's item list, listener and content view.
 */
package com.dorravex.OAConnect.ui.control;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorravex.OAConnect.adapter.chat.PublicPopMenuListAdapter;
import com.dorravex.OAConnect.model.publicAccountMenuModel;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class PublicPopMenuWindow extends PopupWindow {
    /**
     * Static, so it is computed once, when the class is initialised. For example, a stored value
     * of 1080 with dp2px(56) returning 168 gives (1080 - 168 + 20) / 3 = 310 in integer division.
     */
    private static final int itemWidth = (ShareUtilMain.getInt("a1", 0) - DeviceUtil.dp2px(56) + 20) / 3;
    List<publicAccountMenuModel> menuItems;
    OnMenuItemClickListener listener;
    View contentView;
    private Context context;
    private LayoutInflater inflater;
    private PublicPopMenuListAdapter adapter;
    private ListView listView;
    private float contentWidth;

    public PublicPopMenuWindow(Context context, List<publicAccountMenuModel> menuItems) {
        super(context);
        this.context = context;
        this.menuItems = menuItems;
    }

    private void initContent() {
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.public_popmenu_list, null);
        listView = (ListView) contentView.findViewById(R.id.popmenu_listview);
        adapter = new PublicPopMenuListAdapter(context, menuItems);
        listView.setAdapter(adapter);
        setContentView(contentView);

        float itemwith = 0;
        for (int i = 0; i < menuItems.size(); i++) {
            float innenwidth = DeviceUtil.getTextWidth(menuItems.get(i).getmenu_name(), 16.0f);
            if (innenwidth > itemwith) {
                itemwith = innenwidth;
            }
        }
        // Width is the widest label, measured at size 16, plus 96: a widest label of 150 gives
        // 246, which is then raised to itemWidth if it is not above it. An empty item list starts
        // from 96.
        contentWidth = itemwith + 96;
        // 宽度至少为 itemWidth
        if (!(contentWidth > itemWidth)) {
            contentWidth = itemWidth;
        }
        setWidth((int) contentWidth);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimationPreview);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        bindItemClick();
    }

    public void showAtAnchor(View anchor) {
        initContent();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // x centres the popup on the anchor: an anchor left of 400, a width of 100 and a content
        // width of 246 give 400 + 50 - 123 = 327.
        int x = location[0] + anchor.getWidth() / 2 - (int) contentWidth / 2;

        int[] screenLocation = new int[2];
        anchor.getLocationOnScreen(screenLocation);
        LogUtils.info("jdoe getLocationOnScreen:" + screenLocation[0] + "," + screenLocation[1]);
        // The y offset lifts the popup above the anchor by 48 dp per item plus 6 dp.
        showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, x,
                screenLocation[1] - DeviceUtil.dp2px(menuItems.size() * 48 + 6));
    }

    private void bindItemClick() {
        listView.setOnItemClickListener(new PopMenuItemClickListener(this));
    }

    public void setListener(OnMenuItemClickListener l) {
        listener = l;
    }
}
