/*
 * Handles the service news card on the home screen. Reaching the bottom of the list opens the full
 * news list, and tapping an item logs a click event and then opens its link in the in-app web
 * view.
 */
package com.dorravex.OAConnect.ui.fragment;

import android.content.Intent;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.model.NewsModel;
import com.dorravex.OAConnect.ui.main.MarketNewsListActivity;
import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.view.serviceview.ServiceNewsView;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.yangyiniu.R;

class ServiceNewsListener implements ServiceNewsView.BottomListener {
  final FragmentNewHome home;

  ServiceNewsListener(FragmentNewHome home) {
    this.home = home;
  }

  @Override
  public void onBottomReached() {
    Intent intent = new Intent(home.mContext, MarketNewsListActivity.class);
    home.startActivity(intent);
  }

  @Override
  public void onNewsClick(NewsModel newsModel) {
    UMengUtil.onEventClick(home.mContext, home.mContext.getString(R.string
            .home_service), "卡片列表_新闻");
    Intent intent = new Intent();
    intent.putExtra("from", 1);
    // The sender's name and avatar go into the intent only for a logged-in user; otherwise the
    // page gets just the from flag.
    if (home.isLogin()) {
      intent.putExtra("originName", LoginConfigDal.loadLoginConfig().getNickname());
      intent.putExtra("originImg", LoginConfigDal.loadLoginConfig().getUserLogoPath());
    }
    WebViewUtil.toWebViewActivity(newsModel.getLinkUrl(), home.mContext, intent);
  }
}
