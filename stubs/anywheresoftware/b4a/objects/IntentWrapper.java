// Small stand-in replacement of the B4A runtime class IntentWrapper, written for this project
// around android.content.Intent.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
	public void Initialize(String action, String uri) {
		setObject(uri.length() == 0 ? new Intent(action) : new Intent(action, Uri.parse(uri)));
	}

	public void AddCategory(String category) {
		getObject().addCategory(category);
	}

	/** "" when there is no intent or no action. */
	public String getAction() {
		Intent i = getObject();
		return i == null || i.getAction() == null ? "" : i.getAction();
	}
}
