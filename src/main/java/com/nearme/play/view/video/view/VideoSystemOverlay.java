/*
 * Shows a volume or brightness overlay with a label, an icon and a progress bar. The layout is
 * inflated into the view itself on construction and starts hidden. Each show call rewrites the
 * label, icon and bar before making the overlay visible, and hide removes it from layout.
 */
package com.nearme.play.view.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class VideoSystemOverlay extends FrameLayout {

    public enum SystemType {
        VOLUME, BRIGHTNESS,
    }

    private ProgressBar progressBar;
    private TextView label;
    private ImageView icon;

    public VideoSystemOverlay(Context context) {
        super(context);
        initView(context);
    }

    public VideoSystemOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cloudgame_video_system_overlay, this);
        label = (TextView) findViewById(R.id.label);
        icon = (ImageView) findViewById(R.id.icon);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        // Starts as GONE, so the overlay takes no space until show is first called.
        hide();
    }

    public void show(final SystemType type, final int max, final int progress) {
        if (type == SystemType.BRIGHTNESS) {
            label.setText("亮度");
            icon.setImageResource(R.drawable.detail_brightness);
        } else if (type == SystemType.VOLUME) {
            label.setText("音量");
            // A volume of zero picks the muted icon: progress 0 of 15 shows the off icon, while 3
            // of 15 shows the on icon.
            icon.setImageResource(progress == 0 ? R.drawable.detail_volume_off : R.drawable.detail_volume_on);
        }
        // The max is set before the progress because ProgressBar clamps progress to its current
        // max; otherwise progress 12 under an old max of 10 would be cut to 10.
        progressBar.setMax(max);
        progressBar.setProgress(progress);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
