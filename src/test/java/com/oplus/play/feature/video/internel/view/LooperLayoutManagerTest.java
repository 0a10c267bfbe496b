package com.oplus.play.feature.video.internel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The compilation card's looping photo strip: a smooth scroll brings back a photo that is not laid out, in the strip's row. */
@RunWith(RobolectricTestRunner.class)
public class LooperLayoutManagerTest {

    @Test
    public void aSmoothScrollBringsBackAPhotoScrolledOutOfTheStrip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView strip = new RecyclerView(activity);
        LooperLayoutManager manager = new LooperLayoutManager(activity);
        manager.setLooping(true);
        strip.setLayoutManager(manager);
        // ten photos of 300 px in a strip of 1000 px
        strip.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View photo = new View(parent.getContext());
                photo.setLayoutParams(new RecyclerView.LayoutParams(300, 200));
                return new RecyclerView.ViewHolder(photo) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 10;
            }
        });
        activity.setContentView(strip, new FrameLayout.LayoutParams(1000, 200));
        shadowOf(Looper.getMainLooper()).idle();

        // the strip moves on past its first photo, as its auto scroll does
        strip.scrollBy(310, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(strip.findViewHolderForAdapterPosition(0));

        strip.smoothScrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        // the first photo centred in the strip, in its row, the second right behind it
        View first = strip.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(350, first.getLeft());
        assertEquals(0, first.getTop());
        assertEquals(650, strip.findViewHolderForAdapterPosition(1).itemView.getLeft());
    }
}

