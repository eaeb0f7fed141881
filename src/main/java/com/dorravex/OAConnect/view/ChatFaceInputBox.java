/*
 * Builds and drives a chat input bar made of a text box, an emoji button and an expandable panel
 * of paged emoji grids. createView inflates the layout and then runs bindViews, initFacePager and
 * bindListeners in that order; every other method uses fields those steps set, so createView must
 * run first. The emoji button toggles between the emoji panel and the soft keyboard. Touches on
 * the text box come back through EditTouchListener to showInputKeyboard, and grid taps come back
 * through GridItemClickListener to insertFace. Emoji are written into the text as names from the
 * emoji_name_ch array, matched to ChatUtil.EMOJI_ARRAY by index.
 */
package com.dorravex.OAConnect.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.dorravex.OAConnect.adapter.EmojiGridAdapter;
import com.dorravex.OAConnect.adapter.GridPagerAdapter;
import com.dorravex.OAConnect.util.ChatUtil;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.DrawableUtil;
import com.dorravex.OAConnect.util.SmileyParser;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 聊天界面表情窗口和输入框
 */
public class ChatFaceInputBox implements View.OnClickListener {
    private Activity activity;
    private LayoutInflater inflater;
    private View rootView;
    private ViewPager facePager;
    private LinearLayout faceLayout;
    private List<GridView> faceGrids;
    private String[] emojiNames;
    private GridPagerAdapter gv_adapter;
    private LinearLayout indicatorGroup;
    private ImageView[] indicators = null;
    private ImageView indicator = null;
    /**
     * Emoji cells per grid page; it sets both the page count in buildFacePages and the slice each
     * EmojiGridAdapter is given.
     */
    private int pageSize = 20;
    private List<String> emojiNameList;

    private LinearLayout llBottomReplyname;

    /**
     * 表情按钮
     */
    private ImageView btnChatFace;
    /**
     * 消息框
     */
    private EditText editText;
    private RelativeLayout expandLayout;
    /**
     * 回复按钮
     */
    private Button btnReply;
    /**
     * 分享按钮
     */
    private ImageView ivShare;
    /**
     * 点赞按钮
     */
    private ImageView ivPraise;
    /**
     * 收藏按钮
     */
    private ImageView ivCollect;

    /**
     * The context is cast to Activity, so any other Context throws ClassCastException here; the
     * window, resources and system services are all taken from it.
     */
    public ChatFaceInputBox(Context context) {
        this.activity = (Activity) context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 初始化表情窗口
     */
    private void initFacePager() {
        faceGrids = new ArrayList<>();
        facePager = rootView.findViewById(R.id.vpChatFace);
        facePager.setOnPageChangeListener(new IndicatorPageListener());

        faceLayout = rootView.findViewById(R.id.linLayChatFace);
        emojiNames = activity.getResources().getStringArray(R.array.emoji_name_ch);
        // insertFace checks text before the cursor against this list to decide whether a whole
        // emoji name can be deleted at once.
        emojiNameList = Arrays.asList(emojiNames);

        buildFacePages();
    }

    /**
     * 构建表情层PagerView
     */
    private void buildFacePages() {
        faceGrids.clear();
        // Rounds up so a partly filled last page still gets a grid: with 45 emoji, 45 / 20.0 =
        // 2.25 gives 3 pages.
        int pages = (int) Math.ceil(ChatUtil.EMOJI_ARRAY.size() / (double) pageSize);
        for(int i = 0; i < pages; i++) {
            GridView gv = (GridView) GridView.inflate(activity, R.layout.chat_face_grid, null);
            gv.setAdapter(new EmojiGridAdapter(activity, i, pageSize));
            gv.setOnItemClickListener(new GridItemClickListener(this));
            faceGrids.add(gv);
        }

        gv_adapter = new GridPagerAdapter(faceGrids);
        facePager.setAdapter(gv_adapter);
        gv_adapter.notifyDataSetChanged();

        indicatorGroup = rootView.findViewById(R.id.indicator_group);
        indicators = new ImageView[pages];
        // Indicator dots are added only when there is more than one page; with one page the group
        // stays empty.
        if(pages > 1) {
            for(int i = 0, len = indicators.length; i < len; i++) {

                indicator = new ImageView(activity);
                indicators[i] = indicator;

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DeviceUtil
                        .dp2px(5F), DeviceUtil.dp2px
                        (5F));

                // The first 5dp dot starts as selected to match page 0, which
                // IndicatorPageListener also starts from; each later dot gets an 8dp left gap.
                if(i == 0) {
                    indicators[i].setImageResource(R.drawable.indicator_chat_face_selector);
                } else {
                    indicators[i]
                            .setImageResource(R.drawable.indicator_chat_face_normal);
                    lp.leftMargin = DeviceUtil.dp2px(8F);
                }

                indicatorGroup.addView(indicators[i], lp);
            }
        }

    }

    private void bindListeners() {
        //表情按钮的点击弹出表情窗
        btnChatFace.setOnClickListener(this);
        //输入框的点击关闭表情窗
        editText.setOnTouchListener(new EditTouchListener(this));
    }


    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // The window is first switched to not resize for the keyboard, then the keyboard is closed
        // through the edit text's window token; nothing happens if the input method is not active.
        if(imm.isActive()) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams
                    .SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams
                    .SOFT_INPUT_ADJUST_NOTHING);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Order matters: initFacePager and bindListeners read views that bindViews looks up from
     * rootView.
     */
    public View createView() {
        rootView = inflater.inflate(R.layout.common_input_box, null);
        bindViews(rootView);
        initFacePager();
        bindListeners();
        return rootView;
    }


    public LinearLayout getReplyNameBox() {
        return this.llBottomReplyname;
    }

    public ImageView getCollectIcon() {
        return this.ivCollect;
    }


    public ImageView getPraiseIcon() {
        return this.ivPraise;
    }


    public ImageView getShareIcon() {
        return this.ivShare;
    }


    public Button getReplyButton() {
        return this.btnReply;
    }


    public EditText getEditText() {
        return this.editText;
    }

    /**
     * Only expandLayout is hidden and the button icon reset; faceLayout keeps its visibility,
     * which onClick takes into account.
     */
    public void hideExpandLayout() {
        expandLayout.setVisibility(View.GONE);
        btnChatFace.setImageResource(R.drawable.circle_expression);
    }

    /** Closes the emoji panel and the keyboard. */
    public void hide() {
        hideExpandLayout();
        hideKeyboard();
    }

    public boolean isExpandVisible() {
        return expandLayout.getVisibility() == View.VISIBLE;
    }

    public void showInputKeyboard() {
        hideExpandLayout();
        // Closes the emoji panel first, then lets the window resize for the keyboard; the edit
        // text must hold focus so showSoftInput has a target.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_RESIZE);
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService
                (Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }


    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.btnChatFace:
                // The panel counts as open only when both layouts are visible. After
                // hideExpandLayout, expandLayout is GONE while faceLayout may still be VISIBLE, so
                // the next click opens the panel again instead of closing it.
                if(expandLayout.getVisibility() == View.GONE || faceLayout.getVisibility() == View.GONE) {
                    btnChatFace.setImageResource(R.drawable.circle_keyboard);
                    hideKeyboard();
                    expandLayout.setVisibility(View.VISIBLE);
                    faceLayout.setVisibility(View.VISIBLE);
                } else {
                    btnChatFace.setImageResource(R.drawable.circle_expression);
                    expandLayout.setVisibility(View.GONE);
                    faceLayout.setVisibility(View.GONE);
                    showInputKeyboard();
                }
                // Focus stays in the edit text in both branches, so its selection start is where
                // insertFace adds or deletes.
                editText.requestFocus();
                break;
        }
    }

    /**
     * Fills the view fields that every public method reads; each id must exist in
     * common_input_box.
     */
    private void bindViews(View rootView) {
        llBottomReplyname = rootView.findViewById(R.id.ll_bottom_replyname_box);
        editText = rootView.findViewById(R.id.edittext);
        DrawableUtil.setViewShapeDrawable(editText, Utils.dip2px(activity, 18F), 0, 0,
                activity.getResources().getColor(R.color.bg_common));
        btnChatFace = rootView.findViewById(R.id.btnChatFace);
        btnReply = rootView.findViewById(R.id.bt_reply_review);
        ivShare = rootView.findViewById(R.id.iv_post_share);
        ivPraise = rootView.findViewById(R.id.iv_post_praise);
        ivCollect = rootView.findViewById(R.id.iv_post_collect);
        expandLayout = rootView.findViewById(R.id.layout_expand);
    }

    /**
     * 往输入框中插入表情，最后一项为删除
     */
    final void insertFace(AdapterView<?> parent, int position, int resId) {
        Editable editable = editText.getText();
        int cursor = editText.getSelectionStart();
        // The last item of a grid acts as delete, not as an emoji.
        if((position) == parent.getCount() - 1) {
            if(cursor == 0)
                return;
            String content = this.editText.getText().toString();
            if(TextUtils.isEmpty(content))
                return;
            String textBeforeCursor = content.substring(0, cursor);
            // If the text from the last "[" up to the cursor is a full emoji name, that whole name
            // is removed: with "[" at 2 and the cursor at 7, characters 2 to 6 are tested and
            // deleted together.
            int facePosition = textBeforeCursor.lastIndexOf("[");
            if(facePosition != -1) {
                CharSequence cs = textBeforeCursor.subSequence(facePosition, cursor);
                LogUtils.info("faceItemClick " + cs);
                // subSequence on a String gives a String, so contains compares by string equality.
                if(emojiNameList.contains(cs)) {
                    this.editText.getEditableText().delete(facePosition, cursor);
                    return;
                }
            }

            // Its length equals cursor, so this removes the single character before the cursor.
            this.editText.getEditableText().delete(textBeforeCursor.length() - 1, cursor);

        } else {
            // The tapped resource id is looked up in EMOJI_ARRAY and that index is used in
            // emojiNames, so both must list emoji in the same order; an id not in the list gives
            // -1 and an ArrayIndexOutOfBoundsException.
            int emojiIndex = ChatUtil.EMOJI_ARRAY.indexOf(Integer
                    .valueOf(resId));
            String str_face = emojiNames[emojiIndex];
            editable.insert(cursor, SmileyParser.getInstance().addSmileySpans3
                    (str_face));
        }
    }

    public void collapseFacePanel() {
        hideExpandLayout();
        hideKeyboard();
    }

    //region 内部类
    private class IndicatorPageListener implements ViewPager.OnPageChangeListener {
        /**
         * Starts at 0 to match the first dot, which buildFacePages marks as selected.
         */
        private int currentPage = 0;

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int page) {
            // Child index equals page index because the dots were added in page order.
            ImageView oldIndicator = (ImageView) indicatorGroup.getChildAt(currentPage);
            ImageView newIndicator = (ImageView) indicatorGroup.getChildAt(page);
            oldIndicator.setImageResource(R.drawable.indicator_chat_face_normal);
            newIndicator.setImageResource(R.drawable.indicator_chat_face_selector);
            currentPage = page;
        }

    }
    //endregion
}
