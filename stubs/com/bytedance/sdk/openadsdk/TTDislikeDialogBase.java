// Stand-in for the Pangle ad SDK's base of a custom dislike dialog, the type that
// TTNativeExpressAd.setDislikeDialog takes; na.DislikeDialog extends it.
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;

public abstract class TTDislikeDialogBase extends Dialog {

    public TTDislikeDialogBase(Context context) {
        super(context);
    }
}
