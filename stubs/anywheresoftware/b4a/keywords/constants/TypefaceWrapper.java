// Small stand-in replacement of the B4A runtime's Typeface holder (Common.Typeface), written for
// this project.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

public class TypefaceWrapper {
	public static final Typeface DEFAULT_BOLD = Typeface.DEFAULT_BOLD;
}
