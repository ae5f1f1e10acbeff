/*
 * Places the MyStats panel inside the llmystats container and closes the screen on the first
 * touch.
 */
package m6world.multiplayer.touch.tile.doubletap.race;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ProfileActivity extends Activity
{

    private MyStats mystats;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profilelayout);
        LinearLayout t=findViewById(R.id.llmystats);
        mystats=new MyStats(this);
        t.addView(mystats.getView());
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch the activity itself receives ends it and reports the event as not handled.
        finish();
        return false;
    }

}
