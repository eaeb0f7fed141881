/*
 * Activity started through start, which builds an explicit ACTION_RUN intent that carries the
 * route as the "route" extra. readSharedText copies an intent's EXTRA_TEXT into sharedText, which
 * is left null when that extra is absent.
 */
package com.dorravex.OAConnect.flutter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class MyFlutterActivity extends FlutterActivity {

    private final static String shareDataKey = "znt.flutter.share.data";

    public static void start(Context context, String route) {
        Intent intent = new Intent(context, MyFlutterActivity.class);
        intent.setAction(Intent.ACTION_RUN);
        intent.putExtra("route", route);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /***
     *  读取分享过来的文本
     */
    void readSharedText(Intent intent) {

        sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);

    }

    String sharedText;

}
