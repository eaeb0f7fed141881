/*
 * Lets the user edit a contact's remark name; the contact arrives as a serialized Contacts_Model
 * under the "contactsModle" extra. The text watcher shows the clear icon and enables the confirm
 * button only while the text fits in 20 GBK bytes. Confirming saves the remark locally first, then
 * posts it with request code 1. networkCallBack handles that reply and, on success, returns the
 * trimmed text to the caller and finishes.
 */
package com.dorravex.OAConnect.ui.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.chat.event.ChatEventPoster;
import app.data.dao.ChatRoomMemberDao;
import app.cache.contact.ContactDao;

import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.google.gson.JsonObject;
import com.solvotro.yangyiniu.R;

import java.io.UnsupportedEncodingException;

public class Contacts_Editor_Remark extends BaseNetWorkActivity implements
		View.OnClickListener {

	/**
	 * Replaced in onCreate by the intent extra; if the extra is absent this becomes null, and
	 * saveLable then returns without saving.
	 */
	private Contacts_Model model = new Contacts_Model();
	private ContactDao contacts_manger;
	private EditText edit_remark;
	private ImageView imvNNDelIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_editor_remark);
		model = (Contacts_Model) this.getIntent().getSerializableExtra(
				"contactsModle");
		contacts_manger = new ContactDao();
		findView();
		setListener();
	}

	private void findView() {
		initTitleBarBtn(getString(R.string.con_edit), "确定");
		imvNNDelIcon = (ImageView) findViewById(R.id.imvNNDelIcon);
		edit_remark = (EditText) findViewById(R.id.edit_remark);
		// With no model the field stays empty. An existing remark is shown with the cursor at its
		// end and the clear icon visible.
		if (null != model) {
			if(model.getRemarkName().equals("")){
				edit_remark.setHint("请输入备注名");
			}else{
				edit_remark.setText(model.getRemarkName());
				edit_remark.setSelection(model.getRemarkName().length());
				imvNNDelIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	private void setListener() {
		bar_btn.setOnClickListener(this);
		imvNNDelIcon.setOnClickListener(this);
		edit_remark.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					imvNNDelIcon.setVisibility(View.VISIBLE);
				} else {
					imvNNDelIcon.setVisibility(View.GONE);
				}

				// Decoding the GBK bytes as ISO-8859-1 gives one char per byte, so the length
				// counts GBK bytes. "abc" counts 3 and two Chinese characters count 4, so ten
				// Chinese characters (20) pass and eleven (22) disable the button.
				try {
					String tmp = new String(edit_remark.getText().toString()
							.getBytes("GBK"), "ISO8859_1");
					if (tmp.length() >= 0 && tmp.length() <= 20) {
						bar_btn.setEnabled(true);
					} else {
						ToastUtil.showToastShort("请输入0-20位字符");
						bar_btn.setEnabled(false);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void networkCallBack(AsyncTaskMessage msg) {
		// Code 1 matches the httpPost in addLableContact. The button is re-enabled afterwards
		// whether the save succeeded or not.
		if (msg.requestCode == 1) {
			if (msg.result.r == 0) {
				ToastUtil.showToastLong("保存成功");
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The trimmed text goes back to the caller under "remarkName" with result code
				// 10302.
				bundle.putString("remarkName", edit_remark.getText().toString().trim());
				intent.putExtras(bundle);
				setResult(10302, intent);
				finish();
			} else {
				ToastUtil.showToastLong("保存失败");
			}
			bar_btn.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_btn: {
			Utils.hideSoftInput(mContext);
			// Stays disabled until networkCallBack, or the null-model path in saveLable, turns it
			// back on, so repeated taps don't send repeated requests.
			bar_btn.setEnabled(false);
			saveLable();
			break;
		}
		case R.id.imvNNDelIcon: {
			edit_remark.setText("");
			break;
		}
		}
	}

	/**
	 * 保存备注名
	 */
	private void saveLable() {
		if (model == null) {
			bar_btn.setEnabled(true);
			return;
		}
		// A blank remark clears the name and rebuilds the pinyin spelling from the nickname. Only
		// a non-blank remark also updates chat room members and posts a chat list update event. In
		// both cases the local save happens before the server request.
		if (!edit_remark.getText().toString().trim().equals("")) {
			model.setRemarkName(edit_remark.getText().toString().trim());
			model.setFullSpell(StringUtil.getPinYin(edit_remark.getText().toString()));
			contacts_manger.saveContact(model);
			ChatRoomMemberDao.getInstance().updateRemarkName(model.getJid(), model.getRemarkName());
			ChatEventPoster.postChatMessageListUpdateEvent();
		}else{
			model.setRemarkName("");
			model.setFullSpell(StringUtil.getPinYin(model.getNickName()));
			contacts_manger.saveContact(model);
		}
		addLableContact(model.getRemarkName(), model.getArchiveId());
	}

	/**
	 * 提交备注名请求
	 */
	private void addLableContact(String remarkName, String archiveIdLIst) {

		JsonObject params = new JsonObject();
		params.addProperty("remarkName", remarkName);
		params.addProperty("contactArchiveId", archiveIdLIst);
		// fieldName is sent only for a non-empty remark, so clearing sends just the empty
		// remarkName and the archive id.
		if(!TextUtils.isEmpty(remarkName)){
			params.addProperty("fieldName", "remarkName");
		}
		httpPost(1, "正在提交，请稍后...",
				IDataManager.getIRequest("003008", 1, params, null));
	}
}
