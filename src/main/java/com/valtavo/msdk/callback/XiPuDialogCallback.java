/*
 * Confirm and cancel from a dialog, each given that dialog.
 */
package com.valtavo.msdk.callback;

import android.content.DialogInterface;

public interface XiPuDialogCallback {

    void onConfirm(DialogInterface dialog);

    void onCancel(DialogInterface dialog);
}
