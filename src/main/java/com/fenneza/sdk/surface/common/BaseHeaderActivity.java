package com.fenneza.sdk.surface.common;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenneza.fm.common.DeviceInfo;
import com.fenneza.sdk.utils.ResourceLookup;

public abstract class BaseHeaderActivity extends Activity implements OnClickListener {

    /**
     * 全屏主视图
     */
    public View mainView;
    
    /**
     * 顶部标题文字
     */
    TextView titleText;
    
    /**
     * 顶部标题运营商
     */
    TextView operatorText;
    
    /**
     * 返回键
     */
    protected ImageView backButton;
    
    /**
     * 设置或更多
     */
    protected ImageView moreButton;

    /**
     * 创建主布局,需要在子类实现
     * 
     * @return
     */
    public abstract View onCreateMainView();

    /**
     * 设置标题栏文字
     * 
     * @param text
     */
    public void setHeaderText(String text) {
        titleText.setText(text);
    }
    
    /**
     * 控制返回按钮显示状态
     * @param visibility 显示: true; 隐藏: false
     */
    public void setBackBtnVisibility(boolean visibility) {
    	backButton.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    protected void afterOnCreate(boolean hasScrollView) {
        this.afterOnCreate(hasScrollView, false);
    }

    /**
     * 创建标题栏和主视图，并设置为内容视图
     * 
     * @param hasScrollView 是否设置滚动View
     * @param showOperator 是否显示运营商标识
     * 
     */
    protected void afterOnCreate(boolean hasScrollView, boolean showOperator) {
        LinearLayout mainLayout = new LinearLayout(this);

        mainLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout titleLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
                ResourceLookup.getResourceId(this, "layout", "traffic_layout_title"), null);
        // 标题头 
        titleText = (TextView) titleLayout.findViewById(ResourceLookup.getResourceId(this, "id",
                "traffic_layout_title_content"));
        // 后退按钮
        backButton = (ImageView) titleLayout.findViewById(ResourceLookup.getResourceId(this, "id",
		"traffic_layout_title_back"));
        backButton.setOnClickListener(this);
        moreButton = (ImageView) titleLayout.findViewById(ResourceLookup.getResourceId(this, "id",
		"traffic_layout_title_more"));
        moreButton.setOnClickListener(this);

        if (showOperator) {
            // 运营商标识
            operatorText = new TextView(this);
            RelativeLayout.LayoutParams operatorTips = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            operatorTips.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            operatorTips.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            operatorTips.setMargins(0, 0, DisplayUnits.dip.toPx(10.0F), 0);
                            
            operatorText.setPadding(DisplayUnits.dip.toPx(6.0F), 0, DisplayUnits.dip.toPx(6.0F), 0);
            operatorText.setGravity(Gravity.CENTER);
            operatorText.setTextSize(10.0F);
            operatorText.setTextColor(Color.WHITE);
            operatorText.setBackgroundResource(ResourceLookup.getResourceId(this, "drawable",
                    "bg_operation_type"));

            char operator = DeviceInfo.detectOperator();

            if (operator != '\u0003') {
                operatorText.setVisibility(View.VISIBLE);
                switch (operator) {
                case '\0':
                    operatorText.setText("中国移动");
                    break;
                case '\u0001':
                    operatorText.setText("中国联通");
                    break;
                case '\u0002':
                    operatorText.setText("中国电信");
                    break;
                default:
                    operatorText.setVisibility(View.GONE);
                    break;
                }
            } else {
                operatorText.setVisibility(View.GONE);
            }
            titleLayout.addView(operatorText, operatorTips);
        }
        mainLayout.addView(titleLayout, new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUnits.dip.toPx(46.0F)));

        if (hasScrollView) {
            this.mainView = onCreateMainView();

            ScrollView bg = new ScrollView(this);
            bg.setBackgroundColor(Color.parseColor("#ededed"));
            bg.setFillViewport(true);
            bg.addView(this.mainView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mainLayout.addView(bg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            this.setContentView(mainLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            this.mainView = onCreateMainView();

            mainLayout.addView(this.mainView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            this.setContentView(mainLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * <p>
     * 创建左右留白、中间垂直排列子视图的视图框架。
     * <p>
     * 请按顺序传入子视图；secondView 为 null 时，后面的视图都不添加。
     * 
     * @param topView
     * @param secondView
     * @param thirdView
     * 
     * @return 主布局
     */
    protected View createViewFrame(View topView, View secondView, View thirdView) {
        LinearLayout rootVerticalLayout = new LinearLayout(this);
        rootVerticalLayout.setPadding(0, DisplayUnits.dip.toPx(12.0F), 0, 0);
        // left blank holder
        addPaddingView(rootVerticalLayout);

        // midle，在此处创建控件垂直容器
        LinearLayout vlayout = new LinearLayout(this);
        vlayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = 20f;

        // add view
        addChildView(vlayout, topView, false);

        if (secondView != null) {
            addChildView(vlayout, secondView, true);
            if (thirdView != null) {
                addChildView(vlayout, thirdView, true);
            }
        }

        rootVerticalLayout.addView(vlayout, lp);

        // right blank holder
        addPaddingView(rootVerticalLayout);
        return rootVerticalLayout;
    }

    private void addChildView(View parent, View child, boolean addMargin) {
        LinearLayout.LayoutParams lp;
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (addMargin) {
            lp.topMargin = DisplayUnits.dip.toPx(1.0F);
        }
        child.setPadding(0, DisplayUnits.dip.toPx(12.0F), 0, DisplayUnits.dip.toPx(12.0F));
        ((ViewGroup) parent).addView(child, lp);
    }

    private void addPaddingView(View childView) {
        LinearLayout paddingView = new LinearLayout(this);
        paddingView.setBackgroundColor(ColorPalette.colorWhite);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = 1f;
        ((ViewGroup) childView).addView(paddingView, lp);
    }
    
    @Override
    public final void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ResourceLookup.getResourceId(this, "id", "traffic_layout_title_back")) {
        	onBackBtnClick();
        } else if (viewId == ResourceLookup.getResourceId(this, "id", "traffic_layout_title_more")) {
        	onSettingBtnClick();
        } else {
            onClickEvent(v);
        }
    }
    
    public void onClickEvent(View v) {
    }
    
    public void onSettingBtnClick() {
    }
    
    public void onBackBtnClick() {
        finish();
    }
}
