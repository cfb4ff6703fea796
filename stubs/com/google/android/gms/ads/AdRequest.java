// Stand-in for Google Mobile Ads' AdRequest: an ad service is not rebuilt; a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
