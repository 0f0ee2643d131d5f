// Small stand-in replacement of the B4A Gestures library class, written for this project from its callers.
package anywheresoftware.b4a.agraham.gestures;

import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;

public class Gestures {
    // The touch is consumed only when the sub exists and returns true, so the view's own click and
    // long click still fire otherwise.
    public void SetOnTouchListener(final BA ba, View view, String subName) {
        final String sub = subName.toLowerCase(BA.cul);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!ba.subExists(sub))
                    return false;
                Object res = ba.raiseEvent(v, sub, v, event.getActionMasked(), event.getX(), event.getY());
                return Boolean.TRUE.equals(res);
            }
        });
    }
}
