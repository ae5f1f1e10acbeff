/*
 * Base for drawable items, holding position, radius and a static bitmap cache shared by all
 * instances. bmp and bmps hold one scaled copy per image in imgs3d, at diameters 2r and 2(r -
 * SHRINK). setBmp fills a single slot on demand, while initBmps fills every slot once, guarded by
 * init. Both decode through MainActivity.context. Each slot keeps whichever radius first filled
 * it.
 */
package m6world.fun.factory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import m6world.multiplayer.touch.tile.doubletap.race.MainActivity;
import m6world.multiplayer.touch.tile.doubletap.race.R;

public abstract class ItemBase {
	public static int PADDING = 0;
	public static int SHRINK = 0;

	protected float x,y;
	public float r;

	public abstract void draw(Canvas canvas);



	static int []  imgs3d = new int[] {
		R.drawable.spherew,
		R.drawable.spherew2,
		R.drawable.football,
		R.drawable.volleyball,
		R.drawable.bgblack,	
	};
	
	public static int getSize() {
		return imgs3d.length;
	} 
	
	static Bitmap[] bmp = new Bitmap[imgs3d.length];
	static Bitmap[] bmps = new Bitmap[imgs3d.length];

	public abstract float getX();
	public abstract float getY();
	
	static boolean init = false;
	/**
	 * Lookups read imgs, and initBmps points it back at imgs3d.
	 */
	static int[] imgs = imgs3d;
	
	/**
	 * Scales each axis separately: a 200-pixel-wide source at newWidth 60 gives factor 0.3. Note
	 * the height-then-width parameter order.
	 */
	public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = (( float) newWidth) / width;
		float scaleHeight = (( float) newHeight) / height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);

		// "RECREATE" THE NEW BITMAP
		return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
	}
	
	
	public static void setBmp(int r, int value) {
		if (bmp[value] == null) {

			bmp[value] = getResizedBitmap( BitmapFactory.decodeResource(MainActivity.context.getResources() , imgs[value]), r*2 , r*2);
			// With SHRINK at 0, bmps ends up the same size as bmp.
			bmps[value] = getResizedBitmap( BitmapFactory.decodeResource(MainActivity.context.getResources() , imgs[value]), (r-SHRINK)*2 , (r-SHRINK)*2);
		
		}
	}
	
	private static void initBmps(int r) {
			if (!init) {
				
				imgs = imgs3d;
	
				for (int i = 0; i<bmp.length; i++) {
					
					 bmp[i] = getResizedBitmap( BitmapFactory.decodeResource(MainActivity.context.getResources() , imgs[i]), r*2 , r*2);
					 bmps[i] = getResizedBitmap( BitmapFactory.decodeResource(MainActivity.context.getResources() , imgs[i]), (r-SHRINK)*2 , (r-SHRINK)*2);
				}
				init = true;
			}
	}
	
	
	
}
