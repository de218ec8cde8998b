/*
 * Grid cell that shows a traffic amount and a name and carries a checked state through the
 * Checkable interface. The constructor inflates its layout by resource name and keeps references
 * to the mark images and text views; setChecked swaps both mark images and the two text colors
 * between checked and unchecked resources, and toggle flips the state through setChecked.
 */
package com.fenneza.sdk.surface.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenneza.sdk.utils.ResourceLookup;

public class PackageGridItem extends RelativeLayout implements Checkable {
	
	private Context context;
	/**
	 * Starts false, but the layout's own drawables and colors show until setChecked is first
	 * called, so the look may not match this flag before then.
	 */
	private boolean checked = false;
	
	//-- Views and Widgets --
	private View itemRoot;
	private ImageView markBg;
	private ImageView markForeBg;
	private View itemParent;
	/**
	 * Public so callers can set the texts directly.
	 */
	public TextView trafficText;
	public TextView nameText;
	
	/**
	 * A null AttributeSet is passed on, so this form suits creating the cell in code.
	 */
	public PackageGridItem(Context context) {
		this(context, null);
	}

	public PackageGridItem(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public PackageGridItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		this.context = context;
		View root = LayoutInflater.from(context).inflate(ResourceLookup.getResourceId(context, "layout", "package_grid_item_layout"), null); 
		itemRoot = root.findViewById(ResourceLookup.getResourceId(context, "id", "item_root"));
		markBg = (ImageView) root.findViewById(ResourceLookup.getResourceId(context, "id", "item_mark_bg"));
		markForeBg = (ImageView) root.findViewById(ResourceLookup.getResourceId(context, "id", "item_mark_fore_bg"));
		itemParent = root.findViewById(ResourceLookup.getResourceId(context, "id", "item_parent"));
		trafficText = (TextView) root.findViewById(ResourceLookup.getResourceId(context, "id", "item_traffic"));
		nameText = (TextView) root.findViewById(ResourceLookup.getResourceId(context, "id", "item_name"));
		
		addView(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
	
	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		// Every call looks up the drawables and colors by name again; both texts use the same
		// color entry for a given state.
		if (checked){
			markBg.setImageResource(ResourceLookup.getResourceId(context, "drawable", "package_grid_item_edge_bg_checked"));
			markForeBg.setImageResource(ResourceLookup.getResourceId(context, "drawable", "package_grid_item_bg_checked"));
			trafficText.setTextColor(context.getResources().getColor(ResourceLookup.getResourceId(context, "color", "package_item_text_color_selected")));
			nameText.setTextColor(context.getResources().getColor(ResourceLookup.getResourceId(context, "color", "package_item_text_color_selected")));
		}
		else{
			markBg.setImageResource(ResourceLookup.getResourceId(context, "drawable", "package_grid_item_edge_bg_unchecked"));
			markForeBg.setImageResource(ResourceLookup.getResourceId(context, "drawable", "package_grid_item_bg_unchecked"));
			trafficText.setTextColor(context.getResources().getColor(ResourceLookup.getResourceId(context, "color", "package_item_text_color_normal")));
			nameText.setTextColor(context.getResources().getColor(ResourceLookup.getResourceId(context, "color", "package_item_text_color_normal")));
		}
		
		markBg.invalidate();
		markForeBg.invalidate();
	}

	@Override
	public void toggle() {
		// Goes through setChecked so the images and colors follow the flipped state.
		setChecked(!checked);
	}

}
