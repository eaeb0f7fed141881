/*
 * Builds a UserInfo from a server JSON object. Most fields are read as required strings, and a few
 * are read only when present. Parsing also saves the isVerifyNewAddFriend system setting,
 * registers the integral URL with WebUrlManager, and looks up the full area name through AreaDao
 * using the held context.
 */
package app.manager;

import android.content.Context;

import app.data.dao.AreaDao;
import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.OAConnect.model.UserInfo;
import com.dorravex.System.System_ConfigManager;
import com.google.gson.JsonObject;

public class UserInfoParser {

	Context context;
	LoginConfig config;

	public UserInfoParser(Context context) {
		this.context = context;
		// Fields start as null, so this check always passes and the stored login config is always
		// loaded.
		if (config == null) {
			config = LoginConfigDal.loadLoginConfig();
		}
	}

	public UserInfoParser(Context context, LoginConfig config) {
		this.context = context;
		this.config = config;
	}

	public static UserInfoParser create(Context context) {
		return new UserInfoParser(context);
	}

	public UserInfo parseUserInfo(JsonObject element) {
		UserInfo userInfo = new UserInfo();
		// Fields read without has() must be present and non-null: get returns null for a missing
		// key, and calling getAsString on that, or on a JSON null, throws.
		userInfo.setheadIcon(element.get("headIcon").getAsString());
		userInfo.setmainUrl(element.get("mainUrl").getAsString());
		userInfo.setmobilePhone(element.get("mobilePhone").getAsString());
		userInfo.setemail(element.get("email").getAsString());
		userInfo.setenterpriseName(element.get("enterpriseName").getAsString());
		userInfo.setrealName(element.get("realName").getAsString());
		userInfo.setpostionName(element.get("postionName").getAsString());
		userInfo.setdepartmentName(element.get("departmentName").getAsString());
		userInfo.setAreaId(element.get("areaId").getAsString());
		userInfo.setisPublic(element.get("isPublic").getAsString());
		userInfo.setSex(element.get("sex").getAsString());

		userInfo.setAreaName(getAreaName(userInfo.getAreaId()));

		// 用户类型、账号和昵称
		userInfo.setuserType(element.get("userType").getAsString());
		userInfo.setLoginName(element.get("loginName").getAsString());
		userInfo.setNickname(element.get("nickName").getAsString());

		// 是否身份验证
		userInfo.setisAuthorized(element.get("isAuthorized").getAsString());

		// 是否实名认证
		String isCode = element.get("authentication").getAsString();
		userInfo.setAuthentication(isCode);

		// 是否设置登录密码
		int isSetPwd = element.get("isSetPwd").getAsInt();
		userInfo.setIsSetPwd(isSetPwd);

		// 新好友验证开关
		System_Config_Model sys = new System_Config_Model();
		sys.System_Name = "isVerifyNewAddFriend";
		sys.System_Enable = "true";
		sys.System_Type = "System";
		// An isPass of "1" turns the setting on. Any other value stores it with both value and
		// enable set to false.
		if (element.get("isPass").getAsString().equals("1")) {
			sys.System_Value = "true";
			sys.System_Enable = "true";
		} else {
			sys.System_Value = "false";
			sys.System_Enable = "false";
		}
		System_ConfigManager.getInstance().save_System_Config(sys);

		userInfo.setWebLoginUserOCR(element.get("twoDimension").getAsString());

		// 设置更换底图路径
		userInfo.setBackgroundImage(element.get("backgroundImg").getAsString());
		// 网络切换开关
		if (element.has("netSwitch")) {
			// The mapping is inverted: true is stored as "0" and false as "1".
			if (element.get("netSwitch").getAsBoolean()) {
				userInfo.setNetSwitch("0");
			} else {
				userInfo.setNetSwitch("1");
			}
		}
		
		// 等级
		if (element.has("level")) {
			userInfo.setLevel(element.get("level").getAsInt());
		}
		
		// Unlike level and levelUrl, levelImage may also be a JSON null, which is skipped instead
		// of read.
		if (element.has("levelImage") && !element.get("levelImage").isJsonNull()) {
			userInfo.setLevelImage(element.get("levelImage").getAsString());
		}
		
		if (element.has("levelUrl")) {
			userInfo.setLevelUrl(element.get("levelUrl").getAsString());
		}

		String integralUrl = element.get("integralUrl").getAsString();
		// The same URL is passed as both arguments to setUrl.
		WebUrlManager.getInstance().setUrl(integralUrl, integralUrl);

		return userInfo;
	}


	private String getAreaName(String areaId) {
		return AreaDao.create(context).getFullAreaName(areaId);
	}
}
