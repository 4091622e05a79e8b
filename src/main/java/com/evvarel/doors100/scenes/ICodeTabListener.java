/*
 * Told by CodeTab once the entered digits match its code.
 */
package com.evvarel.doors100.scenes;

public interface ICodeTabListener {
	void onCodeVerified();
}
