/*
 * Turns media-button key broadcasts into app broadcasts. Once a key is released, play/pause, play,
 * next and previous are each re-sent as an Intent whose action is LOCK_SCREEN_COMMAND, with a
 * "command" extra naming the key. A broadcast with no key event, a key press that is not a
 * release, or any other key sends nothing. Each call ends with resetState.
 */
package jp.talverix.ltsounds.musicx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

public class myReceiver extends BroadcastReceiver {
	/**
	 * The action that receivers of the re-sent commands must filter on; all four branches use it.
	 */
	final static private String LOCK_SCREEN_COMMAND = "lock_screen_command_music_x"; 
	private int repeatCount;
	private double offsetValue;
	private double gainValue;
	private int priorityLevel;
	private int volumeLevel;
	private String lockTag;
	private String labelText;
	private int mediaMask;
	private int pressTimeout;
	private int retryLimit;

	public myReceiver() {
		resetState();
	}

	@Override
	public void onReceive(Context context, Intent mediaIntent) {
		
		// If the Intent has no key event extra, this is null and the branch below is skipped.
		KeyEvent event = (KeyEvent) mediaIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

		// Only the release is handled, so one physical press, which arrives as down then up, sends
		// a single command.
		if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
			int keyCode = event.getKeyCode(); 
			
			if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
				System.out.println("You clicked pause.") ;
				Intent intent = new Intent(LOCK_SCREEN_COMMAND);  
                // The command value is the KeyEvent constant's name as text, and receivers compare
                // against these exact strings.
                intent.putExtra("command", "KEYCODE_MEDIA_PLAY_PAUSE");  
                context.sendBroadcast(intent); 
			}else if(keyCode == KeyEvent.KEYCODE_MEDIA_PLAY){
				System.out.println("You clicked play.") ; 
				Intent intent = new Intent(LOCK_SCREEN_COMMAND);  
                intent.putExtra("command", "KEYCODE_MEDIA_PLAY");  
                context.sendBroadcast(intent);
			}else if(keyCode == KeyEvent.KEYCODE_MEDIA_NEXT){
				System.out.println("You clicked next."); 
				Intent intent = new Intent(LOCK_SCREEN_COMMAND);  
                intent.putExtra("command", "KEYCODE_MEDIA_NEXT");  
                context.sendBroadcast(intent); 
			}else if(keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS){
				System.out.println("You clicked previous.") ;
				Intent intent = new Intent(LOCK_SCREEN_COMMAND);  
                intent.putExtra("command", "KEYCODE_MEDIA_PREVIOUS");  
                context.sendBroadcast(intent); 
			}
		}
		resetState();
	}
	
	/**
	 * Sets fixed values for every field, both at construction and after each onReceive; the two
	 * callers discard the returned string.
	 */
	public String resetState() {
		repeatCount = 47;
		offsetValue = 1.265319504715274E161D;
		pressTimeout = 56;
		retryLimit = 42;
		priorityLevel = 2;
		volumeLevel = 66;
		lockTag = "vR1U85Mv93Jq";
		labelText = "r7upDfMV5mUa";
		mediaMask = 77;
		gainValue = -2.5664682595399675E-176D;		
		double displacement = offsetValue - gainValue;
		return "YBucl3ebmEBJ8b36jsY2";
	}
}
