/*
 * Draws a burst of 20 particles as fading points of one color. Each draw lowers alpha by 5 from
 * 255, so the 51st draw finds it at 0, draws nothing and clears exist, which callers can use to
 * drop the explosion. move advances every particle between draws.
 */
package m6world.fun.factory;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Explosion  {
	
	public float x, y;
	public Paint p = new Paint();	
	public boolean exist = true;
	
	List<Particle> particles = new ArrayList<Particle>();
	public float r = 10;	
	public float dx;
	public float dy;
	int color;

	public Explosion(int paintColor, float x, float y, float r) {
		this.x = x; this.y = y;
		this.color = paintColor;
			for (int i = 0; i < 20; i++) {
				particles.add(new Particle(x, y, r));
			}
			p.setColor(paintColor);
			p.setStrokeWidth( r / 2.5f );
			p.setStyle(Paint.Style.FILL);
	}

	float alpha = 255f;



	Random rand = new Random();

	public void draw(Canvas canvas) {

		alpha-=5;

		 if (alpha>0)
		{
			p.setAlpha( (int)alpha);
			for (Particle particle : particles) {
				
				canvas.drawPoint(particle.x, particle.y, p);
			}			
		}else
		{
			exist = false;
		}	

	}
	

	public void move() {
		for (Particle x : particles)
			x.move();		
	}	


	

	float movespeed=20;

}
