/*
 * Screen where the player edits their display name and avatar and sees their stats. It starts with
 * the stored name and avatar and shows the avatar list and the stats view. It writes changes back
 * only when save() is called.
 */
package m6world.multiplayer.touch.tile.doubletap.race;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import m6world.MyStore_Mode;

public class AvatarActivity extends Activity {
	private ListView list;
	AvatarAdapter adp;
	EditText etName;
	ImageView ivCurrAvatar;
	private MyStats mystats;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.avatarlayout);

		list = findViewById(R.id.lvAvatars);
		adp = new AvatarAdapter(this);
		list.setAdapter(adp);

		etName = findViewById(R.id.etName);
		etName.setText(MyStore_Mode.getData("name"));

		ivCurrAvatar = findViewById(R.id.ivCurrAvatar);
		try{
			// A missing or non-numeric stored avatar is ignored, and the current-avatar image is
			// then left unset.
			int avatarIndex = Integer.valueOf(MyStore_Mode.getData("avatar"));
			setAvatar(avatarIndex);
		}catch(Exception ex){
			
		}
		
		LinearLayout l = findViewById(R.id.llmystats);
		
		mystats = new MyStats(this);
		l.addView(mystats.getView());
	}

	/**
	 * The index must be valid for AvatarAdapter.res.
	 */
	public void setAvatar(int i){
		ivCurrAvatar.setImageResource(AvatarAdapter.res[i]);
	}
	
	/**
	 * An empty name leaves all stored data unchanged, including the avatar; the screen closes
	 * either way.
	 */
	public void save(View v) {
		Toast.makeText(this, "Saving changes!", Toast.LENGTH_LONG).show();
		String name = etName.getText().toString();

		if (name != null && !name.isEmpty()) {
			MyStore_Mode.setData("name", name);

			// A negative position means no avatar was chosen in the list, so the stored avatar is
			// kept.
			if(adp.getSelectedPosition() >=0)
				MyStore_Mode.setData("avatar", adp.getSelectedPosition() + "");
		}
		finish();
	}

	public void close(View v) {
		finish();
	}
}
