/*
 * Shared keys, result codes, environment codes and XOR8-encoded strings for the credits SDK, with
 * static helpers that read them. Each string getter passes one fixed encoded literal to
 * UCCommonXor8Provider.getNormalStrByDecryptXOR8 and returns the decoded text, decoding again on
 * every call with nothing cached. getCreditEnv turns the account SDK's static environment into one
 * of the SERVER_* codes, and isGreen and isRed compare the host app's package name with names from
 * the same provider. appCode is mutable shared state written through setAppCode, and several other
 * public static Strings are also non-final. Each method brackets its body with TraceWeaver.i and
 * TraceWeaver.o calls that carry the same number.
 */
package com.platform.usercenter.credits.sdk;

import com.heytap.usercenter.accountsdk.AccountSDKConfig;
import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.BaseApp;
import androidx.annotation.Keep;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;

@Keep
public class CreditConstant {
    public static final String TAG = "UcCreditSdk";
    /**
     * KEY_FROM_TYPE and KEY_FROM_PKG are looked up in the extras map that CreditMarketNewActivity
     * builds in onCreate.
     */
    public static final String KEY_FROM_TYPE = "KEY_FROM_TYPE";
    public static final String KEY_BUZ_REGION = "KEY_BUZ_REGION";
    public static final String KEY_FROM_PKG = "KEY_FROM_PKG";
    public static final String SIGN_CREDIT = "SIGN_CREDIT";
    public static final String VISIT_SIGN_PAGE = "credit_sdk_sign_page";
    public static final String SIGN_RESULT = "SIGN_RESULT";
    // 默认跳转的页面
    public static final String REDIRECT_URL_TAG = "redirect";
    // 启动页跳转信息
    public static final String ACTIVITY_EXTRA_APP_CODE = "ACTIVITY_EXTRA_APP_CODE";

    // 来自通知栏点击的Action
    public static final String ACTION_FROM_PUSH = "com.usercenter.action.activity.FROM_PUSH";
    // 账号登录广播action
    public static final String ACTION_HEYTAP_ACCOUNT_LOGIN = "com.usercenter.action.receiver.account_login";

    // 签到成功code码
    public static final int CREDIT_RESPONSE_CODE_SUCCESS = 10000;
    public static final String KEY_APP_CODE = "APP_CODE";

    public static final int START_FROM_DEFAULT = 0;
    public static final int START_FROM_PUSH = 1;

    /**
     * Same value as CREDIT_RESPONSE_CODE_SUCCESS (10000), so a successful sign response matches
     * either constant.
     */
    public static final int RESULT_OK = 10000;// 签到成功
    /**
     * Sign failures are numbered 10101 to 10105. Token, user and record-query codes follow in the
     * 102xx range.
     */
    public static final int RESULT_ERROR_SIGN_CONTROL = 10101;// 已签到，请明天再来
    public static final int RESULT_ERROR_SIGN_LIMIT = 10102;//活动太火爆了，请稍后再试
    public static final int RESULT_ERROR_SIGN_FAIL = 10103;// 签到失败,请稍后再试
    public static final int RESULT_ERROR_SIGN_REGION_LIMITED = 10104;//该地区暂不支持
    public static final int RESULT_ERROR_SIGN_TOTAL_REGION_LIMITED = 10105;//访问域名不支持(该地区暂不支持)
    public static final int RESULT_ERROR_TOKEN_ERROR = 10202;// Token过期，请重新登录
    public static final int RESULT_ERROR_USER_ERROR = 10201;
    public static final int RESULT_ERROR_RECORD_QUERY = 10204;// 查询失败
    public static final int RESULT_ERROR_RECORD_TIME = 10205;// 查询时间最长为6个月
    public static final int RESULT_ERROR_RECORD_NONE = 10206;
    /**
     * This is a six-digit code, so it does not fall in the 101xx sign series even though it begins
     * with the same digits. Compare against it exactly.
     */
    public static final int RESULT_ERROR_SING_CAPTCHA = 101017;// 验证码逻辑
    /**
     * Sign status runs in order: 0 unsigned, 1 signing, 2 signed.
     */
    public static final int SIGNSTATUS_UNSIGNED = 0;// 未签到
    public static final int SIGNSTATUS_SIGNING = 1;// 签到中
    public static final int SIGNSTATUS_SIGNED = 2;// 已签到
    public static final String EXTRA_IS_FORCE_SDK = "EXTRA_IS_FORCE_SDK";

    /**
     * 积分历史保质期url配置
     */
    public static final String CONFIG_URL_CREDITS_RECORD = "CREDITS-RECORD";

    /**
     * 规则说明配置(字符串)
     */
    public static final String CONFIG_CREDIT_INSTRUCTIONS = "creditInstructionsUrl";

    /**
     * 积分商城首页配置(字符串)
     */
    public static final String CONFIG_CREDIT_MARKET_INDEX = "creditMarketIndexUrl";

    /**
     * 兑换配置页(字符串)
     */
    public static final String CONFIG_CREDIT_MARKET_TAB = "creditMarketTabUrl";

    /**
     * 跨域配置url
     */
    public static final String CONFIG_CREDIT_MARKET_AUTOLOGIN = "creditMarketAutoLoginUrl";

    /**
     * 配置url锚点
     */
    public static final String CONFIG_URL_GROUP = "sdk.pull.config.jumpLink";
    /**
     * 跨域配置url锚点
     */
    public static final String CONFIG_URL_MEMBER_HOME = "MEMBER-HOME-PAGE";
    /**
     * cta协议返回code
     */
    public static final int RESULT_ACCOUNT_OK = 0;
    /**
     * 没有可用网络
     */
    public static final int RESULT_ERROR_NET_ERROR = -1;
    public static final int RESULT_NET_CONNECT_ERROR = -1001;
    /**
     * 获取配置url传参校验错误
     */
    public static final int RESULT_ERROR_PARAM_ERROR = 20002;
    /**
     * The 2000x codes are not declared in numeric order: sign 20001, param 20002, package 20003,
     * system 20004.
     */
    public static final int RESULT_ERROR_SYSTEM_ERROR = 20004;
    public static final int RESULT_ERROR_PKG_ERROR = 20003;
    /**
     * 10203 fills the gap between the token code 10202 and the record-query code 10204.
     */
    public static final int RESULT_ERROR_RECORD_NOMORE = 10203;
    public static final int RESULT_ERROR_SIGN_ERROR = 20001;
    public static final String EXTRA_KEY_IS_MARKET_FIRST_LOAD = "extra_key_is_market_first_load";
    /**
     * 环境配置
     */
    public static final int SERVER_NORMAL = 0;// 正式环境
    /**
     * getCreditEnv returns these numbers as literals, so changing a value here does not change
     * what that method returns.
     */
    public static final int SERVER_TEST = 1;// 测试环境
    public static final int SERVER_DEV = 2;// 开发环境
    public static final int SERVER_NEW_DEV = 3;// 新开发环境
    public static final int SERVER_PRE = 4;// 预发布环境
    // 从哪个外部进入积分页面
    public static final String CREDIT_MARKET_ACTIVITY_START_FROM = "CREDIT_MARKET_ACTIVITY_START_FROM";
    public static final int ERROR_SDK_NO_CONFIG_URL = 660001;
    public static final int SSO_TOKEN_NOT_EXIST = 3040;
    public static final int SSO_USERID_NOT_EXISTS = 3031;
    /**
     * Starts empty and is replaced by setAppCode. Every caller shares this one value, and the last
     * write wins.
     */
    public static String appCode = "";
    // 积分商城tab type key
    public static String CREDIT_TAB_PAGE_TYPE_KEY = "page_type_key";
    public static String PAGE_TYPE_DEFAULT = "page_type_default";
    public static String PAGE_TYPE_VIP_TAB = "page_type_vip_tab";
    // 关闭所有积分页面key
    public static String FINISH_ALL_ACTIVITY_KEY = "FINISHALL_TYPE_KEY";
    public static String FINISH_ALL_ACTIVITY_MARKET = "credit_market";
    /**
     * Encoded forms stored as fields. The getters below decode the same text through
     * UCCommonXor8Provider.
     */
    private static final String ACTION_CREDITS_SIGN_XOR8 = "gxxg&}{mkmf|mz&af|mf|&ik|agf&kzmla|{&{aof";
    private static final String CREDITS_DEFAULT_URL = "`||x{2''akzmla|{&`mq|ixegja&kge'";
    private static final String CREDITS_PRE_URL = "`||x{2''xzm%akzmla|{&}k&`mq|ixegja&kge'";
    private static final String CREDITS_TEST_URL = "`||x{2''bn%kdamf|%|m{|&\u007fifqgd&kge'";
    private static final String CREDITS_DEV_URL = "`||x{2''bn;%kdamf|%|m{|&\u007fifqgd&kge'";
    private static final String CREDITS_MARKET_HOST = "`||x{2''bn&`mq|ixegja&kge";
    private static final String CREDITS_MARKET_SERVER_TEST_HOST = "`||x{2''bn%{`gx%|m{|&\u007fifqgd&kge";
    private static final String CREDITS_MARKET_SERVER_DEV_HOST = "`||x{2''bn;%{`gx%|m{|&\u007fifqgd&kge";
    private static final String CREDITS_MARKET_SERVER_PRE_HOST = "`||x{2''xzm%bn&}k&`mq|ixegja&kge";

    public CreditConstant() {
        TraceWeaver.i(93);
        TraceWeaver.o(93);
    }

    /**
     * Maps AccountSDKConfig.sEnv to a SERVER_* code. For example, ENV_TEST_3 gives 3
     * (SERVER_NEW_DEV) and ENV_PRE gives 4 (SERVER_PRE). Any other environment, including none of
     * the four listed, falls through to 0 (SERVER_NORMAL).
     */
    public static int getCreditEnv() {
        TraceWeaver.i(103);
        int env;
        if (AccountSDKConfig.sEnv == AccountSDKConfig.ENV.ENV_DEV) {
            env = 2;
        } else if (AccountSDKConfig.sEnv == AccountSDKConfig.ENV.ENV_TEST_3) {
            env = 3;
        } else if (AccountSDKConfig.sEnv == AccountSDKConfig.ENV.ENV_TEST_1) {
            env = 1;
        } else if (AccountSDKConfig.sEnv == AccountSDKConfig.ENV.ENV_PRE) {
            env = 4;
        } else {
            env = 0;
        }

        TraceWeaver.o(103);
        return env;
    }

    /**
     * Decodes a fixed literal, so the result depends only on the provider's decoding.
     */
    public static String getProviderAppCodXor8() {
        TraceWeaver.i(112);
        String decryptXOR8 = UCCommonXor8Provider.getNormalStrByDecryptXOR8("ixxWkglm");
        TraceWeaver.o(112);
        return decryptXOR8;
    }

    public static String getProviderAppKXor8() {
        TraceWeaver.i(117);
        String decryptXOR8 = UCCommonXor8Provider.getNormalStrByDecryptXOR8("ixxWcmq");
        TraceWeaver.o(117);
        return decryptXOR8;
    }

    /**
     * True only when the host app's package, read from BaseApp.mContext, equals the provider's UC
     * package name. BaseApp.mContext must be set before this is called.
     */
    public static boolean isGreen() {
        TraceWeaver.i(122);
        boolean isGreen = UCCommonXor8Provider.getUCPackageName().equals(BaseApp.mContext.getPackageName());
        TraceWeaver.o(122);
        return isGreen;
    }

    /**
     * Uses the same check as isGreen but against a different provider name. Both methods can be
     * false for the same app.
     */
    public static boolean isRed() {
        TraceWeaver.i(126);
        boolean isRed = UCCommonXor8Provider.getPkgnameUcPlusXor8().equals(BaseApp.mContext.getPackageName());
        TraceWeaver.o(126);
        return isRed;
    }

    /**
     * Decodes the same literal that is stored in ACTION_CREDITS_SIGN_XOR8.
     */
    public static String getCreditsSign() {
        TraceWeaver.i(129);
        String secret = UCCommonXor8Provider.getNormalStrByDecryptXOR8("gxxg&}{mkmf|mz&af|mf|&ik|agf&kzmla|{&{aof");
        TraceWeaver.o(129);
        return secret;
    }

    /**
     * The base-URL getters come in a set: default, test, dev and pre-release. Each decodes its own
     * fixed literal on every call.
     */
    public static String getCreditsDefaultUrl() {
        TraceWeaver.i(136);
        String url = UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''akzmla|{&`mq|ixegja&kge'");
        TraceWeaver.o(136);
        return url;
    }

    public static String getCreditsTestUrl() {
        TraceWeaver.i(141);
        String url = UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''bn%kdamf|%|m{|&\u007fifqgd&kge'");
        TraceWeaver.o(141);
        return url;
    }

    public static String getCreditsDevUrl() {
        TraceWeaver.i(148);
        String url = UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''bn;%kdamf|%|m{|&\u007fifqgd&kge'");
        TraceWeaver.o(148);
        return url;
    }

    public static String getCreditsPreUrl() {
        TraceWeaver.i(153);
        String url = UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''xzm%akzmla|{&}k&`mq|ixegja&kge'");
        TraceWeaver.o(153);
        return url;
    }

    /**
     * The market host getters follow the same pattern. Their literals have no trailing path
     * separator, unlike the base URLs.
     */
    public static String getCreditsMarketHost() {
        TraceWeaver.i(158);
        String host = UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''bn&`mq|ixegja&kge");
        TraceWeaver.o(158);
        return host;
    }

    public static String getCreditsMarketServerTestHost() {
        TraceWeaver.i(163);
        String host = UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''bn%{`gx%|m{|&\u007fifqgd&kge");
        TraceWeaver.o(163);
        return host;
    }

    public static String getCreditsMarketServerDevHost() {
        TraceWeaver.i(167);
        String host = UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''bn;%{`gx%|m{|&\u007fifqgd&kge");
        TraceWeaver.o(167);
        return host;
    }

    public static String getCreditsMarketServerPreHost() {
        TraceWeaver.i(174);
        String host = UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''xzm%bn&}k&`mq|ixegja&kge");
        TraceWeaver.o(174);
        return host;
    }

    /**
     * CreditMarketNewActivity passes this value as the broadcastPermission for its login receiver,
     * so only senders holding that permission reach the receiver.
     */
    public static String getComponentSafe() {
        TraceWeaver.i(178);
        String componentSafe = UCCommonXor8Provider.getNormalStrByDecryptXOR8("gxxg&xmzea{{agf&GXXGWKGEXGFMF\\W[INM");
        TraceWeaver.o(178);
        return componentSafe;
    }

    /**
     * Overwrites the shared appCode field for every reader.
     */
    public static void setAppCode(String appCode) {
        TraceWeaver.i(98);
        CreditConstant.appCode = appCode;
        TraceWeaver.o(98);
    }
}
