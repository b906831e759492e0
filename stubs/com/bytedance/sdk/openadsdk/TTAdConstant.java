// Stand-in for the Pangle ad SDK's constants: the interaction type of an ad whose click downloads
// an app (NativeNewsAdapter compares it with 4).
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
