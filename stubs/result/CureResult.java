package result;

import java.io.Serializable;

/** Stands in for the hot-fix library's patch result (result.CureResult): what applying one patch gave. */
public class CureResult implements Serializable {
    public boolean isSuccess;
    public String patchFilePath;
    public String patchVersion;
    public Throwable error;

    @Override
    public String toString() {
        return "CureResult{success=" + isSuccess + ", patch=" + patchFilePath + ", version=" + patchVersion
                + ", error=" + error + "}";
    }
}
