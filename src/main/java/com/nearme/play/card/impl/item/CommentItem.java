/*
 * Binds a comment card: the user's avatar, name and optional tag, the game cover, and the comment
 * text with the game name as a prefix. It also tints the play button background and the card
 * background with a color taken from the game icon. createView inflates the layout and caches its
 * child views in fields, so it must run before bindView, which only writes to those fields. The
 * color lookup is asynchronous, and mColorIconUrl holds the latest requested icon URL so that a
 * late result is dropped. Clicks on the card, the cover and the play button all reach the
 * CardEventListener with the bound CommentDto.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dialog.ColorParser;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.Utils;
import com.nearme.play.model.data.CommentDto;
import com.nearme.play.uiwidget.CircleSweepProgressView;
import com.dalreren.perftest.trace.TraceWeaver;

import app.card.bind.CardEventListener;
import app.card.util.ViewUtils2;
import util.DensityUtil;
import qi.ImageLoader;

public class CommentItem extends BaseCardItem {

    private TextView mUsername;
    private ImageView mUserIcon;
    private ImageView mTagIcon;
    private TextView mUserTag;
    private TextView mPlay;
    private TextView mComment;
    private QgRoundedImageView mGameIcon;
    private ViewGroup mLayout;
    /**
     * Passed to every click callback together with the bound dto.
     */
    CircleSweepProgressView progressView;
    private ImageView mPlayBg;
    /**
     * Icon URL of the latest color request; the callback compares its own URL against this and
     * returns early when they differ.
     */
    private String mColorIconUrl;

    public CommentItem() {
        TraceWeaver.i(124078);
        TraceWeaver.o(124078);
    }

    /**
     * Returns the width in pixels that the view's current text needs on one unwrapped line,
     * measured with the view's own paint and truncated to int; it does not depend on the view
     * having been laid out.
     */
    private int getTextViewOriWidth(TextView textView) {
        TraceWeaver.i(124101);
        CharSequence str = textView.getText();
        TextPaint paint = textView.getPaint();
        int oriWidth = (int) Layout.getDesiredWidth(str, 0, str.length(), paint);
        TraceWeaver.o(124101);
        return oriWidth;
    }

    /**
     * True only when the configuration's night-mode bits equal UI_MODE_NIGHT_YES; the undefined
     * and "no" states count as day.
     */
    private boolean isNightMode(Context context) {
        TraceWeaver.i(124100);
        boolean isNightMode = Configuration.UI_MODE_NIGHT_YES == (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        TraceWeaver.o(124100);
        return isNightMode;
    }

    /**
     * Asks ImageLoader for a color derived from the image at iconUrl, using the icon view's
     * current width and height, then applies it to the play background and the card background.
     * Both backgrounds are cast to GradientDrawable, so the layout must give them shape drawables.
     * mutate() keeps the recolor from reaching other views that share the same drawable state.
     */
    private void loadculateCategoryColor(ImageView categoryIcon, String iconUrl) {
        TraceWeaver.i(124099);
        mColorIconUrl = iconUrl;
        ImageLoader.getColorFromImage(categoryIcon.getContext(), iconUrl, "",
                categoryIcon.getWidth(), categoryIcon.getHeight(), backgroundColor ->  {
                    if (!TextUtils.equals(iconUrl, mColorIconUrl)) {
                        return;
                    }
                    GradientDrawable drawable = (GradientDrawable) mPlayBg.getBackground().mutate();
                    drawable.setColor(backgroundColor);
                    mPlayBg.setBackgroundDrawable(drawable);
                    mPlayBg.invalidate();
                    // the card background uses the same color with a reduced alpha
                    GradientDrawable drawable2 = (GradientDrawable) mLayout.getBackground().mutate();
                    if (isNightMode(categoryIcon.getContext())) {
                        // The mask keeps the RGB bits and caps the alpha: an opaque 0xFF336699
                        // becomes 0x4D336699 at night (about 30%) and 0x14336699 by day (about
                        // 8%).
                        drawable2.setColor(backgroundColor & 0x4dffffff);
                    } else {
                        drawable2.setColor(backgroundColor & 0x14ffffff);
                    }
                    mLayout.setBackgroundDrawable(drawable2);
                    mLayout.invalidate();
                });
        TraceWeaver.o(124099);
    }

    @Override
    public void bindView(View itemView, int position, ResourceDto resourceDto, CardEventListener clickCallback) {
        TraceWeaver.i(124091);
        // Any other resource type leaves the views unchanged.
        if (resourceDto instanceof CommentDto) {
            CommentDto dto = (CommentDto) resourceDto;
            ColorDrawable defaultColor = new ColorDrawable(0x0D000000);
            // This starts an asynchronous color lookup. Once this view is recycled, a callback
            // from an earlier bind is ignored and does not tint it.
            loadculateCategoryColor(mPlayBg,dto.getGameIcon());
            // The tag is shown only when both its icon and its text are non-empty. The username
            // gets right padding equal to the tag text's measured width plus 21 dp; for example, a
            // 60 px tag where 21 dp is 63 px gives 123 px of padding.
            if (!TextUtils.isEmpty(dto.getTagIcon()) && !TextUtils.isEmpty(dto.getTagText())) {
                mUserTag.setText(dto.getTagText());
                mUsername.setPadding(0,0, getTextViewOriWidth(mUserTag) + Utils.dpToPx(itemView.getContext(),21), 0);
                mTagIcon.setVisibility(View.VISIBLE);
                mUserTag.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(mTagIcon, dto.getTagIcon(), new ColorDrawable(Color.TRANSPARENT));
            } else {
                // The padding is reset because a reused view may still carry it from an earlier
                // bind.
                mUsername.setPadding(0, 0, 0, 0);
                mTagIcon.setVisibility(View.GONE);
                mUserTag.setVisibility(View.GONE);
            }
            mUsername.setText(dto.getUsername());
            ImageLoader.loadImage(mUserIcon, dto.getUserIcon(), defaultColor);
            ImageLoader.loadCoverImage(mGameIcon, dto.getDynamicIcon(), dto.getGameIcon(), defaultColor);
            // The "#name# " prefix is styled separately. For the game name "Chess" it is 8 chars
            // long, so each span covers 0..8 and the body after it keeps the TextView's own style.
            String largerText = "#" + dto.getGameName() + "# ";
            SpannableString sp = new SpannableString(largerText + dto.getContent());
            // The TypefaceSpan(Typeface) constructor exists only from API 28; older versions fall
            // back to a bold StyleSpan.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                sp.setSpan(new TypefaceSpan(Typeface.create("sans-serif-medium", Typeface.NORMAL)), 0, largerText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                sp.setSpan(new StyleSpan(Typeface.BOLD), 0, largerText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            // The body text is drawn at half alpha (0x80) while the prefix span is fully opaque,
            // so the game name stands out in both modes.
            if (isNightMode(itemView.getContext())) {
                mUsername.setTextColor(Color.WHITE);
                mComment.setTextColor(0x80ffffff);
                sp.setSpan(new ForegroundColorSpan(ColorParser.parseColor("#FFFFFFFF")), 0, largerText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                mUsername.setTextColor(Color.BLACK);
                mComment.setTextColor(0x80000000);
                sp.setSpan(new ForegroundColorSpan(ColorParser.parseColor("#FF000000")), 0, largerText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            mComment.setText(sp);
            // Shared by the card, the cover and the play button; it passes progressView and no
            // exposure extras.
            View.OnClickListener listener = click ->  {
                if (clickCallback != null) {
                    clickCallback.onItemClick(click, progressView, dto,null);
                }
            };
            mLayout.setOnLongClickListener(new View.OnLongClickListener() {
                {
                    TraceWeaver.i(124059);
                    TraceWeaver.o(124059);
                }

                @Override
                public boolean onLongClick(View view) {
                    TraceWeaver.i(124062);
                    if (clickCallback != null) {
                        clickCallback.bindView(view, dto);
                    }
                    TraceWeaver.o(124062);
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
            mLayout.setOnClickListener(listener);
            mGameIcon.setOnClickListener(listener);
            mPlay.setOnClickListener(listener);
        }
        TraceWeaver.o(124091);
    }

    @Override
    public View createView(Context context, int viewType) {
        TraceWeaver.i(124081);
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.comment_item, null, true);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                DensityUtil.dpToPx(mItemRoot.getContext().getResources(), 328.0F),
                DensityUtil.dpToPx(mItemRoot.getContext().getResources(), 134.0F));
        mItemRoot.setLayoutParams(params);
        mLayout = mItemRoot.findViewById(R.id.comment_root);
        progressView = mItemRoot.findViewById(R.id.iv_progress);
        mUsername = mItemRoot.findViewById(R.id.username);
        mUserIcon = mItemRoot.findViewById(R.id.user_icon);
        mTagIcon = mItemRoot.findViewById(R.id.tag_icon);
        mUserTag = mItemRoot.findViewById(R.id.user_tag);
        mComment = mItemRoot.findViewById(R.id.comment);
        mGameIcon = mItemRoot.findViewById(R.id.game_icon);
        mPlay = mItemRoot.findViewById(R.id.play);
        mPlayBg = mItemRoot.findViewById(R.id.play_bg);
        ViewUtils2.setPressFeedback(mLayout, mItemRoot,true);

        TraceWeaver.o(124081);
        return mItemRoot;
    }
}
