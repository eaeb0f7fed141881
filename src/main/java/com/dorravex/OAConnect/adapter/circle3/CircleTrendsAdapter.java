/*
 * Feeds a list of circle trend models to a list view. For each row, getView builds a fresh
 * CircleTrendsRenderer that inflates or reuses the row and fills it. It then attaches a
 * TrendClickListener to the text content, which calls back into openTrendPost to open the post
 * page in a web view. setItems replaces the whole list and triggers a redraw.
 */
package com.dorravex.OAConnect.adapter.circle3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.model.circle.circle_trends_list_model;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class CircleTrendsAdapter extends BaseAdapter {
    Context context;
    /**
     * The constructor sets this to 12, and getViewTypeCount reports that value to the list view.
     */
    int viewTypeCount = 0;
    private List<circle_trends_list_model> items;

    public CircleTrendsAdapter(Context context) {
        super();
        this.context = context;
        viewTypeCount = 12;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list stays empty until setItems is called.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        circle_trends_list_model trend = items.get(position);
        // The renderer holds only the context, so creating one per row is cheap; reuse of
        // convertView happens inside renderTrends through the view's tag.
        CircleTrendsRenderer render = CircleTrendsRenderer.create(context);
        View trendView = render.renderTrends(convertView, trend);
        // The listener is replaced on every bind, so a recycled row opens the trend it currently
        // shows.
        trendView.findViewById(R.id.circle_list_item_url_textView_content)
                .setOnClickListener(new TrendClickListener(this, trend, position));
        return trendView;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    public void setItems(List<circle_trends_list_model> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    final void openTrendPost(circle_trends_list_model trend, int position) {
        // The detail URL is the configured opinion detail prefix followed directly by the trend's
        // post id.
        WebViewUtil.toWebViewActivity(ServerConfig.opinionDetailUrl + trend.getPostId(), context);
    }
}
