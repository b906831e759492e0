// Stand-in for the Baidu content SDK's request parameters for the web feed view (CpuAdView).
package com.baidu.mobads.sdk.api;

/**
 * Font size and dark mode only set the text zoom and colours of CpuAdView's local page here, while
 * the SDK applies them to its own content pages.
 */
public class CPUWebAdRequestParam {

    final CpuLpFontSize lpFontSize;

    final boolean lpDarkMode;

    final String customUserId;

    private CPUWebAdRequestParam(Builder builder) {
        lpFontSize = builder.lpFontSize;
        lpDarkMode = builder.lpDarkMode;
        customUserId = builder.customUserId;
    }

    public static class Builder {
        private CpuLpFontSize lpFontSize = CpuLpFontSize.REGULAR;
        private boolean lpDarkMode;
        private String customUserId;

        public Builder setLpFontSize(CpuLpFontSize fontSize) {
            lpFontSize = fontSize;
            return this;
        }

        public Builder setLpDarkMode(boolean darkMode) {
            lpDarkMode = darkMode;
            return this;
        }

        public Builder setCustomUserId(String userId) {
            customUserId = userId;
            return this;
        }

        public CPUWebAdRequestParam build() {
            return new CPUWebAdRequestParam(this);
        }
    }
}
