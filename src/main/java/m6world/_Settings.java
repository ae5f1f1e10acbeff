/*
 * Global HTTP settings: a request timeout in milliseconds and the base service URL.
 */
package m6world;

public class _Settings {
	
	public static int HTTP_TIMEOUT = 8000; // ms
	public static String HTTP_ADDRESS = "http://word-game.example/correctword/";
	
}
