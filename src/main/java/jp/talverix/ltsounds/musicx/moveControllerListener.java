/*
 * Listener contract with one no-argument callback, moveOKEvent.
 */
package jp.talverix.ltsounds.musicx;

import java.util.EventListener;

public interface moveControllerListener extends EventListener{
	 public void moveOKEvent();	 
}
