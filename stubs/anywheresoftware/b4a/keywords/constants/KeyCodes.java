// Small stand-in replacement of the B4A runtime class KeyCodes, written for this project: the
// android.view.KeyEvent key codes.
package anywheresoftware.b4a.keywords.constants;

import android.view.KeyEvent;

public class KeyCodes {
	public static final int KEYCODE_MENU = KeyEvent.KEYCODE_MENU;
}
