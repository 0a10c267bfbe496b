package com.oplus.play.middleware.imagepicker.imagepicker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oplus.play.middleware.imagepicker.imagepicker.adapter.ImagePickerAdapter;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.PickerOption;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.PickerResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import resource.Ids;
import resource.ResIds;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerActivityTest {

    /** The media store with two pictures, newest first. */
    public static class TwoPictures extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(row(projection, 2, "b.png", "image/png"));
            cursor.addRow(row(projection, 1, "a.jpg", "image/jpeg"));
            return cursor;
        }

        private static Object[] row(String[] projection, int id, String name, String mime) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.Images.ImageColumns._ID: row[i] = id; break;
                    case MediaStore.Images.ImageColumns.DISPLAY_NAME: row[i] = name; break;
                    case MediaStore.Images.ImageColumns.MIME_TYPE: row[i] = mime; break;
                    case MediaStore.Images.ImageColumns.DATA: row[i] = "/sdcard/" + name; break;
                    default: row[i] = 100 + id;
                }
            }
            return row;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() {
        // the scan runs at once instead of on the IO pool; its answer still comes on the main looper
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    static ImagePickerActivity openPicker(int limit) {
        Robolectric.setupContentProvider(TwoPictures.class, "media");
        Intent intent = new Intent();
        intent.putExtra("pik_opt", PickerOption.multipleMode(limit));
        ActivityController<ImagePickerActivity> controller =
                Robolectric.buildActivity(ImagePickerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    static ImagePickerAdapter.ImageViewHolder holder(Activity activity, int position) {
        RecyclerView list = activity.findViewById(Ids.image_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ImagePickerAdapter.ImageViewHolder holder =
                (ImagePickerAdapter.ImageViewHolder) list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder;
    }

    @Test
    public void theCheckedPicturesGoBackToTheCallerWithinTheLimit() {
        ImagePickerActivity activity = openPicker(1);
        assertEquals(View.VISIBLE, activity.findViewById(Ids.image_list).getVisibility());
        assertEquals(View.GONE, activity.findViewById(Ids.tv_empty_view).getVisibility());
        assertFalse(activity.findViewById(Ids.send_button).isEnabled());

        ImagePickerAdapter.ImageViewHolder newest = holder(activity, 0);
        newest.itemView.findViewById(ResIds.clickArea).performClick();
        assertTrue(newest.checkBox.isChecked());
        assertTrue(activity.findViewById(Ids.send_button).isEnabled());
        assertTrue(((TextView) activity.findViewById(Ids.selected_image_count)).getText().toString().contains("1"));

        // a second picture is over the limit of one: it stays unchecked and a tip shows
        ImagePickerAdapter.ImageViewHolder older = holder(activity, 1);
        older.itemView.findViewById(ResIds.clickArea).performClick();
        assertFalse(older.checkBox.isChecked());
        assertNotNull(ShadowToast.getTextOfLatestToast());

        activity.findViewById(Ids.send_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        PickerResult result = PickerResult.parseFromIntent(shadowOf(activity).getResultIntent());
        assertEquals(1, result.getSelectedSize());
        assertEquals("b.png", result.getSelectedImage().get(0).name);
    }

    @Test
    public void aPictureCheckedInThePreviewIsSentFromThePicker() {
        ImagePickerActivity picker = openPicker(9);
        holder(picker, 1).container.performClick();
        Intent previewIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(ImagePreviewActivity.class.getName(), previewIntent.getComponent().getClassName());

        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, previewIntent).setup().get();
        // the preview opens on the clicked picture, not yet checked
        assertFalse(preview.checkBox.isChecked());
        preview.findViewById(Ids.select_area).performClick();
        assertTrue(preview.checkBox.isChecked());
        preview.findViewById(Ids.send_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());

        shadowOf(picker).receiveResult(previewIntent, Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());
        PickerResult result = PickerResult.parseFromIntent(shadowOf(picker).getResultIntent());
        assertEquals(1, result.getSelectedSize());
        assertEquals("a.jpg", result.getSelectedImage().get(0).name);
    }

    @Test
    public void anEmptyMediaStoreShowsTheEmptyPage() {
        Intent intent = new Intent();
        intent.putExtra("pik_opt", PickerOption.singleMode());
        // no media provider: the scan fails
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(Ids.tv_empty_view).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(Ids.image_list).getVisibility());
    }

    private static void touch(ViewGroup pager, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
            at[i].pressure = 1f;
            at[i].size = 1f;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, count, ids, at, 0, 0, 1f, 1f, 0, 0, 0, 0);
        pager.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void twoFingersSpreadOnAPreviewedPictureZoomIt() {
        ImagePickerActivity picker = openPicker(9);
        holder(picker, 0).container.performClick();
        Intent previewIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, previewIntent).setup().get();
        ViewGroup pager = preview.findViewById(Ids.pic_view_pager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        View picture = pager.getChildAt(0);

        // one finger down, a second one beside it, then both move apart
        touch(pager, MotionEvent.ACTION_DOWN, 400, 800);
        touch(pager, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400, 800, 600, 1000);
        for (int step = 1; step <= 5; step++) {
            touch(pager, MotionEvent.ACTION_MOVE, 400 - 40 * step, 800 - 40 * step, 600 + 40 * step, 1000 + 40 * step);
        }
        touch(pager, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 600, 800, 1200);
        touch(pager, MotionEvent.ACTION_UP, 200, 600);

        assertTrue(picture.getScaleX() > 1f);
    }
}
