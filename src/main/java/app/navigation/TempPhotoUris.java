/*
 * Holds two file URIs, one for a temporary photo and one for its cropped copy, in the app's
 * external Pictures directory. Both are resolved once, during class initialization. The class also
 * launches the system location settings screen for a result.
 */
package app.navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.FileUtil2;

public class TempPhotoUris {

    private static final String tempPhotoPath;
    public static Uri tempPhotoUri;

    private static final String tempCropPath;
    public static Uri tempCropUri;

    static {
        TraceWeaver.i(114620);
        // The directory is looked up here, at first class access, so both URIs keep whatever
        // directory was resolved then.
        tempPhotoPath = "file://" + FileUtil2.getExternalDirByName(BaseApp.getSharedBaseApp(), Environment.DIRECTORY_PICTURES) + "/"
                + "temp.jpg";
        tempPhotoUri = Uri.parse(tempPhotoPath);
        tempCropPath = "file://" + FileUtil2.getExternalDirByName(BaseApp.getSharedBaseApp(), Environment.DIRECTORY_PICTURES) + "/"
                + "temp_crop.jpg";
        tempCropUri = Uri.parse(tempCropPath);
        TraceWeaver.o(114620);
    }

    public static void openLocationSettings(Activity activity) {
        TraceWeaver.i(114545);
        Intent locationSettings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The request code sent is 0x0008 * 25 = 200, so a result handler has to match 200, not 8.
        int requestCode = 0x0008;
        activity.startActivityForResult(locationSettings, requestCode * 25);
        TraceWeaver.o(114545);
    }
}
