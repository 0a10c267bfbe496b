/*
 * Holds a single count string for one asset type, with no red point and no persisted state.
 * getValue formats the count through convertNum, and getMineValue parses it as an int.
 */
package com.oplus.play.feature.welfare.internal.userassets.assetsimpl;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.welfare.internal.userassets.AbstractAssets;
import com.oplus.play.middleware.comp.common.app.BaseApp;

public class LightCoinAssets extends AbstractAssets {
	public String lightCoin;

	public LightCoinAssets() {
		TraceWeaver.i(105029);
		this.lightCoin = "0";
		TraceWeaver.o(105029);
	}

	@Override
	public boolean showRedPoint() {
		TraceWeaver.i(105033);
		TraceWeaver.o(105033);
		return false;
	}

	@Override
	public Object getValue(boolean valid) {
		TraceWeaver.i(105036);
		// The low-memory check comes before valid, so the fixed placeholder is returned even when
		// valid is false.
		if (BaseApp.getSharedBaseApp().isLowMemory()) {
			TraceWeaver.o(105036);
			return "--";
		} else {
			Object value = valid ? convertNum(this.lightCoin) : this.defaultValue;
			TraceWeaver.o(105036);
			return value;
		}
	}

	@Override
	public Object getMineValue() {
		TraceWeaver.i(105041);
		// Null or empty text counts as 0; other non-numeric text makes parseInt throw
		// NumberFormatException.
		Integer mineValue = Integer.valueOf(Integer.parseInt(TextUtils.isEmpty(this.lightCoin) ? "0" : this.lightCoin));
		TraceWeaver.o(105041);
		return mineValue;
	}

	@Override
	public void reset() {
		TraceWeaver.i(105045);
		this.lightCoin = "0";
		TraceWeaver.o(105045);
	}

	@Override
	public void saveValue(String lightCoin) {
		TraceWeaver.i(105048);
		this.lightCoin = lightCoin;
		TraceWeaver.o(105048);
	}

	@Override
	public void refreshRedPoint() {
		TraceWeaver.i(105051);
		TraceWeaver.o(105051);
	}
}
