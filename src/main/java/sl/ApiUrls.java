/*
 * Builds server endpoint URLs for task, voucher, amber and growth features. Every URL starts from
 * the host given by ApiUrls in the common net package. getBaseUrl appends a slash and strips
 * whitespace, and each getter in TaskUrls and GrowthUrls appends a fixed path to that base.
 * VoucherUrls and AmberUrls append the slash themselves and do not strip whitespace.
 */
package sl;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 接口类
 *
 */
public class ApiUrls {

    /**
     * The \s* alternative matches every whitespace run, so all whitespace, spaces included, is
     * removed; e.g. " a b\n" becomes "ab". Null or empty input is returned unchanged.
     */
    public static String stripWhitespace(String text) {
        TraceWeaver.i(106524);
        String dest = text;
        if (!TextUtils.isEmpty(text)) {
            Pattern pattern = Pattern.compile("\t|\r|\n|\\s*");
            Matcher matcher = pattern.matcher(text);
            dest = matcher.replaceAll("");
        }
        TraceWeaver.o(106524);
        return dest;
    }

    public static String getBaseUrl() {
        TraceWeaver.i(106529);
        // The slash is added before stripping, so whitespace anywhere in the host is removed too;
        // a host already ending in a slash gives a double slash.
        String baseUrl = stripWhitespace(getHost() + "/");
        TraceWeaver.o(106529);
        return baseUrl;
    }

    public static String getHost() {
        TraceWeaver.i(106532);
        String url = com.oplus.play.middleware.comp.common.net.ApiUrls.getBaseUrl();

        TraceWeaver.o(106532);
        return url;
    }

    /**
     * Each getter recomputes the base on every call rather than caching it.
     */
    public static class TaskUrls {

        /**
         * 签到信息获取
         */
        public static String getTaskSigninUrl() {
            TraceWeaver.i(106408);
            String sb = ApiUrls.getBaseUrl() +
                    "instant-login/signin";
            TraceWeaver.o(106408);
            return sb;
        }
        
        
        /**
         * 任务明细请求
         */
        public static String getTaskDetailUrl() {
            TraceWeaver.i(106419);
            String sb = ApiUrls.getBaseUrl() +
                    "user-task/v1/task/detail";
            TraceWeaver.o(106419);
            return sb;
        }

        /**
         * 任务卡片请求
         */
        public static String getTaskCardUrl() {
            TraceWeaver.i(106414);
            String sb = ApiUrls.getBaseUrl() +
                    "user-task/v1/task/query/task-card";
            TraceWeaver.o(106414);
            return sb;
        }


        /**
         * 积分明细请求
         */
        public static String getGoldDetailUrl() {
            // Built the same way as the other getters, only without the trace calls.
            return ApiUrls.getBaseUrl() +
                    "user-task/v1/gold/detail";
        }

        /**
         * 任务奖励请求
         */
        public static String getTaskRewardUrl() {
            TraceWeaver.i(106422);
            String sb = ApiUrls.getBaseUrl() +
                    "user-task/v1/task/reward";
            TraceWeaver.o(106422);
            return sb;
        }

    }


    /**
     * Voucher模块接口
     */
    public static class VoucherUrls {
        /**
         * Unlike getBaseUrl, whitespace is not stripped here, so any whitespace in the host stays
         * in voucher URLs.
         */
        public static String getVoucherBaseUrl() {
            TraceWeaver.i(106347);
            String sb = ApiUrls.getHost() + "/";
            TraceWeaver.o(106347);
            return sb;
        }

        public static String getVoucherSummaryUrl() {
            TraceWeaver.i(106359);
            String sb = getVoucherBaseUrl() +
                    "voucher/vip/query/user/voucher/summary";
            TraceWeaver.o(106359);
            return sb;
        }
    }

    /**
     * Amber相关接口
     */
    public static class AmberUrls {
        /**
         * Same construction as the voucher base: host plus slash, with no whitespace stripping.
         */
        public static String getAmberBaseUrl() {
            TraceWeaver.i(106379);
            String sb = ApiUrls.getHost() + "/";
            TraceWeaver.o(106379);
            return sb;
        }

        public static String getAmberGrantUrl() {
            TraceWeaver.i(106382);
            String sb = getAmberBaseUrl() + "activity/amber/welfare/grant";
            TraceWeaver.o(106382);
            return sb;
        }
    }

    /**
     * 任务成长体系接口
     */
    public static class GrowthUrls {
        public static String getSigninQueryUrl() {
            TraceWeaver.i(106482);
            String sb = ApiUrls.getBaseUrl() +
                    "instant-login/signin/query";
            TraceWeaver.o(106482);
            return sb;
        }

        public static String getLightToGameCoinUrl() {
            TraceWeaver.i(106488);
            String sb = ApiUrls.getBaseUrl() +
                    "user-growth/currency/switch/lightToGameCoin";
            TraceWeaver.o(106488);
            return sb;
        }

        public static String getPointExpireUrl() {
            TraceWeaver.i(106490);
            String sb = ApiUrls.getBaseUrl() +
                    "user-growth/point/expire";
            TraceWeaver.o(106490);
            return sb;
        }

        public static String getPointQueryByTypeUrl() {
            TraceWeaver.i(106486);
            String sb = ApiUrls.getBaseUrl() +
                    "user-growth/point/queryByType";
            TraceWeaver.o(106486);
            return sb;
        }

        public static String getCurrencyStatusUrl() {
            TraceWeaver.i(106492);
            String sb = ApiUrls.getBaseUrl() +
                    "user-growth/currency/switch/status";
            TraceWeaver.o(106492);
            return sb;
        }

        /**
         * Builds the same string as TaskUrls.getTaskRewardUrl.
         */
        public static String getTaskRewardUrl() {
            TraceWeaver.i(106493);
            String sb = ApiUrls.getBaseUrl() +
                    "user-task/v1/task/reward";
            TraceWeaver.o(106493);
            return sb;
        }

        public static String getGrantUrl() {
            TraceWeaver.i(106495);
            String sb = ApiUrls.getBaseUrl() +
                    "activity/welfare/grant";
            TraceWeaver.o(106495);
            return sb;
        }

        /**
         * Builds the same string as TaskUrls.getTaskSigninUrl.
         */
        public static String getSigninUrl() {
            TraceWeaver.i(106496);
            String sb = ApiUrls.getBaseUrl() +
                    "instant-login/signin";
            TraceWeaver.o(106496);
            return sb;
        }

        public static String getWelfareCardUrl() {
            TraceWeaver.i(106497);
            String sb = ApiUrls.getBaseUrl() +
                    "gamelist/card/welfare/v2";
            TraceWeaver.o(106497);
            return sb;
        }

        public static String getExpireInfoUrl() {
            TraceWeaver.i(106498);
            String sb = ApiUrls.getBaseUrl() +
                    "voucher/kebi/expireInfo";
            TraceWeaver.o(106498);
            return sb;
        }
    }

}
