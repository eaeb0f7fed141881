/*
 * Collects a reason and sends a request to join a chat room. onCreate reads the room id, join
 * type, content and target JID from the intent and binds the title buttons. The confirm button
 * checks the trimmed reason against maxLength and posts request 1. A zero r in the reply shows a
 * toast and closes the screen; otherwise the server's message is shown and the screen stays open.
 */
package com.dorravex.OAConnect.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.InputUtils;
import com.dorravex.OAConnect.util.ToastUtil;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

/**
 * 类描述：加群验证
 */
public class GroupJoinConfirmActivity extends BaseNetWorkActivity implements View.OnClickListener {

	private String roomId;
	private int joinType;
	private String joinContent;
	private String joinJid;

	TextView countView;
	EditText reasonEdit;
	/**
	 * Upper bound on the trimmed reason, checked when confirm is pressed.
	 */
	int maxLength = 200;

	/**
	 * Built with this activity and attached to reasonEdit in findView.
	 */
	public TextWatcher textWatcher = new JoinConfirmTextWatcher(this);

	private void findView() {
		countView = (TextView) findViewById(R.id.tv_room_confirm_count);
		reasonEdit = (EditText) findViewById(R.id.et_add_room_reason);
		reasonEdit.addTextChangedListener(textWatcher);
		InputUtils.setEtFilter(reasonEdit);
	}

	@Override
	protected void networkCallBack(AsyncTaskMessage message) {
		switch (message.requestCode) {
			case 1:
				//提交加群请求
				IResponse result = message.result;
				// A failure only shows the server message, so the user can edit the reason and
				// retry.
				if (result.r != 0) {
					ToastUtil.showToastShort(result.m);
					return ;
				}
				ToastUtil.showToastShort(getString(R.string.already_apply_group));
				this.finish();
				break;

			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bar_btn:
				String reasonStr = reasonEdit.getText().toString().trim();
				// The length is measured after trimming; for example 201 characters shows a toast
				// and sends nothing.
				if (reasonStr.length() > maxLength) {
					ToastUtil.showToastShort(getString(R.string.join_group_reason_pass));
					return ;
				}
				this.hideSoftKeyboard();
				submitJoinRequest(reasonStr);

				break;

			case R.id.bar_left:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_room_join_confirm_activity);

		Intent intent = getIntent();
		roomId = intent.getStringExtra("roomId");
		// joinType is 0 when the extra is missing.
		joinType = intent.getIntExtra("joinType", 0);
		joinContent = intent.getStringExtra("joinContent_key");
		joinJid = intent.getStringExtra("joinJid_key");

		LogUtils.info(initTag()+"---onCreate--roomId:"+roomId
				+"--joinType:"+joinType+"--joinContent:"+joinContent);

		LogUtils.info(initTag()+"---onCreate--toJID:"+joinJid);

		this.initTitleBarBtn(getString(R.string.apply_group_confirm_info), getString(R.string.confirm_ok));

		findView();

		bar_left.setOnClickListener(this);
		bar_btn.setOnClickListener(this);
	}

	private void submitJoinRequest(String reason) {
		JsonObject jobject = new JsonObject();
		jobject.addProperty("roomId", roomId);
		jobject.addProperty("joinType", joinType);
		jobject.addProperty("toJID", joinJid);
		jobject.addProperty("reason", reason);
		jobject.addProperty("content", joinContent);
		// Sends every join field in one JSON object; request code 1 routes the reply to case 1 of
		// networkCallBack.
		httpPost(1, getString(R.string.loading_public)+"uncancel", IDataManager.getIRequest("040004", 2, jobject, null));
	}
}
