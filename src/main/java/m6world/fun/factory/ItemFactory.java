/*
 * Lays out items on an 8-column grid: left items go in columns 0 to 3, right ones in 4 to 7.
 * createItems sets the column width d and radius r that createItem reuses, so it must run first.
 */
package m6world.fun.factory;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ItemFactory {

	Random rand = new Random();

	float r;
	float d;
	
	public int getColumnCount() {
		return 8;
	}

	public Item createItem(boolean isleft, Item prev, float width, float height, int mode) {
		
		int num = isleft ? rand.nextInt(getColumnCount()/2) : getColumnCount()/2 +  rand.nextInt(getColumnCount()/2);

		// Column center: width 800 gives d 100 and r 50, so column 2 sits at x 250.
		float newx = r + num * d;
		
		float newy = prev.y - d;
		
		int nextItem = prev.getValue() + 1;

		return new Item(isleft, nextItem, newx, newy, r, mode);
	}

	public List<Item> createItems(float width, float height, int mode) {

		List<Item> items = new ArrayList<Item>();

		d = width / getColumnCount();
		r = d / 2f;
		
		for (int i = 0; i < getColumnCount(); i++) {
			
			int num = rand.nextInt(getColumnCount()/2);
			int num2 = getColumnCount()/2 +  rand.nextInt(getColumnCount()/2);
	
			float newx = r + num * d;
			float newx2 = r + num2 * d;
			
			// Row i sits i + 2 rows above the top edge: row 0 is at -200 when d is 100.
			float newy = -i * d + -2 * d;

			items.add(new Item(true, i, newx, newy, r,  mode));
			items.add(new Item(false, i, newx2, newy, r, mode));
		}
		
		return items;
	}

}
