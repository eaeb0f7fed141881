/*
 * Builds an emoji input panel for one or more registered EditTexts. createView inflates the
 * layout, splits the emoji list into pages of pageSize grid cells inside a ViewPager with dot
 * indicators, and wires the face button and edit-text touch listeners. A single field, inputEdit,
 * receives inserted emoji; it is the last edit registered or touched. The face button switches
 * between the emoji panel and the soft keyboard. registerEditText must run before createView, and
 * the panel methods work only after createView has bound the views.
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
import com.dorravex.OAConnect.util.SmileyParser;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 输入框表情相关
 */
public class FaceInputBox implements View.OnClickListener {
    /**
     * Reply-name row; package-private so FaceEditTouchListener can make it visible.
     */
    LinearLayout replyNameBox;

    private LayoutInflater inflater;
    /**
     * Grid cells per emoji page; each EmojiGridAdapter also receives it.
     */
    private int pageSize = 20;
    /**
     * Its visibility decides whether the panel counts as open; set by bindViews.
     */
    private RelativeLayout expandLayout;

    private LinearLayout chatFaceLayout;
    private ImageView faceButton;
    private List<GridView> gridViews;
    private ViewPager facePager;
    private LinearLayout indicatorGroup;
    private ImageView[] indicators;
    private ImageView indicator;
    private String[] emojiNames;
    private List<String> emojiNameList;
    private GridPagerAdapter faceAdapter;
    private View faceView;
    /**
     * Target for emoji insertion and keyboard calls; replaced by registerEditText and
     * showKeyboardFor.
     */
    private EditText inputEdit;
    private List<EditText> editTexts;
    private Activity activity;
    public FaceInputBox(Context pContext) {
        // The context must be an Activity or this cast throws, and the window and input-method
        // calls depend on it.
        activity = (Activity) pContext;
        inflater = LayoutInflater.from(pContext);
        editTexts = new ArrayList<>();
    }

    private void initViews() {
        gridViews = new ArrayList<>();
        facePager = (ViewPager) faceView.findViewById(R.id.vpChatFace);
        // Keeps the dot indicators in step with the visible page.
        facePager.setOnPageChangeListener(new FacePageChangeListener());
        chatFaceLayout = (LinearLayout) faceView.findViewById(R.id.linLayChatFace);
        // insertEmojiOrDelete finds a resource id's index in ChatUtil.EMOJI_ARRAY and reads the
        // name at that same index here, so entries are matched by position.
        emojiNames = activity.getResources().getStringArray(R.array.emoji_name_ch);
        // List view of the names, used to test whether the text before the cursor is one whole
        // emoji name.
        emojiNameList = Arrays.asList(emojiNames);
        initFacePages();
    }

    private void initFacePages() {
        gridViews.clear();
        GridView view;
        // Rounds up so a partial last page still gets a grid: 45 emoji with pageSize 20 gives 45 /
        // 20.0 = 2.25, so 3 pages.
        int pageCount = (int) Math.ceil(ChatUtil.EMOJI_ARRAY.size() / (double) pageSize);
        for (int i = 0; i < pageCount; i++) {
            view = (GridView) GridView.inflate(activity, R.layout.chat_face_grid, null);
            // Each grid gets its page index and the page size, and taps go back to
            // insertEmojiOrDelete.
            view.setAdapter(new EmojiGridAdapter(activity, i, pageSize));
            view.setOnItemClickListener(new FaceItemClickListener(this));
            gridViews.add(view);
        }
        faceAdapter = new GridPagerAdapter(gridViews);
        facePager.setAdapter(faceAdapter);
        faceAdapter.notifyDataSetChanged();

        indicatorGroup = (LinearLayout) faceView.findViewById(R.id.indicator_group);
        indicators = new ImageView[pageCount];
        // Dots are added only for more than one page; child i of indicatorGroup is then page i's
        // dot, which FacePageChangeListener relies on.
        if (pageCount > 1) {
            for (int i = 0; i < pageCount; i++) {
                indicator = new ImageView(activity);
                indicators[i] = indicator;
                LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(
                        DeviceUtil.dp2px(5), DeviceUtil.dp2px(5));
                // Each dot is 5dp square; dots after the first get an 8dp left gap, and the first
                // starts selected to match page 0.
                if (i == 0) {
                    indicators[i].setImageResource(R.drawable.indicator_chat_face_selector);
                } else {
                    indicators[i].setImageResource(R.drawable.indicator_chat_face_normal);
                    margin.leftMargin = DeviceUtil.dp2px(8);
                }
                indicatorGroup.addView(indicators[i], margin);
            }
        }
    }

    private void bindListeners() {
        faceButton.setOnClickListener(this);
        // Only edits registered before createView get this touch listener.
        for (EditText editText : editTexts) {
            editText.setOnTouchListener(new FaceEditTouchListener(this));
        }
    }

    public View createView() {
        // Order matters: bindViews sets faceButton and expandLayout, initViews needs faceView, and
        // bindListeners needs the button and the registered edits.
        faceView = inflater.inflate(R.layout.common_face_input_box, null);
        bindViews(faceView);
        initViews();
        bindListeners();
        return faceView;
    }

    public LinearLayout getReplyNameBox() {
        return replyNameBox;
    }

    public void hideFacePanel() {
        // Only the container is hidden; chatFaceLayout keeps its own visibility, and the face icon
        // is restored.
        expandLayout.setVisibility(View.GONE);
        faceButton.setImageResource(R.drawable.ic_chat_face1);
    }

    public boolean isFacePanelShowing() {
        return expandLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View pView) {
        switch (pView.getId()) {
            case R.id.btnChatFace:
                // Opens the panel if either the container or the face layout is hidden; otherwise
                // the panel is open, and switching to the keyboard closes it.
                if (expandLayout.getVisibility() == View.GONE
						|| chatFaceLayout.getVisibility() == View.GONE) {
                    faceButton.setImageResource(R.drawable.btn_tb_keyboard1);
                    hideKeyboard();
                    expandLayout.setVisibility(View.VISIBLE);
                    chatFaceLayout.setVisibility(View.VISIBLE);
                    // Focus stays on inputEdit so emoji go in at its cursor.
                    inputEdit.requestFocus();
                } else {
                    showKeyboardFor(inputEdit);
                }
                break;
        }
    }

    final void showKeyboardFor(EditText editText) {
        // The edit given the keyboard also becomes the emoji target.
        inputEdit = editText;
        hideFacePanel();
        // ADJUST_RESIZE lets the window resize around the keyboard; hideKeyboard switches to
        // ADJUST_NOTHING.
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // SHOW_FORCED shows the keyboard even when the request is not an explicit user request.
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    public void registerEditText(EditText editText) {
        editTexts.add(editText);
        // The newest registered edit becomes the target until another edit is touched.
        inputEdit = editText;
    }

    private void bindViews(View mainView) {
        replyNameBox = (LinearLayout) mainView.findViewById(R.id.ll_bottom_replyname_box);
        faceButton = (ImageView) mainView.findViewById(R.id.btnChatFace);
        expandLayout = (RelativeLayout) mainView.findViewById(R.id.layout_expand);
    }

    public void hideAllPanels() {
        hideKeyboard();
        hideFacePanel();
    }

    public class FacePageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Index of the highlighted dot; starts at 0 to match the first dot's initial image.
         */
        private int selectedPage = 0;
        @Override
        public void onPageScrolled(int pI, float pV, int pI1) {
        }

        @Override
        public void onPageSelected(int position) {
            ((ImageView) indicatorGroup.getChildAt(selectedPage))
                    .setImageResource(R.drawable.indicator_chat_face_normal);
            ((ImageView) indicatorGroup.getChildAt(position))
                    .setImageResource(R.drawable.indicator_chat_face_selector);
            // Remembered so the next selection can reset this dot to normal.
            selectedPage = position;

        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Nothing happens when the input method is inactive; otherwise the mode changes before
        // hiding so the window is not resized as the keyboard leaves.
        if (imm.isActive()) {
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            // Uses inputEdit's window token, so an edit must already be registered or touched.
            imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
    }

    /**
     * The last item of a page deletes; any other item inserts its emoji.
     */
    final void insertEmojiOrDelete(AdapterView<?> pAdapterView, int pPosition, int pEmojiResId) {
        Editable editable = inputEdit.getText();
        int selectionStart = inputEdit.getSelectionStart();
        if (pPosition == pAdapterView.getCount() - 1) {
            // With the cursor at 0 there is nothing before it to delete.
            if (selectionStart == 0)
                return;
            String pre = inputEdit.getText().toString();
            if(!TextUtils.isEmpty(pre)){
                // Only text before the cursor is searched, so the nearest '[' to its left is
                // found.
                String textBeforeCursor = pre.substring(0, selectionStart);
                int i = textBeforeCursor.lastIndexOf("[");
                if (i != -1) {
                    CharSequence cs = textBeforeCursor.subSequence(i, selectionStart);
                    // A whole emoji name is deleted at once: with 'ab[xy]' before the cursor and
                    // '[xy]' in the list, indices 2 to 6 go. Otherwise, or with no '[', only the
                    // one character before the cursor is deleted.
                    if (emojiNameList.contains(cs)) {
                        inputEdit.getEditableText().delete(i, selectionStart);
                    } else {
                        inputEdit.getEditableText().delete(
                                textBeforeCursor.length() - 1, selectionStart);
                    }
                } else {
                    inputEdit.getEditableText().delete(
                            textBeforeCursor.length() - 1, selectionStart);
                }
            }
        } else {
            // Maps the tapped cell's resource id to its position in EMOJI_ARRAY, then to the name
            // at that position.
            int index = ChatUtil.EMOJI_ARRAY.indexOf(Integer.valueOf(pEmojiResId));
            String name = emojiNames[index];
            // SmileyParser turns the name into content that is inserted at the cursor, not
            // appended.
            CharSequence content = SmileyParser.getInstance().addSmileySpans3(name);
            editable.insert(selectionStart, content);
        }
    }
}
