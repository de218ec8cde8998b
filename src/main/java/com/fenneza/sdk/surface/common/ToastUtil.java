/*
 * Shows long toasts by reusing one shared Toast whose text is replaced on each call; null or empty
 * text is ignored.
 */
package com.fenneza.sdk.surface.common;

import android.text.TextUtils;
import android.widget.Toast;

import com.fenneza.FmApplication;

public final class ToastUtil {

    private static Toast toast;

    public static void showToast(final String text) {
        if (!TextUtils.isEmpty(text)) {
            if (toast == null) {
                toast = Toast.makeText(FmApplication.application, text, Toast.LENGTH_LONG);
            }
            toast.setText(text);
            toast.show();
        }
    }
}
