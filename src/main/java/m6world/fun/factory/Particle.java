/*
 * One explosion point with a random start near the center and a fixed random velocity; r must be
 * at least 3 so spread is positive for nextInt.
 */
package m6world.fun.factory;

import java.util.Random;

class Particle {
	static Random rand = new Random();
	public Particle(float x, float y, float r) {
		int spread = ((int)r/3);
		dx = rand.nextInt(spread) - spread/2;
		dy = rand.nextInt(spread) - spread/2;
		this.y = rand.nextInt((int) r) + y - r/2f ;
		this.x = rand.nextInt((int) r) + x - spread/2 ;
	}
	float y,x,dy,dx,ddy,idx;
	public void move() {
		y -= dy; x += dx;
		dy -= ddy;
	}

}
