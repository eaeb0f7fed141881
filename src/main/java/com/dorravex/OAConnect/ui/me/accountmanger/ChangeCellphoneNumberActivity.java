/*
 * Entry page for changing or binding the phone number. It reads a mode ("from") and the current
 * number ("i1") from the launching intent and sets the texts and buttons for that mode. Each
 * button opens a child screen with request code 103, and a RESULT_OK return for 103 closes this
 * page too. A reply to network request 1 with r 0 or 4 also opens the code-entry screen, this time
 * with from = 7 and the current number.
 */
package com.dorravex.OAConnect.ui.me.accountmanger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.SpannableUtils;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

public class ChangeCellphoneNumberActivity extends BaseNetWorkActivity implements View.OnClickListener {
    /**
     * Stays -1 when the intent has no "from" extra; updateBindState then changes nothing and the
     * layout keeps its defaults.
     */
    private int fromType = -1;
    private TextView tipText, thirdTipText, secondTipText;
    private Button firstButton, secondButton;
    private String cellphone;

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        switch (msg.requestCode) {
            case 1:
                IResponse iResponse = msg.result;
                // Both r == 0 and r == 4 lead to the code screen. The button is re-enabled on
                // either outcome.
                if (iResponse.r == 0 || iResponse.r == 4) {
                    firstButton.setEnabled(true);
                    Intent intent = new Intent(this, BindCellphoneCommitVerificationCodeActivity.class);
                    // "from" = 7 is the value that BindVoiceVerificationCallback compares against
                    // activity.source.
                    intent.putExtra("from", 7);
                    intent.putExtra("i1",cellphone);
                    startActivityForResult(intent, 103);
                } else {
                    firstButton.setEnabled(true);
                    ToastUtil.showToastShort(msg.result.m);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful child flow (either button) also closes this intermediate page. Other
        // results leave it open.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn1://通过绑定的手机号验证
                // The current number is required, because the verification screen receives it as
                // "i1".
                if (!TextUtils.isEmpty(cellphone)) {
                    Intent intent = new Intent(mContext, BindCellphoneCommitVerificationCodeActivity.class);
                    intent.putExtra("i1", cellphone);
                    startActivityForResult(intent, 103);
                } else {
                    ToastUtil.showToastShort("手机号不能为空");
                }
                break;
            case R.id.btn2:

                // Opens the bind-new-number screen under the same request code 103, so its success
                // also finishes this page.
                startActivityForResult(new Intent(this, BindCellPhoneNumberActivity.class), 103);

                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_cellphone_number);
        fromType = getIntent().getIntExtra("from", -1);
        cellphone = getIntent().getStringExtra("i1");
        initTitleBar(R.string.me_bangding_phone, null);
        findView();
        updateBindState();
    }

    private void findView() {
        tipText = (TextView) findViewById(R.id.text1);
        secondTipText = (TextView) findViewById(R.id.text2);
        thirdTipText = (TextView) findViewById(R.id.text3);
        firstButton = (Button) findViewById(R.id.btn1);
        secondButton = (Button) findViewById(R.id.btn2);
        // The substring is formatted into the full tip and passed to setTextSpan along with a
        // clickable span from SpannableUtils.
        String third_tip_sub =  getString(R.string.me_losephone_tips_sub);
        String third_tip = String.format(getString(R.string.me_losephone_tips), third_tip_sub);
        SpannableUtils.setTextSpan(third_tip_sub, third_tip, thirdTipText,SpannableUtils.getChangeCellphoneClickableSpan(ChangeCellphoneNumberActivity.this));
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
    }

    /**
     * 更新UI
     */
    private void updateBindState() {
        // Mode 0 hides the first button and the third tip. Mode 1 shows the masked number and
        // hides the second tip and the second button.
        switch (fromType) {
            case 0:
                tipText.setText("你还没有绑定手机号");
                firstButton.setVisibility(View.GONE);
                thirdTipText.setVisibility(View.GONE);
                break;
            case 1:
                String phone = "****";
                if (!TextUtils.isEmpty(cellphone))
                    phone = cellphone.substring(0, 3) + "****" + cellphone.substring(7);
                tipText.setText(String.format(getString(R.string.re_pwd_phone_tip), phone));
                secondTipText.setVisibility(View.GONE);
                secondButton.setVisibility(View.GONE);
                break;
        }
    }

}
