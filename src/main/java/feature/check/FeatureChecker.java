/*
 * Answers whether the device declares a named feature, picking the source by platform support: the
 * feature-config manager when it is supported, else the package manager from Q onward, else an
 * exception.
 */
package feature.check;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.content.OplusFeatureConfigManager;
import com.oplus.epona.d_2;

import version.VersionCheck;

public class FeatureChecker {

    /**
     *
     * @param featureName e.g android.hardware.telephony
     * @return true 设备有此feature
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static boolean hasFeature2(String featureName) throws UnSupportedApiVersionException {
        TraceWeaver.i(37039);
        // The config-manager path takes priority even when the Q check would also pass.
        if(VersionCheck.isFeatureConfigSupported()){
            boolean hasFeature = OplusFeatureConfigManager.getInstance().hasFeature(featureName);
            TraceWeaver.o(37039);
            return hasFeature;
        }else if(VersionCheck.isAtLeastQ()){
            boolean hasFeature = d_2.g().getPackageManager().hasSystemFeature(featureName);
            TraceWeaver.o(37039);
            return hasFeature;
        }else{
            // Below Q no lookup is tried, and the trace exit runs before the throw so enter and
            // exit stay paired.
            UnSupportedApiVersionException ex = new UnSupportedApiVersionException("not supported before Q");
            TraceWeaver.o(37039);
            throw ex;
        }
    }

}
