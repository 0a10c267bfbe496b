package com.nearme.play.model.data.entity;

public enum MiniProgramPlatform {
	OPPO(1, "OPPO", "OPPO"),

	/**
	 * 微信
	 */
	WECHAT(2, "WeChat", "微信"),

	/**
	 * 抖音
	 */
	DOUYIN(3, "Douyin", "抖音"),

	/**
	 * 支付宝
	 */
	ALIPAY(4, "Alipay", "支付宝"),

	/**
	 * 快手
	 */
	KUAISHOU(5, "Kuaishou", "快手");

	// 平台代码
	private final int code;

	// 平台名称（英文）
	private final String name;

	// 展示名称（中文）
	private final String displayName;

	/**
	 * 构造函数
	 *
	 * @param code        平台代码
	 * @param name        平台名称
	 * @param displayName 展示名称
	 */
	MiniProgramPlatform(int code, String name, String displayName) {
		this.code = code;
		this.name = name;
		this.displayName = displayName;
	}

	/**
	 * 根据代码获取对应的枚举
	 *
	 * @param code 平台代码
	 * @return 对应的枚举值，未匹配时默认返回OPPO
	 */
	public static MiniProgramPlatform fromCode(int code) {
		for (MiniProgramPlatform platform : values()) {
			if (platform.getCode() == code) {
				return platform;
			}
		}
		return OPPO; // 默认返回OPPO
	}

	// Getter方法
	public int getCode() {
		return code;
	}

	/**
	 * This is the constructor's name field, not the enum constant name: WECHAT returns "WeChat".
	 */
	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}
}
