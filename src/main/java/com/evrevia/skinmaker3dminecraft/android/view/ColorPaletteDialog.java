/*
 * Shows the colors of a ColorAdapter as a grid in a dialog. The constructor only keeps the context
 * and sets the title. onCreate runs when the dialog is first shown: it inflates the layout, builds
 * the adapter and hands the stored listener to the grid. Callers therefore set the listener first,
 * then show the dialog, and only after that map a tapped position to a color with getColorAt.
 */
package com.evrevia.skinmaker3dminecraft.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.evrevia.skinmaker3dminecraft.android.R;
import com.evrevia.skinmaker3dminecraft.android.adapter.ColorAdapter;

public class ColorPaletteDialog extends Dialog {

	private GridView gridView;
	private ColorAdapter adapter;
	/**
	 * Kept for onCreate, which builds the adapter after the constructor has run.
	 */
	private Context context;
	private OnItemClickListener itemClickListener;

	public ColorPaletteDialog(Context context) {
		super(context);
		this.context = context;
		setTitle("Select color");
	}

	/**
	 * Only takes effect if set before the dialog is first shown, because onCreate passes it to the
	 * grid.
	 */
	public void setItemClickListener(OnItemClickListener clickListener) {
		this.itemClickListener = clickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window rejects the feature request.
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setContentView(R.layout.view_color_picker);
		setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
				R.drawable.palette);

		gridView = (GridView) findViewById(R.id.gridViewColors);
		adapter = new ColorAdapter(context);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Valid only after onCreate has created the adapter.
	 */
	public int getColorAt(int position) {
		return adapter.getColor(position);
	}
}
