/*
 * Holds the addresses of the app's web services and pages, a set of string result codes, and one
 * check over those codes. The fixed hosts and the codes are literals. Every address from
 * loginEnvironment onward is built from a suffix that ShareUtilUser reads during class
 * initialization, so all of them reflect the value stored when ServerConfig is first touched. Java
 * runs static initializers top to bottom, which is why the suffix comes first and chatUrl, imHost
 * and zntWyBaseUrl come before the addresses built on them. isSpecialCode matches an incoming code
 * against six of the string codes.
 */
package com.dorravex.OAConnect.data.constants;

import android.text.TextUtils;

import com.dorravex.OAConnect.util.ShareUtilUser;

public class ServerConfig {
    /**
     * Fixed host with a scheme and a trailing slash, unaffected by loginEnvironment, so a relative
     * path can be appended to it directly.
     */
    public static final String zntHost = "https://znt.farmnet.example/";
    /**
     * Bare host names with no scheme or slash; anything that uses them as URLs must add the scheme
     * itself.
     */
    public static final String zntTestHost = "www.apptest.example";
    public static final String chatHost = "chat.farmnet.example";
    public static final String pigTestHost = "pig.t.farmnet.example";
    public static final String pigIotHost = "pig.iot.farmnet.example";
    /**
     * Plain-http test address with a port and a fixed query, independent of loginEnvironment.
     */
    public static final String pigEarListTestUrl = "http://iot.t.farmnet.example:8021/pigEar/listByBuild?buildId=001";

    /**
     * Compile-time false constant: callers' if-blocks on it are constant conditions the compiler
     * can drop, and turning it on takes effect only after those callers are rebuilt.
     */
    public static final boolean debugEnabled = false;

    /**
     * Four agreement pages that differ only in the last path segment, all fixed regardless of
     * environment.
     */
    public static final String agreementUrl1415816 = "https://mpassport.farmnet.example/home/agreement/1415816";
    public static final String agreementUrl1415466 = "https://mpassport.farmnet.example/home/agreement/1415466";
    public static final String agreementUrl1415822 = "https://mpassport.farmnet.example/home/agreement/1415822";
    public static final String agreementUrl1415819 = "https://mpassport.farmnet.example/home/agreement/1415819";

    /**
     * Fixed-host form of the sign action; duibaSignUrl below reaches the same path on a host built
     * from loginEnvironment, so the two coincide only for the suffix that yields this host.
     */
    public static final String duibaSignTestUrl = "https://chat.t.farmnet.example/app/user/duibaSign.action";
    public static final String shopDetailUrl =
            "https://sc.farmnet.example/mob/shop/shopDetail/6340867391440008730??forward_id=2&app=com.solvotro.znt";
    public static final String sobotChatUrl = "https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM";
    /**
     * Both file hosts end in a slash, so callers append paths without a leading one; a leading
     * slash would give a double slash.
     */
    public static final String videoFileHost = "https://znt-video-file.farmnet.example/";
    public static final String mobileFilesHost = "https://mobile-files.farmnet.example/";

    /**
     * Result codes kept as six-character strings because the leading zeros matter: parsing
     * "001002" as a number gives 1002, which would no longer equal this constant under
     * String.equals.
     */
    public static final String code001001 = "001001";
    public static final String code001002 = "001002";
    public static final String code001003 = "001003";
    public static final String code001004 = "001004";
    public static final String code001005 = "001005";
    public static final String code001006 = "001006";
    public static final String code001008 = "001008";
    public static final String code001009 = "001009";
    public static final String code001012 = "001012";
    public static final String code001013 = "001013";
    public static final String code001014 = "001014";
    public static final String code001015 = "001015";
    public static final String code001017 = "001017";
    public static final String code001018 = "001018";
    public static final String code001020 = "001020";
    public static final String code002001 = "002001";
    public static final String code002004 = "002004";
    public static final String code002005 = "002005";
    public static final String code002007 = "002007";
    public static final String code002008 = "002008";
    public static final String code002009 = "002009";
    public static final String code002010 = "002010";
    public static final String code002011 = "002011";
    public static final String code002012 = "002012";
    public static final String code002013 = "002013";
    public static final String code002014 = "002014";
    public static final String code002015 = "002015";
    public static final String code002017 = "002017";
    public static final String code002020 = "002020";
    public static final String code002021 = "002021";
    public static final String code002022 = "002022";
    public static final String code002024 = "002024";
    public static final String code002025 = "002025";
    public static final String code003007 = "003007";
    public static final String code003008 = "003008";
    public static final String code003010 = "003010";
    public static final String code004001 = "004001";
    public static final String code006001 = "006001";
    public static final String code006002 = "006002";
    public static final String code006003 = "006003";
    public static final String code006004 = "006004";
    public static final String code006005 = "006005";
    public static final String code006006 = "006006";
    public static final String code006007 = "006007";
    public static final String code007003 = "007003";
    public static final String code007004 = "007004";
    public static final String code007006 = "007006";
    public static final String code007008 = "007008";
    public static final String code007009 = "007009";
    public static final String code007010 = "007010";
    public static final String code007011 = "007011";
    public static final String code007013 = "007013";
    public static final String code007014 = "007014";
    public static final String code009001 = "009001";
    public static final String code009002 = "009002";
    public static final String code009003 = "009003";
    public static final String code010002 = "010002";
    public static final String code011001 = "011001";
    public static final String code011002 = "011002";
    public static final String code014001 = "014001";
    public static final String code014002 = "014002";
    public static final String code015002 = "015002";
    public static final String code015003 = "015003";
    public static final String code015004 = "015004";
    public static final String code015005 = "015005";
    public static final String code015006 = "015006";
    public static final String code016001 = "016001";
    public static final String code016002 = "016002";
    public static final String code016003 = "016003";
    public static final String code017001 = "017001";
    public static final String code020001 = "020001";
    public static final String code020002 = "020002";
    public static final String code020003 = "020003";
    public static final String code020004 = "020004";
    public static final String code020007 = "020007";
    public static final String code020008 = "020008";
    public static final String code020009 = "020009";
    public static final String code020010 = "020010";
    public static final String code021001 = "021001";
    public static final String code021002 = "021002";
    public static final String code022001 = "022001";
    public static final String code023001 = "023001";
    public static final String code024003 = "024003";
    public static final String code024004 = "024004";
    public static final String code024005 = "024005";
    public static final String code024006 = "024006";
    public static final String code025008 = "025008";
    public static final String code026001 = "026001";
    public static final String code026002 = "026002";
    public static final String code026003 = "026003";
    public static final String code027001 = "027001";
    public static final String code027002 = "027002";
    public static final String code027003 = "027003";
    public static final String code027004 = "027004";
    public static final String code028001 = "028001";
    public static final String code030001 = "030001";
    public static final String code030002 = "030002";
    public static final String code030003 = "030003";
    public static final String code030004 = "030004";
    public static final String code030006 = "030006";
    public static final String code040001 = "040001";
    public static final String code040002 = "040002";
    public static final String code040003 = "040003";
    public static final String code040004 = "040004";
    public static final String code040005 = "040005";
    public static final String code040006 = "040006";
    public static final String code040007 = "040007";
    public static final String code050001 = "050001";
    public static final String code050002 = "050002";
    public static final String code050003 = "050003";
    public static final String code050004 = "050004";
    public static final String code050005 = "050005";
    public static final String code050006 = "050006";
    public static final String code060002 = "060002";
    public static final String code060003 = "060003";
    public static final String code080001 = "080001";
    public static final String code080002 = "080002";
    public static final String code080003 = "080003";
    public static final String code090001 = "090001";
    public static final String code090002 = "090002";
    public static final String code101001 = "101001";
    public static final String code101002 = "101002";
    public static final String code102001 = "102001";
    public static final String code103001 = "103001";
    public static final String code103002 = "103002";
    public static final String code103003 = "103003";
    public static final String code103004 = "103004";
    public static final String code103005 = "103005";
    public static final String code103008 = "103008";
    public static final String code103009 = "103009";
    public static final String code103010 = "103010";
    public static final String code103011 = "103011";
    public static final String code103012 = "103012";
    public static final String code103013 = "103013";
    public static final String code103014 = "103014";
    public static final String code103015 = "103015";
    public static final String code103016 = "103016";
    public static final String code103017 = "103017";
    public static final String code103018 = "103018";
    public static final String code103019 = "103019";
    public static final String code103020 = "103020";
    public static final String code103022 = "103022";
    public static final String code103023 = "103023";
    public static final String code103024 = "103024";
    public static final String code103025 = "103025";
    public static final String code103026 = "103026";
    public static final String code103027 = "103027";
    public static final String code103028 = "103028";
    public static final String code103029 = "103029";
    public static final String code103031 = "103031";
    public static final String code103032 = "103032";
    public static final String code103033 = "103033";
    public static final String code103034 = "103034";
    public static final String code103035 = "103035";
    public static final String code103036 = "103036";
    public static final String code103040 = "103040";
    public static final String code103041 = "103041";
    public static final String code103042 = "103042";
    public static final String code103043 = "103043";
    public static final String code103044 = "103044";
    public static final String code103045 = "103045";
    public static final String code103046 = "103046";
    public static final String code103047 = "103047";
    public static final String code103048 = "103048";
    public static final String code103049 = "103049";
    public static final String code103050 = "103050";
    public static final String code103051 = "103051";
    public static final String code103053 = "103053";
    public static final String code103054 = "103054";
    public static final String code103055 = "103055";
    public static final String code103056 = "103056";
    public static final String code103057 = "103057";
    public static final String code103076 = "103076";
    public static final String code103105 = "103105";
    public static final String code103115 = "103115";
    public static final String code103116 = "103116";
    public static final String code111111 = "111111";

    // Environment suffix inserted into the service host names
    public static final String loginEnvironment = ShareUtilUser.getString("login_environment", "");

    /**
     * Each host is built as scheme, service prefix, suffix, then the shared domain. With an empty
     * suffix the chat address is the chat prefix directly on the domain; with a suffix such as .t
     * it becomes chat.t on that domain. No dot is added here, so the suffix must carry its own
     * leading dot.
     */
    public static final String chatUrl = "https://chat" + ServerConfig.loginEnvironment + ".farmnet.example";
    /**
     * Host name only, with no scheme, like the fixed hosts above; componentPackage is derived from
     * it.
     */
    public static final String imHost = "im" + ServerConfig.loginEnvironment + ".farmnet.example";
    /**
     * Both upload endpoints are on the same upload host and differ only in path.
     */
    public static final String uploadPhoneUrl = "https://upload" + ServerConfig.loginEnvironment + ".farmnet.example/phoneUploadV2";
    public static final String uploadBatchImageUrl = "https://upload" + ServerConfig.loginEnvironment +
            ".farmnet.example/batchImageUpload";
    public static final String zntWyBaseUrl = "https://zntwy" + ServerConfig.loginEnvironment + ".farmnet.example";
    /**
     * Same im prefix and suffix as imHost, but on a different base domain.
     */
    public static final String imDbnHost = "im" + ServerConfig.loginEnvironment + ".farmim.example";
    public static final String pointsMallUrl = "https://jf" + ServerConfig.loginEnvironment + ".farmnet.example/mall/pointsMall";
    public static final String myPointsUrl = "https://jf" + ServerConfig.loginEnvironment +
            ".farmnet.example/personalPoints/toMyPoint/57.html";
    public static final String tuijianUrl = "https://media" + ServerConfig.loginEnvironment + ".farmnet.example/tuijian/index.php";
    public static final String commodityPromotionUrl = "https://sc" + ServerConfig.loginEnvironment + ".farmnet" +
            ".example/mob/mj/goodslist/toCommodityPromotion";
    public static final String checkinViewUrl = "https://chat" + ServerConfig.loginEnvironment + ".farmnet.example/zhinong/phone/user/checkinView.action";
    public static final String zjsPathUrl = "https://zjs" + ServerConfig.loginEnvironment + ".farmnet.example/znt/path";
    public static final String veterinaryListUrl = "https://120" + ServerConfig.loginEnvironment +
            ".farmnet.example/app/veterinary/toVeterinaryList.shtml";
    public static final String priceRankUrl = "https://hqb" + ServerConfig.loginEnvironment + ".farmnet.example/app/priceRank/index.shtml";
    public static final String addShopUrl = "https://sc" + ServerConfig.loginEnvironment + ".farmnet.example/mob/shop/addshop";
    public static final String goodsDetailUrl = "https://sc" + ServerConfig.loginEnvironment +
            ".farmnet.example/mob/goods/detail/337649189487??forward_id=2&app=com.solvotro.znt";
    /**
     * Ends in tab= with no value, so a string appended to it becomes the tab value. The same holds
     * for the other addresses below that end in =, such as orderSubstitutionUrl, roomAuthViewUrl
     * and userArchiveUrl; nothing here escapes the appended text.
     */
    public static final String orderListIndexUrl = "https://epm" + ServerConfig.loginEnvironment + ".farmnet" +
            ".example/order/buyer/orderListIndex.do?source=znt&tab=";
    public static final String orderListNewUrl = "https://sc" + ServerConfig.loginEnvironment + ".farmnet.example/mob/order/person/orderListNew?yynid=YYN&type=0";
    public static final String orderSubstitutionUrl = "https://sc" + ServerConfig.loginEnvironment +
            ".farmnet.example/mob/order/substitution/toOrderSubstitution?boId=";
    public static final String recommendPageUrl = "https://sc" + ServerConfig.loginEnvironment + ".farmnet.example/mob/recommend/page.do?isSCIndex=1&yynid=YYN";
    public static final String cashCouponUrl = "https://sc" + ServerConfig.loginEnvironment + ".farmnet.example/cashCoupon/mob/toPage";
    public static final String accountQueryUrl = "https://sc" + ServerConfig.loginEnvironment + ".farmnet.example/mob/account/query.do?yynid=YYN";
    public static final String billPageUrl = "https://sc" + ServerConfig.loginEnvironment + ".farmnet.example/mob/bill/page.do";
    public static final String billPageWithYynUrl = "https://sc" + ServerConfig.loginEnvironment + ".farmnet" +
            ".example/mob/bill/page.do?yynid=YYN";
    public static final String memberInfoListUrl = "https://sc" + ServerConfig.loginEnvironment + ".farmnet" +
            ".example/mob/memberInfo/list.do";
    public static final String myJrIndexUrl = "https://mjr" + ServerConfig.loginEnvironment + ".farmnet.example/myjrindex.html";
    /**
     * These three chat actions write out the chat host instead of reusing chatUrl, but they
     * produce the same prefix.
     */
    public static final String duibaIndexUrl = "https://chat" + ServerConfig.loginEnvironment + ".farmnet.example/app/user/duibaIndex.action";
    public static final String duibaSignUrl = "https://chat" + ServerConfig.loginEnvironment + ".farmnet.example/app/user/duibaSign.action";
    public static final String activityIndexUrl = "https://chat" + ServerConfig.loginEnvironment + ".farmnet.example/app/user/activityIndex.action";
    public static final String myWorkUrl = "https://mqlw" + ServerConfig.loginEnvironment + ".farmnet.example/Home/myWork.html";
    public static final String addOrderLogUrl = "https://hl" + ServerConfig.loginEnvironment + ".farmnet.example/nos/order/addLog.do";
    public static final String authenticationUrl = "https://chat" + ServerConfig.loginEnvironment + ".farmnet.example/a" +
            "/authentication.x";
    /**
     * The m host serves the account pages in these lines; orgAuthenticationUrl ends in a slash for
     * an appended path segment.
     */
    public static final String changePhoneUrl = "https://m" + ServerConfig.loginEnvironment + ".farmnet.example/user/changePhone";
    public static final String resetPhoneUrl = "https://m" + ServerConfig.loginEnvironment + ".farmnet.example/user/resetPhone";
    public static final String orgAuthenticationUrl = "https://m" + ServerConfig.loginEnvironment + ".farmnet.example/org/authentication/";
    /**
     * Not final, so it can be reassigned. It is built once from imHost at initialization and does
     * not follow later changes to componentName, which holds the same prefix text separately.
     */
    public static String componentPackage = "nxincomponent." + ServerConfig.imHost;
    public static String componentName = "nxincomponent";
    /**
     * Uses the simple name chatUrl, which Java rejects as a forward reference if chatUrl is moved
     * below. The path supplies its own leading slash because chatUrl has no trailing one.
     */
    public static final String zntServicesUrl = chatUrl + "/zntServices.action";
    public static final String getAppAgreementUrl = chatUrl + "/agreement/getAppAgreement.action";
    public static final String addAdviseUrl = chatUrl + "/advise/addAdviseAction.action";
    public static final String userHelpListUrl = chatUrl + "/userHelp/getUserHelpList.action";
    public static final String phoneUpdateDescUrl = chatUrl + "/team/phoneUpdateDesc.action";
    public static final String honorUrl = chatUrl + "/activity/honor.action";
    /**
     * Same pattern on the zntWyBaseUrl base, which also has no trailing slash.
     */
    public static final String personalUrl = ServerConfig.zntWyBaseUrl + "/personal.html";
    public static final String roomAuthViewUrl = chatUrl + "/roomAuth/view.action?roomId=";
    public static final String registerLiteUrl = "https://mqlw" + ServerConfig.loginEnvironment + ".farmnet.example/home/Company/RegisterLite.html";
    public static final String addCustomerUrl = "https://mqlw" + ServerConfig.loginEnvironment + ".farmnet.example/Customer/AddCustomer";
    public static final String scPageUrl = "https://sc" + ServerConfig.loginEnvironment + ".farmnet.example/mob/indexNew/scPage.do";
    public static final String storeMobileIndexUrl = "https://mqlw" + ServerConfig.loginEnvironment + ".farmnet.example/StoreMobile/Index";
    /**
     * The veterinary info pages differ only in the digit after findVeterinaryInfo-, and each ends
     * in condition.userId= for an appended value.
     */
    public static final String veterinaryInfo1Url = "https://120" + ServerConfig.loginEnvironment + ".farmnet.example/app/veterinary/findVeterinaryInfo-1.shtml?condition.userId=";
    public static final String veterinaryInfo2Url = "https://120" + ServerConfig.loginEnvironment + ".farmnet" +
            ".example/app/veterinary/findVeterinaryInfo-2.shtml?condition.userId=";
    public static final String veterinaryInfo4Url = "https://120" + ServerConfig.loginEnvironment + ".farmnet" +
            ".example/app/veterinary/findVeterinaryInfo-4.shtml?condition.userId=";
    /**
     * Same digit pattern for the question lists, with no trailing parameter.
     */
    public static final String myQuestionList1Url = "https://120" + ServerConfig.loginEnvironment + ".farmnet.example/app/interrogation/myQuestionList-1.shtml";
    public static final String myQuestionList2Url = "https://120" + ServerConfig.loginEnvironment +
            ".farmnet.example/app/interrogation/myQuestionList-2.shtml";
    public static final String myQuestionList4Url = "https://120" + ServerConfig.loginEnvironment + ".farmnet" +
            ".example/app/interrogation/myQuestionList-4.shtml";
    public static final String userArchiveUrl = chatUrl + "/app/user/index.action?archiveId=";
    /**
     * Token and upload endpoints on one file-server host; both take the same suffix, so they
     * always point at the same environment as each other.
     */
    public static final String encryptTokenUrl = "https://fileserver" + ServerConfig.loginEnvironment + ".farmnet.example/getEncryptToken";
    public static final String encryptUploadUrl = "https://fileserver" + ServerConfig.loginEnvironment + ".farmnet.example/encryptUpload";
    /**
     * Ends with a bare question mark, so callers append the whole query string with no leading
     * question mark or ampersand.
     */
    public static final String postDetailUrl = "https://chat" + ServerConfig.loginEnvironment + ".farmnet" +
            ".example/post/postDetail.action?";
    public static final String setPasswordUrl = "https://mqlw" + ServerConfig.loginEnvironment + ".farmnet.example/ApprovePassword/SetPassword";
    public static final String internetOfThingsUrl = "https://sc" + ServerConfig.loginEnvironment + ".farmnet" +
            ".example/mob/recommend/internetOfThings?tdsourcetag=s_pctim_aiomsg";
    public static final String backFatUrl = "https://zm" + ServerConfig.loginEnvironment + ".farmnet.example/BackFatDetermination/BackFat?ISort=124&fromType=1";
    public static final String closeAccountUrl = "https://m" + ServerConfig.loginEnvironment + ".farmnet.example/closeAccount";
    /**
     * Trailing slash, like the fixed file hosts.
     */
    public static final String yynHostUrl = "https://yynm" + ServerConfig.loginEnvironment + ".farmnet.example/";
    /**
     * Built on chatUrl, so it shares chatUrl's suffix; it ends in id= for an appended value.
     */
    public static final String opinionDetailUrl = ServerConfig.chatUrl + "/pages/opinion/detail?id=";

    /**
     * Returns true if the given code is one of the listed callback codes.
     */
    public static boolean isSpecialCode(String code) {
        // TextUtils.isEmpty is true for both null and the empty string, so either one returns
        // false before any comparison.
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        // Each check calls equals on a non-null constant, so the match is exact: "001017" returns
        // true, while "1017" or "001017 " with a trailing space returns false. Six codes are
        // accepted in no particular order, and accepting another means extending this chain.
        return code001002.equals(code) || code001020.equals(code) || code001018.equals(code)
                || code001017.equals(code) || code001005.equals(code) || code001008.equals(code);
    }
}
