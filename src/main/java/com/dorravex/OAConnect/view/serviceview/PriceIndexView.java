/*
 * Builds the hog price index card from a JSON string: inflateView inflates the layout, caches its
 * text views, attaches the click listener and then fills the views. bindData parses the JSON into
 * priceInfo, which the click listener later reads for the link, colors the three headline figures
 * and their arrow icons by the isIncrease flag, and writes up to four detail rows. Each
 * inflateView call replaces the cached views and priceInfo, so one instance tracks only its most
 * recently built card.
 */
package com.dorravex.OAConnect.view.serviceview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorravex.OAConnect.model.server.ServicePriceIndexInfo;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.view.DrawableVerticalCenterTextView;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.yangyiniu.R;

import java.util.List;

/**
 * 生猪价格指数View
 */
public class PriceIndexView {

	/**
	 * Shared with PriceIndexClickListener, which uses it for analytics and to start the web view.
	 */
	Context context;

	private TextView titleView;          // 生猪价格指数
	private TextView dataView;           // 发布日期

	private DrawableVerticalCenterTextView currentPriceView;  // 当前价格
	private DrawableVerticalCenterTextView increasePriceView; // 涨跌价
	private DrawableVerticalCenterTextView increasePercentView; // 涨跌幅

	private TextView item1TitleView;
	private TextView item1ValueView;

	private TextView item2TitleView;
	private TextView item2ValueView;
	private TextView item2UnitView;

	private TextView item3TitleView;
	private TextView item3ValueView;
	private TextView item3UnitView;

	private TextView item4TitleView;
	private TextView item4ValueView;
	private TextView item4UnitView;

	/**
	 * Package-private so the click listener can read the link; stays null until bindData runs and
	 * when parsing yields nothing.
	 */
	ServicePriceIndexInfo priceInfo;

	public PriceIndexView(Context context) {
		this.context = context;
	}




	private void attachClickListener(View priceIndexView) {
		priceIndexView.setOnClickListener(new PriceIndexClickListener(this));
	}

	/**
	 * Inflates with a null parent, so the returned view has no layout params until the caller adds
	 * it. bindViews must run before bindData, which writes into the cached fields.
	 */
	public View inflateView(String result) {
		View priceIndexView = LayoutInflater.from(context).inflate(R.layout.service_price_index_view,null);

		bindViews(priceIndexView);

		attachClickListener(priceIndexView);

		bindData(result);

		return priceIndexView;
	}

	/**
	 * With a null parse result every view keeps its layout text and the card click does nothing.
	 */
	private void bindData(String result) {

		priceInfo = JsonUtils.fromJsonObject(result,ServicePriceIndexInfo.class);
		if (priceInfo != null) {
			titleView.setText(priceInfo.getTitle());
			dataView.setText("发布日期：" + priceInfo.getDate());

			// An isIncrease of 1 or 0 takes the rising color and up icons; any other value, for
			// instance -1 or 2, takes the falling style, so 0 is styled like 1.
			if (priceInfo.getIsIncrease() == 1 || priceInfo.getIsIncrease() == 0) {
				currentPriceView.setTextColor(ContextCompat.getColor(context, R.color.service_price_index_increase));
				increasePriceView.setTextColor(ContextCompat.getColor(context, R.color.service_price_index_increase));
				increasePercentView.setTextColor(ContextCompat.getColor(context, R.color.service_price_index_increase));

				// Icons sit to the right of the text: the large icon with 5dp padding marks the
				// current price, the small ones with 3dp the two change figures.
				currentPriceView.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(context, R.drawable.service_price_index_increase_big),null);
				currentPriceView.setCompoundDrawablePadding(DeviceUtil.dp2px(5.0F));
				increasePriceView.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(context, R.drawable.service_price_index_increase_small),null);
				increasePriceView.setCompoundDrawablePadding(DeviceUtil.dp2px(3.0F));
				increasePercentView.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(context, R.drawable.service_price_index_increase_small),null);
				increasePercentView.setCompoundDrawablePadding(DeviceUtil.dp2px(3.0F));
			} else {
				currentPriceView.setTextColor(ContextCompat.getColor(context, R.color.service_price_index_reduce));
				increasePriceView.setTextColor(ContextCompat.getColor(context, R.color.service_price_index_reduce));
				increasePercentView.setTextColor(ContextCompat.getColor(context, R.color.service_price_index_reduce));

				currentPriceView.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(context, R.drawable.service_price_index_reduce_big),null);
				currentPriceView.setCompoundDrawablePadding(DeviceUtil.dp2px(5.0F));
				increasePriceView.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(context, R.drawable.service_price_index_reduce_small),null);
				increasePriceView.setCompoundDrawablePadding(DeviceUtil.dp2px(3.0F));
				increasePercentView.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(context, R.drawable.service_price_index_reduce_small),null);
				increasePercentView.setCompoundDrawablePadding(DeviceUtil.dp2px(3.0F));
			}

			// No sign or percent symbol is added here; each figure appears exactly as the server
			// string gives it.
			currentPriceView.setText(priceInfo.getCurrentPrice());
			increasePriceView.setText(priceInfo.getIncreasePrice());
			increasePercentView.setText(priceInfo.getIncreasePercent());

			List<ServicePriceIndexInfo.ServicePirceIndexItemInfo> details = priceInfo.getDetail();

			// A null or empty detail list leaves all four rows at their layout text.
			if (details != null && details.size() > 0) {

				// Entries map by index, 0 to row one through 3 to row four; entries past index 3
				// fall to default and are dropped, and with, say, two entries rows three and four
				// stay untouched.
				for (int i = 0;i<details.size();i++) {

					switch (i) {
						case 0:

							// The item title resource is a format pattern that receives the
							// entry's title.
							item1TitleView.setText(String.format(context.getString(R.string.service_price_index_item_title),details.get(0).getTitle()));

							// Row one has no unit view, so value and unit are joined, e.g. value
							// "18.5" and unit "kg" show "18.5kg"; rows two to four put the unit in
							// its own view.
							item1ValueView.setText(details.get(0).getValue() + details.get(0).getUnit());
							break;
						case 1:

							item2TitleView.setText(String.format(context.getString(R.string.service_price_index_item_title),details.get(1).getTitle()));

							item2ValueView.setText(details.get(1).getValue());
							item2UnitView.setText(details.get(1).getUnit());
							break;

						case 2:

							item3TitleView.setText(String.format(context.getString(R.string.service_price_index_item_title),details.get(2).getTitle()));

							item3ValueView.setText(details.get(2).getValue());
							item3UnitView.setText(details.get(2).getUnit());
							break;
						case 3:

							item4TitleView.setText(String.format(context.getString(R.string.service_price_index_item_title),details.get(3).getTitle()));

							item4ValueView.setText(details.get(3).getValue());
							item4UnitView.setText(details.get(3).getUnit());
							break;
						default:
							break;
					}

				}
			}

		}
	}

	/**
	 * Looks up every text view once per inflate; each id must exist in service_price_index_view,
	 * or the field stays null and bindData fails when writing to it.
	 */
	private void bindViews(View priceIndexView) {
		titleView = priceIndexView.findViewById(R.id.tv_service_price_index_title);
		dataView = priceIndexView.findViewById(R.id.tv_service_price_index_data);
		currentPriceView = priceIndexView.findViewById(R.id.tv_service_price_index_current_price);
		increasePriceView = priceIndexView.findViewById(R.id.tv_service_price_index_increase_price);
		increasePercentView = priceIndexView.findViewById(R.id.tv_service_price_index_increase_percent);

		item1TitleView = priceIndexView.findViewById(R.id.tv_service_price_index_item_title_a);
		item1ValueView = priceIndexView.findViewById(R.id.tv_service_price_index_item_value_a);

		item2TitleView = priceIndexView.findViewById(R.id.tv_service_price_index_item_title_b);
		item2ValueView = priceIndexView.findViewById(R.id.tv_service_price_index_item_value_b);
		item2UnitView = priceIndexView.findViewById(R.id.tv_service_price_index_item_unit_b);

		item3TitleView = priceIndexView.findViewById(R.id.tv_service_price_index_item_title_c);
		item3ValueView = priceIndexView.findViewById(R.id.tv_service_price_index_item_value_c);
		item3UnitView = priceIndexView.findViewById(R.id.tv_service_price_index_item_unit_c);

		item4TitleView = priceIndexView.findViewById(R.id.tv_service_price_index_item_title_d);
		item4ValueView = priceIndexView.findViewById(R.id.tv_service_price_index_item_value_d);
		item4UnitView = priceIndexView.findViewById(R.id.tv_service_price_index_item_unit_d);
	}
}
