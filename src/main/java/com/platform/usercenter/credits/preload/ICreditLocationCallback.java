/*
 * Lets a host supply a location to the credits module when asked; the latitude and longitude come
 * back as strings inside CreditLocation.
 */
package com.platform.usercenter.credits.preload;

import com.dalreren.perftest.trace.TraceWeaver;
import androidx.annotation.Keep;

public interface ICreditLocationCallback {

    CreditLocation getCreditLocation();

    @Keep
    class CreditLocation {
        public String latitude;
        public String longitude;

        public CreditLocation() {
            TraceWeaver.i(3636);
            TraceWeaver.o(3636);
        }
    }
}
