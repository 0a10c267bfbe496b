/*
 * Static helpers for the real-name auth screen: an ID-number shape check, an emptiness test,
 * switching a window between fullscreen and a layout with the status bar visible, and making URL
 * spans in styled text clickable through a LinkClickListener. setFullscreen works through the
 * insets controller and then calls the private cutout-mode setter. Each method pairs TraceWeaver.i
 * and o with one number and calls o before every return, so any new exit path needs the same
 * pairing.
 */
package com.nearme.play.account.auth;

import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AuthUtils {

    /**
     * Returns early below Android P (API 28), where the cutout field does not exist, or when the
     * window has no attributes.
     */
    private static void setDisplayCutoutMode(final Window window, int mode){
        TraceWeaver.i(107);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            TraceWeaver.o(107);
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        if(attributes == null){
            TraceWeaver.o(107);
            return;
        }
        // An unchanged mode skips setAttributes; otherwise the edited params take effect only once
        // setAttributes hands them back to the window.
        if (attributes.layoutInDisplayCutoutMode == mode) {
            TraceWeaver.o(107);
            return;
        }
        attributes.layoutInDisplayCutoutMode = mode;
        window.setAttributes(attributes);
        TraceWeaver.o(107);
    }

    /**
     * Needs a non-null string of exactly 18 characters: a first digit 1-9, sixteen digits, then a
     * digit or an uppercase X. For example, 12345678901234567X passes, while a trailing lowercase
     * x or a 17-character string fails.
     */
    public static boolean isValidIdNumber(String idNumber){
        TraceWeaver.i(72);
        Pattern pattern = Pattern.compile("^[1-9][0-9]{16}[X0-9]$");
        Matcher matcher = pattern.matcher(idNumber);
        boolean result = matcher.matches();
        TraceWeaver.o(72);
        return result;
    }

    /**
     * True unless text is null or has length 0, so a string of spaces counts as not empty.
     */
    public static boolean isNotEmpty(String text){
        TraceWeaver.i(63);
        boolean notEmpty = !TextUtils.isEmpty(text);
        TraceWeaver.o(63);
        return notEmpty;
    }

    public static void setFullscreen(Window window,boolean fullscreen){
        TraceWeaver.i(121);
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        if (insetsController == null) {
            TraceWeaver.o(121);
            return;
        }
        // Swipe-to-show transient bars is set in both modes, so hidden bars can be revealed
        // briefly.
        int behavior = insetsController.getSystemBarsBehavior();
        if (behavior != WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE) {
            insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
        // Fullscreen hides all system bars, lays out into short-edge cutouts and draws behind the
        // bars. The other branch shows the status bar but keeps the navigation bars hidden, uses
        // the default cutout mode and fits content inside the system windows.
        if (fullscreen) {
            insetsController.hide(WindowInsetsCompat.Type.systemBars());
            setDisplayCutoutMode(window, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            WindowCompat.setDecorFitsSystemWindows(window, false);
        } else {
            insetsController.show(WindowInsetsCompat.Type.statusBars());
            insetsController.hide(WindowInsetsCompat.Type.navigationBars());
            setDisplayCutoutMode(window, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT);
            WindowCompat.setDecorFitsSystemWindows(window, true);
        }
        TraceWeaver.o(121);
    }

    /**
     * 给文本富文本数据中的链接添加点击事件
     * @param builder 富文本对象
     * @param urlSpans 需要处理的urlSpan列表
     * @param textColor 文本颜色
     * @param hasUnderline 是否需要下划线
     * @param linkClickListener 链接点击回调
     */
    public static SpannableStringBuilder applyLinkClickSpans(SpannableStringBuilder builder, URLSpan[] urlSpans, Integer textColor, Boolean hasUnderline, LinkClickListener linkClickListener){
        TraceWeaver.i(45);
        // A null builder or no spans returns the argument as given, possibly null; otherwise the
        // builder is changed in place and returned.
        if(builder == null || urlSpans == null || urlSpans.length == 0){
            TraceWeaver.o(45);
            return builder;
        }
        for (URLSpan urlSpan : urlSpans) {
            int start = builder.getSpanStart(urlSpan);
            int end = builder.getSpanEnd(urlSpan);
            int flags = builder.getSpanFlags(urlSpan);
            // Spans not attached to this builder report -1 and are skipped. Each attached span
            // gains a ClickableSpan over the same range with the same flags, and the URLSpan stays
            // in place.
            if (start != -1 &&  end != -1) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    {
                        TraceWeaver.i(7);
                        TraceWeaver.o(7);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // A null textColor falls back to the paint's linkColor, and a null
                        // hasUnderline means underlined.
                        TraceWeaver.i(13);
                        // 设置颜色
                        if(textColor != null) {
                            ds.setColor(textColor);
                        } else {
                            ds.setColor(ds.linkColor);
                        }
                        // 设置下划线
                        if(hasUnderline != null) {
                            ds.setUnderlineText(hasUnderline);
                        } else {
                            ds.setUnderlineText(true);
                        }
                        TraceWeaver.o(13);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        TraceWeaver.i(22);
                        // The listener gets the clicked view and the URL of the span this
                        // ClickableSpan was made for; with no listener the click does nothing.
                        if(urlSpan == null){
                            TraceWeaver.o(22);
                            return;
                        }
                        if(linkClickListener != null){
                            linkClickListener.onLinkClick(widget, urlSpan.getURL());
                        }
                        TraceWeaver.o(22);
                    }
                };
                builder.setSpan(clickableSpan, start, end, flags);
            }
        }
        TraceWeaver.o(45);
        return builder;
    }
}
