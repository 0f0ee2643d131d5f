// Small stand-in replacement of the B4A runtime class, written for this project from its callers:
// wraps any android View (here the event sender) to read its tag.
package anywheresoftware.b4a.objects;

import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
}
