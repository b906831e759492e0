// Stand-in for the Pangle ad SDK's "why this ad" entry of a dislike dialog.
package com.bytedance.sdk.openadsdk;

public interface PersonalizationPrompt {

    String getName();
}
