/*
 * A falling ball: move drops it by the shared movespeed each tick and, in modes 3 to 5, drifts it
 * sideways with a random dx that flips at the screen edges. draw picks its look from selected and
 * out, using the bitmap ItemBase caches for its value.
 */
package m6world.fun.factory;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

public class Item extends ItemBase {
	
	public boolean moving;	
	
	public static float movespeed = 25;
	static Random rand = new Random();
	
	public float dx;
			
	boolean wrong;
	
	int itemWidth;
	int itemHeight;
	
	float radiusBase;

	protected boolean selected = false;
	public boolean exist = true;
	public boolean out = false;
	public Paint p = new Paint();
	public boolean isleft;


	public Item(boolean isleft, int word, float x, float y, float r, int mode ) {

		p.setColor(Color.WHITE);
		p.setStrokeWidth(10f);
		p.setStyle(Paint.Style.FILL_AND_STROKE);		
		
	    this.
		isleft = isleft;
		setX( x );
		this.y = y;		
		this.r = r;
		
		radiusBase = r * 1.5f;
		value = 0;
		
		
		if (mode == 3 || mode == 4 || mode == 5) {
			// Sideways speed is up to r/20 per tick in a random direction: r = 60 gives at most 3
			// pixels.
			float d = r / 20 * rand.nextFloat();
			dx =  (rand.nextInt(2) == 0 ? -1 : 1) * d;
			System.out.println(dx);
		}
	}
	
	private int value;
	
	public int getValue() { return value;  }
	/**
	 * value indexes ItemBase's bitmap arrays, so it must stay within 0 to getSize() - 1.
	 */
	public void setValue(int value) { this.value=value;  }
	
	
	@Override 
	public String toString() {
		return value + ":" + (char)(value % 26 + 97);
	} 
	


	@Override	
	public void draw(Canvas canvas) {

		
		if ( bmp[value] == null ) {
			setBmp((int)r, value);
		}
		// While selected, the radius shrinks by 1.125 on every draw: base 90 gives r 80, then
		// about 71.1, so the ball visibly collapses.
		if (selected) r = radiusBase /= 1.125f;

		p.setColor(selected ? Color.YELLOW : Color.WHITE);
		
		if (out && !selected) { p.setColor(Color.RED); canvas.drawCircle(x, y, r, p); }
		else if (selected) {
			canvas.drawCircle(x, y, r, p);
		
		}else
			canvas.drawBitmap( bmp[value], x-r, y-r, p); 			
		
	}

	
	public void drawfail(Canvas canvas) {
		// Leaves the shared paint in stroke style, so later draw calls keep it. r must be at least
		// 1.5, or the nextInt bound below is zero and throws.
		p.setStrokeWidth(r/10f);
		p.setStyle(Paint.Style.STROKE);
		for (int i = 0; i < 20; i++) {
			float rr = r/3f;
			float x = -rr+rand.nextInt((int)(2*rr));
			float y = -rr+rand.nextInt((int)(2*rr));
			canvas.drawPoint(this.x+x,this.y+y, p);
		}
		
	}
	


	synchronized public void move(int width){
		
		y += movespeed;

		if (this.x - r + dx < 0 || this.x + r > width ) dx *= -1;
		x += dx;
	}


	public boolean isTouching(float x, float y) {

		// The square hit box has half-width r + r/3.6: r = 36 gives 46.
		return (Math.abs(this.x-x) <= r + r/3.6) && (Math.abs(this.y-y) <= r + r/3.6);
	}
	
	@Override
	public float getY() {
		return y;
	}
		
	@Override
	public float getX() {
		return x;
	}
	public void setX(float x) {
		this.x = x;
	}
	public boolean isSelected() {
		return this.selected;
	}
	public void setSelected(boolean is) {
		this.selected = is;
	}
	
	public void setWrong() {
		this.wrong = true;
	}

	
}
