/*
 * Builds and shows a drop-down popup menu whose rows come from a list of AbstractPopMenuModel
 * entries. Each show method first replaces menuModels with a fixed or code-driven set of entries
 * and then calls display, which inflates new content around that list and opens the popup from the
 * anchor. Both showAsDropDown overloads first run a placement step specific to API 24. Row clicks
 * and taps on the content go to helper listeners that are given this window, and callers register
 * an OnMenuItemClickListener through setListener.
 */
package com.dorravex.OAConnect.ui.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.cardview.widget.CardView;

import com.dorravex.OAConnect.adapter.chat.PopMenuListAdapter;
import com.dorravex.OAConnect.model.AbstractPopMenuModel;
import com.dorravex.OAConnect.ui.publicaccount.menu.PopMenuCommandEnum;
import com.dorravex.OAConnect.ui.publicaccount.menu.PopMenuCommandTypeEnum;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

public class PopMenuWindow extends PopupWindow {
    /**
     * The list set here or by a show method is handed to a new adapter on the next display.
     */
    List<AbstractPopMenuModel> menuModels;
    OnMenuItemClickListener listener;
    /**
     * Replaced by a freshly inflated view on every display.
     */
    View contentView;
    private Context context;
    private LayoutInflater inflater;
    private PopMenuListAdapter adapter;
    private ListView listView;
    /**
     * rootView and cardView are null until the first display and refer to the most recent content
     * after that.
     */
    private View rootView;
    private CardView cardView;

    public PopMenuWindow(Context context) {
        super(context);
        this.context = context;
        // The inflater is fetched once here and reused by each display.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only on API 24 does this do anything. It shows the window at x 0 and at y equal to the
     * anchor's screen top plus dp2px(48), so an anchor at y 200 with dp2px(48) returning 144 puts
     * the popup at 344. On other versions nothing happens here, and only the superclass drop-down
     * positioning applies.
     */
    private void showAtAnchor(View anchor) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] anchorLoc = new int[2];
            anchor.getLocationOnScreen(anchorLoc);
            //只处理7.0
            int yPos = anchorLoc[1] + DeviceUtil.dp2px(48);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // 7.1及以上时窗口高度设为屏幕高度减去弹出位置
                setHeight(DeviceUtil.getScreenHeight() - yPos);
            }
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, yPos);
        }
    }

    /**
     * Two function items, in order: clear messages, then send to desktop.
     */
    public void showDefaultMenu(View anchor) {
        menuModels = new ArrayList<AbstractPopMenuModel>();
        AbstractPopMenuModel popMenuModel = new AbstractPopMenuModel(
                "function",
                PopMenuCommandEnum.clear.toString(),
                PopMenuCommandEnum.clear.toString(),
                context.getResources().getString(R.string.top_clear_message),
                R.drawable.public_qcnr);
        // Calling add(0) and then add(1) on the new list is the same as appending in order.
        menuModels.add(0, popMenuModel);
        popMenuModel = new AbstractPopMenuModel(
                "function",
                PopMenuCommandEnum.senddesktop.toString(),
                PopMenuCommandEnum.senddesktop.toString(),
                context.getResources().getString(R.string.top_send_desktop),
                R.drawable.public_fsdzm);
        menuModels.add(1, popMenuModel);

        display(anchor);
    }

    /**
     * A single function item that carries the removeblack command.
     */
    public void showRemoveBlackMenu(View anchor) {
        menuModels = new ArrayList<AbstractPopMenuModel>();
        AbstractPopMenuModel popMenuModel = new AbstractPopMenuModel(
                "function",
                PopMenuCommandEnum.removeblack.toString(),
                PopMenuCommandEnum.removeblack.toString(),
                context.getResources().getString(R.string.top_remove_black),
                R.drawable.contact_addblack);
        menuModels.add(0, popMenuModel);

        display(anchor);
    }

    /**
     * Order matters here: initContent must run first so the popup has its content, size and
     * adapter, built from the current menuModels, before it is shown.
     */
    public void display(View anchor) {

        initContent();
        showAsDropDown(anchor);
    }

    /**
     * Routing through showAtAnchor gives every drop-down call the API 24 placement, including the
     * call from display.
     */
    @Override
    public void showAsDropDown(View anchor) {
        showAtAnchor(anchor);
        super.showAsDropDown(anchor);
    }

    /**
     * Runs on every display, so each show rebuilds the view tree, the adapter and the click
     * listeners. Settings made to earlier views, such as those from setHeaderColor, do not carry
     * over.
     */
    private void initContent() {
        contentView = inflater.inflate(R.layout.popmenu_list, null);
        listView = contentView.findViewById(R.id.popmenu_listview);
        rootView = contentView.findViewById(com.umeng.R.id.root);
        cardView = contentView.findViewById(R.id.cardView);
        adapter = new PopMenuListAdapter(context, menuModels);


        setContentView(contentView);
        // The window spans the full width, while the list itself is narrowed to two fifths of the
        // screen further down.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup receive key input such as the back key. The transparent
        // background set below keeps the window itself invisible, so only the content shows.
        setFocusable(true);
        setAnimationStyle(R.style.DropMenuAnimation);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The cast requires the list's parent in popmenu_list to be a FrameLayout; any other
        // parent type throws ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) listView.getLayoutParams();
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        // Width is two fifths of the screen width, multiplied before dividing so integer division
        // loses less: a width of 1080 gives 2160 / 5 = 432.
        lp.width = DeviceUtil.getScreenWidth() * 2 / 5;
        listView.setLayoutParams(lp);
        listView.setFooterDividersEnabled(false);
        listView.setAdapter(adapter);
        // Both helper listeners receive this window itself rather than copies of its fields.
        listView.setOnItemClickListener(new MenuItemClickListener(this));
        if (contentView != null) {
            contentView.setOnClickListener(new MenuDismissClickListener(this));
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setListener(OnMenuItemClickListener l) {
        listener = l;
    }


    /**
     * Three function items, in order: clear messages, cancel, send to desktop. The label of the
     * cancel item comes from a feedback button string.
     */
    public void showMessageMenu(View anchor) {
        menuModels = new ArrayList<AbstractPopMenuModel>();
        AbstractPopMenuModel popMenuModel = new AbstractPopMenuModel(
                "function",
                PopMenuCommandEnum.clear.toString(),
                PopMenuCommandEnum.clear.toString(),
                context.getResources().getString(R.string.top_clear_message),
                R.drawable.public_qcnr);
        menuModels.add(0, popMenuModel);
        popMenuModel = new AbstractPopMenuModel(
                "function",
                PopMenuCommandEnum.cancel.toString(),
                PopMenuCommandEnum.cancel.toString(),
                context.getResources().getString(R.string.me_about_oaconnect_feedback_button3),
                R.drawable.public_qugz);
        menuModels.add(1, popMenuModel);
        popMenuModel = new AbstractPopMenuModel(
                "function",
                PopMenuCommandEnum.senddesktop.toString(),
                PopMenuCommandEnum.senddesktop.toString(),
                context.getResources().getString(R.string.top_send_desktop),
                R.drawable.public_fsdzm);
        menuModels.add(2, popMenuModel);

        display(anchor);
    }

    public List<AbstractPopMenuModel> getMenuModels() {
        return menuModels;
    }


    /**
     * The offset overload gets the same API 24 handling as the single-argument one.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        showAtAnchor(anchor);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * Any show method overwrites the entries set here, so they take effect only when display is
     * called directly.
     */
    public void setMenuModels(List<AbstractPopMenuModel> menuModels) {
        this.menuModels = menuModels;
    }

    /**
     * functionCodes is a comma-separated list and must be non-null. Codes 1 to 5 map to forward,
     * share, copy, share to circle and collection. Any other token is skipped, including one with
     * spaces such as " 1", because tokens are not trimmed. Output order follows input order and
     * repeats give repeated rows, so "2,9,1,1" yields share, forward, forward. An empty or
     * all-unknown string still displays an empty menu.
     */
    public void showCodedMenu(View anchor, String functionCodes) {
        String[] functionCodeArray = functionCodes.split(",");

        menuModels = new ArrayList<AbstractPopMenuModel>();
        for (String code : functionCodeArray) {
            String menu_name = "";
            String menu_value = "";
            String menu_command = "";
            int menu_icon = 0;
            if (code.equals("2")) {//分享2
                menu_name = context.getResources().getString(R.string.top_menu_fx);
                menu_command = PopMenuCommandEnum.share.toString();
                menu_value = PopMenuCommandEnum.share.toString();
                menu_icon = R.drawable.ic_menu_fx;
            } else if (code.equals("1")) {//发送给朋友1
                menu_name = context.getResources().getString(R.string.top_menu_fsgpy);
                menu_command = PopMenuCommandEnum.forward.toString();
                menu_value = PopMenuCommandEnum.forward.toString();
                menu_icon = R.drawable.ic_menu_fsgpy;
            } else if (code.equals("3")) {//复制链接3
                menu_name = context.getResources().getString(R.string.top_menu_fzlj);
                menu_command = PopMenuCommandEnum.copy.toString();
                menu_value = PopMenuCommandEnum.copy.toString();
                menu_icon = R.drawable.ic_menu_fzlj;

            } else if (code.equals("4")) {//朋友圈
                menu_name = context.getResources().getString(R.string.top_menu_fx_circle);
                menu_command = PopMenuCommandEnum.sharecircle.toString();
                menu_value = PopMenuCommandEnum.sharecircle.toString();
                menu_icon = R.drawable.ic_menu_fxcircle;
            } else if (code.equals("5")) {//收藏
                menu_name = context.getResources().getString(R.string.top_menu_collection);
                menu_command = PopMenuCommandEnum.collection.toString();
                menu_value = PopMenuCommandEnum.collection.toString();
                menu_icon = R.drawable.menu_collect_icon;
            } else {
                continue;
            }

            // A row is added only when its resource label is non-empty. These entries use an empty
            // type string, unlike the "function" type used by the other menus.
            if (!menu_name.equals("")) {
                AbstractPopMenuModel popMenuModel = new AbstractPopMenuModel(
                        "",
                        menu_command,
                        menu_value,
                        menu_name,
                        menu_icon);
                menuModels.add(popMenuModel);
            }

        }

        display(anchor);
    }

    /**
     * Four function items: two toActivity entries with literal labels, the addblack entry with a
     * resource label, and a last toActivity entry with a literal label. Each literal label serves
     * as both the command value and the display name, so handlers must match on that text.
     */
    public void showChatMenu(View anchor) {
        menuModels = new ArrayList<AbstractPopMenuModel>();
        AbstractPopMenuModel popMenuModel = new AbstractPopMenuModel(
                PopMenuCommandTypeEnum.function.toString(),
                "toActivity",
                "备注",
                "备注",
                R.drawable.ic_menu_label);
        menuModels.add(popMenuModel);

        popMenuModel = new AbstractPopMenuModel(
                PopMenuCommandTypeEnum.function.toString(),
                "toActivity",
                "分享",
                "分享",
                R.drawable.ic_menu_share);
        menuModels.add(popMenuModel);
        popMenuModel = new AbstractPopMenuModel(
                PopMenuCommandTypeEnum.function.toString(),
                PopMenuCommandEnum.addblack.toString(),
                PopMenuCommandEnum.addblack.toString(),
                context.getResources().getString(R.string.top_add_black),
                R.drawable.contact_addblack);
        menuModels.add(popMenuModel);
        popMenuModel = new AbstractPopMenuModel(
                PopMenuCommandTypeEnum.function.toString(),
                "toActivity",
                "删除",
                "删除",
                R.drawable.ic_menu_userinfo_del);
        menuModels.add(popMenuModel);


        display(anchor);
    }

    /**
     * Order is share to circle, share, forward, optional collection, copy. Passing true for
     * bnoCollection drops the collection row and leaves four rows.
     */
    public void showShareMenu(View anchor, boolean bnoCollection) {
        menuModels = new ArrayList<AbstractPopMenuModel>();
        AbstractPopMenuModel popMenuModel = new AbstractPopMenuModel(
                "function",
                PopMenuCommandEnum.sharecircle.toString(),
                PopMenuCommandEnum.sharecircle.toString(),
                context.getResources().getString(R.string.top_menu_fx_circle),
                R.drawable.ic_menu_fxcircle);
        menuModels.add(popMenuModel);

        popMenuModel = new AbstractPopMenuModel(
                "function",
                PopMenuCommandEnum.share.toString(),
                PopMenuCommandEnum.share.toString(),
                context.getResources().getString(R.string.top_menu_fx),
                R.drawable.ic_menu_fx);
        menuModels.add(popMenuModel);

        popMenuModel = new AbstractPopMenuModel(
                "function",
                PopMenuCommandEnum.forward.toString(),
                PopMenuCommandEnum.forward.toString(),
                context.getResources().getString(R.string.top_menu_fsgpy),
                R.drawable.ic_menu_fsgpy);
        menuModels.add(popMenuModel);
        if (!bnoCollection) {
            popMenuModel = new AbstractPopMenuModel(
                    "function",
                    PopMenuCommandEnum.collection.toString(),
                    PopMenuCommandEnum.collection.toString(),
                    context.getResources().getString(R.string.top_menu_collection),
                    R.drawable.menu_collect_icon);
            menuModels.add(popMenuModel);
        }

        popMenuModel = new AbstractPopMenuModel(
                "function",
                PopMenuCommandEnum.copy.toString(),
                PopMenuCommandEnum.copy.toString(),
                context.getResources().getString(R.string.top_menu_fzlj),
                R.drawable.ic_menu_fzlj);
        menuModels.add(popMenuModel);


        display(anchor);
    }

    /**
     * A single function item that carries the addblack command.
     */
    public void showAddBlackMenu(View anchor) {
        menuModels = new ArrayList<AbstractPopMenuModel>();

        AbstractPopMenuModel popMenuModel = new AbstractPopMenuModel(
                "function",
                PopMenuCommandEnum.addblack.toString(),
                PopMenuCommandEnum.addblack.toString(),
                context.getResources().getString(R.string.top_add_black),
                R.drawable.contact_addblack);
        menuModels.add(popMenuModel);

        display(anchor);
    }

    /**
     * Index 1 gives one row with the delete icon. Index 2 gives a report-icon row plus a
     * shield-icon row, and index 3 gives only the report-icon row. hasreport selects which of two
     * literal labels the report row carries. Any other index leaves the list empty but still
     * displays the popup.
     */
    public void showReportMenu(View anchor, int index, boolean hasreport) {
        menuModels = new ArrayList<AbstractPopMenuModel>();
        if (index == 1) {
            AbstractPopMenuModel popMenuModel = new AbstractPopMenuModel(
                    PopMenuCommandTypeEnum.function.toString(),
                    "toActivity",
                    "删除",
                    "删除",
                    R.drawable.ic_menu_userinfo_del);
            menuModels.add(popMenuModel);
        } else if (index == 2) {
            AbstractPopMenuModel popMenuModel;
            if (hasreport) {
                popMenuModel = new AbstractPopMenuModel(
                        PopMenuCommandTypeEnum.function.toString(),
                        "toActivity",
                        "已举报",
                        "已举报",
                        R.drawable.ic_circle_post_report);
            } else {
                popMenuModel = new AbstractPopMenuModel(
                        PopMenuCommandTypeEnum.function.toString(),
                        "toActivity",
                        "举报",
                        "举报",
                        R.drawable.ic_circle_post_report);
            }
            menuModels.add(popMenuModel);

            popMenuModel = new AbstractPopMenuModel(
                    PopMenuCommandTypeEnum.function.toString(),
                    "toActivity",
                    "屏蔽",
                    "屏蔽",
                    R.drawable.ic_circle_shield);
            menuModels.add(popMenuModel);
        } else if (index == 3) {
            AbstractPopMenuModel popMenuModel;
            if (hasreport) {
                popMenuModel = new AbstractPopMenuModel(
                        PopMenuCommandTypeEnum.function.toString(),
                        "toActivity",
                        "已举报",
                        "已举报",
                        R.drawable.ic_circle_post_report);
            } else {
                popMenuModel = new AbstractPopMenuModel(
                        PopMenuCommandTypeEnum.function.toString(),
                        "toActivity",
                        "举报",
                        "举报",
                        R.drawable.ic_circle_post_report);
            }
            menuModels.add(popMenuModel);
        }

        display(anchor);
    }


    /**
     * Acts only on the views from the latest display and does nothing before the first one; the
     * next display inflates new views without this colour. It also sets the card elevation to 2
     * whatever the colour is.
     */
    public void setHeaderColor(int color) {
        if (rootView != null) {
            rootView.setBackgroundColor(color);
        }
        if (cardView != null) {
            cardView.setCardElevation(2);
        }
    }

}
