// Stand-in for the tt (Pangle) ad SDK's TTImage (an ad image reference): a plain replacement so that the SDK's code runs under Robolectric.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
