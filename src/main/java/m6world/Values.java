/*
 * Fetches localized UI strings by resource id; every method except getStringRes reads through the
 * static MainActivity.context, which must be set before any of them is called.
 */
package m6world;

import android.content.Context;

import m6world.multiplayer.touch.tile.doubletap.race.MainActivity;
import m6world.multiplayer.touch.tile.doubletap.race.R;

public class Values {
	
	public static String getStringRes(Context c, int id) {
		return c.getString(id);
	}	
		
	public static String score() {
		return MainActivity.context.getString(R.string.score);


	}

	public static String halloffame() {
		return MainActivity.context.getString(R.string.halloffame);

	}
	
	public static String pressthegreen() {
		return MainActivity.context.getString(R.string.pressthegreen);

		
	}
	
	public static String connectmultiple() {
		return MainActivity.context.getString(R.string.connectmultiple);

		
	}
	public static String havefun() {
		return MainActivity.context.getString(R.string.havefun);
	}
	
	public static String seconds() {
		return MainActivity.context.getString(R.string.seconds);
	}
	
	public static int max() {
		// Parses the max string resource as a decimal integer; a non-numeric value throws
		// NumberFormatException.
		return Integer.parseInt(MainActivity.context.getString(R.string.max));
	}
			
}
