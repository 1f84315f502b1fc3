// Stand-in for the Google Mobile Ads request: an ad service, which is not reachable here, so the
// request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    /** The answer of every load here: no ad is served. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
