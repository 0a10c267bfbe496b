/*
 * Compares the MD5 of page HTML passed from JavaScript with the md5 query parameter of the given
 * URL. The outcome is reported to the subclass's onHtmlChecked as one of three result strings. The
 * enabled flag does not gate the check; it is only passed along.
 */
package webbridge3;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.UrlUtil;

import java.util.Map;

import com.oplus.play.core.util.Md5Util;

/**
 * 检查网页内容的完整性
 */
public abstract class HtmlIntegrityChecker {
    private boolean enabled = false;

    public HtmlIntegrityChecker() {
        TraceWeaver.i(125069);
        TraceWeaver.o(125069);
    }

    public void setEnabled(boolean enabled) {
        TraceWeaver.i(125072);
        this.enabled = enabled;
        TraceWeaver.o(125072);
    }

    /**
     * @param paramString 带md5参数的url
     * @param html        网页内容
     */
    @JavascriptInterface
    public void checkHtml(String paramString, String html) {
        TraceWeaver.i(125071);
        Map<String, String> paramsMap = UrlUtil.parseQueryParams(paramString);
        String result;
        String expectedMd5 = paramsMap.get("md5");
        // With no md5 parameter, or an empty one, onHtmlChecked is never called.
        if (!TextUtils.isEmpty(expectedMd5)) {
            if (html != null) {
                // 这里去掉网页中的nbsp空白字符和换行后比较md5
                html = html.replace("&nbsp;", " ").replaceAll("\r|\n", "");
                // After normalising, "a&nbsp;b\r\nc" becomes "a bc": each "&nbsp;" becomes a
                // space, and every CR and LF is removed on its own.
                String calculateMd5 = Md5Util.md5Hex(html);
                // equals is case-sensitive, so the URL's md5 must use the same letter case as
                // Md5Util.md5Hex.
                if (expectedMd5.equals(calculateMd5)) {
                    result = "WEB_EXCEPTION_NOERROR";
                } else {
                    result = "WEB_EXCEPTION_BODYCHANGED";
                }
            } else {
                result = "WEB_EXCEPTION_NOBODY";
            }
            onHtmlChecked(paramString, result, expectedMd5, enabled);
        }
        TraceWeaver.o(125071);
    }

    /**
     * @param url         带md5参数的url
     * @param result      检查结果
     * @param expectedMd5 从url的md5字段中获取的网页md5常量
     * @param enabled     是否启用
     */
    public abstract void onHtmlChecked(String url, String result, String expectedMd5, boolean enabled);
}
