// Stand-in for the Pangle ad SDK's dislike reason: one named choice.
package com.bytedance.sdk.openadsdk;

public interface FilterWord {

    String getName();
}
