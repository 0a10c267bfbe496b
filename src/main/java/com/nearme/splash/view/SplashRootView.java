/*
 * Builds a full-screen splash layout in code: a center-cropped image, a hidden touch-intercepting
 * layer, a pill-shaped skip button holding a label and a countdown text, a top-left logo and two
 * inflated overlays, added in that order so later ones draw on top. Callers set the skip flag,
 * listeners and countdown, then setDrawable shows the image and decides whether the skip button
 * appears. Splash clicks go to the inflated detail view, whose listener is re-applied on every
 * image visibility change.
 */
package com.nearme.splash.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.nearme.splash.R;
import com.dalreren.perftest.trace.TraceWeaver;

import textscale.TextScaler;

import dimen.DimenUtils;

public class SplashRootView extends RelativeLayout {

	private ImageView logoImage;
	
	private View clickDetailView;
	
	private final Context context;
	
	/**
	 * Read only by setDrawable; set it through setIsSkip before calling setDrawable or the skip
	 * button keeps its previous visibility.
	 */
	private boolean isSkip;
	
	DrawListener drawListener;
	
	final float textSizeDp = 13f;
	final float skipHeightDp = 26.67f;
	final float rightMarginDp = 24f;
	final float topMarginDp = 32f;
	final int normalColor = 0x26000000; // 常态背景色
	final int textColor = 0xffffffff; // 文字颜色
	final int pressedColor = 0x337D7D7D; // 点击态背景色
	
	public interface DrawListener{
		void onDraw();
	}
	
	public SplashRootView(Context context) {
		super(context);
		TraceWeaver.i(95284);
		this.context = context;
		initViews(context);
		setClickable(true);
		TraceWeaver.o(95284);
	}
	
	/**
	 * 创建跳过按钮的背景Drawable
	 * 正常态：常态背景色
	 * 点击态：点击态背景色
	 * @param radius 圆角半径
	 * @return StateListDrawable
	 */
	private StateListDrawable createSkipBackground(float radius) {
		// Pressed must be added before enabled: a StateListDrawable picks the first matching
		// entry, and a pressed button is also enabled, so the reverse order would never show the
		// pressed color.
		TraceWeaver.i(95309);
		// 正常态背景
		GradientDrawable normal = new GradientDrawable();
		normal.setColor(normalColor);
		normal.setCornerRadius(radius);
		
		// 点击态背景
		GradientDrawable pressed = new GradientDrawable();
		pressed.setColor(pressedColor);
		pressed.setCornerRadius(radius);
		
		// 组合状态
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
		stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normal);
		
		TraceWeaver.o(95309);
		return stateListDrawable;
	}
	
	AppCompatImageView splashImage = null;
	TextView skipText;
	LinearLayout skipLayout;
	
	private void initSkipText(Context context) {
		// Builds the countdown text shown after the skip label; setSkipTextDelay fills it later.
		TraceWeaver.i(95303);
		skipText = new TextView(context);
		LinearLayout.LayoutParams skipTextLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
			LayoutParams.WRAP_CONTENT);
		skipText.setLayoutParams(skipTextLp);
		skipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeDp);
		skipText.setTextColor(textColor);
		try {
			// getTextSize returns pixels, so the scaled result is applied with the PX unit below;
			// it is passed with the system font scale and 4 to TextScaler.scaleTextSize.
			float skipTextSizeSp = skipText.getTextSize();
			// 字体放大/缩小
			float skipTextSizeScaledSp = TextScaler.scaleTextSize(skipTextSizeSp,
				getResources().getConfiguration().fontScale, 4);
			if (skipTextSizeScaledSp != skipTextSizeSp) {
				skipText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					skipTextSizeScaledSp);
				
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		TraceWeaver.o(95303);
	}
	
	private TextView createSkipView(Context context) {
		TraceWeaver.i(95293);
		TextView textView = new TextView(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
			LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(lp);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeDp);
		textView.setTextColor(textColor);
		textView.setText(R.string.skip);
		
		// Single line, end ellipsis and a 90 dp maximum width together make an enlarged label
		// truncate instead of widening the skip button.
		textView.setSingleLine(true);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		// 设置最大宽度以确保在放大时文本会截断
		textView.setMaxWidth(dpToPx(context, 90f));
		
		try {
			float skipTextSizeSp = textView.getTextSize();
			// 字体放大/缩小
			float skipTextSizeScaledSp = TextScaler.scaleTextSize(skipTextSizeSp,
				getResources().getConfiguration().fontScale, 4);
			if (skipTextSizeScaledSp != skipTextSizeSp) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					skipTextSizeScaledSp);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		TraceWeaver.o(95293);
		return textView;
	}
	
	View.OnClickListener splashClickListener = null;
	private void updateSplashClickListener() {
		TraceWeaver.i(95323);
		// Returns early until initViews has inflated the detail view.
		if (clickDetailView == null) {
			TraceWeaver.o(95323);
			return;
		}
		// The detail view only forwards clicks while the splash image is visible; INVISIBLE or
		// GONE detaches the listener, while splashClickListener stays stored for the next call.
		if (splashImage.getVisibility() == VISIBLE) {
			clickDetailView.setOnClickListener(splashClickListener);
		} else {
			clickDetailView.setOnClickListener(null);
		}
		splashImage.setClickable(true);
		TraceWeaver.o(95323);
	}
	
	/**
	 * Every visibility change of the splash image goes through here so the detail view's listener
	 * stays in step.
	 */
	protected void setSplashVisibility(int visibility) {
		TraceWeaver.i(95326);
		splashImage.setVisibility(visibility);
		updateSplashClickListener();
		TraceWeaver.o(95326);
	}
	
	protected int dpToPx(Context context, float dp) {
		TraceWeaver.i(95314);
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to nearest before the int cast; for example 26.67 dp at density 3.0
		// gives 80.01 + 0.5 = 80.51, so 80 px.
		int px = (int) (dp * scale + 0.5f);
		TraceWeaver.o(95314);
		return px;
	}
	
	protected void initViews(Context context) {
		TraceWeaver.i(95286);
		
		splashImage = new AppCompatImageView(context);
		LayoutParams imageViewParams =
			new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		imageViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		imageViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		splashImage.setLayoutParams(imageViewParams);
		splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		splashImage.setVisibility(View.INVISIBLE);
		this.addView(splashImage);
		
		// Intercepts every touch before its own children see it; added right after the splash
		// image, so it lies above the image and below every later child.
		touchInterceptor = new FrameLayout(context) {
			{
				TraceWeaver.i(95251);
				TraceWeaver.o(95251);
			}

			@Override
			public boolean onInterceptTouchEvent(MotionEvent ev) {
				TraceWeaver.i(95253);
				TraceWeaver.o(95253);
				return true; // 拦截所有触摸事件
			}
		};
		touchInterceptor.setVisibility(View.GONE);
		LayoutParams interceptorParams = new LayoutParams(
			LayoutParams.MATCH_PARENT,
			LayoutParams.MATCH_PARENT
		);
		touchInterceptor.setLayoutParams(interceptorParams);
		this.addView(touchInterceptor); // 初始状态隐藏
		
		// 创建跳过布局
		skipLayout = new LinearLayout(context);
		skipLayout.setOrientation(LinearLayout.HORIZONTAL);
		skipLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		// 设置布局参数
		LayoutParams skipLayoutLp = new LayoutParams(
			LayoutParams.WRAP_CONTENT,
			dpToPx(context, skipHeightDp)
		);
		// Right-aligned at the top, 32 dp down and 24 dp in from the right edge, with a fixed
		// height of 26.67 dp and wrap-content width.
		skipLayoutLp.addRule(ALIGN_PARENT_RIGHT);
		skipLayoutLp.addRule(ALIGN_PARENT_TOP);
		skipLayoutLp.topMargin = dpToPx(context, topMarginDp);
		skipLayoutLp.rightMargin = dpToPx(context, rightMarginDp);
		
		skipLayout.setLayoutParams(skipLayoutLp);
		
		// 设置内边距
		skipLayout.setPadding(dpToPx(context, 12f), 0, dpToPx(context, 12f), 0);
		
		// 设置背景
		float cornerRadius = dpToPx(context, skipHeightDp) / 6f;
		// The radius is one sixth of the pixel height, so at density 3.0 an 80 px button gets 80 /
		// 6, about 13.33 px corners.
		skipLayout.setBackground(createSkipBackground(cornerRadius));
		
		skipLayout.setVisibility(GONE);
		this.addView(skipLayout);
		
		// Add logo image view at top-left
		logoImage = new ImageView(context);
		
		LayoutParams logoLp = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		logoLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		logoLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		logoLp.topMargin = dpToPx(context, topMarginDp);
		logoLp.leftMargin = dpToPx(context, 22f);
		
		logoImage.setLayoutParams(logoLp);
		logoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		this.addView(logoImage);
		
		initSkipText(context);
		
		skipLayout.addView(createSkipView(context));
		skipLayout.addView(skipText);
		
		// 点击查看详情的视图
		clickDetailView = LayoutInflater.from(getContext())
				.inflate(R.layout.view_click_to_splash_detail, this, false);
		// Inflated with attachToRoot false so its XML layout parameters are built for this layout,
		// then added explicitly above the logo and skip button.
		this.addView(clickDetailView);
		
		View adTextView = LayoutInflater.from(getContext())
				.inflate(R.layout.view_launch_splash_advert, this, false);
		this.addView(adTextView);
		TraceWeaver.o(95286);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		TraceWeaver.i(95328);
		// The listener runs after the children are drawn, on every draw pass, not only the first.
		super.dispatchDraw(canvas);
		if(drawListener != null){
			drawListener.onDraw();
		}
		TraceWeaver.o(95328);
	}

	public void setLogoImage(Bitmap bitmap,String originSize){
			TraceWeaver.i(95337);
			try {
				// A missing bitmap or size string hides the logo (4 is INVISIBLE) but keeps its
				// space in the layout.
				if(bitmap == null || TextUtils.isEmpty(originSize)){
					logoImage.setVisibility(4);
					TraceWeaver.o(95337);
					return;
				}
				// originSize is read as width_height; for example "300_150" gives 300 / 3 = 100
				// and 150 / 3 = 50 before DimenUtils.toPx, while a malformed string throws and the
				// logo is left unchanged.
				String[] temp = originSize.split("_");
	
				int width = Integer.parseInt(temp[0])/3;
				int height = Integer.parseInt(temp[1])/3;
				// 0 is VISIBLE; the new parameters repeat the default rules and margins but with
				// the computed size.
				logoImage.setVisibility(0);
				LayoutParams logoLp = new LayoutParams(DimenUtils.toPx(context, width),
						DimenUtils.toPx(context,height));
				logoLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				logoLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				logoLp.topMargin = dpToPx(context, topMarginDp);
				logoLp.leftMargin = dpToPx(context, 22f);
				logoImage.setLayoutParams(logoLp);
				
				logoImage.setImageBitmap(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
			TraceWeaver.o(95337);

	}

	public void setDrawable(Drawable resource) {
		TraceWeaver.i(95331);
		if(isSkip) {
			skipLayout.setVisibility(VISIBLE);
		} else {
			skipLayout.setVisibility(GONE);
		}
		if (resource != null) {
			this.splashImage.setImageDrawable(resource);
			if (resource instanceof GifDrawable) {
				GifDrawable gifDrawable = (GifDrawable) resource;
				gifDrawable.o();
			}
			this.setSplashVisibility(View.VISIBLE);
			
		} else {
			this.setSplashVisibility(View.INVISIBLE);
		}
		TraceWeaver.o(95331);
	}
	
	public void setIsSkip(boolean isSkip) {
		TraceWeaver.i(95334);
		this.isSkip = isSkip;
		TraceWeaver.o(95334);
	}
	
	public void setOnDrawListener(DrawListener drawListener) {
		TraceWeaver.i(95327);
		this.drawListener = drawListener;
		TraceWeaver.o(95327);
	}
	
	public void setOnSkipClickListener(OnClickListener clickListener) {
		TraceWeaver.i(95325);
		skipLayout.setOnClickListener(clickListener);
		TraceWeaver.o(95325);
	}
	
	public void setOnSplashClickListener(OnClickListener clickListener) {
		TraceWeaver.i(95318);
		// Stored so later visibility changes can re-apply it; applied now only if the image is
		// already visible.
		splashClickListener = clickListener;
		updateSplashClickListener();
		TraceWeaver.o(95318);
	}
	
	public void setSkipTextDelay(String delay) {
		TraceWeaver.i(95335);
		// The leading space separates the countdown from the skip label; delay is shown as given.
		skipText.setText(" " + delay);
		TraceWeaver.o(95335);
	}
	
	FrameLayout touchInterceptor;
}
