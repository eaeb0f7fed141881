/*
 * Lets the user change their nickname. The field starts with the "nickname" intent extra. The
 * title-bar button validates the trimmed text and posts it to service "002014" as request 1, and
 * only when it differs from the old value. On a successful reply the new name is saved to
 * ShareUtilUser and returned to the caller with result code 10103, and the activity finishes. The
 * clear icon empties the field, and NickNameTextWatcher receives this activity to react to edits.
 */
package com.dorravex.OAConnect.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.RegexUtil;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.google.gson.JsonObject;
import com.solvotro.yangyiniu.R;

/**
 * Clear and edit nick name activity
 */
public class Me_EditNickName extends BaseNetWorkActivity implements View.OnClickListener {
    private EditText nickNameEdit;

    ImageView clearIcon;

    // Last nick name
    private String oldNickName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_userinfo_editor);
        initTitleBarBtn(getString(R.string.me_choose_nickname), "确定");
        nickNameEdit = (EditText) findViewById(R.id.me_userinfoeditText1);
        clearIcon = (ImageView) findViewById(R.id.imvNNDelIcon);
        bar_btn.setOnClickListener(this);
        // The caller must pass a "nickname" extra, since its length is used next to put the cursor
        // at the end of the text.
        oldNickName = getIntent().getStringExtra("nickname");
        nickNameEdit.setText(oldNickName);
        nickNameEdit.setSelection(oldNickName.length());

        // The clear icon is made visible here only when the prefilled text is non-empty.
        if (nickNameEdit.getText().toString().length() > 0) {
            clearIcon.setVisibility(View.VISIBLE);
        }

        clearIcon.setOnClickListener(this);
        nickNameEdit.addTextChangedListener(new NickNameTextWatcher(this));
    }

    //Whether the nick name contains white space
    public boolean containsBlank(EditText nickNameEdit) {
        // Checks the untrimmed text, so leading or trailing spaces are passed to RegexUtil as
        // typed.
        return RegexUtil.checkBlank(nickNameEdit.getText()
                .toString());
    }

    //Contains special characters
    public boolean containsSpecialChar(EditText nickNameEdit) {
        return RegexUtil.isHasSpecailString(nickNameEdit.getText()
                .toString());
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage result) {
        switch (result.requestCode) {
            case 1:
                IResponse response = result.result;
                if (response.r == 0) {
                    JsonObject attr = response.attrs;
                    // showScore comes from the base class; the success toast is shown only when it
                    // returns false.
                    if (!showScore(attr))
                        ToastUtil.showToastLong(R.string.me_nickname_editor_ok);

                    // The field is read again at reply time and trimmed, rather than keeping the
                    // value that was sent.
                    String newNickName = nickNameEdit.getText()
                            .toString().trim();
                    ShareUtilUser.setString("nickname", newNickName);

                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("nickname", newNickName);
                    // The caller reads the new name from the "nickname" extra under result code
                    // 10103.
                    setResult(10103, resultIntent);
                    finish();
                } else {
                    ToastUtil.showToastShort(response.m);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_btn:
                // The checks run in order (empty after trimming, then whitespace, then special
                // characters), and only the first one that fails shows its toast.
                if (nickNameEdit.getText().toString().trim().equals("")) {
                    ToastUtil.showToastShort("请输入昵称");
                } else if (containsBlank(nickNameEdit)) {
                    ToastUtil.showToastShort("昵称不能含有空格");
                } else if (containsSpecialChar(nickNameEdit)) {
                    ToastUtil.showToastShort("昵称不能含有特殊字符");
                } else {
                    Utils.hideSoftInput(this);
                    // The trimmed text is compared with the old name, e.g. an old name "Tom" and a
                    // field holding "Tom " send no request and only show the same-name toast.
                    if (!nickNameEdit.getText().toString().trim().equals(oldNickName)) {
                        JsonObject body = new JsonObject();
                        body.addProperty("nickName",
                                nickNameEdit.getText().toString().trim());
                        // The progress text is shown while the request is pending, and the reply
                        // arrives in networkCallBack under code 1.
                        httpPost(1, getString(R.string.progress_xiugai), IDataManager.getIRequest("002014", 1, body, null));
                    } else {
                        ToastUtil.showToastShort("新昵称与旧昵称相同");
                    }
                }
                break;
            case R.id.imvNNDelIcon:
                nickNameEdit.setText("");
                break;
            default:
                break;
        }
    }

}
