/*
 * Adapter for a grid of color swatches: the constructor parses a fixed table of 70 hex strings
 * into color ints, getView draws each as a plain View filled with its color, and getColor lets
 * callers read the color at a position. Each cell is one seventh of the screen width tall, and the
 * context must be an Activity for that size to be read.
 */
package com.evrevia.skinmaker3dminecraft.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ColorAdapter extends BaseAdapter
{
    private Context context;
    /**
     * A raw list of Integer colors; getView and getColor cast entries back to Integer, so any
     * other type stored here would fail at the cast.
     */
    private List colors = new ArrayList();

    public ColorAdapter( Context context )
    {
        this.context = context;

        String[] parsedColors = new String[] { "651819", "9d2529", "cd3134", "000000", "3e2310", "3c1f10", "371c12", "732b10", "b24318", "ed5823",
                                               "1e1e1e", "5f3d24", "5b3723", "563125", "7c5011", "ba7f1b", "ed5823", "3b3b3b", "795936", "785034",
                                               "734534", "a5a620", "fff938", "fdf95f", "57565e", "986d44", "996150", "905849", "2d7b2d", "43bc47",
                                               "77d77a", "737371", "c08d5f", "be7b59", "976051", "297f58", "46bc99", "79d5b2", "8e8f91", "dca96e",
                                               "de9774", "d48972", "2c627c", "4496ba", "79b7d7", "aaaaaa", "edbe8b", "f0ad83", "eaa285", "2a4877",
                                               "406fbb", "7799d3", "c7c7c7", "fed1a0", "fec0a2", "fab69a", "5f2e77", "9145bd", "b179d4", "e4e6dc",
                                               "f4d2ae", "e7c8b0", "f5bca6", "7a2f7d", "bc46bc", "d478d5", "fffeff", "fee7ca", "fedfc8", "fed6c7"
                                               };

        for ( int i = 0; i < parsedColors.length; i++ )
        {
            // A leading # with six hex digits gives an opaque color, so "000000" becomes
            // 0xFF000000.
            colors.add( Color.parseColor( "#" + parsedColors[ i ] ) );
        }
    }

    @Override
    public int getCount()
    {
        return colors.size();
    }

    @Override
    public Object getItem( int i )
    {
        // Items are not exposed through getItem or getItemId; getColor is the way to read a
        // swatch's color.
        return null;
    }

    @Override
    public long getItemId( int i )
    {
        return 0;
    }

    @Override
    public View getView( int i, View view, ViewGroup viewGroup )
    {
        // A recycled view keeps its layout params, so only new views are sized, while color and id
        // are set again for every position.
        if ( view == null )
        {
            view = new View( context );
            // On a display 1080 pixels wide the cell height is 1080 / 7 = 154 pixels, with the
            // remainder dropped.
            Point size = getDisplaySize();
            // Square-ish cells: seven per screen width
            view.setLayoutParams( new AbsListView.LayoutParams( AbsListView.LayoutParams.MATCH_PARENT, size.x / 7 ) );
        }

        view.setBackgroundColor( ( Integer ) colors.get( i ) );
        // The id equals the position, so a click handler can pass a view's id to getColor to get
        // its color back.
        view.setId( i );

        return view;
    }

    private Point getDisplaySize()
    {
        // The cast throws ClassCastException if the adapter was built with a context that is not
        // an Activity.
        Display d = ( ( Activity ) context ).getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        d.getSize( outSize );
        return outSize;
    }

    public int getColor( int i )
    {
        // Positions outside 0 to 69 throw IndexOutOfBoundsException.
        return ( Integer ) colors.get( i );
    }
}
