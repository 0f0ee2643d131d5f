// Small stand-in replacement of the B4A runtime class Msgbox, written for this project: it keeps
// the dialog shown by Common.Msgbox2Async so that an activity pausing can close it.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.lang.ref.WeakReference;

public class Msgbox {
	public static boolean isDismissing;
	private static WeakReference<Dialog> visible;

	public static void show(Dialog dialog) {
		visible = new WeakReference<Dialog>(dialog);
		dialog.show();
	}

	public static void dismiss(boolean addToWaitingList) {
		Dialog d = visible == null ? null : visible.get();
		visible = null;
		if (d != null && d.isShowing())
			d.dismiss();
	}
}
