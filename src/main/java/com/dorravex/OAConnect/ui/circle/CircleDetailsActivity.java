/*
 * Hosts CircleDetailsFragment for a single circle. The circle is taken from the serializable "i2"
 * extra or, if that is absent, looked up in CircleInfoDao by the "i1" id. Its name becomes the
 * title, which is left blank if no circle is found. The id and the possibly null circle are handed
 * to the fragment under the same keys, activity results are forwarded to UMShareAPI, and its
 * instance for this activity is released on destroy.
 */
package com.dorravex.OAConnect.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dorravex.OAConnect.model.circle.circle_info;
import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.ui.fragment.circle.CircleDetailsFragment;
import com.solvotro.yangyiniu.R;
import com.umeng.socialize.UMShareAPI;

import app.circle.cache.CircleInfoDao;

public class CircleDetailsActivity extends BaseActivity {
    private circle_info circle;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the share SDK receive results from screens it launched for this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void loadCircle(String circleId){
        this.circle = CircleInfoDao.getInstance().findByCircleId(circleId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_details);

        String circleId = getIntent().getStringExtra("i1");
        this.circle = (circle_info)getIntent().getSerializableExtra("i2");
        if (this.circle == null) {
            this.loadCircle(circleId);
        }

        if (this.circle != null) {
            initTitleBar(this.circle.getCirclename(), null);
        } else {
            initTitleBar("", null);
        }

        Bundle Params = new Bundle();
        Params.putString("i1", circleId);
        Params.putSerializable("i2", this.circle);
        openFragment(Params, new CircleDetailsFragment());
    }

    @Override
    protected void onDestroy() {
        // Released before super so the SDK lets go of this activity while it is still valid.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of relying on the default back handling.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes here, and the event is still passed on to super afterwards.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
