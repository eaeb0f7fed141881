/*
 * Adapts finance office entries to rows built from item_my_finance. BaseListAdapter inflates the
 * layout, makes a ViewHolder through createViewHolder, and calls bindData to show each entry's
 * image and title.
 */
package com.dorravex.OAConnect.ui.fragment.finance;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.adapter.BaseListAdapter;
import com.dorravex.OAConnect.model.me.MyFinanceInfo;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class MyFinanceAdapter extends BaseListAdapter<MyFinanceInfo.OfficeInfo, MyFinanceAdapter.ViewHolder> {

	@Override
	protected void bindData(ViewHolder holder, MyFinanceInfo.OfficeInfo myOffice) {
		// A null entry skips binding, so the row's views keep whatever they last showed.
		if (myOffice == null)
			return;
		ImageLoader.loadDefault(myOffice.getImgUrl(), holder.icon);
		holder.title.setText(myOffice.getTitle());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_my_finance;
	}

	/**
	 * Rows need no position-specific binding.
	 */
	@Override
	protected void bindPosition(ViewHolder holder, int position) {
	}

	@Override
	protected ViewHolder createViewHolder(View view) {
		return new ViewHolder(view);
	}

	public MyFinanceAdapter(List<MyFinanceInfo.OfficeInfo> financeInfos) {
		super(financeInfos);
	}

	public static class ViewHolder {
		private ImageView icon;
		private TextView title;

		/**
		 * The view ids come from the item_my_finance layout returned by getLayoutId.
		 */
		public ViewHolder(View view) {
			icon = (ImageView) view.findViewById(R.id.iv_finance_item_image);
			title = (TextView) view.findViewById(R.id.tv_finance_item_name);
		}
	}
}
