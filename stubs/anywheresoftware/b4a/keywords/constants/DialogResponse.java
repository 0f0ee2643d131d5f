// Small stand-in replacement of the B4A runtime's DialogResponse holder (Common.DialogResponse),
// written for this project: the android.content.DialogInterface button codes.
package anywheresoftware.b4a.keywords.constants;

import android.content.DialogInterface;

public class DialogResponse {
	public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
	public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
}
