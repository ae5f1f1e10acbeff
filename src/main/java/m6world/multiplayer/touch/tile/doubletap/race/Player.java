/*
 * A race participant record with display fields and progress counters. compareTo orders players by
 * found, highest first, and then by speed, fastest first. update copies fresh values from another
 * record only when the ids match.
 */
package m6world.multiplayer.touch.tile.doubletap.race;

public class Player implements Comparable<Player>
{
    public long id;
    public int avatar;
    public String name="playerName";
    public double speed=456.56;
    public double elapsed;
    
    
    public boolean isyou=false;
    public int found=0;

    public Player(long id, int avatar, String name, double speed
            , int found)
    {
        this.id=id;
        this.avatar = avatar;
        this.name = name;
        this.speed=speed;
        this.found=found;
    }

    public Player(long id, int avatar, String name, double speed
            , int found, double elapsed)
    { 
        this.id=id;
        this.avatar = avatar;
        this.name = name;
        this.speed=speed;
        this.found=found;
        this.elapsed=elapsed;
    }
    
    /**
     * Leaves id, avatar and found at 0 and elapsed at 0.0.
     */
    public Player(String name, double speed)
    {
        this.name=name;
        this.speed=speed;
    }
    
    public String getSpeedString()
    {
        return String.format("%.2f", speed);
    }

    public String getElapsedString()
    {
        return String.format("%.2f", elapsed);
    }
    
    
    /**
     * Copies name, avatar, found and speed but leaves elapsed and isyou unchanged. It returns true
     * only when the ids match, so callers can use it to find a player in a list.
     */
    public boolean update(final Player p)
    {
        boolean u=false;
        if(p.id==id)
        {
            u=true;

            name=p.name;
            avatar=p.avatar;
            found=p.found;
            speed=p.speed;
        }
        
        return u;
    }
    
    

    @Override
    public int compareTo(Player p) 
    {
        // For example, found 5 against 3 gives -2, so the first player sorts earlier. With equal
        // found, the higher speed sorts first, and equal speeds compare as 0.
        return found != p.found ? -(found-p.found) : speed>p.speed 
                ? -1 : speed<p.speed
                ? 1
                : 0;
    }

}
