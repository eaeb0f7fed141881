/*
 * Holds a user profile in private fields with per-field defaults, read through getters whose
 * fallbacks differ: "0", "", or the four-letter text "null". Seven fields (department, email,
 * enterprise, head icon, mobile phone, position, real name) have two readers. One getter returns
 * the stored text, and a getDe variant runs that text through StringUtil.DeCodeBase64String.
 * getCompleteNickName derives a flag from nickname and mobilePhone and stores it back, and
 * getisAuthorized likewise writes its "0" default into the field, so these getters change state.
 */
package com.dorravex.OAConnect.model;

import android.text.TextUtils;

import com.dorravex.OAConnect.util.StringUtil;

import java.io.Serializable;

public class UserInfo implements Serializable {
	
	private String headIcon = "";
	private String mainUrl = "";
	private String mobilePhone = "";
	private String email = "";
	private String enterpriseName = "";
	private String realName = "";
	private String postionName = "";
	private String departmentName = "";
	private String areaId = "";
	private String areaName = "";
    private boolean isActive;
    private String nickname = "";
    private String customerName = "";
    private String sex = "";
    /**
     * Has no initializer, so it is null until set; getisAuthorized replaces null or "" with "0" on
     * first read.
     */
    private String isAuthorized;
    private String authentication = "";
    private String isPublic = "1";
    private String userType = "0";
    /**
     * Starts as "1", while getLoginName falls back to "0" only after the field is set to a value
     * StringUtil.notEmpty rejects.
     */
    private String loginname = "1";
    private String WebLoginUserOCR = "";
    /**
     * Overwritten by every getCompleteNickName call and has no setter, so it holds the result of
     * the latest call, or "0" before the first.
     */
    private String completeNickName = "0";
    private String netSwitch = "1";
    private String backgroundImage = "";
    /**
     * Web_InvMbl starts true and isSetPwd starts at 1, unlike isActive and level, which start
     * false and 0.
     */
    private boolean Web_InvMbl = true;
    private int level = 0;
    private String levelImage = "";
    private String levelUrl = "";
    private int isSetPwd = 1;
    private String jid = "";

    /**
     * Falls back to "0" rather than "" for an unusable areaId, although the field itself starts as
     * "".
     */
    public String getAreaId() {
		if (StringUtil.notEmpty(areaId)) {

			return areaId;
		}
		return "0";
	}
	
	public String getAreaName() {
		return areaName;
	}
	
	public String getAuthentication() {
		return authentication;
	}
	

	public String getBackgroundImage() {
		return backgroundImage;
	}
	/**
	 * Returns "1" when nickname is empty. Otherwise it compares characters 5 to 9 of a nickname at
	 * least 10 long with the last five characters of a mobilePhone at least 11 long, and returns
	 * "1" only if the phone part exists and they match, else "0". For example, mobilePhone
	 * "10000054321" and nickname "user_54321" both give "54321" and so "1". Nickname "Alice" is
	 * too short, yields "", and gives "0".
	 */
	public String getCompleteNickName() {



		if (StringUtil.empty(nickname)) {
			completeNickName = "1";
		} else {

			int nickNameLength = nickname.length();
			String nickNameTrim;
			if (nickNameLength >= 10) {
				nickNameTrim = nickname.substring(5, 10);
			} else {
				nickNameTrim = "";
			}

			String mobilePhoneTrim;
			// Reads mobilePhone without a null check, so a null stored through setmobilePhone
			// throws NullPointerException here once nickname is non-empty.
			if (mobilePhone.length() >= 11) {
				mobilePhoneTrim = mobilePhone.substring(mobilePhone.length() - 5, mobilePhone.length());
			} else {
				mobilePhoneTrim = "";
			}

			// nickname still contains the tail of the mobile number
			if (StringUtil.notEmpty(mobilePhoneTrim) && nickNameTrim.equals(mobilePhoneTrim)) {
				completeNickName = "1";
			} else {
				completeNickName = "0";
			}
		}
		return completeNickName;
	}

	/**
	 * Returns "" for null or empty text, otherwise the StringUtil.DeCodeBase64String result. Any
	 * exception is printed and the raw stored text is returned, so callers cannot tell a failed
	 * decode from a plain value. The other getDe methods below follow the same steps for their own
	 * field.
	 */
	public String getDedepartmentName() {



		try {
			if (departmentName == null || departmentName.equals("")) {
				return "";
			} else {
				return StringUtil.DeCodeBase64String(departmentName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return departmentName;
		}
	}

	public String getDeemail() {



        try {
            if (email == null || email.equals("")) {
                return "";
            } else {
                return StringUtil.DeCodeBase64String(email);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return email;
        }
    }

	public String getDeenterpriseName() {



        try {
            if (enterpriseName == null || enterpriseName.equals("")) {
                return "";
            } else {
                return StringUtil.DeCodeBase64String(enterpriseName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return enterpriseName;
        }
    }

    public String getDeheadIcon() {



        try {
            if (headIcon == null || headIcon.equals("")) {
                return "";
            } else {
                return StringUtil.DeCodeBase64String(headIcon);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return headIcon;
        }
    }

    public String getDemobilePhone() {



        try {
            if (mobilePhone == null || mobilePhone.equals("")) {
                return "";
            } else {
                return StringUtil.DeCodeBase64String(mobilePhone);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return mobilePhone;
        }
    }

    public String getDepostionName() {



        try {
            if (postionName == null || postionName.equals("")) {
                return "";
            } else {
                return StringUtil.DeCodeBase64String(postionName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return postionName;
        }
    }

    public String getDerealName() {



        try {
            if (realName == null || realName.equals("")) {
                return "";
            } else {
                return StringUtil.DeCodeBase64String(realName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return realName;
        }
    }

    public boolean getIsActive() {
        return isActive;
    }
    public int getIsSetPwd() {
        return isSetPwd;
    }
	

	public String getJid() {

		return jid;
	}
	

	public int getLevel() {
		return level;
	}
	

	public String getLevelImage() {
		return levelImage;
	}
	

	public String getLevelUrl() {
		return levelUrl;
	}
	
	public String getLoginName() {
		if (StringUtil.notEmpty(loginname)) {

			return loginname;
		}
		return "0";
	}
	public String getNetSwitch() {
		return netSwitch;
	}
	public String getNickname() {
		return nickname;
	}
	
	
	public String getSex() {
		if (StringUtil.notEmpty(sex)) {
			
			return sex;
		}
		return "";
	}



    public boolean getWebInvMbl() {
         return Web_InvMbl;
     }

     /**
      * Falls back to the four-letter text "null" rather than a null reference, as getheadIcon and
      * getmainUrl also do.
      */
     public String getWebLoginUserOCR() {
         if (StringUtil.notEmpty(WebLoginUserOCR)) {
             return WebLoginUserOCR;
         }
         return "null";
     }
	
	public String getcustomerName() {
		return customerName;
	}

	public String getdepartmentName() {
		return departmentName;
	}
	
	public String getemail() {
		return email;
	}
	
	public String getenterpriseName() {
		return enterpriseName;
	}
	
	public String getheadIcon() {
		if (StringUtil.notEmpty(headIcon)) {
			
			return headIcon;
		}
		return "null";
	}
	
	/**
	 * TextUtils.isEmpty is true for null or zero length. The "0" is written into the field, so
	 * later reads and serialization see it too.
	 */
	public String getisAuthorized() {
		if (TextUtils.isEmpty(isAuthorized)) {
			isAuthorized="0";
		}
		
		return isAuthorized;
	}
	
	public String getisPublic() {
		if (StringUtil.notEmpty(isPublic)) {
			
			return isPublic;
		}
		return "0";
	}
	
	public String getmainUrl() {
		if (StringUtil.notEmpty(mainUrl)) {

			return mainUrl;
		}
		return "null";
	}
	
	public String getmobilePhone() {
		if (StringUtil.notEmpty(mobilePhone)) {
			
			return mobilePhone;
		}
		return "";
	}
	
	public String getpostionName() {
		return postionName;
	}
	
	public String getrealName() {
		return realName;
	}
	
	public String getuserType() {
		if (StringUtil.notEmpty(userType)) {

			return userType;
		}
		return "0";
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	
	public void setAuthentication(String authentication) {
		this.authentication = authentication;
	}
	

	public void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}
	

	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}
    public void setIsSetPwd(int isSetPwd) {
        this.isSetPwd = isSetPwd;
    }
	


	public void setJid(String jid) {

		this.jid = jid;
	}
	

	public void setLevel(int level) {
		this.level = level;
	}
	

	public void setLevelImage(String levelImage) {
		this.levelImage = levelImage;
	}
	

	public void setLevelUrl(String levelUrl) {
		this.levelUrl = levelUrl;
	}
	
	public void setLoginName(String loginname) {
		this.loginname = loginname;
	}
	public void setNetSwitch(String netSwitch) {
         this.netSwitch = netSwitch;
    }
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	public void setSex(String sex) {
		this.sex = sex;
	}
	
    public void setWebInvMbl(boolean web_InvMbl) {
         Web_InvMbl = web_InvMbl;
     }

     public void setWebLoginUserOCR(String webLoginUserOCR) {
         WebLoginUserOCR = webLoginUserOCR;
     }

	public void setcustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setdepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public void setemail(String email) {
		this.email = email;
	}
	
	public void setenterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}
	
	public void setheadIcon(String headIcon) {
		this.headIcon = headIcon;
	}
	
	public void setisAuthorized(String isAuthorized) {
		this.isAuthorized = isAuthorized;
	}
	
	public void setisPublic(String isPublic) {
		this.isPublic = isPublic;
	}
	
	public void setmainUrl(String mainUrl) {
		this.mainUrl = mainUrl;
	}
	
	/**
	 * Stores the text as given; both the getDe readers and getCompleteNickName read this same
	 * field.
	 */
	public void setmobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	
	public void setpostionName(String postionName) {
		this.postionName = postionName;
	}
	
	public void setrealName(String realName) {
		this.realName = realName;
	}
	
	public void setuserType(String userType) {
		this.userType = userType;
	}
    
}
