/*
 * Draws one row per photo slot of a credit model. Each row's image is sized from a stored screen
 * width and the slot's ratio. The row then shows either the slot's sample image with a shooting
 * prompt or the uploaded image with a replace label. A tap on an empty slot's image or a filled
 * slot's replace label reaches the adapter listener with the position and the slot.
 */
package com.dorravex.OAConnect.ui.note.credit;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.base.adapter.BaseViewHolder;
import com.dorravex.OAConnect.base.adapter.ListBaseAdapter;
import com.dorravex.OAConnect.model.note.NoteCreditModel;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class CreditImageAdapter extends ListBaseAdapter<NoteCreditModel.CreditImagesData>{

	public CreditImageAdapter(List<NoteCreditModel.CreditImagesData> listData) {
		super(listData);
	}

	@Override
	public void setData(BaseViewHolder holder, NoteCreditModel.CreditImagesData item, int position) {
		ImageView creditIv = (ImageView) holder.getView(R.id.note_add_credit_iv);
		TextView tv = (TextView) holder.getView(R.id.note_add_desc_tv);
		TextView repeat = (TextView)holder.getView(R.id.note_add_repeat);
		ImageView addImg = (ImageView)holder.getView(R.id.note_credit_add);
		
		// The width is a stored integer under key "a1", default 0, less 50 dp of margin. The
		// height keeps the slot's width-to-height ratio: 1000 px wide at ratio 1.6 gives 625 px.
		int screenWidth = ShareUtilMain.getInt("a1", 0);
		int p = DeviceUtil.dp2px(50);
		int width = screenWidth - p;
		
		int height = (int) ((double)width / item.ratio);
		LogUtils.info("AddCreditAdapter----imgParams.width:"+width+"--imgParams.height:"+height);
		ViewGroup.LayoutParams imgParams = creditIv.getLayoutParams();
		imgParams.width = width;
		imgParams.height = height;
		creditIv.setLayoutParams(imgParams);
		
		if (TextUtils.isEmpty(item.url)) {
			repeat.setVisibility(View.GONE);
			addImg.setVisibility(View.VISIBLE);
			ImageLoader.loadUrl(item.defaultUrl, creditIv);
		    tv.setText("点击开始拍摄照片");
			
		
			creditIv.setOnClickListener(new TakePhotoClickListener(this, position, item));
		}else {
			repeat.setVisibility(View.VISIBLE);
			addImg.setVisibility(View.GONE);
			
			ImageLoader.loadUrl(item.url, creditIv);
			tv.setText(item.detail);
			
			repeat.setOnClickListener(new ReplacePhotoClickListener(this, position, item));
			
			// A filled slot's image no longer takes taps; only the replace label starts a new
			// photo.
			creditIv.setClickable(false);
		}
		
	}

	@Override
	public int getLayout() {
		return R.layout.view_note_add_credit;
	}

}
