/*
 * Collapsible container that inflates a title bar (left title, right title and arrow) above a
 * content area and adds it to itself at full width. Clicks on the three title views go to separate
 * listener objects that hold this view. expand and collapse set the expanded flag, swap the arrow
 * image, and show or hide the content area. setContent places a single child in the content
 * holder, and setInteractive enables or disables the three clickable views together.
 */
package com.fenneza.sdk.surface.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenneza.sdk.utils.ResourceLookup;

/**
 * 可展开收起的统一容器类。只能放入RelativeLayout类型的子项，或者RelativeLayout。
 */

public class ExpandingView extends LinearLayout{
    private TextView titleText;
	private TextView rightTitleText;
    private ImageView arrowView;
    private ViewGroup titleLayout;
    private ViewGroup contentLayout;
    private ViewGroup contentHolder;
    private Context context;
    private boolean enabled = true;

    /**
     * Starts false; toggle reads it to choose between collapse and expand.
     */
    boolean expanded = false;

    public ExpandingView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    @SuppressLint("NewApi")
	public ExpandingView(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is not passed on; the two-argument super constructor is used.
        super(context, attrs);
        this.context = context;
        // Inflated without a parent, so the root's layout params from XML give way to the ones
        // passed to addView below.
        View content = LayoutInflater.from(context).inflate(ResourceLookup.getResourceId(context, "layout", "expanding_view_layout"), null);
        titleText = (TextView) content.findViewById(ResourceLookup.getResourceId(context, "id", "expanding_title"));
        titleLayout = (ViewGroup) content.findViewById(ResourceLookup.getResourceId(context, "id", "expanding_title_layout"));
        titleLayout.setOnClickListener(new ExpandingViewClickListener(this));
        
        rightTitleText = (TextView) content.findViewById(ResourceLookup.getResourceId(context, "id", "expanding_right_title"));
        rightTitleText.setOnClickListener(new ExpandingViewSecondaryClickListener(this));
        
        arrowView = (ImageView) content.findViewById(ResourceLookup.getResourceId(context, "id", "expanding_arrow"));
        arrowView.setOnClickListener(new ExpandingViewTertiaryClickListener(this));
        
        contentLayout = (ViewGroup) content.findViewById(ResourceLookup.getResourceId(context, "id", "expanding_content_layout"));
        contentHolder = (ViewGroup) content.findViewById(ResourceLookup.getResourceId(context, "id", "expanding_content"));
        addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    // 在展开和收起之间切换
    static void toggle(ExpandingView view) {
        // Static and package-private, taking the view explicitly, so code in this package that
        // holds a reference can call it.
        if (view.expanded) {
            view.collapse();
        } else {
            view.expand();
        }
    }

    public final void setContent(View contentView) {
        // A null view is ignored and leaves the current content. Otherwise the previous content is
        // removed first, so the holder keeps one child.
        if (contentView != null) {
            contentHolder.removeAllViews();
            contentHolder.addView(contentView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public final void setTitle(String title) {
        titleText.setText(title);
    }
    
	public final void setRightTitleVisible(boolean isShow) {
		if (isShow) {
			rightTitleText.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the right title's space in the title bar, so the left title does not
			// shift.
			rightTitleText.setVisibility(View.INVISIBLE);
		}
	}

    public final void expand() {
        expanded = true;
        arrowView.setImageResource(ResourceLookup.getResourceId(context, "drawable", "expanding_arrow_up"));
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.requestLayout();
    }

    public final void collapse() {
        expanded = false;
        arrowView.setImageResource(ResourceLookup.getResourceId(context, "drawable", "expanding_arrow_down"));
        contentLayout.setVisibility(View.GONE);
        contentLayout.requestLayout();
    }
    
    
    public final void setRightTitle(String title){
        // A null title is ignored and leaves the current text.
        if(title != null){
        	rightTitleText.setText(title);
        }
    }

	public final void setInteractive(boolean interactive) {
        if(interactive){
            enabled = true;
            // A disabled view does not call its click listener, so clicks stop expanding or
            // collapsing while the view is non-interactive.
            titleLayout.setEnabled(true);
        	rightTitleText.setEnabled(true);
        	arrowView.setEnabled(true);
        }else{
            enabled = false;
            titleLayout.setEnabled(false);
        	rightTitleText.setEnabled(false);
        	arrowView.setEnabled(false);
        }
    }
}
