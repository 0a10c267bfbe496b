/*
 * Answers brand and region questions for the device from Build.BRAND, the sub-brand property and
 * region system properties, and strips a brand placeholder from string resources. The ROM brand
 * comes from OsVersionUtils.getRomBrandName, which keeps its answer in the public brand field and
 * itself calls isRealme and isOppo here. initRegion uses that ROM brand to choose which region
 * property to read, and getRegion runs it lazily. Properties are read through the wrapper
 * SystemProperties when DeviceInfoUtil.isWrapperSupported() is true, and by reflection on
 * android.os.SystemProperties otherwise.
 */
package com.oplus.play.middleware.comp.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.wrapper.os.SystemProperties;

import java.lang.reflect.Method;

public class BrandRegionUtils {
	/**
	 * Holds the sub-brand read by readSubBrand. isRealme uses the cached value only once
	 * initialized is true, so a failed read is tried again on the next call.
	 */
	private static final BrandCache cache = new BrandCache();
	/**
	 * 获得String的资源文件，并且去除其中的 brand 占位信息 #@@#brand#@@#
	 * 
	 * @param id2
	 *            资源id
	 * @return 去除品牌信息并通过context获得系统的string资源信息
	 */
	public static String getString(int id2) {
	    TraceWeaver.i(117272);
		String ret = BaseApp.getSharedBaseApp().getString(id2);
		ret = ret.replace("#@@#brand#@@#", "");
		TraceWeaver.o(117272);
		return ret;
	}

	/**
	 * 获得String的资源文件
	 * @param id3 系统资源id
	 * @return 返回一个context获得的字符串，判空默认返回空的值。
	 */
	public static String getBrandedString(int id3) {
        TraceWeaver.i(117269);
		String retString = BaseApp.getSharedBaseApp().getString(id3, "");
		TraceWeaver.o(117269);
		return retString;
	}

	/**
	 * Filled by OsVersionUtils.getRomBrandName and returned as it is once non-empty; getBrand does
	 * not read it.
	 */
	public static String brand = null;
	/**
	 * 获得brand信息
	 * @return  返回 Build.BRAND
	 */
	public static String getBrand() {
        TraceWeaver.i(117277);
		TraceWeaver.o(117277);
		return Build.BRAND;
	}
	/**
	 * Null until initRegion sets it. After that, getRegion returns it without reading properties
	 * again, so any context passed later is ignored.
	 */
	private static String region = null;

	/**
	 * 获得rom brand 信息
	 * @param context 当前context
	 * @return 返回RomBrand
	 */
	public static String getRomBrand(Context context) {
        TraceWeaver.i(117279);
		TraceWeaver.o(117279);
		return OsVersionUtils.getRomBrandName(context);
	}

	private static class BrandCache {
		private boolean initialized = false;
		private String subBrand = "";
	}

	/**
	 * 判断是否为realme品牌（子品牌或Build.BRAND）
	 * @return 是否为realme
	 */
	public static boolean isRealme() {
		TraceWeaver.i(117285);
		boolean isRealme;
		String subBrand = cache.initialized ? cache.subBrand : readSubBrand();
		// && binds tighter than ||, so the result is true when either the sub-brand or Build.BRAND
		// equals realme, ignoring case.
		isRealme = !TextUtils.isEmpty(subBrand) && subBrand.equalsIgnoreCase("realme")
				|| !TextUtils.isEmpty(getBrand()) && getBrand().equalsIgnoreCase("realme");
		TraceWeaver.o(117285);
		return isRealme;
	}

	/**
	 * 加载子品牌信息
	 * @return String 子品牌
	 */
	private static String readSubBrand(){
		TraceWeaver.i(117287);
		try {
			if (DeviceInfoUtil.isWrapperSupported()) {
				cache.subBrand = SystemProperties.get("ro.product.brand.sub", "");
			} else {
				Class<?> clz = Class.forName("android.os.SystemProperties");
				Method get = clz.getMethod("get", new Class[]{String.class,String.class});
				cache.subBrand = (String)get.invoke(clz, new Object[]{"ro.product.brand.sub", ""});
			}
			cache.initialized = true;
		} catch (Exception e){
			// On failure the cache is left uninitialized with an empty sub-brand, so this call
			// falls back to Build.BRAND and the property is read again next time.
			cache.subBrand = "";
			cache.initialized = false;
			e.printStackTrace();
		}
		TraceWeaver.o(117287);
		return cache.subBrand;
	}

	/**
	 * 读取系统属性
	 * @param key 关键字
	 * @param defaultValue 默认value
	 * @return 通过关键字和默认值获取的内容
	 */
	@SuppressWarnings("unchecked")
	public static String getSystemProperty(String key, String defaultValue){
		TraceWeaver.i(117302);
		Class systemProperties = util.ReflectUtils.forName("android.os.SystemProperties");
		String result = (String) util.ReflectUtils.invokeStaticMethod(systemProperties, "get",
				new Class[]{String.class, String.class}, new Object[]{key, defaultValue});
		TraceWeaver.o(117302);
		return result;
	}
	
	
	
	public static boolean isOppo() {
		TraceWeaver.i(117283);
		String mbrand = getBrand();
		boolean valited = false;
		if (!TextUtils.isEmpty(mbrand) && mbrand.equalsIgnoreCase("OPPO")) {
			valited = true;
		}
		TraceWeaver.o(117283);
		return valited;
	}

	/**
	 * 初始化加载地区信息
	 * @param context context
	 */
	public static void initRegion(Context context) {
		TraceWeaver.i(117297);
		String romBrand = getRomBrand(context);
		// The match is trimmed and ignores case. A ROM brand of " OPPO " or realme reads the OPPO
		// region property, while OnePlus or any other brand takes the oem property below; both
		// default to cn.
		if (!TextUtils.isEmpty(romBrand) && (romBrand.trim().equalsIgnoreCase("OPPO") || romBrand.trim().equalsIgnoreCase("realme"))) {
			if (DeviceInfoUtil.isWrapperSupported()) {
				region = SystemProperties.get("persist.sys.oppo.region", "cn");
			} else {
				region = getSystemProperty("persist.sys.oppo.region", "cn");
			}

			// An oc region is kept only when the package manager from AppContextHolder reports the
			// oppo.version.exp feature; the context passed in is not used for this check.
			if ("oc".equals(region)) {
				PackageManager pm = appcontext.AppContextHolder.getContext().getPackageManager();
				if (!pm.hasSystemFeature("oppo.version.exp")) {
					// 不支持 oppo.version.exp 特性时，设置region为cn
					region = "cn";
				}
			}
		} else {
			if (DeviceInfoUtil.isWrapperSupported()) {
				region = SystemProperties.get("persist.sys.oem.region", "cn");
			} else {
				region = getSystemProperty("persist.sys.oem.region", "cn");
			}
		}
		TraceWeaver.o(117297);
	}

	/**
	 * 获取地区信息region
	 * @param context 当前context
	 * @return 返回地区信息
	 */
	public static String getRegion(Context context){
		TraceWeaver.i(117295);
		if(region == null){
			initRegion(context);
		}
		TraceWeaver.o(117295);
		return region;
	}
}
