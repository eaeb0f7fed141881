/*
 * Static helpers used across the app, with no shared state except the mutex lock that
 * getDataBaseName holds. One group parses message JSON bodies for a title, function or content
 * string, and returns an empty string whenever parsing fails. Another derives the per-user
 * database name from a stored preference. The rest convert between dp and px with the display
 * density, show or hide the soft keyboard, and grade password strength. They also pick distinct
 * random integers, test file names, URLs and strings by suffix or character, and query the package
 * manager and running processes.
 */
package com.dorravex.OAConnect.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.model.chat.ChatMessageList;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

	/**
	 * Zero-length array used only as the monitor for getDataBaseName, so concurrent callers read
	 * and rewrite the stored name one at a time.
	 */
	private static final byte[] mutex = new byte[0];

	/**
	 * Counts how many of four character classes the password contains: digit, lowercase, uppercase
	 * and special symbol. It then appends a label to the fixed prefix: 0 to 2 classes give the
	 * weak label, 3 medium and 4 strong. For example "abc123" scores 2 and is weak, while
	 * "Abc123!" scores 4 and is strong. An empty or null password returns "" with no prefix.
	 */
	public static String checkPasswordStrength(String password) {

		if (TextUtils.isEmpty(password))
		{
			return "";
		}
		StringBuffer passwordStrength = new StringBuffer();
		passwordStrength.append("密码强度：");
		int i = 0;
		// The digit test runs first while i is still 0, so assigning 1 counts the same as an
		// increment.
		if (StringUtil.hasNumber(password)) {
			i=1;
		}
		if (StringUtil.hasLowerLetter(password)) {
			i++;
		}
		if (StringUtil.hasUpLetter(password)){
			i++;
		}
		if (StringUtil.hasSpecialSymbols(password)) {
			i++;
		}

		if (i<=2)
		{
			passwordStrength.append("弱");
		}
		else if(i==3){

			passwordStrength.append("中");

		}else if(i==4){

			passwordStrength.append("强");

		}
		return passwordStrength.toString();
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest integer: 10 dp at
		// density 2.75 gives 27.5 + 0.5 = 28 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding the other way: 28 px at density 2.75 gives 10.18 + 0.5, truncated to 10
		// dp.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Takes data.title when the body has a "data" object. Only when "data" is absent does it look
	 * at card, preferring topTitle over bottomTitle, and it Base64-decodes then filters that card
	 * text. A "data" object with an empty title yields "" without falling back to card. Any
	 * JSONException, such as a body that is not JSON, also yields "".
	 */
	public static String getTitle(String body) {
		String title = "";
		try {
			JSONObject jObj = new JSONObject(body);
			if (jObj.has("data")) {
				JSONObject data = jObj.getJSONObject("data");
				if (data != null && data.has("title")) {
					if (StringUtil.notEmpty(data.getString("title"))) {
						title += data.getString("title");
					}
				}
			} else if (jObj.has("card")) {
				JSONObject card = jObj.getJSONObject("card");
				if (card.has("topTitle") && StringUtil.notEmpty(card.getString("topTitle"))) {
					title = card.getString("topTitle");
					title = StringUtil.DeCodeBase64String(title);
					title = StringUtil.stringFilter(title);
				} else if (card.has("bottomTitle") && StringUtil.notEmpty(card.getString("bottomTitle"))) {
					title = card.getString("bottomTitle");
					title = StringUtil.DeCodeBase64String(title);
					title = StringUtil.stringFilter(title);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return title;
	}

	/**
	 * Returns data.function, or "" when the value is empty. A body without a "data" object makes
	 * getJSONObject throw, which the catch turns into "".
	 */
	public static String getFunction(String appContent) {
		String function = "";
		try {
			JSONObject jObj = new JSONObject(appContent);
			JSONObject data = jObj.getJSONObject("data");
			if (data != null && data.has("function")) {
				if (StringUtil.notEmpty(data.getString("function"))) {
					function = data.getString("function");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return function;
	}

	/**
	 * 通过appContent中的data的content获取内容
	 */
	public static String getContent(String body) {
		String title = "";
		try {
			// As in getFunction, a missing "data" object throws and is caught, leaving the result
			// as "". The local is named title but holds data.content.
			JSONObject jObj = new JSONObject(body);
			JSONObject data = jObj.getJSONObject("data");
			if (data != null && data.has("content")) {
				if (StringUtil.notEmpty(data.getString("content"))) {
					title = data.getString("content");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return title;
	}

	/**
	 * Builds the database name from the stored "databasename" preference: strips "@" plus
	 * ServerConfig.imHost and every "_db", and falls back to "znt_public" when nothing is stored.
	 * It then passes the result through StringUtil.Replace_Clent_Source and appends "_db" unless
	 * the name already contains it. For example, a stored "site1@" + imHost + "_db" becomes
	 * "site1" before the replace step, then gets "_db" added back.
	 */
	public static String getDataBaseName(){
		synchronized (mutex){
			String currentUserSite = ShareUtilUser.getString("databasename", null);
			if(StringUtil.notEmpty(currentUserSite)){
				currentUserSite = DataBaseName(currentUserSite);
			}else{
				currentUserSite = "znt_public";
			}
			currentUserSite = StringUtil.Replace_Clent_Source(currentUserSite);
			// This is a contains test, not endsWith, so a name holding "_db" anywhere gets no
			// suffix.
			if (!currentUserSite.contains("_db")) {
				currentUserSite=currentUserSite+"_db";
			}

			return currentUserSite;
		}
	}

	/**
	 * Removes every occurrence, not just a trailing one, of both the "@" + imHost part and "_db".
	 */
	private static String DataBaseName(String site){
		site = site.replace("@" + ServerConfig.imHost, "");
		site = site.replace("_db", "");
		return site;
	}

	/**
	 * 将列表作为单个元素放入Bundle并通过Handler发送
	 */
	public static void sendMessage(Handler handler, String key, int what, List<ChatMessageList> list) {
		Message message = new Message();
		message.what = what;
		Bundle bundle = new Bundle();
		// The whole list goes in as one element of a raw ArrayList. The receiver must take element
		// 0 of the parcelable array list under key and cast it back to List<ChatMessageList>.
		ArrayList data = new ArrayList();
		data.add(list);
		bundle.putParcelableArrayList(key, data);
		message.setData(bundle);
		handler.sendMessage(message);
	}

	/**
	 * 弹出软键盘
	 */
	public static void showSoftInput(Context mContext, EditText mEditText) {
		// Unlike the hide helpers, there is no null check or catch here, so mContext must be
		// non-null.
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * 关闭软键盘
	 */
	public static void hideSoftInputEditText(Context mContext, EditText mEditText) {
		if (mContext != null) {
			try {
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Any failure, for example a null mEditText, is caught and printed, so the call
				// never throws.
				imm.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 关闭软键盘
	 */
	public static void hideSoftInput(Context mContext) {
		try {
			// The Context must be an Activity; any other Context throws ClassCastException, which
			// the catch below prints instead of propagating. Nothing happens when no view has
			// focus.
			if (mContext != null && ((Activity) mContext).getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取屏幕的宽度
	 */
	public static int getScreenW(Context context) {
		// Unlike hideSoftInput there is no catch here, so a non-Activity Context throws
		// ClassCastException to the caller.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 获取指定范围数据、无重复
	 */
	public static ArrayList<Integer> getRandomNumber(int num, int rand_num) {

		Random rand = new Random(); // 生成随机数
		// value的范围为0到rand_num-1
		ArrayList<Integer> values = new ArrayList<Integer>();
		// 寻找若干号码
		int i = 0;
		// When more values are asked for than the range holds, all of 0 to rand_num-1 are returned
		// in ascending order rather than shuffled. For example, num 5 and rand_num 3 give [0, 1,
		// 2].
		if (num > rand_num) {
			for (int v = 0; v < rand_num; v++) {
				values.add(v);
			}
			return values;
		}
		// Otherwise it draws until num distinct values are collected, discarding repeats, so the
		// list is in draw order: num 3 and rand_num 10 might give [7, 2, 9]. Repeats are discarded
		// more often as num approaches rand_num, so the loop needs more draws.
		for (; i < num; ) {
			int value = rand.nextInt(rand_num);
			if (!values.contains(value)) { // 不能重复
				values.add(value);
				i++;
			}
		}
		return values;
	}

    /**
     * 判断文件是否为视频文件
     *
     * @return 是视频文件true, 反之false
     */
	public static boolean isVideoFile(String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			return false;
		}
		boolean flag = false;
		// The suffix match is case-sensitive: "clip.MP4" returns false.
		if (fileName.endsWith(".mp4") || fileName.endsWith(".wmv")) {
			flag = true;
		}
		return flag;
	}

	public static boolean isPermissionGarnted(Context context, String permission) {

		PackageManager pm = context.getPackageManager();
		// Checks the permission against this app's own package name.
		boolean has_permission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, context.getPackageName()));
		return has_permission;

	}
	/**
	 * 判断字符串是否包含特殊字符
	 */
	public static boolean isSymbol(String str){
		// Only these ten characters count. The string must be non-null, or contains throws
		// NullPointerException.
		if(str.contains("!") || str.contains("@") || str.contains("#") ||str.contains("$") ||
				str.contains("&") || str.contains("*") ||str.contains(")") ||str.contains("(")||
                str.contains("~")||str.contains("%")){
			return true;
		}
		return false;
	}

    /**
     * 判断字符串是否是一个图片链接
     *
     * @param str url
     * @return true 是，false 不是
     */
    public static boolean isImageUrl(String str) {
        if (TextUtils.isEmpty(str)) return false;
        int i = str.lastIndexOf('.');
        // i <= 0 rejects names with no dot or only a leading dot. Everything after the last dot is
        // the suffix, so "a.jpg?x=1" gives "jpg?x=1" and returns false.
        if (i <= 0) return false;

        // Lowercasing makes the match case-insensitive, unlike isVideoFile: "photo.PNG" returns
        // true.
        String suffix = str.substring(i + 1).toLowerCase();
        if ("jpg".equals(suffix) || "png".equals(suffix) || "gif".equals(suffix)) {
            return true;
        }
        return false;
    }

	/**
	 * 是否是表情符
	 */
	public static boolean isContainEmojiCharacter(String str) {
		if (!TextUtils.isEmpty(str)) {
			for (int i = 0; i < str.length(); i++) {
				char length = str.charAt(i);
				// A char counts as emoji when it lies outside the listed ranges. Every UTF-16
				// surrogate half (0xD800 to 0xDFFF) is outside them, so a character beyond the
				// basic plane, such as most emoji, returns true at its first half. Control chars
				// such as 0x1, and 0xFFFE or 0xFFFF, also return true.
				boolean charEmoji = ! ( (length == 0x0) ||
						(length == 0x9) ||
						(length == 0xA) ||
						(length == 0xD) ||
						((length >= 0x20) && (length <= 0xD7FF)) ||
						((length >= 0xE000) && (length <= 0xFFFD)) ||
						((length >= 0x10000) && (length <= 0x10FFFF)) ) ;
				if (charEmoji){
					return true;
				}
			}
			return false;
		}
		return false;
	}

	public static boolean isInstallPackage(Context context,String pkg){
		PackageManager packageManager = context.getPackageManager();
		// Flag 0 requests basic PackageInfo; only package names are used, compared as an exact,
		// case-sensitive match.
		List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if(packageInfoList!=null){
			for(int i=0;i<packageInfoList.size();i++){
				pName.add(packageInfoList.get(i).packageName);
			}
		}
		// A null list leaves pName empty, so the result is false.
		return pName.contains(pkg);
	}

    /**
     * 判断程序是否运行在后台。
     */
    @SuppressWarnings("deprecation")
    public static boolean isBackgroundRunning(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        if (activityManager == null) {
            return false;
        }
        // get running process
		List<ActivityManager.RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();
        if (processList != null) {
            for (ActivityManager.RunningAppProcessInfo process : processList) {
                // Only the first process whose name starts with this prefix is examined, and its
                // result is returned at once. With no match the method returns false.
                if (process.processName.startsWith("com.solvotro.yangyiniu")) {

                    // Any importance other than foreground or visible, such as a service or cached
                    // process, counts as background.
                    boolean background = process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;

                    // app pass the keyguard
                    boolean locked = keyguardManager.inKeyguardRestrictedInputMode();

                    // A visible app behind the lock screen also counts as background.
                    if (background || locked) {
                        return true;
                    } else {
                        return false;
                    }

                }
            }
        }
        return false;
    }

	/**
	 * Returns true for a non-null argument and false for null.
	 */
	public static boolean isNull(Object m) {
		return (m != null);
	}
}
