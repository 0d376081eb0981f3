// Stand-in for the tt (Pangle) ad SDK's AdSlot (a load request): a plain replacement so that the SDK's code runs under Robolectric.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final String codeId;
    final int adCount;

    private AdSlot(String codeId, int adCount) {
        this.codeId = codeId;
        this.adCount = adCount;
    }

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private String codeId;
        private int adCount = 1;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId, adCount);
        }
    }
}
