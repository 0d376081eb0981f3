// Stand-in for the gdt (Tencent) ad SDK's VideoOption (native video playback options): a plain replacement so that the SDK's code runs under Robolectric.
package com.qq.e.ads.cfg;

/**
 * Builder collects playback settings into a fixed object, but no shown code reads them back,
 * whereas the SDK applies them to native video playback; AutoPlayPolicy here holds only ALWAYS.
 */
public class VideoOption {
    private final int autoPlayPolicy;
    private final boolean autoPlayMuted;
    private final boolean detailPageMuted;
    private final boolean needProgressBar;

    private VideoOption(Builder builder) {
        this.autoPlayPolicy = builder.autoPlayPolicy;
        this.autoPlayMuted = builder.autoPlayMuted;
        this.detailPageMuted = builder.detailPageMuted;
        this.needProgressBar = builder.needProgressBar;
    }

    public static class AutoPlayPolicy {
        public static final int ALWAYS = 1;
    }

    public static class Builder {
        private int autoPlayPolicy = AutoPlayPolicy.ALWAYS;
        private boolean autoPlayMuted = true;
        private boolean detailPageMuted;
        private boolean needProgressBar = true;

        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            this.autoPlayPolicy = autoPlayPolicy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            this.autoPlayMuted = autoPlayMuted;
            return this;
        }

        public Builder setDetailPageMuted(boolean detailPageMuted) {
            this.detailPageMuted = detailPageMuted;
            return this;
        }

        public Builder setNeedProgressBar(boolean needProgressBar) {
            this.needProgressBar = needProgressBar;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
