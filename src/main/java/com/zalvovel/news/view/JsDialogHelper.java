/*
 * Shows the alert, confirm and prompt dialogs a WebView page asks for, and settles the page's
 * JsResult from the user's choice. Each public method cancels the result at once if the activity
 * is finishing or destroyed. Otherwise it builds an AlertDialog whose buttons, back key and
 * dismissal all report to one holder, and the holder settles the result only once, whichever event
 * comes first. Every method returns true, which tells the WebView that the app settles the result
 * itself.
 */
package com.zalvovel.news.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvovel.news.activity.BaseActivity;
import com.tfn.feed.tenfreshnews.R;

public class JsDialogHelper {

    public static boolean showAlert(BaseActivity activity, WebView view, String url, String message,
                                    JsResult result) {
        // A finishing activity cannot host the dialog, so the result is cancelled right away; the
        // page's script stays blocked until the result is settled.
        if (activity.isFinishOrDestroy()) {
            result.cancel();
            return true;
        }
        return showAlertDialog(activity, view, url, message, new JsResultHolder(result));
    }

    public static boolean showConfirm(BaseActivity activity, WebView view, String url, String message,
                                      JsResult result) {
        if (activity.isFinishOrDestroy()) {
            result.cancel();
            return true;
        }
        return showConfirmDialog(activity, view, url, message, new JsResultHolder(result));
    }

    public static boolean showPrompt(BaseActivity activity, WebView view, String url, String message,
                                     String defaultValue, JsPromptResult result) {
        if (activity.isFinishOrDestroy()) {
            result.cancel();
            return true;
        }
        return showPromptDialog(activity, view, url, message, defaultValue, new JsPromptResultHolder(result));
    }

    /**
     * OK confirms, while Cancel or the back key cancels, so the script's confirm() returns true or
     * false.
     */
    private static boolean showConfirmDialog(BaseActivity activity, WebView view, String url, String message, final JsResultHolder holder) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.d4);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                holder.confirm();
            }
        });

        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                holder.cancel();
            }
        });

        builder.setCancelable(true);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                holder.cancel();
            }
        });

        final AlertDialog dialog = builder.show();
        // Catches dismissals that bypass the buttons and onCancel, such as dismiss() called from
        // code; after a button click the holder is already done, so this listener does nothing.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!holder.isDone()) {
                    holder.cancel();
                }
            }
        });
        activity.addOnDestroyListener(new BaseActivity.ActivityListener() {
        });
        return true;
    }

    /**
     * An alert has only an OK button; cancelling it still unblocks the script, because alert()
     * returns no value.
     */
    private static boolean showAlertDialog(BaseActivity activity, WebView view, String url, String message, final JsResultHolder holder) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.d4);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                holder.confirm();
            }
        });
        builder.setCancelable(true);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                holder.cancel();
            }
        });

        final AlertDialog dialog = builder.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!holder.isDone()) {
                    holder.cancel();
                }
            }
        });
        activity.addOnDestroyListener(new BaseActivity.ActivityListener() {
        });
        return true;
    }

    /**
     * Inflates a layout with a message view and an input filled with defaultValue. OK sends the
     * input's text as it stands at click time, and every other way out cancels, so the script's
     * prompt() gets null.
     */
    private static boolean showPromptDialog(BaseActivity activity, WebView view, String url, String message, String defaultValue, final JsPromptResultHolder holder) {
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.av, null);
        final TextView dialogMessage = (TextView) dialogView.findViewById(R.id.e);
        dialogMessage.setText(message);
        final EditText dialogInput = (EditText) dialogView.findViewById(R.id.d);
        dialogInput.setText(defaultValue);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(R.string.d4).setView(dialogView).setCancelable(true).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                String value = dialogInput.getText().toString();
                holder.confirm(value);
            }
        })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        holder.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        holder.cancel();
                    }
                });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                holder.cancel();
            }
        });
        final AlertDialog dialog = builder.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!holder.isDone()) {
                    holder.cancel();
                }
            }
        });
        activity.addOnDestroyListener(new BaseActivity.ActivityListener() {
        });
        return true;
    }

    /**
     * Wraps a JsPromptResult so that only the first call to confirm or cancel reaches it; later
     * calls return at once.
     */
    private static class JsPromptResultHolder {
        /**
         * Set by the first confirm or cancel; after that, both methods do nothing.
         */
        private boolean done;
        private JsPromptResult result;

        public JsPromptResultHolder(JsPromptResult result) {
            done = false;
            this.result = result;
        }

        void confirm(String value) {
            if (done) {
                return;
            }
            result.confirm(value);
            done = true;
        }

        boolean isDone() {
            return done;
        }

        void cancel() {
            if (done) {
                return;
            }
            result.cancel();
            done = true;
        }

    }

    /**
     * The same once-only guard for a JsResult without a value, used by the alert and confirm
     * dialogs.
     */
    private static class JsResultHolder {
        private boolean done;
        private JsResult result;

        public JsResultHolder(JsResult result) {
            done = false;
            this.result = result;
        }

        void confirm() {
            if (done) {
                return;
            }
            result.confirm();
            done = true;

        }

        boolean isDone() {
            return done;
        }

        void cancel() {
            if (done) {
                return;
            }
            result.cancel();
            done = true;
        }

    }
}
