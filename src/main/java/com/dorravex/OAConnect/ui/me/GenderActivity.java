/*
 * Shows a two-row gender picker, marks the value passed in the "sex" extra, and on a tap returns
 * the choice to the caller and closes. Male is coded "1" and female "0".
 */
package com.dorravex.OAConnect.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorravex.OAConnect.ui.BaseActivity;
import com.solvotro.yangyiniu.R;

public class GenderActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout maleLayout;
    private RelativeLayout femaleLayout;
    private ImageView maleCheck;
    private ImageView femaleCheck;

    private void returnSex(String sex) {
        updateSexCheck(sex);
        Intent i = new Intent(this, Me_UserInfo_V2.class);
        i.putExtra("Sex", sex);
        // The caller gets result code 10102 with the choice under the key "Sex", which is spelled
        // differently from the incoming "sex" extra.
        setResult(10102, i);
        finish();
    }

    private void updateSexCheck(String sex) {
        // Any value other than "1" or "0", including a missing extra (null), hides both check
        // marks.
        boolean isMale = ("1".equals(sex));
        maleCheck.setVisibility(isMale ? View.VISIBLE : View.GONE);
        femaleCheck.setVisibility("0".equals(sex) ? View.VISIBLE : View.GONE);
    }

    void findView() {
        initTitleBar(getString(R.string.me_choose_sex), null);
        maleLayout = (RelativeLayout) findViewById(R.id.rlMale);
        femaleLayout = (RelativeLayout) findViewById(R.id.rlFemale);

        maleCheck = (ImageView) findViewById(R.id.imvMale);
        femaleCheck = (ImageView) findViewById(R.id.imvFemale);
        // Runs after both ImageViews are bound, since updateSexCheck changes their visibility.
        updateSexCheck(getIntent().getStringExtra("sex"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlMale:
                returnSex("1");
                break;

            case R.id.rlFemale:
                returnSex("0");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gender);
        findView();
        // Listeners are bound after findView because they go on the layouts that findView looks
        // up.
        bindClickListeners();
    }

    void bindClickListeners() {
        maleLayout.setOnClickListener(this);
        femaleLayout.setOnClickListener(this);
    }
}
