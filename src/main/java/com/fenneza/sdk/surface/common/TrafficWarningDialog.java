/*
 * Confirm dialog for a traffic warning with fixed title and cancel text. Confirm calls
 * BuriedLoader.buriedStartEntrance(3), opens the binding's target activity as a new task with
 * startType 5, then cancels the dialog.
 */
package com.fenneza.sdk.surface.common;

import android.content.Context;
import android.content.Intent;

import com.fenneza.FmApplication;
import com.fenneza.fm.bean.ActionBinding;
import com.fenneza.fm.dao.buried.BuriedLoader;
import com.fenneza.sdk.surface.view.dialog.ConfirmDialog;
import com.fenneza.sdk.surface.view.dialog.DialogContent;

final class TrafficWarningDialog extends ConfirmDialog {
    private final ActionBinding binding;
    private final String title;

    TrafficWarningDialog(Context context, ActionBinding binding, String title) {
        super(context);
        this.binding = binding;
        this.title = title;
    }

    @Override
    public DialogContent createContent() {
        DialogContent content = new DialogContent(this);
        content.cancelText = "下次再说";
        content.confirmText = title;
        // The binding's content is the message, and the label picked in TrafficHelper becomes the
        // confirm button text.
        content.message = binding.content;
        content.title = "流量精灵警报";
        return content;
    }

    @Override
    public void onConfirm(ConfirmDialog dialog) {
        // 埋点
    	BuriedLoader.buriedStartEntrance(3);
        
        Intent intent = new Intent(FmApplication.application, binding.targetClass);
        intent.putExtra("startType", 5);
        // The new task flag is needed because the application context, not an activity, starts the
        // intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FmApplication.application.startActivity(intent);
        dialog.cancel();
    }

    @Override
    public void onCancel(ConfirmDialog dialog) {
        // Cancel only closes the dialog; nothing is recorded.
        dialog.cancel();
    }

}
