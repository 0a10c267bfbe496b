/*
 * Pairs one geocoded Address with the Location fix it was resolved from, as built by
 * LocationFetcher.reverseGeocode.
 */
package location;

import android.location.Address;
import android.location.Location;

import com.dalreren.perftest.trace.TraceWeaver;

public class LocationInfo {

    private Address address;

    private Location location;

    /**
     * Leaves both fields null, so getAddress returns null.
     */
    public LocationInfo() {
        TraceWeaver.i(114573);
        TraceWeaver.o(114573);
    }

    public LocationInfo(Address mAddress, Location location){
        TraceWeaver.i(114579);
        this.address = mAddress;
        this.location = location;
        TraceWeaver.o(114579);
    }

    public Address getAddress() {
        TraceWeaver.i(114583);
        TraceWeaver.o(114583);
        return address;
    }
}
