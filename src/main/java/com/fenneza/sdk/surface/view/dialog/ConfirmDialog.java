/*
 * Abstract confirm-or-cancel dialog that builds its whole layout in code: a title, a divider line,
 * a message area and a row with cancel and confirm buttons. Subclasses supply the texts through
 * createContent, which onCreate calls after building the views, and receive button presses through
 * onConfirm and onCancel. Each button carries an integer tag, and onClick dispatches on that tag.
 * Empty button texts fall back to default labels, and an empty message leaves the message area
 * without a child.
 */
package com.fenneza.sdk.surface.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenneza.sdk.surface.common.ColorPalette;
import com.fenneza.sdk.surface.common.DisplayUnits;
import com.fenneza.sdk.utils.ResourceLookup;

/**
 * Dialog视图基类
 */
public abstract class ConfirmDialog extends Dialog implements View.OnClickListener {
    // 消息容器
    private LinearLayout messageContainer;

    // 标题
    private TextView titleView;

    // 确定按钮
    protected Button confirmButton;

    // 取消按钮
    protected Button cancelButton;

    // 构造函数，参数是上下文引用
    public ConfirmDialog(final Context context) {
        // The theme is looked up by name, so a Dialog_Tip style must exist among the resources.
        this(context, ResourceLookup.getResourceId(context, "style", "Dialog_Tip"));
        // Lets the back key cancel the dialog; that path does not go through onClick.
        setCancelable(true);
    }

    // 构造函数，参数是上下文引用和样式
    private ConfirmDialog(final Context context, final int theme) {
        super(context, theme);
    }

    /**
     * Called from onCreate, which reads the returned object's fields directly, so it must not
     * return null.
     */
    public abstract DialogContent createContent();

    /**
     * Called from onClick with this dialog; nothing in this class dismisses the dialog, so the
     * implementation decides that.
     */
    public abstract void onConfirm(ConfirmDialog dialog);

    public abstract void onCancel(ConfirmDialog dialog);

    /**
     * 按钮选中事件
     */
    @Override
    public void onClick(final View view) {
        // The cast unboxes the view's tag, so only views tagged with an Integer may use this
        // listener; here only the two buttons register it.
        switch ((Integer) view.getTag()) {
            // Must match the tag set on confirmButton in onCreate, and the next case must match
            // cancelButton's tag.
            case 0x00000CCD:
                onConfirm(this);
                break;
            case 0x00000EFD:
                onCancel(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // All views are built and added before createContent is called, so the buttons already
        // exist when the subclass supplies its content.
        super.onCreate(savedInstanceState);

        // 设置主体布局
        final LinearLayout rootView = new LinearLayout(getContext());
        rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        rootView.setGravity(Gravity.CENTER);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(ColorPalette.colorWhite);

        // 标题
        titleView = new TextView(getContext());
        titleView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                DisplayUnits.dip.toPx(32)));
        titleView.setTextColor(Color.parseColor("#336c72"));
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(16);

        // 标题栏分隔线
        final ImageView splitView = new ImageView(getContext());
        LinearLayout.LayoutParams splitLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DisplayUnits.dip.toPx(1));
        // This margin is the gap between the divider and the message area below it.
        splitLp.bottomMargin = DisplayUnits.dip.toPx(12);
        splitView.setLayoutParams(splitLp);
        splitView.setBackgroundColor(ColorPalette.colorSteelBlue);

        this.messageContainer = new LinearLayout(getContext());
        this.messageContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Only horizontal padding; vertical spacing comes from the divider's bottom margin and the
        // button row's top margin.
        this.messageContainer.setPadding(DisplayUnits.dip.toPx(12), 0, DisplayUnits.dip.toPx(12), 0);

        this.cancelButton = new Button(getContext());
        this.cancelButton.setTextSize(14);
        this.cancelButton.setTextColor(Color.parseColor("#336c72"));
        this.cancelButton.setBackgroundResource(ResourceLookup.getResourceId(getContext(), "drawable", "set_sms_reivise_btn"));
        this.cancelButton.setPadding(0, DisplayUnits.dip.toPx(3), 0, DisplayUnits.dip.toPx(3));
        this.cancelButton.setOnClickListener(this);
        this.cancelButton.setTag(0x00000EFD);

        this.confirmButton = new Button(getContext());
        this.confirmButton.setTextSize(14);
        this.confirmButton.setTextColor(Color.parseColor("#ffffff"));
        this.confirmButton.setBackgroundResource(ResourceLookup.getResourceId(getContext(), "drawable", "set_save_btn"));
        this.confirmButton.setPadding(0, DisplayUnits.dip.toPx(3), 0, DisplayUnits.dip.toPx(3));
        this.confirmButton.setOnClickListener(this);
        this.confirmButton.setTag(0x00000CCD);

        final LinearLayout.LayoutParams btnLayoutLp1 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Both buttons have MATCH_PARENT width and weight 1 in a horizontal row, so they get equal
        // halves; the two 9 dp inner margins leave an 18 dp gap between them.
        btnLayoutLp1.weight = 1;
        btnLayoutLp1.rightMargin = DisplayUnits.dip.toPx(9);

        final LinearLayout.LayoutParams btnLayoutLp2 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        btnLayoutLp2.weight = 1;
        btnLayoutLp2.leftMargin = DisplayUnits.dip.toPx(9);

        final LinearLayout buttonContainer = new LinearLayout(getContext());
        final LinearLayout.LayoutParams btnContLp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        btnContLp.setMargins(DisplayUnits.dip.toPx(18), DisplayUnits.dip.toPx(12), DisplayUnits.dip.toPx(18), DisplayUnits.dip.toPx(12));
        // Cancel is added first, so it sits on the left and confirm on the right.
        buttonContainer.addView(this.cancelButton, btnLayoutLp1);
        buttonContainer.addView(this.confirmButton, btnLayoutLp2);

        // 组装在一起
        rootView.addView(titleView);
        rootView.addView(splitView);
        rootView.addView(this.messageContainer);
        rootView.addView(buttonContainer, btnContLp);

        // The dialog content is fixed at 285 dp wide, while its height follows the content.
        setContentView(rootView, new LayoutParams(DisplayUnits.dip.toPx(285),
                LayoutParams.WRAP_CONTENT));

        final DialogContent content = createContent();

        titleView.setText(content.title);
        // TextUtils.isEmpty is true for both null and empty text, so an unset field gets the
        // default label.
        if (TextUtils.isEmpty(content.cancelText)) {
            cancelButton.setText("取消");
        } else {
            cancelButton.setText(content.cancelText);
        }
        if (TextUtils.isEmpty(content.confirmText)) {
            confirmButton.setText("确定");
        } else {
            confirmButton.setText(content.confirmText);
        }

        // 没有消息内容时消息容器保持为空
        if (!TextUtils.isEmpty(content.message)) {
            final TextView messageView = new TextView(getContext());
            messageView.setTextColor(ColorPalette.colorDarkGray);
            messageView.setText(content.message);
            messageView.setLayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            messageView.setGravity(Gravity.CENTER);
            this.messageContainer.addView(messageView);
        }
    }
}
