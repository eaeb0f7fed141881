/*
 * Gives each subclass a SwipeBackLayout: it is created in onCreate, so subclasses can configure it
 * after super.onCreate, and it is attached in onPostCreate, once the subclass has set its content
 * view.
 */
package com.solvotro.base.view.swipeback.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solvotro.base.view.swipeback.SwipeBackLayout;

/**
 * 支持滑动返回的Activity
 */
public class SwipeBackActivity extends AppCompatActivity {

    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackLayout.attachToActivity(this);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
