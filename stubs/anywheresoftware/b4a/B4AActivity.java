// Small stand-in replacement of the B4A runtime interface B4AActivity, written for this project:
// what every generated activity offers to the runtime.
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
