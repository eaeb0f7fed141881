/*
 * Forwards a tap on one news row, with its NewsModel, to the news view's bottomListener.
 */
package com.dorravex.OAConnect.view.serviceview;

import android.view.View;

import com.dorravex.OAConnect.model.NewsModel;

class NewsItemClickListener implements View.OnClickListener {
    final ServiceNewsView newsView;
    final NewsModel newsModel;

    NewsItemClickListener(ServiceNewsView newsView, NewsModel newsModel) {
        this.newsView = newsView;
        this.newsModel = newsModel;
    }

    @Override
    public void onClick(View v) {
        // Unlike the more button, this has no null check, so bottomListener must be set before
        // rows can be tapped.
        newsView.bottomListener.onNewsClick(newsModel);
    }
}
