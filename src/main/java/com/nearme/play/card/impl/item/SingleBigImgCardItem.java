/*
 * Binds a banner into a big-image card item. createView inflates the layout and caches the main
 * image, the small-banner image and two text views, and bindView, which must come after it, fills
 * them from a BannerDto. The main image comes from the base picture when one is set, with the
 * main-body picture (if any) loaded into the small image; otherwise it comes from the immersion
 * picture. Taps on the main image and long presses on the root are forwarded to the
 * CardEventListener. Data of any other type leaves every view and listener as it was.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.card.bind.CardEventListener;
import app.card.util.ViewUtils2;
import app.image.ColorImageLoader;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.BannerDto;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * for SingleBigImage
 */
public class SingleBigImgCardItem extends BaseCardItem {

    private ImageView mImageView;

    TextView topicTitle;
    TextView topicDes;
    private ImageView mIvSmallBanner;

    public SingleBigImgCardItem() {
        TraceWeaver.i(130470);
        TraceWeaver.o(130470);
    }

    @Override
    public void bindView(android.view.View itemRoot, int position, final ResourceDto data, final CardEventListener callback) {
        TraceWeaver.i(130472);

        if (data instanceof BannerDto) {
            final BannerDto bannerDto = (BannerDto) data;
            // One drawable instance is passed to every image load of this bind.
            final ColorDrawable bgDrawable = new ColorDrawable(0x0D000000);

            if (bannerDto.getBasePic() != null) {
                ColorImageLoader.displayImageWithDrawable(mImageView, bannerDto.getBasePic(), bgDrawable);
                if (bannerDto.getMainBodyPic() != null) {
                    ColorImageLoader.displayImageWithDrawable(mIvSmallBanner, bannerDto.getMainBodyPic(), bgDrawable);
                }
            } else {
                ColorImageLoader.displayImageWithDrawable(mImageView, bannerDto.getImmersionPicUrl(), bgDrawable);
            }
            // An empty or null title sets "" so a reused view never keeps the text of an earlier
            // banner; the description below follows the same rule.
            if (TextUtils.isEmpty(bannerDto.getTitle())) {
                topicTitle.setText("");
            } else {
                topicTitle.setText(bannerDto.getTitle());
            }
            if (TextUtils.isEmpty(bannerDto.getDesc())) {
                topicDes.setText("");
            } else {
                topicDes.setText(bannerDto.getDesc());
            }
            mImageView.setOnClickListener(view -> {
                if (callback != null) {
                    callback.onItemClick(view, null, bannerDto, null);
                }
            });
            // Returning false leaves the long press unconsumed after the callback has been told
            // about it.
            itemRoot.setOnLongClickListener(view -> {
                if (callback != null) {
                    callback.bindView(view, bannerDto);
                }
                return false;
            });
        }

        TraceWeaver.o(130472);
    }

    @Override
    public View createView(Context context, int position) {
        TraceWeaver.i(130471);
        // With a null parent the attach flag has no effect, so the inflated layout itself becomes
        // mItemRoot.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.single_big_img_card_item, null, true);
        topicTitle = mItemRoot.findViewById(R.id.topic_title);
        mImageView = mItemRoot.findViewById(R.id.big_img_head);
        mIvSmallBanner = mItemRoot.findViewById(R.id.iv_banner_small_img);
        topicDes = mItemRoot.findViewById(R.id.topic_des);
        // Press feedback is set up once here, on the main image together with the root, rather
        // than on every bind.
        ViewUtils2.setPressFeedback(mImageView, mItemRoot, true);
        TraceWeaver.o(130471);
        return mItemRoot;
    }
}
