/*
 * Captures a view hierarchy into a bitmap and shares it as a JPEG. snap draws the view at its
 * current size into an ARGB_8888 bitmap. capture snaps the window's decor view of main, writes the
 * image at quality 100 to the public Pictures directory and opens a send chooser with the file and
 * a text message. capture relies on main, which only the MainActivity constructor sets.
 */
package m6world;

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

import m6world.multiplayer.touch.tile.doubletap.race.MainActivity;

public class Screenshot {
private final View view;
MainActivity main;
public  Screenshot( View root)
{
  view = root;
}

// Note, you can use view.getRootView() to capture full screen
public Screenshot( MainActivity main) {
    this.main=main;
	View v = main.findViewById(android.R.id.content);
    view = v.getRootView();
}

public Bitmap snap() {
  // The view must already be laid out, since createBitmap rejects a zero width or height.
  Bitmap bitmap = Bitmap.createBitmap(
    view.getWidth(), view.getHeight(),
    Bitmap.Config.ARGB_8888);
  Canvas c = new Canvas(bitmap);
  view.draw(c);
  return bitmap;
}

	public    String getCurrentTime() {
		final Calendar gc = GregorianCalendar.getInstance();
		return gc.getTime().toString();
	}

	public void capture(View v) {
		try {
			Screenshot s =new Screenshot(main.getWindow()
		              .getDecorView());
			Bitmap bmp=s.snap();
			File path = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			// The name embeds Date.toString text, so captures made in different seconds get
			// different files.
			File imageFile = new File(path, "DoubleTap-" + getCurrentTime() + ".jpeg");

			FileOutputStream fos = new FileOutputStream(imageFile);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();

			/**
			 * sharing
			 */
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_STREAM,
					Uri.parse("file://" + imageFile.getAbsolutePath()));
			shareIntent.putExtra(
					Intent.EXTRA_TEXT,
					"My best score \nhttps://play.google.com/store/apps/developer?id=Sample+Developer");
			shareIntent.setType("image/jpeg");
			main.startActivity(Intent.createChooser(shareIntent, "sharing"));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
 }
