/*
 * Bottom-sheet share menu with two horizontally scrolling rows of icon cells. The buttons come
 * from shareType and, for types 3 and 4, from a comma-separated list of menu ids in composeWay.
 * The constructor inflates the layout, finds the two rows and the cancel entry, and calls
 * buildMenus, which picks button descriptors for the type and hands them to addItems. addItems
 * inflates one square cell per descriptor, tags it "type,id", and gives it a
 * ShareItemClickListener that turns the tag back into numbers for the caller. onCreate and onStart
 * then pin the window to the bottom at full width.
 */
package com.dorravex.OAConnect.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.dorravex.OAConnect.ui.WebViewActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareMenuDialog extends Dialog {

    private HorizontalScrollView topScroll;
    private HorizontalScrollView bottomScroll;
    private LinearLayout topLayout;
    private LinearLayout bottomLayout;
    private LayoutInflater inflater;
    private View contentView;
    /**
     * Each cell is a square one fifth of the screen width, so five cells span the screen; for
     * example, 1080 px gives 216 px cells.
     */
    private final int itemSize = DeviceUtil.getScreenWidth() / 5;

    /**
     * The listener is called on every cell tap. keepOpenAfterClick decides whether a tap also
     * closes the menu.
     */
    public ShareMenuDialog(Context context, int shareType, String composeWay,
                           boolean isCustomShare, boolean keepOpenAfterClick, ShareButtonListener listener) {
        super(context, R.style.dialog_bottom);
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.dialog_share_menu, null);

        topScroll = contentView.findViewById(R.id.sv_share_menu_a);
        bottomScroll = contentView.findViewById(R.id.sv_share_menu_b);
        topLayout = contentView.findViewById(R.id.ll_share_menu_a);
        bottomLayout = contentView.findViewById(R.id.ll_share_menu_b);
        // The cancel row gets a DismissClickListener bound to this dialog.
        contentView.findViewById(R.id.ll_share_menu_cancle)
                .setOnClickListener(new DismissClickListener(this));

        // The menus are built here, before onCreate, because the rows already exist in the
        // inflated content view that onCreate later installs.
        buildMenus(context, shareType, composeWay, isCustomShare, keepOpenAfterClick, listener);
    }

    private void buildMenus(Context context, int shareType, String composeWay,
                            boolean isCustomShare, boolean keepOpenAfterClick, ShareButtonListener listener) {
        // Each descriptor holds four ints: "type" and "id", which the listener receives, plus the
        // title string resource and the icon drawable resource. Type 1 holds the five external
        // targets with ids 0 to 4, and type 2 holds the in-app actions with ids 0 to 4. For
        // example, copy link reports (2, 3).
        List<SimpleArrayMap<String, Integer>> topButtons = new ArrayList<>();
        SimpleArrayMap<String, Integer> btnWechatFriend = new ArrayMap<>();
        btnWechatFriend.put("type", 1);
        btnWechatFriend.put("id", 0);
        btnWechatFriend.put("title", R.string.umeng_socialize_text_weixin_key);
        btnWechatFriend.put("icon", R.drawable.ic_share_wx);

        SimpleArrayMap<String, Integer> btnWechatCircle = new ArrayMap<>();
        btnWechatCircle.put("type", 1);
        btnWechatCircle.put("id", 1);
        btnWechatCircle.put("title", R.string.umeng_socialize_text_weixin_circle_key);
        btnWechatCircle.put("icon", R.drawable.ic_share_wx_circle);

        SimpleArrayMap<String, Integer> btnQqFriend = new ArrayMap<>();
        btnQqFriend.put("type", 1);
        btnQqFriend.put("id", 2);
        btnQqFriend.put("title", R.string.umeng_socialize_text_qq_key);
        btnQqFriend.put("icon", R.drawable.ic_share_qq);

        SimpleArrayMap<String, Integer> btnQqZone = new ArrayMap<>();
        btnQqZone.put("type", 1);
        btnQqZone.put("id", 3);
        btnQqZone.put("title", R.string.umeng_socialize_text_qq_zone_key);
        btnQqZone.put("icon", R.drawable.ic_share_qq_circle);

        SimpleArrayMap<String, Integer> btnShareBySms = new ArrayMap<>();
        btnShareBySms.put("type", 1);
        btnShareBySms.put("id", 4);
        btnShareBySms.put("title", R.string.umeng_socialize_text_sms_key);
        btnShareBySms.put("icon", R.drawable.ic_share_sms);

        List<SimpleArrayMap<String, Integer>> bottomButtons = new ArrayList<>();
        SimpleArrayMap<String, Integer> btnShareToCircle = new ArrayMap<>();
        btnShareToCircle.put("type", 2);
        btnShareToCircle.put("id", 0);
        btnShareToCircle.put("title", R.string.umeng_socialize_text_circle_key);
        btnShareToCircle.put("icon", R.drawable.ic_share_znt_circle);

        SimpleArrayMap<String, Integer> btnShareToFriends = new ArrayMap<>();
        btnShareToFriends.put("type", 2);
        btnShareToFriends.put("id", 1);
        btnShareToFriends.put("title", R.string.top_menu_fsgpy);
        btnShareToFriends.put("icon", R.drawable.ic_share_to_friend);

        SimpleArrayMap<String, Integer> btnCollect = new ArrayMap<>();
        btnCollect.put("type", 2);
        btnCollect.put("id", 2);
        btnCollect.put("title", R.string.top_menu_collection);
        btnCollect.put("icon", R.drawable.ic_share_collect);

        SimpleArrayMap<String, Integer> btnCopyLink = new ArrayMap<>();
        btnCopyLink.put("type", 2);
        btnCopyLink.put("id", 3);
        btnCopyLink.put("title", R.string.top_menu_fzlj);
        btnCopyLink.put("icon", R.drawable.ic_share_copy_link);

        SimpleArrayMap<String, Integer> btnShareToCircle2 = new ArrayMap<>();
        btnShareToCircle2.put("type", 2);
        btnShareToCircle2.put("id", 4);
        btnShareToCircle2.put("title", R.string.circle);
        btnShareToCircle2.put("icon", R.drawable.ic_share_circle);

        // Type 0 puts five buttons of both types in the top row. bottomButtons is still empty, so
        // the second addItems adds nothing and the bottom row stays visible but empty.
        if (shareType == 0) {
            topButtons.add(btnWechatFriend);
            topButtons.add(btnWechatCircle);
            topButtons.add(btnShareBySms);
            topButtons.add(btnShareToFriends);
            topButtons.add(btnCollect);
            addItems(context, topLayout, topButtons, keepOpenAfterClick, listener);
            addItems(context, bottomLayout, bottomButtons, keepOpenAfterClick, listener);

        } else if (shareType == 4 || shareType == 3) {
            // composeWay lists the menu ids to show, separated by commas
            if (!TextUtils.isEmpty(composeWay) && composeWay.length() > 0) {
                // The ids are split on commas with no trimming, so " 3" matches nothing. Unknown
                // ids are ignored, and repeated ids add the same descriptor again as an extra
                // cell. An empty composeWay adds no cells to either row.
                List<String> menuIds = Arrays.asList(composeWay.split(","));
                // An id "2" anywhere in the list chooses the two-row layout, with the external
                // targets on top. Otherwise the top row is hidden and only the bottom row is used.
                if (menuIds.contains("2")) {
                    // The order of the ids sets the order of the bottom row; "2" always adds its
                    // five buttons to the top row, wherever it appears.
                    for (String id : menuIds) {
                        if (id.equals("1")) {
                            bottomButtons.add(btnShareToFriends);

                        } else if (id.equals("2")) {
                            topButtons.add(btnWechatFriend);
                            topButtons.add(btnWechatCircle);
                            topButtons.add(btnQqFriend);
                            topButtons.add(btnQqZone);
                            topButtons.add(btnShareBySms);

                        } else if (id.equals("3")) {
                            bottomButtons.add(btnCopyLink);

                        } else if (id.equals("4")) {
                            // In this branch the circle button is left out when the menu opens
                            // from a WebViewActivity. The one-row branch below has no such check.
                            if (!(context instanceof WebViewActivity)) {
                                bottomButtons.add(btnShareToCircle);
                            }
                        } else if (id.equals("5")) {
                            bottomButtons.add(btnCollect);
                        }
                    }
                    addItems(context, topLayout, topButtons, keepOpenAfterClick, listener);
                    // An empty bottom list hides the bottom row; for example, composeWay "2" shows
                    // only the top row.
                    if (bottomButtons.size() == 0) {
                        bottomScroll.setVisibility(View.GONE);
                    } else {
                        addItems(context, bottomLayout, bottomButtons, keepOpenAfterClick, listener);
                    }

                } else {
                    // With the top row gone, the bottom scroller is given full width, wrap height
                    // and no top margin, so it takes the top row's place. The cast requires its
                    // parent to be a LinearLayout.
                    topScroll.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomScroll.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.topMargin = 0;
                    bottomScroll.setLayoutParams(layoutParams);

                    for (String id : menuIds) {
                        if (id.equals("1")) {
                            bottomButtons.add(btnShareToFriends);

                        } else if (id.equals("3")) {
                            bottomButtons.add(btnCopyLink);

                        } else if (id.equals("4")) {
                            bottomButtons.add(btnShareToCircle);

                        } else if (id.equals("5")) {
                            bottomButtons.add(btnCollect);
                        }
                    }
                    // Fewer than five fifth-width cells leave the row short of the screen width,
                    // so fill-viewport stretches its content to the visible width; for example,
                    // "1,3" gives two cells.
                    if (bottomButtons.size() < 5) {
                        bottomScroll.setFillViewport(true);
                    }
                    addItems(context, bottomLayout, bottomButtons, keepOpenAfterClick, listener);
                }
            }

        } else if (shareType == 11) {
            // Type 11 adds both lists to bottomLayout, so the four external buttons and then the
            // friends button appear in that one row, while the top row gets no cells.
            topButtons.add(btnWechatFriend);
            topButtons.add(btnWechatCircle);
            topButtons.add(btnQqFriend);
            topButtons.add(btnQqZone);

            bottomButtons.add(btnShareToFriends);
            addItems(context, bottomLayout, topButtons, keepOpenAfterClick, listener);
            addItems(context, bottomLayout, bottomButtons, keepOpenAfterClick, listener);

        } else if (shareType == 10) {
            // Type 10 shows four external buttons on top and circle, friends and, unless
            // isCustomShare is set, collect below. Both rows stretch to the visible width.
            topButtons.add(btnWechatFriend);
            topButtons.add(btnWechatCircle);
            topButtons.add(btnQqFriend);
            topButtons.add(btnQqZone);

            bottomButtons.add(btnShareToCircle);
            bottomButtons.add(btnShareToFriends);
            if (!isCustomShare) {
                bottomButtons.add(btnCollect);
            }
            topScroll.setFillViewport(true);
            bottomScroll.setFillViewport(true);
            addItems(context, topLayout, topButtons, keepOpenAfterClick, listener);
            addItems(context, bottomLayout, bottomButtons, keepOpenAfterClick, listener);

        } else if (shareType == 12) {
            // Type 12 fills only the top row with the five external buttons.
            topButtons.add(btnWechatFriend);
            topButtons.add(btnWechatCircle);
            topButtons.add(btnQqFriend);
            topButtons.add(btnQqZone);
            topButtons.add(btnShareBySms);
            addItems(context, topLayout, topButtons, keepOpenAfterClick, listener);

        } else if (shareType == 9) {
            // Type 9 fills only the bottom row with circle, friends and collect.
            bottomButtons.add(btnShareToCircle);
            bottomButtons.add(btnShareToFriends);
            bottomButtons.add(btnCollect);
            addItems(context, bottomLayout, bottomButtons, keepOpenAfterClick, listener);

        } else {
            // Any other type shows the full set. Circle is dropped inside a WebViewActivity and
            // collect is dropped for a custom share; for example, both conditions together leave
            // friends and copy link in the bottom row.
            topButtons.add(btnWechatFriend);
            topButtons.add(btnWechatCircle);
            topButtons.add(btnQqFriend);
            topButtons.add(btnQqZone);
            topButtons.add(btnShareBySms);
            if (!(context instanceof WebViewActivity)) {
                bottomButtons.add(btnShareToCircle);
            }
            bottomButtons.add(btnShareToFriends);
            if (!isCustomShare) {
                bottomButtons.add(btnCollect);
            }
            bottomButtons.add(btnCopyLink);
            addItems(context, topLayout, topButtons, keepOpenAfterClick, listener);
            addItems(context, bottomLayout, bottomButtons, keepOpenAfterClick, listener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.anim_dialog_bottom);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs in onStart, after the window exists, so the sheet spans the screen width and
        // is only as tall as its rows.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes(); //获取对话框当前的参数值
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams); //设置生效
    }

    /**
     * Cells are appended after any existing children, so two calls on the same container
     * concatenate their cells. The title and icon are set only when StringUtil.notEmpty accepts
     * the resource id; otherwise the item layout's defaults remain.
     */
    private void addItems(Context context, LinearLayout container, List<SimpleArrayMap<String, Integer>> buttons,
                          boolean keepOpenAfterClick, ShareButtonListener listener) {
        View markView;
        for (int i = 0; i < buttons.size(); i++) {
            markView = inflater.inflate(R.layout.umeng_socialize_shareboard_item, null);
            ImageView imageView = (ImageView) markView.findViewById(R.id.umeng_socialize_shareboard_image);
            TextView textView = (TextView) markView.findViewById(R.id.umeng_socialize_shareboard_pltform_name);
            if (StringUtil.notEmpty(buttons.get(i).get("title"))) {
                textView.setText(context.getString(buttons.get(i).get("title")));
            }
            if (StringUtil.notEmpty(buttons.get(i).get("icon"))) {
                imageView.setImageResource(buttons.get(i).get("icon"));
            }
            markView.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
            // The "type,id" tag format must match the parsing in ShareItemClickListener; for
            // example, the copy-link cell is tagged "2,3".
            markView.setTag(String.valueOf(buttons.get(i).get("type")) + "," +
                    String.valueOf(buttons.get(i).get("id")));
            container.addView(markView);
            // Each cell gets its own listener holding this dialog, the caller's listener and the
            // keep-open flag.
            markView.setOnClickListener(new ShareItemClickListener(this, listener, keepOpenAfterClick));
        }
    }

    /**
     * Callback for a tapped cell. type is 1 or 2 and id is the index within that group, as
     * assigned in buildMenus.
     */
    public interface ShareButtonListener {

        void onButtonClick(int type, int id);
    }
}
