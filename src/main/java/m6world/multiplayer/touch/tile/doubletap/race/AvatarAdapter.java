package m6world.multiplayer.touch.tile.doubletap.race;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Lists the avatar images; a click on a row selects it and shows it as the current avatar.
 */
public class AvatarAdapter extends BaseAdapter {
	/**
	 * Indexed by the stored avatar number.
	 */
	public static int[] res = { R.drawable.avatar0, R.drawable.avatar1, R.drawable.avatar2,
			R.drawable.avatar3, R.drawable.avatar4, R.drawable.avatar5 };

	AvatarActivity activity;
	private int selectedPos = -1;

	public AvatarAdapter(AvatarActivity a) {
		activity = a;
	}

	public int getSelectedPosition() {
		return selectedPos;
	}

	@Override
	public int getCount() {
		return res.length;
	}

	@Override
	public Object getItem(int index) {
		return res[index];
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView iv = new ImageView(activity);
		iv.setImageResource(res[position]);
		iv.setPadding(8, 8, 8, 8);
		// The selected row is yellow, as the current player's row in GameRankAdapter.
		iv.setBackgroundColor(position == selectedPos ? Color.YELLOW : Color.WHITE);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedPos = position;
				activity.setAvatar(position);
				notifyDataSetChanged();
			}
		});
		return iv;
	}
}
