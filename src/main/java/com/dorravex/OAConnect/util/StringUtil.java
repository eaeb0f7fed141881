/*
 * Static string helpers used across the app: Chinese-to-pinyin conversion and search-hit
 * highlighting, Base64, HTML and URL encoding, emptiness checks, number parsing and
 * character-class tests. ComparatorString and setHighlight wrap matches in red font tags;
 * ComparatorString then parses the result with Html.fromHtml. getDeviceUUID keeps one generated id
 * in ShareUtilMain storage; getAppVersion puts it into a user-agent string and getAppInfo calls it
 * so the id exists. The Base64 pair strips line breaks, which isBase64Data relies on when it
 * round-trips a string.
 */
package com.dorravex.OAConnect.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.solvotro.base.util.LogUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class StringUtil {
	
	/**
	 * Placeholder prompt text that notEmpty and empty treat as no value.
	 */
	static final String PLEASE_SELECT = "请选择...";
	/**
	 * The first alternative already matches any whitespace run, tabs and line breaks included, so
	 * replaceAll with this pattern deletes all whitespace.
	 */
	private static final Pattern STRING_SPACE_PATTERN = Pattern.compile("\\s*|\\t|\\r|\\n");
	/**
	 * Matches any character from U+0391 to U+FFE5, a range that holds Greek, Cyrillic, CJK
	 * ideographs and full-width forms; getAppVersion uses it to test device model names.
	 */
	private static final Pattern DEVICE_CODE_PATTERN = Pattern.compile("[\u0391-\uFFE5]");

	public static String getNumber(String value) {
		Matcher m = RegexUtil.STRING_NUMBER_PATTERN.matcher(value);
		// Deletes whatever RegexUtil.STRING_NUMBER_PATTERN matches, then trims the rest.
		return m.replaceAll("").trim();
	}
	
	/**
	 * 汉字转为拼音, 非汉字不变
	 * 
	 * @param source
	 * @return
	 */
	public static String getPinYin(String source) {
		HanziToPinyin toPinyin = HanziToPinyin.getInstance();
		ArrayList<HanziToPinyin.Token> tokens = toPinyin.get(source);

		StringBuilder sb = new StringBuilder();
		if (tokens != null && tokens.size() > 0) {
			for (HanziToPinyin.Token token : tokens) {
				// Tokens of type 2 add their target text; every other token keeps its source text
				// unchanged.
				if (2 == token.type) {
					sb.append(token.target);
				} else {
					sb.append(token.source);
				}
			}
		}

		String result = sb.toString().toLowerCase();
		// A blank result from HanziToPinyin, including a null or empty token list, falls back to
		// HanYuPinYinUtility on the raw source.
		if(result.trim().equals("")) {
			result = HanYuPinYinUtility.hanziToPinyin(source).trim();
		}
		
		return result.toLowerCase();
	}


	/**
	 * 过滤掉特殊字，全部改为英文
	 * 
	 * @param str
	 * @return
	 */
	public static String stringFilter(String str) {
		// None of these full-width marks are regex metacharacters, so replaceAll swaps them
		// literally; the full-width comma and the enumeration comma both become ",".
		str = str.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!").replaceAll("：", ":")
                .replaceAll("。", ".").replaceAll("、", ",").replaceAll("；", ";").replaceAll("，", ",")
                .replaceAll("“", "\"").replaceAll("”", "\"").replaceAll("？", "?");
		return str;
	}

	/**
	 * 将字符串按照 UTF－8编码
	 * @param str
	 * @return
     */
	public static String utf8Encode(String str) {
		// Byte count equals char count only for ASCII text, so ASCII is returned unencoded: "a b"
		// stays "a b", while "中" becomes "%E4%B8%AD".
		if (!isEmpty(str) && str.getBytes().length != str.length()) {
			try {
				return URLEncoder.encode(str, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException("UnsupportedEncodingException occurred. ", e);
			}
		}
		return str;
	}

	public static boolean notEmpty(final Object s) {
		// Null, blank, "null" or "undefined" in any case, and the placeholder, all after trimming
		// toString(), count as empty.
		return s != null && !"".equals(s.toString().trim()) && !"null".equalsIgnoreCase(s.toString().trim())
				&& !"undefined".equalsIgnoreCase(s.toString().trim()) && !PLEASE_SELECT.equals(s.toString().trim());

	}
	public static boolean empty(final Object s) {
		// Exact negation of notEmpty, so the two always disagree for the same input.
		return !(s != null && !"".equals(s.toString().trim()) && !"null".equalsIgnoreCase(s.toString().trim())
				&& !"undefined".equalsIgnoreCase(s.toString().trim()) && !PLEASE_SELECT.equals(s.toString().trim()));

	}

	public static String DeCodeBase64String(String EnCodeStr)
	{
		String DeCodeStr = "";
		try
		{
			if ("".equals(EnCodeStr))
			{
				return "";
			}
			// Invalid Base64 throws inside the try, so the method returns "" instead of failing.
			byte[] bt = Base64.decode(EnCodeStr, android.util.Base64.DEFAULT);
			DeCodeStr = new String(bt);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}		
	    return DeCodeStr;
	}
	
	public static String EncodeBase64String(String DeCodeStr)
	{
		String EnCodeStr = "";
		try
		{
			// A null argument throws here and is caught, so the result is "".
			if (DeCodeStr.equals(""))
			{
				return "";
			}
			// The DEFAULT flag wraps output every 76 characters; removing the breaks keeps the
			// result on one line, which isBase64Data's equality test needs.
			EnCodeStr = Base64.encodeToString(DeCodeStr.getBytes(), android.util.Base64.DEFAULT).replaceAll("\n","");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}		
	    return EnCodeStr;
	}
		
	
	
	/**
	 * HTML转码数据
	 * 
	 * @param encodeStr
	 * @return
	 */
	public static String HtmlDecode(String encodeStr) {
		String deCodeStr = encodeStr;
		// Reverses HtmlEncode. '' goes back to ' last, matching the order in which HtmlEncode
		// escaped it first. A literal & is never escaped, so input that already holds &lt; decodes
		// to <.
		deCodeStr = deCodeStr.replace("&rdquo;", "”").replace("&ldquo;", "“").replace("<br>", "\n").replace("&gt;", ">")
                .replace("&lt;", "<").replace("&quot;", "\"").replace("''", "'");
		return deCodeStr;
	}

	/**
	 * Example: a"b<c, then a line break, becomes a&quot;b&lt;c<br>.
	 */
	public static String HtmlEncode(String str) {
		str = str.replace("'", "''").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\n", "<br>").replace("“", "&ldquo;").replace("”", "&rdquo;");
		return str;
	}

	/**
	 * 判断当前字符串是否为空
	 * 
	 * @param value
	 *            待检查的字符串
	 * @return
	 */
	public static boolean isEmpty(String value) {
		// Unlike empty(), a whitespace-only string is not empty here.
		return (value == null || value.length() == 0);
	}

	/**
	 * 判断字符是否属于中文字符或中文标点所在的区块
	 * 
	 * @param c
	 * @return
	 */
	public static boolean isChinese(char c) {
		Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
		// Also true for general punctuation and half-width/full-width forms, so a full-width comma
		// or an en dash counts as Chinese.
		return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| block == Character.UnicodeBlock.GENERAL_PUNCTUATION
				|| block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
	}

	/**
	 * 将字符串数组拼接为一个字符串
	 * 
	 * @param value
	 * @return 拼接后的字符串
	 */
	public static String arrayToString(String[] value) {
		StringBuilder result = new StringBuilder();
		// Both branches append with no separator, so {"z", "s"} gives "zs".
		for (int i = 0; i < value.length; i++) {
			if (i == value.length - 1) {
				result.append(value[i]);
			} else {
				result.append(value[i]);
			}
		}
		return result.toString();
	}

	/**
	 * 分析比较的对象，并返回比较后的结果(高亮显示)
	 * 
	 * @param oValue
	 *            (被比较的字符)
	 * @param fValue
	 *            (比较的字符)
	 * @param _strHead(前缀)
	 * @return string
	 */
	@SuppressLint("DefaultLocale")
	public static Spanned ComparatorString(String oValue, String fValue,
			String _strHead) {
		// An empty oValue yields an empty Spanned; an empty key returns oValue parsed as HTML with
		// no highlight.
		if (oValue == null || oValue.length() <= 0) {
			return Html.fromHtml("");
		}

		if (fValue == null || fValue.length() <= 0) {
			return Html.fromHtml(oValue);
		}

		String fValuePy = arrayToString(HanYuPinYinUtility.getHeadByString(fValue)).toLowerCase();
		String str = "";
		int t = oValue.length();
		String keyValue = fValue.toLowerCase();
		
		String tempStr = "";
		String keyPyTemp="";
		
		// Cuts oValue to the length of the key's joined head string so the two head strings below
		// compare like for like.
		if(oValue.length()>fValuePy.length()){
			tempStr = oValue.substring(0,fValuePy.length());
		}else{
			tempStr = oValue;
		}
		
		keyPyTemp = arrayToString(HanYuPinYinUtility.getHeadByString(tempStr)).toLowerCase();
		
		// When oValue's leading heads equal the key's heads, characters are matched by head;
		// otherwise each character's full pinyin is checked against the key's pinyin.
		if(keyPyTemp.trim().equals(fValuePy)){
			// 按拼音首字母逐字比较
			for (int i = 0; i < t; i++) {
				// Each character is lowercased before it is appended, so Latin letters in the
				// output are all lowercase.
				String strValue = oValue.substring(i, i + 1).toLowerCase();
				if(RegexUtil.isContainChinese(strValue)){
					if(i < fValuePy.length()){
						String ftemp = fValue.substring(i, i + 1).toLowerCase();
						String fPytemp = fValuePy.substring(i, i + 1);
						String strValueTemp = arrayToString(HanYuPinYinUtility.getHeadByString(strValue)).toLowerCase().trim();
						// A Chinese key character is matched exactly; otherwise this character's
						// head is compared with the key's head at the same position.
						if(RegexUtil.isContainChinese(ftemp)&&RegexUtil.isContainChinese(strValue)){
							if (strValue.equals(ftemp)) {
								str += "<font color=\"#ff5555\">" + strValue+ "</font>";
							} else {
								str += strValue;
							}
						}else{
							if (strValueTemp.equals(fPytemp)) {
								str += "<font color=\"#ff5555\">" + strValue+ "</font>";
							} else {
								// A single character can contain keyValue only when the key is one
								// character long, so this replace highlights only one-character
								// keys.
								str += strValue.replace(keyValue,"<font color=\"#ff5555\">"+keyValue+"</font>");
							}
						}						
						
						
					}else{
						str += strValue.replace(keyValue,"<font color=\"#ff5555\">"+keyValue+"</font>");
					}
				}else{
					str += strValue.replace(keyValue,"<font color=\"#ff5555\">"+keyValue+"</font>");
				}
			}
		}else{
			// 按全拼逐字比较
			String key = HanYuPinYinUtility.hanziToPinyin(fValue).toLowerCase();
			for (int i = 0; i < t; i++) {
				String strValue = oValue.substring(i, i + 1).toLowerCase();;
				String strValuePy=HanYuPinYinUtility.hanziToPinyin(strValue).trim();
				// Highlights a Chinese character whose pinyin occurs in the key's pinyin, or, for
				// the first character only, whose pinyin contains a key longer than one letter,
				// such as "zhang" containing the key "zh".
				int index_key = key.indexOf(strValuePy);
				int index_valuePY = strValuePy.indexOf(key);
				if ((index_key>=0||(index_valuePY >= 0 && i == 0 && key.length() > 1))
						&& (RegexUtil.isContainChinese(strValue))) {
					// 加高亮显示
					str += "<font color=\"#ff5555\">" + strValue + "</font>";
				}else{
					str += strValue.replace(keyValue,"<font color=\"#ff5555\">"+keyValue+"</font>");
				}
			}
		}
		

		// Fallback for multi-character Latin keys that the per-character loop cannot match: oValue
		// "abc" with key "bc" gives a followed by bc in a red font tag.
		if (!str.contains("<font")) {
			str= str.replace(keyValue,"<font color=\"#ff5555\">"+keyValue+"</font>");
		}

		// _strHead is parsed together with the result, so it may carry HTML markup.
		return Html.fromHtml(_strHead + str);
	}

	public static boolean isBase64Data(String absolutePath)
	{
		String DeCodeBase64APath = DeCodeBase64String(absolutePath);
		LogUtils.info("isBase64Data.DeCodeBase64absolutePath = " + DeCodeBase64APath);
		String EnCodeBase64Path = EncodeBase64String(DeCodeBase64APath);
		LogUtils.info("isBase64Data.EnCodeBase64absolutePath = " + EnCodeBase64Path);
		// True only when decoding then re-encoding reproduces the input exactly; input with line
		// breaks fails, and "" passes because both steps return "".
		return absolutePath.equals(EnCodeBase64Path);
	}

	/**
	 * 获取appVersion编号
	 * @return
	 */
	public static String getAppVersionNumber() {
		String appVersion = "";
		String versionNumber = "";
		try {
			appVersion = DeviceUtil.getVersionName();
			LogUtils.debug("version-number1:"
					+ appVersion);
			String[] versionList = appVersion.split("\\.");// 将version按照.拆分

			LogUtils.debug("version-number3-versionList-lenght:"
					+ versionList.length);
			// Keeps the first segment with its dot and joins the rest without dots: "2.3.1" gives
			// "2.31", and "5" gives "5.".
			for (String s : versionList) {
				if (versionNumber.length() <= 0) {
					versionNumber = s + ".";
				} else {
					versionNumber += s;
				}
			}

			LogUtils.debug("version-number3:"
					+ versionNumber);
		} catch (Exception e) {
			e.printStackTrace();
			// 拆分失败时返回原始版本名
			if (versionNumber.length() <= 0) {
				// If nothing was built before the exception, the raw version name, possibly "", is
				// returned.
				versionNumber = appVersion;
			}
		}

		return versionNumber;
	}

	public static String getAppVersion() {

		String model = DeviceUtil.getMODEL();
		Matcher m = DEVICE_CODE_PATTERN.matcher(model);
        // One matching character anywhere in the model name blanks the whole model.
        if(m.find()) {
            model = "";
        }

		String versionsdk = DeviceUtil.getSystemSDKVersion();
		String versionrel = DeviceUtil.getSystemRelease();

		String devId = getDeviceUUID();

		String appVersion = getAppVersionNumber();
		String sessionid = ShareUtilUser.getString("sessionid", null);
		// Result has the form
		// "com.dorravex.OAConnect/<version>/71(<model>;version_sdk:..;version_release:..;appid:com.solvotro.yangyiniu[;ticketCookie:<session>];deviceId:<id>)".
		String useragent = "com.dorravex.OAConnect/" + appVersion + "/71";
		useragent = useragent + "(" + model + ";version_sdk:" + versionsdk
				+ ";version_release:" + versionrel + ";appid:" + "com.solvotro.yangyiniu";                  //UserAgent括号内appid

		// The ticketCookie part is added only when a non-empty session id is stored.
		if(!TextUtils.isEmpty(sessionid)) {
            useragent += ";ticketCookie:" + sessionid;
        }

		useragent += ";deviceId:" + devId;
		useragent += ")";

		// The session id is masked as *** in the log line, while the returned string keeps it.
		LogUtils.error(TextUtils.isEmpty(sessionid) ? useragent : useragent.replace(sessionid, "***"));

		return useragent;

	}

	/**
	 * 获取当前APP版本等信息 packageName appVersion os osRelease deviceModel
	 *
	 * @param activity
	 * @return
	 */
	public static String getAppInfo(Context activity) {
		String model = Build.MODEL;
		String versionsdk = Build.VERSION.SDK;
		String versionrel = Build.VERSION.RELEASE;

		// The return value is discarded; the call only creates and stores the device id if none
		// exists yet.
		getDeviceUUID();

		String appVersion = DeviceUtil.getVersionName();

		JSONObject appInfo = new JSONObject();
		try {
			appInfo.put("packageName", activity.getPackageName());
			appInfo.put("appVersion", appVersion);
			appInfo.put("os", "android");
			appInfo.put("osRelease", versionrel);
			appInfo.put("deviceModel", model);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String appInfoJSON = appInfo.toString();

		LogUtils.info(appInfoJSON);
		return appInfoJSON;
	}

	/**
	 * synchronized so two threads cannot each generate a different id and overwrite the stored
	 * one; a stored "" counts as missing.
	 */
	public static synchronized String getDeviceUUID() {
		String UUID = "";

		UUID = ShareUtilMain.getString(ShareUtilMain.SHARE_DEVICE_ID, "");
		
		if ("".equals(UUID)) {
			UUID = java.util.UUID.randomUUID().toString();
			ShareUtilMain.setString(ShareUtilMain.SHARE_DEVICE_ID, UUID);
		}

		return UUID;
	}

	/**
	 * 判断字符串是否有大写字母
	 * @param str
	 * @return
     */
	public static boolean hasUpLetter(String str)
	{
		boolean ret = false;
		// Only ASCII A-Z counts; the loop gives the same answer as a single find().
		Pattern p = Pattern.compile("[A-Z]+");
		Matcher m = p.matcher(str);
		while (m.find())
		{
			ret = true;
		}
		return ret;
	}

	/**
	 * 判断字符串是否有小写字母
	 * @param str
	 * @return
     */
	public static boolean hasLowerLetter(String str)
	{
		boolean ret = false;
		Pattern p = Pattern.compile("[a-z]+");
		Matcher m = p.matcher(str);
		while (m.find())
		{
			ret = true;
		}
		return ret;
	}

	/**
	 * 判断当前字符串是否有数字
	 * @param s
	 * @return
     */
	public static boolean hasNumber(String s)
	{
		// matches() must cover the whole string, hence the .* on both sides; true when any 0-9
		// digit is present.
		String regEx = ".*\\d+.*"; //一个或者多个
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(s);
		return m.matches();

	}

	/***
	 * 判断当前字符串中是否有特殊字符
	 * @param s
	 * @return
     */
	public static boolean hasSpecialSymbols(String s)
	{
		boolean ret = false;

		// Counts only [ ~ ! @ # \ $ % ^ & + ( ) { } ; , . ? ' " ]; symbols such as - _ * / : = < >
		// do not count.
		Pattern p = Pattern.compile("\\[+|~+|!+|@+|#+|\\\\+|\\$+|%+|\\^+|&+|\\++|\\(+|\\)+|\\{+|\\}+|;+|,+|\\.+|\\?+|'+|\"+|\\]+");
		Matcher m = p.matcher(s);
		while (m.find())
			{
				ret = true;
			}
		return ret;
	}

	/**
	 * 移除 终端来源标识
	 */
	public static String Replace_Clent_Source(String replace) {
		if(replace == null) { return ""; }

		// Removes the client tags and both IM host suffixes first, so "u100@<imHost>/DBN_Android"
		// becomes "u100".
		replace = replace.replace("/DBN_Android", "");
		replace = replace.replace("/DBN_IOS", "");
		replace = replace.replace("/ZN_Android", "");
		replace = replace.replace("/ZN_IOS", "");
		replace = replace.replace("@" + ServerConfig.imHost, "");
		replace = replace.replace("@" + ServerConfig.imDbnHost, "");

		// Cuts at the first remaining "/" only when it is not at index 0, so "u100/phone" becomes
		// "u100" but a leading "/" is kept.
		if(replace.indexOf("/") > 0 ) {
			replace = replace.substring(0, replace.indexOf("/"));
		}

		return replace;
	}

	/**
	 * 获取resources 字符串
	 * @param StringID
	 * @return
	 */
	public static String getResurcesString(int StringID) {
		try {
			// A missing resource id or any other exception yields "".
			return GlobalApplication.globalContext.getResources().getString(StringID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 字符串转 数字
	 * @param value
	 * @return
	 */
	public static int StringToInt(String value) {
		int result = 0;
		try {
			// A dot after the first character makes it parse as a double and round half up: "2.5"
			// gives 3, "-1.5" gives -1. ".5" goes to parseInt, fails, and gives 0.
			if(value.indexOf(".") > 0) { // 兼容浮点数
                result = Math.round((float) Double.parseDouble(value));
            } else {
                result = Integer.parseInt(value);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

    /**
     * 正则匹配 字符串中的数字, 并返回数字
     * @param value
     * @return
     */
	public static int getStringToInteger(String value) {
        // Keeps only the digits, so "a1b2" gives 12 and "-5" gives 5; no digits, or more than fits
        // an int, makes parseInt throw NumberFormatException to the caller.
        value = value.replaceAll("\\D+", "").replaceAll("\r", "").replaceAll("\n","").trim();
		return Integer.parseInt(value,10);
	}

	/**
	 * 转换为字符串 打印异常日志
	 * @param e
	 * @return
	 */
	public static String getStackTrace(Exception e) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		return  sw.toString();
	}

	/**
	 * 判断路径的前缀是不是 http
	 * @param url
	 * @return
     */
	public static boolean getUrlIsHttp(String url) {
		// Case-insensitive prefix test; anything starting with "http", including "https", passes
		// the first check.
		if(url.toLowerCase().indexOf("http") == 0 || url.toLowerCase().indexOf("https") == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 去除 空格 换行符
	 * @param str
	 * @return
     */
	public static String replaceBlank(String str) {
		String dest = "";
		// Null gives "" rather than throwing.
		if(str!=null) {
			dest = str;
			try {
				dest = STRING_SPACE_PATTERN.matcher(str).replaceAll("");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return dest;
	}

	/***
	 * 获取路径中最后一个 / 之后的部分
     * @return
     */
	public static String getFilePathName(String front) {
		// "a/b/c.png" gives "c.png"; a path with no "/" makes substring throw, since lastIndexOf
		// returns -1.
		front = front.substring(front.lastIndexOf("/"), front.length()).replace("/", "");
		return front;
	}

	/***
	 * 设置大小写高亮显示
	 * @return
	 */
	public static String setHighlight(String oValue,String fValue){
		// Both are lowercased, so the returned text is entirely lowercase; an empty fValue inserts
		// an empty font tag between every character.
		oValue = oValue.toLowerCase();
		fValue = fValue.toLowerCase();
		return oValue.replace(fValue, "<font color=\"#ff5555\">"+fValue+"</font>");
	}

}
