/*
 * Maps list positions to statistics items, and package names back to positions.
 */
package app.exposure;

import androidx.annotation.Nullable;

import app.stat2.StatPositionData;

public interface ItemProvider {

    @Nullable
    StatPositionData getItemAt(int position);


    int indexOfPackage(String pkgName);
}
