/*
 * Persists any serializable object to an app-private file and reads it back using Java object
 * serialization through the static MainActivity.context. Both methods build the file name as the
 * id followed by MyStore_Mode.getMyStoreName(), so each game mode keeps its own copy of the same
 * id.
 */
package m6world;

import android.content.Context;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import m6world.multiplayer.touch.tile.doubletap.race.MainActivity;

public class FileStore {

	 static synchronized public void write(String id,Object items){
		 
		 
		          ObjectOutputStream oos =null;
		   
		        try{
		            Context ctx=MainActivity.context;
		             // For id "3" in mode 1 the file is "31_STORE_20". MODE_PRIVATE replaces any
		             // earlier content of that file.
		             oos = new ObjectOutputStream(ctx.openFileOutput(id+ MyStore_Mode.getMyStoreName(), Context.MODE_PRIVATE));
		            oos.writeObject(items);
		            oos.close();
		        }
		        	catch (Exception e) {
		     	System.err.println(e);
		
		        	}
			  
		  }

		 
	  static   public   Object read(String id){             
		  // Null is returned for any failure, including a file that does not exist yet, and Score
		  // treats that as an empty list.
		  Object o = null;                     
		    
		        try{
		            Context ctx=MainActivity.context;
		              ObjectInputStream ois =new ObjectInputStream(ctx.openFileInput(id+ MyStore_Mode.getMyStoreName()));
		               o = ois.readObject();
		              
		                ois.close();
		            
		        }catch (Exception e) {
		     	  System.err.println(e);
		     	  o = null;
		    		
		        	}
		   
		    return o;   
		    
		    }
}
