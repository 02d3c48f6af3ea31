/*
 * Stand-in for the ads SDK's PublisherAdRequest, which no registry here serves. No ad server is
 * reached: a request carries nothing.
 */
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static final class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
