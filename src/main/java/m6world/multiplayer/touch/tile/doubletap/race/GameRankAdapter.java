/*
 * List adapter that shows race standings, one row per player. The list is sorted by Player's own
 * ordering when it is built, replaced or reselected. Each row shows an ordinal rank (list position
 * plus one plus a fixed offset), the avatar, the name and the speed. The current player's row is
 * highlighted. Every row is inflated fresh, and convertView is not reused.
 */
package m6world.multiplayer.touch.tile.doubletap.race;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class GameRankAdapter extends BaseAdapter {
	private List<Player> players;
	Activity activity;
	/**
	 * Added to each 1-based position to form the rank shown, for example for a list that starts
	 * beyond first place.
	 */
	int offset;
	public GameRankAdapter(Activity a, List<Player> pls,int offset) {
		activity = a;

		players = pls;
		this.offset = offset;
		// Sorting happens in place on the caller's list, so the caller sees the new order too.
		sort();

	}

	public void sort() {
		if (players != null)
			Collections.sort(players);
	}

	private int selectedPos = -1;

	public void setSelectedPosition(int pos) {
		selectedPos = pos;
		sort();
		notifyDataSetChanged();
	}

	public void set(List<Player> pls) {
		this.players = pls;
		sort();
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return selectedPos;
	}

	@Override
	public int getCount() {
		return players.size();
	}

	@Override
	public Object getItem(int index) {
		return players.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	String rank(int i) {
		String ret;
		// 11th to 13th of each hundred take "th"; others follow their last digit.
		switch (i % 100 / 10 == 1 ? 0 : i % 10) {
		case 1:
			ret = i + "st";
			break;
		case 2:
			ret = i + "nd";
			break;
		case 3:
			ret = i + "rd";
			break;
		default:
			ret = i + "th";
			break;
		}
		return ret;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Player player = players.get(position);

		View v = activity.getLayoutInflater().inflate(R.layout.gamerank_item,
				null);
		ImageView iv = v.findViewById(R.id.ivAvatar);

		TextView tvRank = v.findViewById(R.id.tvRank);
		TextView tvName = v.findViewById(R.id.tvName);
		TextView tvAvSpeed = v.findViewById(R.id.tvAvgSpeed);

		// The player's avatar must be a valid index into AvatarAdapter.res, or an exception is
		// thrown here.
		iv.setImageResource(AvatarAdapter.res[player.avatar]);

		tvRank.setText(rank(position + 1 + offset) + "  "+player.name);
		tvName.setText(player.name);
		tvAvSpeed.setText(player.found + " words/"+player.getSpeedString() + " cpm");

		// The current player's row is always yellow. Other rows alternate between aliceblue at
		// even positions and white.
		if (player.isyou) {
			v.setBackgroundColor(Color.YELLOW);
		} else
			v.setBackgroundColor((position % 2 == 0) ? v.getResources()
					.getColor(R.color.aliceblue) : Color.WHITE);
		

		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}

		});
		
		v.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Returning false leaves the long press unconsumed, so other handlers still
				// receive it.
				return false;
			}
		});
		
		v.invalidate();
		return v;
	}
}
