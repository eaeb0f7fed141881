/*
 * Binds each credit item row: it shows the title and, in the description view, an uploaded label
 * only when every image of the item has a non-empty URL.
 */
package com.dorravex.OAConnect.ui.note.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.dorravex.OAConnect.base.adapter.BaseViewHolder;
import com.dorravex.OAConnect.base.adapter.ListBaseAdapter;
import com.dorravex.OAConnect.model.note.NoteCreditModel;
import com.solvotro.yangyiniu.R;

import java.util.List;

/**
 * 附件列表适配器
 */

public class NoteCreditAdapter extends ListBaseAdapter<NoteCreditModel> {
    /**
     * Reset and recomputed in every setData call, so it only reflects the row being bound at that
     * moment.
     */
    private boolean allUploaded=true;//资料是否已上传

    public NoteCreditAdapter(List<NoteCreditModel> listData) {
        super(listData);
    }

    @Override
    public int getLayout() {
        return R.layout.item_note_credit;
    }

    @Override
    public void setData(BaseViewHolder holder, NoteCreditModel credit, int position) {
        TextView titleTv=(TextView) holder.getView(R.id.note_credit_title);
        titleTv.setText(credit.title);
        TextView stateTv=(TextView) holder.getView(R.id.note_credit_desc);
        List<NoteCreditModel.CreditImagesData> imageList=credit.imageList;
        allUploaded=true;
        // An empty imageList leaves the flag true, so an item with no images shows the uploaded
        // label; imageList must not be null.
        for (int i=0;i<imageList.size();i++){
            if(TextUtils.isEmpty(imageList.get(i).url)){
                allUploaded=false;
            }
        }
        if(allUploaded){
            stateTv.setText("已上传");
        }else {
            stateTv.setText("");
        }
    }
}
