/*
 * Chooses where the app goes after the splash screen. goToNextPage schedules a
 * LauncherSwitchRunnable for 500 ms later. The open methods start MainActivity with a source tag,
 * or LoginActivity, depending on intent extras and login state. Extra "i4" defaults to 1. Type 1
 * needs a login, type 0 does not, and any other type goes to login.
 */
package com.dorravex.OAConnect.ui;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.dorravex.OAConnect.ui.main.MainActivity;
import com.solvotro.base.util.LogUtils;

public class LauncherSwitchActivity extends SplashAdActivity {

    /**
     * The "from" extra matters to LoginActivity: any non-empty value makes its back press start
     * MainActivity before closing.
     */
    private void openLoginActivity() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.putExtra("from", "launcher");
        startActivity(intent);
    }


    final void openPublicChat() {
        Intent intent;
        if (isLogin()) {
            LogUtils.info(initTag() + "------toPublicChat---" + getIntent().getStringExtra("i2"));
            intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("source", "PublicChat");
            intent.putExtra("accountId", getIntent().getStringExtra("i2"));
            startActivity(intent);
        } else {
            openLoginActivity();
        }
    }

    final void openFromIntentUrl() {
        int type = 1;
        if (getIntent().hasExtra("i4")) {
            type = getIntent().getIntExtra("i4", 1);
        }
        // && binds tighter than ||, so this reads (type 1 and logged in) or type 0. For example,
        // type 2 always opens login.
        if (type == 1 && isLogin() || type == 0) {
            String url = getIntent().getStringExtra("i3");
            // A missing or empty "i3" url falls back to a plain MainActivity.
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("source", "webview");
                intent.putExtra("url", url);
                startActivity(intent);
            } else {
                openMainActivity();
            }
        } else {
            openLoginActivity();
        }
    }

    final void openMainSourceB() {
        int type = 1;   //默认登录后使用
        if (getIntent().hasExtra("i4")) {
            type = getIntent().getIntExtra("i4", 1);
        }
        if (type == 1 && isLogin() || type == 0) {
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("source", "B");
            startActivity(intent);
        } else {
            openLoginActivity();
        }
    }

    final void openMainActivity() {
        startActivity(new Intent(mContext, MainActivity.class));
    }

    @Override
    protected void goToNextPage() {
        // The no-argument Handler binds to the calling thread's looper, so the runnable runs on
        // that thread after 500 ms.
        new Handler().postDelayed(new LauncherSwitchRunnable(this), 500);
    }
}
