/*
 * Lists the public accounts returned by findActiveSortedByPinyin, with the same letter side bar
 * and floating overlay as PersonCardActivity, which opens it with request code 100. onCreate runs
 * initUI first, which finds the views, adds the overlay and creates an empty letter map. Then
 * bindListeners runs, and then initData fills the map and sets the adapter. Item taps go to
 * PublicCardItemClickListener.
 */
package com.dorravex.OAConnect.ui.im;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.data.dao.PublicAccountDao;

import com.dorravex.OAConnect.adapter.chat.Public_Card_Adapter;
import com.dorravex.OAConnect.model.PublicAccountModel;
import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.ui.control.ShowView;
import com.dorravex.OAConnect.util.RegexUtil;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 公众名片所用的人名片
 * 公众名片使用人员名片
 */
public class PublicCardActivity extends BaseActivity {

    private ListView listView;
    private ShowView sideBar;
    private TextView overlayText;
    WindowManager windowManager;
    private LinearLayout contentLayout;

    private HashMap<String, Integer> letterPositions;
    /**
     * Same length as the account list, holding a letter only at each index where a new initial
     * begins and null elsewhere; it stays null while the list is empty.
     */
    private String[] letters;
    /**
     * 返回字符串的首字母
     *
     * @param str str
     * @return String
     */
    private String getAlpha(String str) {
        if (str == null) {
            return "#";
        }

        if (str.trim().length() == 0) {
            return "#";
        }

        char c = str.trim().substring(0, 1).charAt(0);
        //判断首字符是否是字母
        if (RegexUtil.charIsLetter(c)) {
            return ("" + c).toUpperCase();
        } else {
            return "#";
        }
    }

    List<PublicAccountModel> publicAccounts = new ArrayList<>();

    private void initData() {

        publicAccounts = PublicAccountDao.getInstance().findActiveSortedByPinyin();
        if (publicAccounts.size() > 0) {
            letters = new String[publicAccounts.size()];
            for (int i = 0; i < publicAccounts.size(); i++) {
                String currentStr = getAlpha(publicAccounts.get(i).getaccount_py());
                // The " " placeholder makes index 0 always start a run. Example: initials B, B, C,
                // D give letterPositions B→0, C→2, D→3 and letters {B, null, C, D}.
                String previewStr = (i - 1) >= 0 ? getAlpha(publicAccounts.get(i - 1).getaccount_py()) : " ";
                if (!previewStr.equals(currentStr)) {
                    String name = getAlpha(publicAccounts.get(i).getaccount_py());
                    // A letter that appears again after a gap keeps only the later start index.
                    letterPositions.put(name, i);
                    letters[i] = name;
                }
            }
        }

        Public_Card_Adapter adapter = new Public_Card_Adapter(mContext);
        adapter.setList(publicAccounts, "");
        listView.setAdapter(adapter);
    }

    private void initOverlay() {
        try {
            overlayText = (TextView) LayoutInflater.from(mContext).inflate(R.layout.list_show_overlay, null);
            overlayText.setVisibility(View.INVISIBLE);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            windowManager.addView(overlayText, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUI() {
        initTitleBar(R.string.tabhost_home, null);

        listView = (ListView) findViewById(R.id.card_list);
        sideBar = (ShowView) findViewById(R.id.lvShowListView);
        contentLayout = (LinearLayout) findViewById(R.id.layout1);
        // The layout1 container from the shared card layout is hidden here; PersonCardActivity
        // does not touch it.
        contentLayout.setVisibility(View.GONE);

        // Here the overlay and the letter map are set up inside initUI, so both exist before
        // bindListeners and initData run.
        initOverlay();
        sideBar.setTextView(overlayText);
        letterPositions = new HashMap<>();
    }

    private void bindListeners() {
        sideBar.setOnTouchingLetterChangedListener(new PublicLetterListener());
        listView.setOnItemClickListener(new PublicCardItemClickListener(this));
    }

    private class PublicLetterListener implements ShowView.OnTouchingLetterChangedListener{
        @Override
        public void onTouchingLetterChanged(String s) {
            if (s == null || s.equals("")) {
                return;
            }
            if (letterPositions.get(s) != null) {
                int position = letterPositions.get(s);
                // This list has no header row, so the index is used directly, unlike
                // PersonCardActivity's +1.
                listView.setSelection(position);
            }
            if (s != null && s.equals("#")) {
                // "#" always goes to the top, overriding any index mapped for it above.
                listView.setSelection(0);
            }
            overlayText.setText(s);
            overlayText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.card);
        initUI();
        bindListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (overlayText != null) {
            // The overlay lives in the WindowManager rather than the layout, so it is removed here
            // explicitly.
            windowManager.removeView(overlayText);
            overlayText = null;
        }
    }
}
