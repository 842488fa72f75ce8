/*
 * Adapter for dialog lists that shows each option string with an icon at its left. The options and
 * icons arrays are parallel: the icon at index i belongs to option i. So icons must have at least
 * as many entries as options. getView takes the standard row from the superclass and adds the
 * drawable and a 12 dp gap.
 */
package com.evrevia.skinmaker3dminecraft.android.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public class IconArrayAdapter extends ArrayAdapter {
    //Variables
    private List iconIds;

    public IconArrayAdapter(Context context, String[] options, Integer[] icons) {
        super(context, android.R.layout.select_dialog_item, options);

        //Set up the icons
        iconIds = Arrays.asList(icons);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //Set up the row of the list
        View view = super.getView(position, convertView, parent);
        // The text view with id text1 in the framework's dialog item row layout.
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        
        //Set up the icon
        int selectedIcon = (Integer)iconIds.get(position);
        // The value is a drawable resource id placed on the left side; 0 leaves the top, right and
        // bottom sides without a drawable.
        textView.setCompoundDrawablesWithIntrinsicBounds(selectedIcon, 0, 0, 0);

        
        // Converts 12 dp to pixels for the screen density and truncates, so a density of 2.0 gives
        // 24 px.
        int dp = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources().getDisplayMetrics());
        textView.setCompoundDrawablePadding(dp);

        return view;
    }

}
