/*
 * Snaps the activity's root view into a bitmap and shares it as a JPEG through a send chooser. The
 * root view is looked up once in the constructor, and share captures whatever that view shows when
 * it is called. share saves the image at quality 100 to the public Pictures directory and attaches
 * it by file URI together with a store details link for this package. It titles the chooser with
 * the app name. Exceptions are caught and printed.
 */
package m6world;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;

import m6world.multiplayer.touch.tile.doubletap.race.R;

public class ShareScreenShot {
	private View view;
	Activity activity;

	public ShareScreenShot(Activity activity) {
		this.activity = activity;
		View v = activity.findViewById(android.R.id.content);
		view = v.getRootView();
	}

	Bitmap snap() {
		// Width and height come from the view's last layout, so the view must have been measured
		// and laid out first.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		view.draw(c);
		return bitmap;
	}

	public void share() {

		try {

			Bitmap bmp = snap();

			File path = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			File imageFile = new File(path, getCurrentTime() + ".jpeg");

			FileOutputStream fos = new FileOutputStream(imageFile);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();

			/**
			 * sharing data
			 */
			Intent shareIntent = new Intent();
			String app_name=activity.getString(R.string.app_name);
			// The application id, so the link opens this app's listing.
			String pkName= activity.getPackageName();
		String url="http://play.google.com/store/apps/details?id="+pkName;
			
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_STREAM,
					Uri.parse("file://" + imageFile.getAbsolutePath()));
			shareIntent.putExtra(Intent.EXTRA_TEXT, url);
			shareIntent.setType("image/jpeg");
			activity.startActivity(Intent.createChooser(shareIntent,"sharing "+app_name));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public String getCurrentTime() {
		final Calendar gc = new GregorianCalendar();
		return gc.getTime().toString();
	}

}
