/*
 * Opens a store details page for a package by sending a VIEW intent with a market URI to whichever
 * of two store packages is installed. It returns false when neither is installed or the activity
 * fails to start.
 */
package market.launch;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.pay.opensdk.download.a_2;

public class MarketLauncher {

    /**
     * 打开应用商店详情页
     * @param packageName 跳转到对应app的包名
     * @return 是否打开成功
     */
    public static boolean openMarket(Context context, String packageName){
        TraceWeaver.i(11309);
        // The caller's own package name rides along in the query, e.g.
        // id=com.example.app&caller=com.host.app.
        Uri uri = Uri.parse("market://details?id=" + packageName + "&caller=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager pm = context.getPackageManager();
        // 1 targets the package in a_2.b and 2 targets a_2.a; a_2.b is checked first, so it wins
        // when both are installed.
        int packageNameType = 1;
        try {
            pm.getApplicationInfo(a_2.b, 0);
        } catch (PackageManager.NameNotFoundException e) {
            try {
                pm.getApplicationInfo(a_2.a, 0);
                packageNameType = 2;
            } catch (PackageManager.NameNotFoundException e2) {
                TraceWeaver.o(11309);
                return false;
            }
        }
        if (2 == packageNameType) {
            intent.setPackage(a_2.a);
        } else {
            intent.setPackage(a_2.b);
        }
        // Any exception from startActivity, such as no matching activity, is printed and reported
        // as false.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            TraceWeaver.o(11309);
            return false;
        }
        TraceWeaver.o(11309);
        return true;
    }
}
