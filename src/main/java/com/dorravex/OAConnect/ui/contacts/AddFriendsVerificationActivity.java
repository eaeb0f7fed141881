/*
 * Screen for sending a friend request with a short verification message. onCreate reads the
 * target's archive id and remark name from the intent, then findView pre-fills the message and
 * setListener wires the buttons and a text watcher. The watcher keeps verMessage equal to the
 * trimmed input, capped at 50 characters. The send button posts request 006002 with the archive
 * id, message and remark. A successful reply stores the message under a key tied to the logged-in
 * account, so the next request starts with the same text, and then closes the screen.
 */
package com.dorravex.OAConnect.ui.contacts;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.InputUtils;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

/**
 * 确认添加好友
 */
public class AddFriendsVerificationActivity extends BaseNetWorkActivity implements View.OnClickListener{
	private EditText et_verification_info;
	/**
	 * Holds the trimmed text of the input after every edit; the send check and the request read
	 * this field, not the view.
	 */
	private String verMessage = "";
	/**
	 * Filled from the intent extra "archiveld" and sent to the server as "archiveId".
	 */
	private String archiveld = "";
	private String contactsName = "";
	private ImageView imvNNDelIcon;

	private void findView() {
        initTitleBarBtn(getString(R.string.add_friends_verification), "发送");
		bar_btn = (Button) findViewById(R.id.bar_btn);
		et_verification_info = (EditText) findViewById(R.id.me_userinfoeditText1);
		LoginConfig userInfo = LoginConfigDal.loadLoginConfig();
		// The key includes the logged-in account's archive id, so each account keeps its own saved
		// message; null means nothing has been saved yet.
		verMessage = ShareUtilUser.getString("verify_message" + userInfo.getArchiveId(), null);
		if(verMessage == null){
		    String rn = userInfo.getLoginUserInfo().getrealName();
            // The default greeting uses the real name, or the nickname when the real name is
            // empty.
            verMessage = "我是"+(StringUtil.empty(rn)?LoginConfigDal.loadLoginConfig().getLoginUserInfo().getNickname():rn);
		}
		et_verification_info.setText(verMessage);
		// Places the cursor after the pre-filled text.
		et_verification_info.setSelection(et_verification_info.getText().toString().length());
		imvNNDelIcon = (ImageView) findViewById(R.id.imvNNDelIcon);
	}
	
	private void sendRequest(){
		JsonObject params = new JsonObject();
		params.addProperty("archiveId", archiveld);//好友对应的archiveId jid
		params.addProperty("verifyMessage", verMessage);//好友请求验证信息
		params.addProperty("remark", contactsName);		//设置好友备注
		// Request code 1 sends the reply to case 1 of networkCallBack.
		httpPost(1, getString(R.string.progress_fasong), IDataManager.getIRequest("006002", 1, params, null));
		// Builds the same request a second time, only to log it.
		LogUtils.debug(IDataManager.getIRequest("006002", 1, params, null).toString());
	}

	private void setListener() {
		bar_btn.setOnClickListener(this);
		imvNNDelIcon.setOnClickListener(this);
		InputUtils.setEtFilter(et_verification_info);
		et_verification_info.addTextChangedListener(new TextWatcher() {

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
				// The clear icon shows only while the field has text.
				if (s.length() > 0) {
					imvNNDelIcon.setVisibility(View.VISIBLE);
				} else {
					imvNNDelIcon.setVisibility(View.GONE);
				}
				// Because the text is trimmed before the length check, leading and trailing spaces
				// never count toward the limit.
				verMessage = et_verification_info.getText().toString().trim();
				// Example: pasting 60 characters keeps the first 50. setText runs this watcher
				// again with 50 characters, so this branch does not repeat.
				if(verMessage.length()>50){
					verMessage = verMessage.substring(0,50);
					et_verification_info.setText(verMessage);
					et_verification_info.setSelection(verMessage.length());
					ToastUtil.showToastShort(getString(R.string.add_verification_tips));
				}
			}
		});
	}

	@Override
	protected void networkCallBack(AsyncTaskMessage msg) {
		switch (msg.requestCode) {
		case 1:
				IResponse r = msg.result;
				// A result code of 0 means success. Only then is the message saved for reuse,
				// before the screen finishes.
				if(r.r == 0){		
					ShareUtilUser.setString("verify_message" + LoginConfigDal.loadLoginConfig().getArchiveId(), verMessage);
					finish();					
				}else{
					ToastUtil.showToastShort(r.m);
				}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_btn:{
			Utils.hideSoftInput(this);
			// This checks the trimmed field, so input made only of whitespace is rejected.
			if (TextUtils.isEmpty(verMessage)) {
				ToastUtil.showToastShort(getString(R.string.add_verification_null));
			} else {
				sendRequest();
			}
            break;
        }
		case R.id.imvNNDelIcon:
			// Clearing the field runs the watcher, which hides this icon and empties verMessage.
			et_verification_info.setText("");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addfridensverification);
		// Extras are read before findView and setListener. setListener needs the bar_btn and
		// imvNNDelIcon fields that findView assigns.
		archiveld = getIntent().getStringExtra("archiveld");
		contactsName = getIntent().getStringExtra("contactsName");
		LogUtils.info(initTag() +"---archiveld:"+archiveld);
		findView();
		setListener();
	}
}
