/*
 * Keeps a counter and two flags, rated and disabled, in the private SharedPreferences file
 * SM3DM_PREF and decides from them whether to ask for a rating. Each accessor reopens the same
 * preferences, and each setter writes with commit, so the value is stored before the call returns.
 * shouldShowRatePrompt is true when the counter is a multiple of three and neither flag is set.
 * showRateDialog shows a three-button prompt whose No thanks button sets the disabled flag.
 */
package com.evrevia.skinmaker3dminecraft.android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.evrevia.skinmaker3dminecraft.android.R;

public class RatingManager {
	
	public static void incrementCounter(Context context) {
		// A missing counter reads as 0, so the first call stores 1.
		int count = getCounter(context);
		count++;
		
		SharedPreferences pref = context.getSharedPreferences("SM3DM_PREF", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("CURRENT_COUNTER", count);
		editor.commit();
	}
	
	public static int getCounter(Context context) {
		SharedPreferences pref = context.getSharedPreferences("SM3DM_PREF", Context.MODE_PRIVATE);
		return pref.getInt("CURRENT_COUNTER", 0);
	}
	
	public static void setRated(Context context, boolean rated) {
		SharedPreferences pref = context.getSharedPreferences("SM3DM_PREF", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("RATED", rated);
		editor.commit();
	}
	
	public static boolean isRated(Context context) {
		SharedPreferences pref = context.getSharedPreferences("SM3DM_PREF", Context.MODE_PRIVATE);
		return pref.getBoolean("RATED", false);
	}
	
	public static void setDisabled(Context context, boolean disabled) {
		SharedPreferences pref = context.getSharedPreferences("SM3DM_PREF", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("DISABLED", disabled);
		editor.commit();
	}
	
	public static boolean isDisabled(Context context) {
		SharedPreferences pref = context.getSharedPreferences("SM3DM_PREF", Context.MODE_PRIVATE);
		return pref.getBoolean("DISABLED", false);
	}
	
	public static boolean shouldShowRatePrompt(Context context) {
		int count = getCounter(context);
		// A count of 0, the value before any increment, matches, as do 3 and 6; 1, 2, 4 and 5 do
		// not.
		boolean matchedCounter = (count % 3) == 0;
		boolean rated = isRated(context);
		boolean disabled = isDisabled(context);
		
		Log.e("kee", "Current counter = " + count);
		Log.e("kee", "matched Counter = " + matchedCounter + ", rated = " + rated + ", disabled = " + disabled);
		
		if (matchedCounter && !rated && !disabled)
			return true;
		
		return false;
	}
	
	public static void showRateDialog(final Context context) {
        // The dialog is created before its buttons are added so that each listener can hold a
        // reference to it and dismiss it.
        final AlertDialog rateDialog = new AlertDialog.Builder(context)
        .create();
		rateDialog.setIcon(R.drawable.ic_launcher);
		rateDialog.setTitle("Rate Skin Maker 3D!");
		rateDialog.setMessage("If you like Skin Maker 3D, please rate us :D");
		
		// negative = no thanks
		rateDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
		"No thanks", new RateNoThanksListener(context, rateDialog));

		// neutral = later
		rateDialog.setButton(AlertDialog.BUTTON_NEUTRAL,
		"Later", new RateLaterListener(rateDialog));

		// positive = rate
		rateDialog.setButton(AlertDialog.BUTTON_POSITIVE,
		"Rate", new RateButtonListener(context, rateDialog));

		rateDialog.show();
	}
}
