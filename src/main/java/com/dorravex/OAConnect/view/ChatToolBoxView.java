/*
 * Builds a chat input bar as a LinearLayout, with a text box, a hold-to-talk record button, an
 * emoji pager and an extra-actions panel. Each constructor stores the context and attrs and then
 * calls initView. initView inflates the toolbox layout, finds its views, wires the listeners,
 * builds the emoji pages and adds the inflated root as a child. The host must call bindListView
 * before showKeyboard, hideAllPanels or hideExpandLayout run, because those use listView.
 * Recording state passes through the package-level fields handed, with this, to the listener
 * objects, and it ends in stopRecord, which reports a finished clip through CommandListener. "@"
 * mentions collect in atMembers, which buildAtContent turns into a comma-separated account list.
 */
package com.dorravex.OAConnect.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.dorravex.OAConnect.adapter.EmojiGridAdapter;
import com.dorravex.OAConnect.adapter.GridPagerAdapter;
import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.util.ChatUtil;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.FileUtil;
import com.dorravex.OAConnect.util.SmileyParser;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.dialog.RecordDialog;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatToolBoxView extends LinearLayout {
    /**
     * These are the two keys stopRecord acts on. Any other key still stops and releases the
     * recorder and resets the recording state, but it neither sends nor deletes the clip.
     */
    private static final int RECORD_SEND = 1;
    private static final int RECORD_CANCEL = 2;

    /**
     * These are passed as the key of CommandListener.onAction. In this class only COMMAND_3 is
     * sent, by stopRecord, with the clip's absolute path and its length in whole seconds.
     */
    public final static int COMMAND_0 = 0;
    public final static int COMMAND_1 = 1;
    public final static int COMMAND_2 = 2;
    public final static int COMMAND_3 = 3;//录音成功
    public final static int COMMAND_4 = 4;
    public final static int COMMAND_5 = 5;
    public final static int COMMAND_6 = 6;
    public final static int COMMAND_7 = 7;
    public final static int COMMAND_8 = 8;
    public final static int COMMAND_9 = 9;
    public final static int COMMAND_10 = 10;
    public final static int COMMAND_11 = 11;
    public final static int COMMAND_12 = 12;
    ImageView voiceButton, moreButton;
    ImageView faceButton;
    private View publicChatDeliver;
    EditText inputEdit;
    Button recordButton;
    private LinearLayout inputLayout;
    Button sendButton;
    RelativeLayout expandLayout;
    LinearLayout moreLayout;
    private LinearLayout layout1;
    private LinearLayout layout2;
    private LinearLayout layout3;
    private LinearLayout layout4;
    private LinearLayout layout5;
    private LinearLayout layout6;
    LinearLayout bottomPanel;
    LinearLayout faceLayout;
    private KeyboardListenLayout keyboardLayout;//软键盘管理类
    private LinearLayout rootView;
    private ImageView publicChatButton;
    private final int  maxRows = 10;
    private String tag = ChatToolBoxView.class.getSimpleName();
    int clickedItemId = -1;
    boolean toolBoxVisible;
    boolean isAtMessage;
    /**
     * Set to "@" by addAtMember when a member is picked.
     */
    String lastAtInput = "";
    /**
     * A screen y coordinate set by onRecordStart.
     */
    float recordCancelY;
    private LayoutInflater inflater;
    int keyboardState = 0;
    private int toolState = 0;

    private View.OnTouchListener touchListener = new ToolBoxEditTouchListener(this);
    /**
     * Computed once, when the view is built. The multiplication comes before the division so
     * integer rounding loses less; a 1999 px screen gives 1999 * 4 / 5 = 1599.
     */
    int expandHeight = DeviceUtil.getScreenHeight() * 4 / 5;
    MediaRecorder mediaRecorder;
    File recordFile;
    RecordDialog recordDialog;
    boolean isRecording;
    /**
     * Zero when no clip is running; stopRecord puts it back to zero on every path that reaches its
     * end.
     */
    long recordStartTime = 0;

    private AttributeSet attrs;
    CountDownTimer recordTimer;
    private int amplitudeInterval = 100;
    private Handler handler = new Handler();
    /**
     * updateVolume posts this runnable every amplitudeInterval ms.
     */
    private Runnable amplitudeRunnable = new HideToolBoxRunnable(this);

    Context context;
    private GridPagerAdapter pagerAdapter;

    private LinearLayout indicatorGroup;
    private ViewPager facePager;
    private ImageView[] indicators = null;
    private ImageView indicator = null;
    private List<GridView> faceGrids;
    private String[] emojiNames;
    private List<String> emojiNameList;
    /**
     * Emoji per page; buildFacePages divides the emoji count by it to get the number of pages.
     */
    private int pageSize = 20;

    CommandListener toolBoxListener;

    ListView listView;
    boolean inputReady = false;

    /**
     * Maps a displayed member name to an account. addAtMember and setDraftContent fill it; a
     * second put for the same name replaces the earlier account.
     */
    Map<String, String> atMembers = new HashMap<>();

    String contentText = "";


    public interface CommandListener {
        void onAction(int key, Object... args);
    }

    private void initDefaults() {
    }


    public void setContent(String content) {
        contentText = content;
        // The text is inserted at index 0, before anything already typed, after smiley names are
        // turned into spans; contentText keeps the raw string.
        inputEdit.getText().insert(0, SmileyParser.getInstance().addSmileySpans3(content));
    }

    /**
     * Does at runtime what initView does from the XML attribute. The click listener is attached
     * only when enabling; disabling just hides the button and its divider.
     */
    public void setSwitchEnable(boolean enable) {
        if (enable) {
            publicChatDeliver.setVisibility(VISIBLE);
            publicChatButton.setVisibility(VISIBLE);
            publicChatButton.setOnClickListener(clickListener);
        } else {
            publicChatDeliver.setVisibility(GONE);
            publicChatButton.setVisibility(GONE);
        }
    }

    public String getContent() {
        // toString drops the smiley spans, so the caller gets the plain names, trimmed at both
        // ends.
        return inputEdit.getText().toString().trim();
    }

    private View.OnClickListener clickListener = new ToolBoxClickListener(this);

    /**
     * Puts the face icon back to its default, even when no input method is active.
     */
    final void hideKeyboard() {
        faceButton.setImageResource(R.drawable.ic_chat_face1);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Acts only while the input method is active. Switching to ADJUST_NOTHING keeps the window
        // from resizing as the keyboard closes. The cast needs context to be an Activity.
        if(imm.isActive()){
            ((Activity)context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
    }


    /**
     * Must run after rootView is inflated. emojiNameList is a fixed-size list view of the same
     * array, used by insertEmojiOrDelete to spot whole emoji tokens.
     */
    private void initFaces() {
        faceGrids = new ArrayList<>();
        facePager = (ViewPager) rootView.findViewById(R.id.vpChatFace);
        facePager.setOnPageChangeListener(new PageChangeListener());
        faceLayout = (LinearLayout) rootView.findViewById(R.id.linLayChatFace);
        emojiNames = getResources().getStringArray(R.array.emoji_name_ch);
        emojiNameList = Arrays.asList(emojiNames);
        buildFacePages();
    }

    private void initView() {

        // With a null parent, the root element's layout_ attributes are not applied, so addView at
        // the end gives rootView default params.
        rootView = (LinearLayout) inflater.inflate(R.layout.chat_toolbox, null);
        publicChatButton = (ImageView) rootView.findViewById(R.id.btn_tb_public_chat);
        publicChatDeliver = rootView.findViewById(R.id.btn_tb_public_chat_deliver);
        // Reads index 0 of the styleable and defaults to false. The one-argument constructor
        // leaves attrs null, which gives that default. recycle must follow the read.
        TypedArray a = context.obtainStyledAttributes(attrs, core.base.app.R.styleable.project);
        boolean publicChatEnable = a.getBoolean(0, false);
        a.recycle();
        if (publicChatEnable) {
            publicChatDeliver.setVisibility(VISIBLE);
            publicChatButton.setVisibility(VISIBLE);
            publicChatButton.setOnClickListener(clickListener);
        } else {
            publicChatDeliver.setVisibility(GONE);
            publicChatButton.setVisibility(GONE);
        }

        moreButton = (ImageView) rootView.findViewById(R.id.btnChatRight);

        faceButton = (ImageView) rootView.findViewById(R.id.btnChatFace);
        inputEdit = (EditText) rootView.findViewById(R.id.edittext);
        recordButton = (Button) rootView.findViewById(R.id.btnChatSay);
        inputLayout = (LinearLayout) rootView.findViewById(R.id.layout_input);
        sendButton = (Button) rootView.findViewById(R.id.btnChatSend);
        voiceButton = (ImageView) rootView.findViewById(R.id.btnChatLeft);

        expandLayout = (RelativeLayout) rootView.findViewById(R.id.layout_expand);
        moreLayout = (LinearLayout) rootView.findViewById(R.id.linLayChatExtra);
        layout1 = (LinearLayout) rootView.findViewById(R.id.layout1);
        layout2 = (LinearLayout) rootView.findViewById(R.id.layout2);
        layout3 = (LinearLayout) rootView.findViewById(R.id.layout3);
        layout4 = (LinearLayout) rootView.findViewById(R.id.layout4);
        layout5 = (LinearLayout) rootView.findViewById(R.id.layout5);
        layout6 = (LinearLayout) rootView.findViewById(R.id.layout6);
        bottomPanel = (LinearLayout) rootView.findViewById(R.id.layout_msgpanel);
        // The order matters. bindListeners needs every view found above, initFaces needs rootView,
        // and addView comes last. clickListener and touchListener are field initialisers, so they
        // are already set here, because initialisers run before the constructor body.
        initDefaults();
        bindListeners();
        initFaces();
        addView(rootView);
    }

    /**
     * Builds one GridView per page, each with its own EmojiGridAdapter given the page index and
     * page size, then puts them in the pager. It adds page dots only when there is more than one
     * page.
     */
    private void buildFacePages() {
        faceGrids.clear();
        int totalCount = ChatUtil.EMOJI_ARRAY.size();
        // Rounds up so a partial last page still gets a grid. For example, 45 emoji / 20 = 2.25
        // gives 3 pages, 40 gives 2, and 0 gives no pages.
        int pageNum = (int) Math.ceil(totalCount / (double) pageSize);


        for (int i = 0; i < pageNum; i++) {
            GridView gridView = (GridView) GridView.inflate(context, R.layout.chat_face_grid, null);
            EmojiGridAdapter adapter = new EmojiGridAdapter(context, i, pageSize);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new ToolBoxItemClickListener(this));
            faceGrids.add(gridView);
        }

        pagerAdapter = new GridPagerAdapter(faceGrids);
        facePager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();

        // 创建导航标题
        indicatorGroup = (LinearLayout) rootView.findViewById(R.id.indicator_group);
        indicators = new ImageView[pageNum];
        // Each dot is 5 dp square. The first starts selected, and every later dot gets an 8 dp
        // left margin.
        if (pageNum > 1) {
            for (int i = 0; i < pageNum; i++) {
                // 创建导航图像
                indicator = new ImageView(context);
                indicators[i] = indicator;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                        (DeviceUtil.dp2px(5), DeviceUtil.dp2px(5));
                if (i == 0) {
                    indicators[i].setImageResource(R.drawable.indicator_chat_face_selector);
                } else {
                    indicators[i].setImageResource(R.drawable.indicator_chat_face_normal);
                    layoutParams.leftMargin = DeviceUtil.dp2px(8);
                }
                indicatorGroup.addView(indicators[i], layoutParams);
            }
        }

    }

    /**
     * Every button and extra-panel layout shares the one clickListener.
     */
    private void bindListeners() {
        moreButton.setOnClickListener(clickListener);
        faceButton.setOnClickListener(clickListener);
        voiceButton.setOnClickListener(clickListener);
        recordButton.setOnClickListener(clickListener);
        layout2.setOnClickListener(clickListener);
        layout1.setOnClickListener(clickListener);
        layout3.setOnClickListener(clickListener);
        layout4.setOnClickListener(clickListener);
        layout6.setOnClickListener(clickListener);
        layout5.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);

        inputEdit.setOnTouchListener(touchListener);
        //长按说话
        recordButton.setOnTouchListener(new ToolBoxRecordTouchListener(this));
        recordButton.setOnLongClickListener(new RecordLongClickListener(this));
        inputEdit.addTextChangedListener(new ToolBoxTextWatcher(this));
    }

    /**
     * stopRecord calls this listener without a null check when it sends a clip, so set it before a
     * recording can finish.
     */
    public void setCommandListener(CommandListener msgPanelListener) {
        this.toolBoxListener = msgPanelListener;
    }

    public void onShow() {

    }

    public void onHide() {

    }

    /**
     * listView must already be set by bindListView, as must be the case for showKeyboard and
     * hideExpandLayout.
     */
    public void hideAllPanels() {
        expandLayout.setVisibility(View.GONE);
        // Stops the list from auto-scrolling once the panels and keyboard are gone.
        listView.setTranscriptMode(android.widget.AbsListView.TRANSCRIPT_MODE_NORMAL);
        hideKeyboard();
    }


    /**
     * isKeyboard true shows only the record button and hides the text box, face button and input
     * layout; false does the reverse.
     */
    void showRecordButton(boolean isKeyboard) {
        if (isKeyboard) {
            inputEdit.setVisibility(View.GONE);
            faceButton.setVisibility(View.GONE);
            recordButton.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.GONE);
        } else {
            inputEdit.setVisibility(View.VISIBLE);
            faceButton.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.GONE);
            inputLayout.setVisibility(View.VISIBLE);
        }
    }

    final void showKeyboard() {
        // Jumps to the last row, then ALWAYS_SCROLL keeps the list pinned to the bottom while the
        // ADJUST_RESIZE set below shrinks the window.
        listView.setSelection(listView.getCount() - 1);
        listView.setTranscriptMode(android.widget.AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        // The send button is shown when there is text, but an empty box does not hide it here.
        if (inputEdit.getText().toString().length() > 0) {
            sendButton.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.GONE);
        }
        showRecordButton(false);//显示布局变化
        expandLayout.setVisibility(View.GONE);
        faceButton.setImageResource(R.drawable.ic_chat_face1);
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Focus comes first because showSoftInput works on the focused view.
        inputEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
    }


    /**
     * The order matters: first stop the timer, restore the button and close the dialog, then stop
     * and release the mediaRecorder, then send or discard the clip. stop() can throw, so it is caught
     * and the mediaRecorder is still dropped.
     */
    synchronized void stopRecord(int key) {
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
        recordButton.setBackgroundResource(R.drawable.btn_white_record_normal);
        if (recordDialog != null && recordDialog.isShowing()) {
            recordDialog.dismiss();
        }
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }

        // The switch runs only after the recorder is released, so the file is complete when its
        // length is checked.
        switch (key) {
            case RECORD_SEND: {
                // A clip is reported only while isRecording is set. It is deleted and rejected if it
                // is under 500 bytes or lasts one whole second or less.
                if (isRecording) {
                    if (recordFile == null) {
                        ToastUtil.showToastShort(R.string.toast_record_soshort);
                        return;
                    }
                    if (recordFile.length() < 500) {
                        FileUtil.deleteFile(recordFile);
                        ToastUtil.showToastShort(R.string.toast_record_soshort);
                        return;
                    }

                    // The subtraction is in long arithmetic and /1000 truncates before Math.round.
                    // So 1999 ms gives 1 and is rejected, while 2500 ms gives 2 and is sent.
                    int count = Math.round((System.currentTimeMillis() - recordStartTime) / 1000);
                    if (count <= 1) {
                        FileUtil.deleteFile(recordFile);
                        ToastUtil.showToastShort(R.string.toast_record_soshort);
                        return;
                    }

                    // A long clip is reported as 60 seconds; 75000 ms gives 75, which is capped to
                    // 60.
                    if (count > 60) {
                        count = 60;
                    }
                    toolBoxListener.onAction(COMMAND_3, recordFile.getAbsolutePath(), count);
                }
                break;
            }
            case RECORD_CANCEL: {
                if (recordFile != null) {
                    FileUtil.deleteFile(recordFile);
                }
                break;
            }
        }

        recordStartTime = 0;
        isRecording = false;
    }

    /**
     * Maps the peak amplitude (0 to 32767) to a level from 1 to 10; for example, 16384 * 10 /
     * 32768 + 1 = 6. It reschedules itself every amplitudeInterval ms while both the mediaRecorder and
     * the dialog exist.
     */
    final void updateVolume() {
        // Once stopRecord nulls mediaRecorder, the next run does nothing and posts nothing more,
        // so the repeat ends.
        if (mediaRecorder != null && recordDialog != null) {
            int vol = mediaRecorder.getMaxAmplitude() * 10 / 32768 + 1;
            recordDialog.setVolumeLevel(vol);
            handler.postDelayed(amplitudeRunnable, amplitudeInterval);
        }
    }

    /**
     * 隐藏扩展布局
     */
    public boolean hideExpandLayout() {
        if (expandLayout.getVisibility() != View.GONE) {
            LogUtils.error("video=========video-activity---dTimer:isToolBoxExpand");
            listView.setTranscriptMode(android.widget.AbsListView.TRANSCRIPT_MODE_NORMAL);
            bottomPanel.setVisibility(VISIBLE);
            expandLayout.setVisibility(View.GONE);
            faceButton.setImageResource(R.drawable.ic_chat_face1);
            return true;
        }
        return false;
    }

    /**
     * 取出内容中 "@" 后名字对应的账号，以逗号分隔
     **/
    String buildAtContent(String content, Map<String, String> atMembers) {
        String[] hit = content.split("\u00A0");
        String names = "";
        for (int i = 0; i < hit.length; i++) {
            int atIndex = hit[i].lastIndexOf("@");
            if (atIndex >= 0) {
                String s = atMembers.get(hit[i].substring(atIndex + 1, hit[i].length()));
                if (!TextUtils.isEmpty(s)) {
                    if (TextUtils.isEmpty(names)) {
                        names = s;
                    } else {
                        // The duplicate test splits the names built so far on commas and compares
                        // whole accounts, not substrings.
                        if (!Arrays.asList(names.split(",")).contains(s)) {
                            names = names + "," + s;
                        }
                    }
                }
            }
        }
        return names;

    }

    /**
     * Both listeners hold this view. Until this runs, listView is null and every method that
     * scrolls the list cannot be used.
     */
    public void bindListView(ListView listView, KeyboardListenLayout keyboardlayout) {
        this.listView = listView;
        this.listView.setOnTouchListener(new ToolBoxTouchListener(this));
        this.listView.setTranscriptMode(android.widget.AbsListView.TRANSCRIPT_MODE_NORMAL);
        this.keyboardLayout = keyboardlayout;
        this.keyboardLayout.setOnKeyboardStateChangedListener(new KeyboardStateHandler(this));

    }

    /**
     * attrs stays null here, so the public-chat button starts hidden.
     */
    public ChatToolBoxView(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        initView();
    }

    public ChatToolBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        inflater = LayoutInflater.from(this.context);
        initView();
    }

    public ChatToolBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.attrs = attrs;
        inflater = LayoutInflater.from(this.context);
        initView();
    }

    /**
     * currentPage remembers the last selected page so its dot can be reset. It relies on
     * indicatorGroup having one dot per page in page order, as buildFacePages adds them.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        private int currentPage = 0;

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // 改变图片资源
            ((ImageView) indicatorGroup.getChildAt(currentPage)).setImageResource(R.drawable.indicator_chat_face_normal);
            ((ImageView) indicatorGroup.getChildAt(position)).setImageResource(R.drawable.indicator_chat_face_selector);
            currentPage = position;
        }
    }

    /**
     * The last cell of each grid acts as delete; any other cell inserts the emoji at the cursor.
     * Deleting at cursor 0 does nothing.
     */
    void insertEmojiOrDelete(final AdapterView<?> parent, int position, int num) {
        Editable text = inputEdit.getText();
        int selection = inputEdit.getSelectionStart();
        if (position == parent.getCount() - 1) {
            if(selection == 0) return;
            String draft = inputEdit.getText().toString();
            if (!TextUtils.isEmpty(draft)) {
                String faceString = draft.substring(0,selection);
                // Example: the text before the cursor is "ok[xy]" and "[xy]" is in emojiNameList,
                // so characters 2 to 6 go in one step. subSequence on a String returns a String,
                // so contains compares by equals.
                int startIndex = faceString.lastIndexOf("[");
                //光标前是完整表情时整体删除
                if(startIndex != -1){
                    CharSequence lastString = faceString.subSequence(startIndex, selection);
                    LogUtils.info("faceItemClick "+lastString);
                    if (emojiNameList.contains(lastString)) {
                        inputEdit.getEditableText().delete(startIndex, selection);
                        return;
                    }
                }
                // faceString ends at the cursor, so this removes exactly the one character before
                // it.
                inputEdit.getEditableText().delete(faceString.length() - 1, selection);
            }
        } else {
            // num's index in ChatUtil.EMOJI_ARRAY picks the name from emojiNames, so both must
            // list the emoji in the same order. A num not in the array gives index -1.
            text.insert(selection, SmileyParser.getInstance().addSmileySpans3(emojiNames[ChatUtil.EMOJI_ARRAY.indexOf(num)]));
        }
    }


    /** Closes the panels and the keyboard (the name the chat screens use). */
    public void hideToolBox() {
        hideAllPanels();
    }

    /** The input box was touched or a draft was set: panels close and the keyboard opens. */
    void refreshToolBox() {
        hideExpandLayout();
        // The order matters: hideExpandLayout sets NORMAL transcript mode, and showKeyboard then
        // switches it to ALWAYS_SCROLL. Reversing the calls would leave the list in NORMAL mode.
        showKeyboard();
    }

    /**
     * Recording started: a finger released above recordCancelY (50 dp over the record button)
     * cancels the clip instead of sending it.
     */
    void onRecordStart() {
        int[] location = new int[2];
        recordButton.getLocationOnScreen(location);
        // These are screen coordinates. With the button's top at 1800 px and 50 dp = 150 px on a
        // density-3 screen, a release above y 1650 cancels.
        recordCancelY = location[1] - DeviceUtil.dp2px(50);
    }

    /** Puts a picked member's "@name" into the text and remembers the member's account. */
    public void addAtMember(String atText, String memberName, String memberJid) {
        lastAtInput = "@";
        // atText is the whole input: the text typed up to the "@", then the member's name.
        inputEdit.setText(atText);
        // Puts the cursor at the end so typing continues after the name.
        inputEdit.setSelection(atText.length());
        atMembers.put(memberName, memberJid);
        isAtMessage = true;
    }

    public void hideSoftInput() {
        hideKeyboard();
    }

    /** Leaving the chat drops a recording in progress. */
    public void onPause() {
        if (isRecording) {
            // RECORD_CANCEL deletes the partial file instead of sending it.
            stopRecord(RECORD_CANCEL);
        }
        hideKeyboard();
    }

    public void onResume() {
        // This records visibility only; nothing in this class reads toolBoxVisible.
        toolBoxVisible = getVisibility() == VISIBLE;
    }

    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        // Forwards the result unchanged, so PermissionHelper can finish a request made from this
        // view.
        PermissionHelper.onRequestPermissionsResult(permissions, grantResults);
    }

    /**
     * 设置编辑框的内容。
     */

    public void setDraftContent(String defaultContent, String atName, String accountName) {
        if (inputEdit == null) {
            return;
        }
        // defaultContent must not be null, since its length sets the cursor.
        inputEdit.setText(defaultContent);
        inputEdit.setSelection(defaultContent.length());
        atMembers.put(atName, accountName);
        // The runnable is posted through inputEdit, so it runs on the UI thread about 400 ms
        // later, after the new text is laid out.
        inputEdit.postDelayed(new ShowToolBoxRunnable(this), 400);
    }

}
