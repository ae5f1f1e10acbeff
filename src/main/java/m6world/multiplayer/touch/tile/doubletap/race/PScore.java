/*
 * A "+value" score label that fades by 2 alpha per draw and moves 2 pixels per draw, upward when
 * it starts in the lower half and downward otherwise. exist reports whether it is still within one
 * text size of the vertical bounds.
 */
package m6world.multiplayer.touch.tile.doubletap.race;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class PScore
{
    float x=0;
    float y=0;
    String value="";

    Paint paint=new Paint();
    
    float t=1;
    
    float height=1;
    
    int alpha=255;
    
    public static int txtsize=24;

    public PScore(String value, float x, float y, float height)
    {
        this.x=x;
        this.height=height;
        t=y>height/2 ? -1 : 1;
        this.y=y;
        this.value="+"+value;

        paint.setTextSize(txtsize);
        paint.setColor(Color.WHITE);
    }

    public void draw(Canvas canvas)
    {
        alpha-=2;
        // When alpha goes negative, the paint keeps its last positive alpha of 1.
        if(alpha>0)paint.setAlpha(alpha);
        y+=t*2;
        if(y>=0)canvas.drawText(value, x, y, paint);
    }

    public boolean exist()
    {
        return -txtsize<=y && y<=height+txtsize;
    }

}
