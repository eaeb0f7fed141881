/*
 * Opens the full-size image viewer when a thumbnail in an appraisal's image grid is tapped,
 * reading everything from the holder it was built with. On AppraiseDetailsActivity in mode -3 it
 * first hides the keyboard and expand layout. Then, only if the appraisal has images, it sends the
 * tapped image's big URI and the whole big-image list.
 */
package com.dorravex.OAConnect.view.appraise;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.ui.appraise.AppraiseDetailsActivity;
import com.dorravex.OAConnect.ui.image.ImageShowBigActivity;

import java.util.ArrayList;

/**
 * Grid 中子项被点击的事件处理
 */
class AppraiseGridItemClickListener implements AdapterView.OnItemClickListener {
    
    final AppraiseItemViewHolder holder;
    
    AppraiseGridItemClickListener(AppraiseItemViewHolder holder) {
        this.holder = holder;
    }
    
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (holder.activity instanceof AppraiseDetailsActivity
                && holder.actions.getMode() == -3) {
            holder.actions.getInputBar().hideKeyboard();
            holder.actions.getInputBar().hideExpandLayout();
        }
        
        if (holder.appraiseInfo.getImgList() != null
                && holder.appraiseInfo.getImgList().size() > 0) {
            Intent intent = new Intent(holder.activity, ImageShowBigActivity.class);
            intent.putExtra("type", "appraise");
            // position indexes imgList directly, so the grid's item order must match that list.
            intent.putExtra("imageUri", holder.appraiseInfo.getImgList().get(position).getBigImage());
            intent.putStringArrayListExtra("imageUrls", (ArrayList<String>) holder.appraiseInfo.getBigImages());
            holder.activity.startActivity(intent);
        }
        
    }
}
