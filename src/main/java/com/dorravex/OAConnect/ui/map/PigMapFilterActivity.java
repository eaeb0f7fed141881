/*
 * Builds a filter form from the JSON in intent extra "i1" and returns the values the user enters.
 * The JSON's "filter" array lists items with form, formControl, param, name and data. Form 1 is a
 * tag choice, form 2 a text input and form 3 a date; formControl 1 selects single behaviour and
 * formControl 2 paired or positional behaviour. Every section view is tagged with its param, and
 * onClick finds sections by that tag to read them back into a JSON object keyed by param. Confirm
 * returns that JSON as extra "i1" with result code 300; reset rebuilds the form from the item
 * defaults.
 */
package com.dorravex.OAConnect.ui.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.UICreator;
import com.dorravex.OAConnect.util.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Set;

/**
 * 地图找猪-筛选
 */
public class PigMapFilterActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener{
	private LinearLayout filterContainer;
	private Button resetButton,confirmButton;

	/**
	 * Parsed once in onCreate and reused by initUI and onClick; it stays null if parsing failed.
	 */
	private JsonArray filterItems;
	/**
	 * Parsed from extra "i2" only when that extra is non-empty; otherwise it is null.
	 */
	private JsonObject savedValues;
	private String savedParamsJson = "";

	@Override
	public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
		// DatePicker months are zero-based, and both month and day are zero-padded, so month 2,
		// day 5 becomes "-03-05".
		month++;
		// The dialog's tag decides which field receives the text; date fields carry the tags
		// param+"text1" and param+"text2".
		TextView tv = (TextView)filterContainer.findViewWithTag(dialog.getTag());
		tv.setText(year+"-"+(month<10?"0"+month:month)+"-"+(day<10?"0"+day:day));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Utils.hideSoftInput(mContext);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id==R.id.btn_confirm) {
			JsonObject obj = new JsonObject();
			for(int i=0;i<filterItems.size();i++) {
				JsonObject item = filterItems.get(i).getAsJsonObject();
				int form = item.get("form").getAsInt();
				int formControl = item.get("formControl").getAsInt();
				String param = item.get("param").getAsString();
				View fView = filterContainer.findViewWithTag(param);
				// Sections that were never added, such as input or date items with formControl
				// above 2, are skipped.
				if(fView==null) continue;
				switch (form) {
					case 1:	//选择
						JsonArray data = item.get("data").getAsJsonArray();
						TagFlowLayout tfl = (TagFlowLayout)fView.findViewById(R.id.flowlayout);
						Set<Integer> selectRes = tfl.getSelectedList();
						String substring_res = "";
						boolean hasText = false;
						// With formControl 2, each unselected option still adds an empty slot so
						// positions survive. For options a, b, c with only b selected, the result
						// is ",b," instead of "b".
						for(Integer j=0;j<data.size();j++) {
							if(selectRes.contains(j)) {
								JsonObject subItem = data.get(j).getAsJsonObject();
								substring_res += subItem.get("value").getAsString() + ",";
								if(StringUtil.notEmpty(subItem.get("value").getAsString())) hasText=true;
							} else {
								if(formControl==2) substring_res += ",";
							}
						}

						// Drops the trailing comma left after the last slot.
						if(!"".equals(substring_res)) {
							substring_res = substring_res.substring(0, substring_res.length()-1);
						}
						LogUtils.debug("param="+param+";substring-res="+substring_res);

						// Stored only when some selected value is non-empty; otherwise the param
						// is left out of the result.
						if(hasText) obj.addProperty(param, substring_res);
						break;
					case 2:	//输入
						EditText fromInput = (EditText)fView.findViewById(R.id.text1);
						EditText toInput = (EditText)fView.findViewById(R.id.text2);
						String val = fromInput.getText().toString();
						hasText = true;
						// A pair is sent as "from,to" and kept if either side has text, so empty
						// and 10 give ",10". A single input sends only the first field.
						if(formControl==2) {
							val += "," + toInput.getText().toString();
							hasText = hasAnyText(fromInput.getText().toString(),toInput.getText().toString());
						} else {
							hasText = hasAnyText(val,"");
						}
						if(hasText) obj.addProperty(param, val);
						break;
					case 3:	//时间
						TextView fromDate = (TextView)fView.findViewById(R.id.text1);
						TextView toDate = (TextView)fView.findViewById(R.id.text2);
						String dateValue = fromDate.getText().toString();
						hasText = true;
						// Dates follow the same "from,to" rule as text inputs.
						if(formControl==2) {
							dateValue += "," + toDate.getText().toString();
							hasText = hasAnyText(fromDate.getText().toString(), toDate.getText().toString());
						} else {
							hasText = hasAnyText(dateValue,"");
						}
						if(hasText) obj.addProperty(param, dateValue);
						break;
				}
			}
			hideSoftKeyboard();
			Intent intent = new Intent();
			intent.putExtra("i1",obj.toString());
			// Result code 300 carries the JSON string, which is "{}" when nothing was filled in.
			setResult(300, intent);
			finish();
		} else if(id==R.id.btn_reset) {
			// Reset discards the user's entries by rebuilding every section from filterItems,
			// which restores the defaults.
			initUI();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pigmap_filter);

		filterContainer = (LinearLayout) findViewById(R.id.container);
		resetButton = (Button) findViewById(R.id.btn_reset);
		confirmButton = (Button) findViewById(R.id.btn_confirm);

		resetButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		try {
			String param = getIntent().getStringExtra("i1");
			savedParamsJson = getIntent().getStringExtra("i2");
			// A missing extra, bad JSON or absent key throws into the catch below, which shows an
			// error toast and builds no form.
			JsonObject jsonObject = new JsonParser().parse(param).getAsJsonObject();
			filterItems = jsonObject.get("filter").getAsJsonArray();
			initTitleBar(jsonObject.get("name").getAsString()+getString(R.string.map_pig_text_filter), null);

			// A non-object "i2" fails the cast and lands in the same catch.
			if(StringUtil.notEmpty(savedParamsJson)) savedValues = (JsonObject)new JsonParser().parse(savedParamsJson);

			initUI();
		} catch(Exception e) {
			e.printStackTrace();
			ToastUtil.showToastLong(R.string.map_pig_error_filter);
		}
	}

	private boolean hasAnyText(String a, String b) {
		return StringUtil.notEmpty(a)||StringUtil.notEmpty(b);
	}

	private void initUI() {
		// Clears the old sections first, so a reset does not duplicate them.
		filterContainer.removeAllViews();
		for(int i=0;i<filterItems.size();i++) {
			JsonObject item = filterItems.get(i).getAsJsonObject();
			int form = item.get("form").getAsInt();
			int formControl = item.get("formControl").getAsInt();
			switch (form) {
				case 1:
					// Choice sections allow a single selection only for formControl 1; any other
					// formControl passes -1 to the flow layout.
					addChooseFilter(item.get("data").getAsJsonArray(), item.get("param").getAsString(), item.get("name").getAsString(), formControl == 1 ? 1 : -1);
					break;
				case 2:
					addInputFilter(item.get("data").getAsJsonArray(), item.get("param").getAsString(), item.get("name").getAsString(), formControl);
					break;
				case 3:
					addDateFilter(item.get("data").getAsJsonArray(), item.get("param").getAsString(), item.get("name").getAsString(), formControl);
					break;
			}
		}
	}

	private void addChooseFilter(JsonArray data, String param, String name, int maxSelectCount) {
		// A spacer precedes every section; it has no tag, so onClick never matches it.
		filterContainer.addView(UICreator.createPigFilterSpace());
		LinearLayout view = (LinearLayout)inflater.inflate(R.layout.pig_filter_section_choose,null);
		view.setTag(param);
		TextView label = (TextView)view.findViewById(R.id.label);
		label.setText(name);

		if(savedValues!=null && savedValues.has(param)) {
			String param_value = savedValues.get(param).getAsString();
			LogUtils.info("addChoose-param_value:"+param_value);
		}

		// Chips show each option's "name"; onClick later reads the matching "value" by index from
		// the item's data.
		ArrayList<String> mVals = new ArrayList<>();
		ArrayList<String> tagValues = new ArrayList<>();
		for(int j=0;j<data.size();j++) {
			JsonObject subItem = data.get(j).getAsJsonObject();
			mVals.add(subItem.get("name").getAsString());
			tagValues.add(subItem.get("value").getAsString());
			LogUtils.info("name:"+subItem.get("name").getAsString()+";value:"+subItem.get("value").getAsString());
		}
		TagFlowLayout flow = (TagFlowLayout) view.findViewById(R.id.flowlayout);
		flow.setMaxSelectCount(maxSelectCount);
		flow.setAdapter(new FilterTagAdapter(this, mVals));

		filterContainer.addView(view);
	}

	private void addInputFilter(JsonArray data, String param, String name, int formControl) {
		// formControl above 2 adds nothing, so onClick skips this param.
		if(formControl>2) return;

		filterContainer.addView(UICreator.createPigFilterSpace());
		LinearLayout view = (LinearLayout)inflater.inflate(R.layout.pig_filter_section_input,null);
		view.setTag(param);
		TextView label = (TextView)view.findViewById(R.id.label);
		label.setText(name);

		EditText fromInput = (EditText)view.findViewById(R.id.text1);
		EditText toInput = (EditText)view.findViewById(R.id.text2);
		TextView divder = (TextView)view.findViewById(R.id.text);
		// Single inputs use data[0] and hide the second field. Pairs need both data[0] and
		// data[1], or get throws.
		if(formControl==1) {
			bindEditFields(fromInput, data.get(0).getAsJsonObject());
			divder.setVisibility(View.INVISIBLE);
			toInput.setVisibility(View.INVISIBLE);
		} else if(formControl==2) {
			bindEditFields(fromInput, data.get(0).getAsJsonObject());
			bindEditFields(toInput, data.get(1).getAsJsonObject());
		}

		filterContainer.addView(view);
	}

	private void addDateFilter(JsonArray data, String param, String name, int formControl) {
		if(formControl>2) return;

		filterContainer.addView(UICreator.createPigFilterSpace());
		LinearLayout view = (LinearLayout)inflater.inflate(R.layout.pig_filter_section_date,null);
		view.setTag(param);
		TextView label = (TextView)view.findViewById(R.id.label);
		label.setText(name);

		TextView fromDate = (TextView)view.findViewById(R.id.text1);
		// The distinct tags let onDateSet find the field that matches the picker dialog's tag.
		fromDate.setTag(param + "text1");
		TextView toDate = (TextView)view.findViewById(R.id.text2);
		toDate.setTag(param + "text2");
		TextView divder = (TextView)view.findViewById(R.id.text);
		if(formControl==1) {
			bindTextFields(fromDate, data.get(0).getAsJsonObject());
			divder.setVisibility(View.INVISIBLE);
			toDate.setVisibility(View.INVISIBLE);
		} else if(formControl==2) {
			bindTextFields(fromDate, data.get(0).getAsJsonObject());
			bindTextFields(toDate, data.get(1).getAsJsonObject());
		}
		bindDatePicker(fromDate);
		// A hidden end field (formControl 1) gets no picker.
		if(toDate.getVisibility()==View.VISIBLE) bindDatePicker(toDate);

		filterContainer.addView(view);
	}

	private void bindTextFields(TextView tv, JsonObject item) {
		// Placeholder and default are both optional; the default pre-fills the field and comes
		// back on reset.
		if(item.has("placeholder")) tv.setHint(item.get("placeholder").getAsString());
		if(item.has("default")) tv.setText(item.get("default").getAsString());
	}

	private void bindEditFields(EditText tv, JsonObject item) {
		if(item.has("placeholder")) tv.setHint(item.get("placeholder").getAsString());
		if(item.has("default")) tv.setText(item.get("default").getAsString());
		if(item.has("inputType")) {
			// An inputType of 1 allows decimal numbers and 2 allows whole numbers; any other value
			// keeps the layout's input type.
			switch (item.get("inputType").getAsInt()) {
				case 1:
					tv.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
					break;
				case 2:
					tv.setInputType(InputType.TYPE_CLASS_NUMBER);
					break;
			}
		}
	}

	private void bindDatePicker(TextView tv) {
		tv.setOnClickListener(new DatePickerClickListener(this));
	}
}
