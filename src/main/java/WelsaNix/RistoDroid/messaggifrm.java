/*
 * Shows a full-screen list of the messages held in mostCurrent._appsettings.messageList as stacked
 * bubble rows. It keeps vibrating and ringing a bell until the user closes, mutes or clears them.
 * The Activity code follows the BA runtime lifecycle: onCreate waits for the first layout, then
 * afterFirstLayout runs the globals and raises activity_create and activity_resume. The Android
 * callbacks forward pause, resume, key, menu and permission events to the static handlers further
 * down. Those handlers share static state (_muted, _vibrastep, _bellindex, _vibratimer) and write
 * loginState, which _activity_pause reads to decide whether to schedule kioskservice.
 */
package WelsaNix.RistoDroid;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * At most one instance is current at a time: mostCurrent points at it from onCreate or onResume
 * until onPause clears it, and the static handlers reach views and settings through it.
 */
public class messaggifrm extends Activity implements B4AActivity{
	public static messaggifrm mostCurrent;
	/**
	 * When true, onPause still raises activity_pause but leaves the process marked active and
	 * keeps mostCurrent set.
	 */
	public static boolean dontPause;
    /**
     * Created by the first onCreate in the process and reused by later instances; static handlers
     * raise events and start timers and services through it.
     */
    public static BA processBA;
    BALayout layout;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing, kept so the next onCreate
     * can finish it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * True until the first activity_create has been raised, then false for the rest of the
     * process; passed to the handler as its firsttime argument.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first instance in the process builds processBA, loads the event subs and sets the
		// device scale; later instances instead finish the stale previous instance if it is still
		// alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "WelsaNix.RistoDroid", "WelsaNix.RistoDroid.messaggifrm");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (messaggifrm).");
				p.finish();
			}
		}
		// Stays marked paused until afterFirstLayout clears it after activity_create.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		// requestFeature has to come before setContentView, because Android rejects it once
		// content has been added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		
        // Cleared here until afterFirstLayout stores a weak reference to the new activityBA.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so the static WaitForLayout polls again for this new instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here only when startFromActivity returns true; the same
        // runnable is also handed to that call.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width, copies the measured size into the
	 * layout params and runs afterFirstLayout once; it stops without action if the first layout
	 * was already handled or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Static flag shared with WaitForLayout; false from onCreate until the first layout of the
	 * current instance has been handled.
	 */
	static boolean afterFirstLayout;
	private void afterFirstLayout() {
        // A newer instance may have become current during the wait for layout; only that one
        // builds its state.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "WelsaNix.RistoDroid", "WelsaNix.RistoDroid.messaggifrm");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance is about to create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the CREATE event hands over the runtime objects and the activity wrapper
        // is rebuilt; SHELL is raised only on the first creation.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "WelsaNix.RistoDroid.messaggifrm", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // The globals are run before activity_create so that _globals has created the view
        // wrappers that _buildlayout then initializes.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (messaggifrm) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current while activity_create ran, the resume steps are
		// skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (messaggifrm) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Reflection keeps this call working on SDK levels below 11, where invalidateOptionsMenu
        // does not exist.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	/**
	 * Items are only collected here; they become real menu entries when onCreateOptionsMenu runs.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
	    try {
	        // The home button is enabled only when an activity_actionbarhomeclick handler exists;
	        // any reflection failure is printed and the menu is still built.
	        if (processBA.subExists("activity_actionbarhomeclick")) {
	            Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
	                getClass().getMethod("getActionBar").invoke(this), true);
	        }
	    } catch (Exception e) {
			e.printStackTrace();
		} 
		// A hook that returns true has handled the menu itself.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		// Returning false when no items were added means Android shows no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Called through reflection with the value 1, and only for items marked
				        // addToBar.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lower-cased with BA.cul, so an item whose eventName is "Opzioni"
			// raises opzioni_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // An item with this id raises activity_actionbarhomeclick and is consumed; every other item
    // gets the default handling.
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook result is ignored and true is returned, so the menu is always prepared for display.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
 
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * One listener per menu item; the click event is raised with the item title as its sender.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return messaggifrm.class;
	}
    /**
     * Null means not checked yet; the subExists answer is cached on the first key so later keys
     * skip the lookup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// Key code 4 on SDK 18 and above is consumed at once and its handler runs later on the
		// main handler. Other keys run the handler directly and fall back to default handling only
		// when it does not consume them.
		if (onKeySubExist) {
			if (keyCode == 4 &&
				android.os.Build.VERSION.SDK_INT >= 18) {
					HandleKeyDelayed hk = new HandleKeyDelayed();
					hk.kc = keyCode;
					BA.handler.post(hk);
					return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from activity_keypress consumes the key; a false result finishes
		 * the activity for key code 4 and otherwise lets default handling run. Since
		 * _activity_keypress always returns true, the finish branch is not reached with this
		 * class's handler.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
	            return true;
			}
            else if (keyCode == 4) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		// Same cached lookup as onKeyDown; a null or true result from activity_keyup consumes the
		// key.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
	            return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stored so later getIntent calls return the newest intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing is paused if the first layout never completed and the wrapper was never created.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (messaggifrm) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (messaggifrm) Pause event (activity is not paused). **");
        // The UserClosed argument is isFinishing, which is true when the activity is being
        // finished, for example by Finish in _chiudi_click.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, the process is marked paused and mostCurrent is cleared, so a
        // queued ResumeMessage finds no current instance and does nothing.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused but unfinished instance is remembered so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the stale-instance reference so a destroyed activity is not finished again by a
		// later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised here, so it runs after onResume has returned.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance weakly; when run it raises activity_resume only if that instance is still
     * mostCurrent, so a resume queued before another pause is dropped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            messaggifrm mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (messaggifrm) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      android.content.Intent data) {
         // The result goes to processBA first; the hook receives only the two codes, not the
         // intent.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals event, which runs _globals and creates fresh view wrappers for the
     * current instance.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult event per permission, with a grant result of 0 passed as
        // true and any other value as false; for example, results {0, -1} raise (p0, true) and
        // then (p1, false).
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

/**
 * When set, the next timer tick unmutes the alert and rebuilds the rows before deciding whether to
 * vibrate.
 */
public static boolean _layoutpending = false;
/**
 * Created in _process_globals and initialized in _activity_create with a 2000 ms interval; each
 * tick disables it, and it is re-enabled only while not muted.
 */
public static Timer _vibratimer = null;
/**
 * Chooses bell_<n>.wav; taken from the Suono of the entry at list index 0 and forced into 0..2 by
 * _playbell.
 */
public static int _bellindex = 0;
/**
 * While true, each tick leaves the timer disabled, so vibration and bell stop.
 */
public static boolean _muted = false;
/**
 * Alternates between 0 and 1 so the bell sounds on every other tick.
 */
public static int _vibrastep = 0;
/**
 * Looks up main's initializeProcessGlobals by the application package name and calls it through
 * reflection; any failure is rethrown as an unchecked exception.
 */
public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Attaches the MessaggioMove touch listener to every label of every row.
 */
public anywheresoftware.b4a.agraham.gestures.Gestures _gestures = null;
public anywheresoftware.b4a.objects.ButtonWrapper _closebutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _mutebutton = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview = null;
public anywheresoftware.b4a.objects.LabelWrapper _titlelabel = null;
public Phone.PhoneVibrate _phonevibrate = null;
public WelsaNix.RistoDroid.main _main = null;
public WelsaNix.RistoDroid.setup _setup = null;
public WelsaNix.RistoDroid.versione _versione = null;
public WelsaNix.RistoDroid.comandaform _comandaform = null;
public WelsaNix.RistoDroid.AppSettings _appsettings = null;
public WelsaNix.RistoDroid.modrigafrm _modrigafrm = null;
public WelsaNix.RistoDroid.toolsfrm _toolsfrm = null;
public WelsaNix.RistoDroid.divisionefrm _divisionefrm = null;
public WelsaNix.RistoDroid.menucombinatofrm _menucombinatofrm = null;
public WelsaNix.RistoDroid.inputnumerico _inputnumerico = null;
public WelsaNix.RistoDroid.myinputmod _myinputmod = null;
public WelsaNix.RistoDroid.dummy _dummy = null;
public WelsaNix.RistoDroid.elencotavolifrm _elencotavolifrm = null;
public WelsaNix.RistoDroid.httputils2service _httputils2service = null;
public WelsaNix.RistoDroid.inputalfabetico _inputalfabetico = null;
public WelsaNix.RistoDroid.kioskservice _kioskservice = null;
public WelsaNix.RistoDroid.operatorifrm _operatorifrm = null;
public WelsaNix.RistoDroid.ricercafrm _ricercafrm = null;
public WelsaNix.RistoDroid.servizio _servizio = null;
public WelsaNix.RistoDroid.stripefrm _stripefrm = null;
/**
 * Starts the resumable sub, which returns as soon as the dialog is shown; the rest runs when
 * msgbox_result arrives.
 */
public static void  _muto_longclick() throws Exception{
ResumableSub_Muto_LongClick rsub = new ResumableSub_Muto_LongClick(null);
rsub.resume(processBA, null);
}
// Asks for confirmation, then clears all messages and closes the form.
public static class ResumableSub_Muto_LongClick extends BA.ResumableSub {
public ResumableSub_Muto_LongClick(WelsaNix.RistoDroid.messaggifrm parent) {
this.parent = parent;
}
/**
 * Null when started from _muto_longclick; the body works only through statics and mostCurrent.
 */
WelsaNix.RistoDroid.messaggifrm parent;
/**
 * Keeps the dialog answer across resumes of the state machine.
 */
int _msgresult = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            // State 0 shows the dialog and parks in 5; 5 stores the answer and moves to 1; 1 goes
            // to 3 on POSITIVE or to 4 otherwise; 3 clears the list and closes the form; 4 ends at
            // -1.
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
// Muting first means the next tick does not re-enable the timer while the dialog is open; after
// the No answer the alert stays muted.
_muted = true;
mostCurrent._appsettings._waitmillis /*String*/ (mostCurrent.activityBA,(long) (100));
// Shows the Si and No buttons with an empty middle button; the final false keeps the dialog from
// being cancelled.
Common.Msgbox2Async(BA.ObjectToCharSequence("Azzerare tutti i Messaggi?"),BA.ObjectToCharSequence(mostCurrent._appsettings.defaultText /*String*/ ),"Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)),processBA,false);
// Suspends until msgbox_result is raised; the next resume enters state 5 with the answer in
// result[0].
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
_msgresult = (Integer) result[0];
break;

case 1:
this.state = 4;
if (_msgresult==Common.DialogResponse.POSITIVE) { 
this.state = 3;
 }
break;

case 3:
this.state = 4;
mostCurrent._appsettings.messageList /*anywheresoftware.b4a.objects.collections.List*/ .Clear();
// With the list empty the rebuild adds no rows and sets the panel height to 0.
_rebuildmessages();
// loginState is 1 after leaving and 11 while the form is open. _activity_pause relies on this to
// decide whether to restart the kiosk service.
mostCurrent._appsettings.loginState /*int*/  = 1;
mostCurrent._appsettings._waitmillis /*String*/ (mostCurrent.activityBA,(long) (100));
mostCurrent._appsettings.phoneWakeState /*anywheresoftware.b4a.phone.Phone.PhoneWakeState*/ .ReleaseKeepAlive();
mostCurrent._activity.Finish();
break;

case 4:
this.state = -1;
break;
            }
        }
    }
}
/**
 * Sets loginState to 11, applies orientation and sizes, builds the views, and starts the alert
 * unless silent mode is on.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._appsettings.loginState /*int*/  = 11;
mostCurrent._appsettings.phone.SetScreenOrientation(processBA,mostCurrent._appsettings.requestedOrientation /*int*/ );
mostCurrent._appsettings.initScreen(mostCurrent.activityBA);
// Portrait when width is less than height: sizes come from portraitHeight and portraitWidth;
// otherwise from _screenh_h and _screenw_h.
if (mostCurrent._activity.getWidth()<mostCurrent._activity.getHeight()) { 
mostCurrent._activity.setHeight(mostCurrent._appsettings.portraitHeight /*int*/ );
mostCurrent._activity.setWidth(mostCurrent._appsettings.portraitWidth /*int*/ );
 }else {
mostCurrent._activity.setHeight(mostCurrent._appsettings._screenh_h /*int*/ );
mostCurrent._activity.setWidth(mostCurrent._appsettings._screenw_h /*int*/ );
 };
// _buildlayout has to run first, because _rebuildmessages sizes its rows from the scroll view
// height set there.
_buildlayout();
_rebuildmessages();
_vibrastep = 0;
// Ticks go to _timervibra_tick every 2000 ms. Starting from _vibrastep 0, a non-silent alert rings
// the bell at 0 s here, then at 2 s, 6 s and 10 s, and vibrates here and on every tick.
_vibratimer.Initialize(processBA,"TimerVibra",(long) (2000));
// In silent mode the rows are still built, but no vibration, bell or timer is started.
if (!mostCurrent._appsettings.silentMode /*boolean*/ ) { 
mostCurrent._phonevibrate.Vibrate(processBA,(long) (300));
_playbell();
_vibratimer.setEnabled(true);
 };
if (mostCurrent._activity.getWidth()<mostCurrent._activity.getHeight()) { 
mostCurrent._activity.setHeight(mostCurrent._appsettings.portraitHeight /*int*/ );
mostCurrent._activity.setWidth(mostCurrent._appsettings.portraitWidth /*int*/ );
 }else {
mostCurrent._activity.setHeight(mostCurrent._appsettings._screenh_h /*int*/ );
mostCurrent._activity.setWidth(mostCurrent._appsettings._screenw_h /*int*/ );
 };
return "";
}
/**
 * Consumes every key, so onKeyDown never takes its finish path for key code 4.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
return true;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Only when the form is left without the close or clear path (loginState still 11) in kiosk mode 1
// is kioskservice scheduled, 100 ms from now.
if (mostCurrent._appsettings.kiosk /*int*/ ==1 && mostCurrent._appsettings.loginState /*int*/ ==11) { 
Common.StartServiceAt(processBA,(Object)(mostCurrent._kioskservice.getObject()),(long) ((double) DateTime.getNow()+100.0),true);
 };
return "";
}
public static String  _activity_resume() throws Exception{
// Puts loginState back to 11 so the next pause schedules kioskservice again, unless a close path
// has set it to 1 first.
mostCurrent._appsettings.loginState /*int*/  = 11;
return "";
}
/**
 * The timer object is created here but only initialized in _activity_create.
 */
public static String  _process_globals() throws Exception{
_layoutpending = false;
_vibratimer = new anywheresoftware.b4a.objects.Timer();
_bellindex = 0;
_muted = false;
return "";
}
/**
 * The per-instance wrappers are created fresh here, and _vibrastep restarts at 0.
 */
public static String  _globals() throws Exception{
mostCurrent._gestures = new anywheresoftware.b4a.agraham.gestures.Gestures();
mostCurrent._closebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._mutebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._scrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._titlelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._phonevibrate = new anywheresoftware.b4a.phone.Phone.PhoneVibrate();
_vibrastep = 0;
return "";
}
/**
 * The sender's tag is the list index set in _rebuildmessages, so a long press on any of a row's
 * four labels removes that row's entry. An index out of range, such as -1 or the list size, is
 * ignored; removing the last entry closes the form through _chiudi_click.
 */
public static String  _messaggio_longclick() throws Exception{
LabelWrapper _lbl = null;
int _idx = 0;
_lbl = new LabelWrapper();
_lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(Common.Sender(mostCurrent.activityBA)));
_idx = (int) (mostCurrent._appsettings.parseNumber /*double*/ (mostCurrent.activityBA,BA.ObjectToString(_lbl.getTag())));
if (_idx>=0 && _idx<mostCurrent._appsettings.messageList /*anywheresoftware.b4a.objects.collections.List*/ .getSize()) { 
_removemessage(_idx);
if (mostCurrent._appsettings.messageList /*anywheresoftware.b4a.objects.collections.List*/ .getSize()==0) { 
_chiudi_click();};
 };
return "";
}
/**
 * Only sets the flag, so the alert stops at the next tick; a tick with _layoutpending set unmutes
 * it again.
 */
public static String  _muto_click() throws Exception{
_muted = true;
return "";
}
/**
 * Empties the scroll panel and refills it with one row of four labels per non-empty Messaggio, in
 * the sorted list order, then sets the panel height to fit the rows.
 */
public static String  _rebuildmessages() throws Exception{
int _rowheight = 0;
int _fontsize = 0;
AppSettings._messaggitype _msg = null;
anywheresoftware.b4a.objects.LabelWrapper _lb1 = null;
anywheresoftware.b4a.objects.LabelWrapper _lb2 = null;
anywheresoftware.b4a.objects.LabelWrapper _lb3 = null;
anywheresoftware.b4a.objects.LabelWrapper _lb4 = null;
String _fumettoname = "";
int _textcolor = 0;
int _rowcount = 0;
int _top = 0;
int _i = 0;
int _panelheight = 0;
DateTime.setDateFormat("dd-MM-yy HH:mm");
mostCurrent._scrollview.getPanel().RemoveAllViews();
// Portrait fits six rows per scroll view height and landscape four; for example, a 900-pixel
// scroll view gives 150-pixel rows in portrait and 225-pixel rows in landscape.
if (mostCurrent._activity.getWidth()<mostCurrent._activity.getHeight()) { 
_rowheight = (int) (mostCurrent._scrollview.getHeight()/(double)6);
_fontsize = (int) (35*mostCurrent._appsettings.scaleMin /*float*/ );
 }else {
_rowheight = (int) (mostCurrent._scrollview.getHeight()/(double)4);
_fontsize = (int) (30*mostCurrent._appsettings.scaleMin /*float*/ );
 };
// An uninitialized list leaves the panel empty and keeps its previous height, because the return
// comes before setHeight.
if (!mostCurrent._appsettings.messageList /*anywheresoftware.b4a.objects.collections.List*/ .IsInitialized()) { 
if (true) return "";};
// Sorted in place by the Orario field, descending, so the list indexes used as tags below follow
// the sorted order.
mostCurrent._appsettings.messageList /*anywheresoftware.b4a.objects.collections.List*/ .SortType("Orario",false);
{
final int step = 1;
final int limit = (int) (mostCurrent._appsettings.messageList /*anywheresoftware.b4a.objects.collections.List*/ .getSize()-1);
_i = 0 ;
for (;_i <= limit ;_i = _i + step ) {
_msg = new AppSettings._messaggitype();
_msg = (AppSettings._messaggitype)(mostCurrent._appsettings.messageList /*anywheresoftware.b4a.objects.collections.List*/ .Get(_i));
// empty messages get no row
if ((_msg.Messaggio /*String*/ ).equals("")) { 
if (true) continue;};
// The bell follows only the entry at index 0; if that entry has an empty Messaggio it was skipped
// above and _bellindex keeps its previous value.
if (_i==0) { 
_bellindex = _msg.Suono /*int*/ ;};
_lb1 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb1.Initialize(mostCurrent.activityBA,"Messaggio");
// Tags hold the list index _i, not the row number, so removal still targets the right entry when
// empty messages were skipped.
_lb1.setTag((Object)(_i));
_lb1.setText(BA.ObjectToCharSequence(""));
// Fumetto values 1 to 5 each choose a bubble image and a text colour; any other value gets black
// text on FumettoBianco.png.
switch (_msg.Fumetto /*int*/ ) {
case 1: {
_textcolor = Common.Colors.Black;
_fumettoname = "FumettoGiallo.png";
 break; }
case 2: {
_textcolor = Common.Colors.Blue;
_fumettoname = "FumettoVerde.png";
 break; }
case 3: {
_textcolor = Common.Colors.White;
_fumettoname = "FumettoBlu.png";
 break; }
case 4: {
_textcolor = Common.Colors.White;
_fumettoname = "FumettoViola.png";
 break; }
case 5: {
_textcolor = Common.Colors.Yellow;
_fumettoname = "FumettoRosso.png";
 break; }
default: {
_textcolor = Common.Colors.Black;
_fumettoname = "FumettoBianco.png";
 break; }
}
;
_lb1.setTextColor(_textcolor);
// This bubble label fills the whole row; the other three labels are placed on top of it.
_lb1.setBackground((android.graphics.drawable.Drawable)(mostCurrent._appsettings._makeimgbtndrawable /*anywheresoftware.b4a.objects.drawable.StateListDrawable*/ (mostCurrent.activityBA,_fumettoname).getObject()));
_lb2 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb2.Initialize(mostCurrent.activityBA,"Messaggio");
_lb2.setTag((Object)(_i));
_lb2.setGravity((int) (Common.Gravity.CENTER_VERTICAL+Common.Gravity.LEFT));
_lb2.setTextColor(Common.Colors.Black);
_lb2.setTextSize((float) (20*mostCurrent._appsettings.scaleMin /*float*/ ));
_lb2.setTypeface(Common.Typeface.DEFAULT_BOLD);
_lb2.setText(BA.ObjectToCharSequence(_msg.Postazione /*String*/ ));
_lb3 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb3.Initialize(mostCurrent.activityBA,"Messaggio");
_lb3.setTag((Object)(_i));
_lb3.setGravity((int) (Common.Gravity.CENTER_VERTICAL+Common.Gravity.RIGHT));
_lb3.setTextColor(Common.Colors.Black);
_lb3.setTextSize((float) (20*mostCurrent._appsettings.scaleMin /*float*/ ));
_lb3.setTypeface(Common.Typeface.DEFAULT_BOLD);
_lb3.setText(BA.ObjectToCharSequence(DateTime.Date(_msg.Orario /*long*/ )));
_lb4 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb4.Initialize(mostCurrent.activityBA,"Messaggio");
_lb4.setTag((Object)(_i));
_lb4.setGravity(Common.Gravity.CENTER);
_lb4.setTextColor(_textcolor);
_lb4.setTextSize(_fontsize);
_lb4.setTypeface(Common.Typeface.DEFAULT_BOLD);
_lb4.setText(BA.ObjectToCharSequence(_msg.Messaggio /*String*/ ));
// Rows are placed by _rowcount rather than _i, so skipped messages leave no gap; with 150-pixel
// rows the third shown row starts at 300.
if (mostCurrent._activity.getWidth()<mostCurrent._activity.getHeight()) { 
_top = (int) (_rowcount*_rowheight);
mostCurrent._scrollview.getPanel().AddView((android.view.View)(_lb1.getObject()),0,_top,mostCurrent._appsettings.portraitWidth /*int*/ ,_rowheight);
// Each label raises Messaggio events through its Initialize name and also gets the MessaggioMove
// touch listener.
mostCurrent._gestures.SetOnTouchListener(mostCurrent.activityBA,(android.view.View)(_lb1.getObject()),"MessaggioMove");
mostCurrent._scrollview.getPanel().AddView((android.view.View)(_lb2.getObject()),(int) (20*mostCurrent._appsettings.scaleX /*float*/ ),(int) (_top+10*mostCurrent._appsettings.scaleY /*float*/ ),(int) (mostCurrent._appsettings.portraitWidth /*int*/ /(double)2),(int) (_rowheight/(double)4));
mostCurrent._gestures.SetOnTouchListener(mostCurrent.activityBA,(android.view.View)(_lb2.getObject()),"MessaggioMove");
mostCurrent._scrollview.getPanel().AddView((android.view.View)(_lb3.getObject()),(int) (mostCurrent._appsettings.portraitWidth /*int*/ /(double)2-20*mostCurrent._appsettings.scaleX /*float*/ ),(int) (_top+10*mostCurrent._appsettings.scaleY /*float*/ ),(int) (mostCurrent._appsettings.portraitWidth /*int*/ /(double)2),(int) (_rowheight/(double)4));
mostCurrent._gestures.SetOnTouchListener(mostCurrent.activityBA,(android.view.View)(_lb3.getObject()),"MessaggioMove");
mostCurrent._scrollview.getPanel().AddView((android.view.View)(_lb4.getObject()),0,(int) (_top+36*mostCurrent._appsettings.scaleY /*float*/ ),mostCurrent._appsettings.portraitWidth /*int*/ ,(int) (50*mostCurrent._appsettings.scaleY /*float*/ ));
mostCurrent._gestures.SetOnTouchListener(mostCurrent.activityBA,(android.view.View)(_lb4.getObject()),"MessaggioMove");
 }else {
_top = (int) (_rowcount*_rowheight);
// Landscape centres a bubble 600*_rappx_h wide, and the Postazione and date labels are placed
// relative to its left edge.
mostCurrent._scrollview.getPanel().AddView((android.view.View)(_lb1.getObject()),(int) (mostCurrent._appsettings._screenw_h /*int*/ /(double)2-300*mostCurrent._appsettings._rappx_h /*float*/ ),_top,(int) (600*mostCurrent._appsettings._rappx_h /*float*/ ),_rowheight);
mostCurrent._gestures.SetOnTouchListener(mostCurrent.activityBA,(android.view.View)(_lb1.getObject()),"MessaggioMove");
mostCurrent._scrollview.getPanel().AddView((android.view.View)(_lb2.getObject()),(int) (_lb1.getLeft()+10*mostCurrent._appsettings._rappx_h /*float*/ ),(int) (_top+10*mostCurrent._appsettings._rappy_h /*float*/ ),(int) (150*mostCurrent._appsettings._rappx_h /*float*/ ),(int) (_rowheight/(double)4));
mostCurrent._gestures.SetOnTouchListener(mostCurrent.activityBA,(android.view.View)(_lb2.getObject()),"MessaggioMove");
mostCurrent._scrollview.getPanel().AddView((android.view.View)(_lb3.getObject()),(int) (_lb1.getLeft()+_lb1.getWidth()-410*mostCurrent._appsettings._rappx_h /*float*/ ),(int) (_top+10*mostCurrent._appsettings._rappy_h /*float*/ ),(int) (400*mostCurrent._appsettings._rappx_h /*float*/ ),(int) (_rowheight/(double)4));
mostCurrent._gestures.SetOnTouchListener(mostCurrent.activityBA,(android.view.View)(_lb3.getObject()),"MessaggioMove");
mostCurrent._scrollview.getPanel().AddView((android.view.View)(_lb4.getObject()),_lb1.getLeft(),(int) (_top+38*mostCurrent._appsettings._rappy_h /*float*/ ),(int) (600*mostCurrent._appsettings._rappx_h /*float*/ ),(int) (45*mostCurrent._appsettings._rappy_h /*float*/ ));
mostCurrent._gestures.SetOnTouchListener(mostCurrent.activityBA,(android.view.View)(_lb4.getObject()),"MessaggioMove");
 };
_rowcount = _rowcount+1;
 }
};
// For example, 4 rows of 150 pixels give a 600-pixel panel inside the scroll view.
_panelheight = (int) (_rowcount*_rowheight);
mostCurrent._scrollview.getPanel().setHeight(_panelheight);
return "";
}
/**
 * Disables the timer first and re-enables it only at the end when not muted, so setting _muted
 * stops the cycle after the current tick.
 */
public static String  _timervibra_tick() throws Exception{
_vibratimer.setEnabled(false);
if (_layoutpending) { 
_muted = false;
_rebuildmessages();
_layoutpending = false;
 };
if (!_muted) { 
mostCurrent._phonevibrate.Vibrate(processBA,(long) (300));
// the bell rings on every other tick
if (_vibrastep==1) { 
_vibrastep = 0;
 }else {
_playbell();
_vibrastep = (int) (_vibrastep+1);
 };
_vibratimer.setEnabled(true);
 };
return "";
}
/**
 * Applies the shared volume to both channels, then loads and plays bell_<_bellindex>.wav from the
 * assets. An index outside 0..2, such as 5 or -1, is replaced by 1, and _bellindex stays 1
 * afterwards.
 */
public static String  _playbell() throws Exception{
mostCurrent._appsettings.mediaPlayer /*anywheresoftware.b4a.objects.MediaPlayerWrapper*/ .SetVolume((float) (mostCurrent._appsettings.volume /*double*/ ),(float) (mostCurrent._appsettings.volume /*double*/ ));
if (_bellindex<0 || _bellindex>2) { 
_bellindex = 1;};
mostCurrent._appsettings.mediaPlayer /*anywheresoftware.b4a.objects.MediaPlayerWrapper*/ .Load(File.getDirAssets(),"bell_"+BA.NumberToString(_bellindex)+".wav");
mostCurrent._appsettings.mediaPlayer /*anywheresoftware.b4a.objects.MediaPlayerWrapper*/ .Play();
return "";
}
/**
 * Adds the title, the scroll view and the Chiudi and Muto buttons; portrait uses the portrait
 * sizes scaled by scaleY, landscape uses _screenw_h and _screenh_h scaled by _rappy_h. In portrait
 * with scaleY 1 and portraitHeight 800, the scroll view spans 50 to 700 and the buttons 710 to
 * 790.
 */
public static String  _buildlayout() throws Exception{
mostCurrent._activity.setColor(mostCurrent._appsettings.backgroundColor /*int*/ );
mostCurrent._titlelabel.Initialize(mostCurrent.activityBA,"Titolo");
mostCurrent._titlelabel.setTextColor(Common.Colors.Yellow);
mostCurrent._titlelabel.setText(BA.ObjectToCharSequence("Messaggi"));
mostCurrent._titlelabel.setTypeface(Common.Typeface.DEFAULT_BOLD);
mostCurrent._titlelabel.setGravity(Common.Gravity.CENTER);
mostCurrent._titlelabel.setTextSize((float) (30*mostCurrent._appsettings.scaleMin /*float*/ ));
mostCurrent._titlelabel.setColor(Common.Colors.Transparent);
// The inner panel starts at height 10 until _rebuildmessages sets its real height.
mostCurrent._scrollview.Initialize(mostCurrent.activityBA,10);
mostCurrent._closebutton.Initialize(mostCurrent.activityBA,"Chiudi");
mostCurrent._closebutton.setBackground((android.graphics.drawable.Drawable)(mostCurrent._appsettings._makeimgbtndrawable /*anywheresoftware.b4a.objects.drawable.StateListDrawable*/ (mostCurrent.activityBA,"annulla.png").getObject()));
mostCurrent._mutebutton.Initialize(mostCurrent.activityBA,"Muto");
mostCurrent._mutebutton.setBackground((android.graphics.drawable.Drawable)(mostCurrent._appsettings._makeimgbtndrawable /*anywheresoftware.b4a.objects.drawable.StateListDrawable*/ (mostCurrent.activityBA,"mute.png").getObject()));
if (mostCurrent._activity.getWidth()<mostCurrent._activity.getHeight()) { 
mostCurrent._activity.AddView((android.view.View)(mostCurrent._titlelabel.getObject()),0,0,mostCurrent._appsettings.portraitWidth /*int*/ ,(int) (40*mostCurrent._appsettings.scaleY /*float*/ ));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._scrollview.getObject()),0,(int) (50*mostCurrent._appsettings.scaleY /*float*/ ),mostCurrent._appsettings.portraitWidth /*int*/ ,(int) (mostCurrent._appsettings.portraitHeight /*int*/ -150*mostCurrent._appsettings.scaleY /*float*/ ));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._closebutton.getObject()),(int) (10*mostCurrent._appsettings.scaleY /*float*/ ),(int) (mostCurrent._appsettings.portraitHeight /*int*/ -90*mostCurrent._appsettings.scaleY /*float*/ ),(int) (80*mostCurrent._appsettings.scaleY /*float*/ ),(int) (80*mostCurrent._appsettings.scaleY /*float*/ ));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._mutebutton.getObject()),(int) (mostCurrent._appsettings.portraitWidth /*int*/ -100*mostCurrent._appsettings.scaleY /*float*/ ),(int) (mostCurrent._appsettings.portraitHeight /*int*/ -90*mostCurrent._appsettings.scaleY /*float*/ ),(int) (90*mostCurrent._appsettings.scaleY /*float*/ ),(int) (80*mostCurrent._appsettings.scaleY /*float*/ ));
 }else {
mostCurrent._activity.AddView((android.view.View)(mostCurrent._titlelabel.getObject()),0,0,mostCurrent._appsettings._screenw_h /*int*/ ,(int) (40*mostCurrent._appsettings._rappy_h /*float*/ ));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._scrollview.getObject()),0,(int) (50*mostCurrent._appsettings._rappy_h /*float*/ ),mostCurrent._appsettings._screenw_h /*int*/ ,(int) (mostCurrent._appsettings._screenh_h /*int*/ -80*mostCurrent._appsettings._rappy_h /*float*/ ));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._closebutton.getObject()),(int) (10*mostCurrent._appsettings._rappy_h /*float*/ ),(int) (mostCurrent._appsettings._screenh_h /*int*/ -90*mostCurrent._appsettings._rappy_h /*float*/ ),(int) (80*mostCurrent._appsettings._rappy_h /*float*/ ),(int) (80*mostCurrent._appsettings._rappy_h /*float*/ ));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._mutebutton.getObject()),(int) (mostCurrent._appsettings._screenw_h /*int*/ -100*mostCurrent._appsettings._rappy_h /*float*/ ),(int) (mostCurrent._appsettings._screenh_h /*int*/ -90*mostCurrent._appsettings._rappy_h /*float*/ ),(int) (90*mostCurrent._appsettings._rappy_h /*float*/ ),(int) (80*mostCurrent._appsettings._rappy_h /*float*/ ));
 };
return "";
}
/**
 * Stops the alert and sets loginState to 1. Because of that, the following pause does not schedule
 * kioskservice.
 */
public static String  _chiudi_click() throws Exception{
_muted = true;
// silentMode is reset here, so the next opening of the form alerts again.
mostCurrent._appsettings.silentMode /*boolean*/  = false;
_vibratimer.setEnabled(false);
mostCurrent._appsettings.phoneWakeState /*anywheresoftware.b4a.phone.Phone.PhoneWakeState*/ .ReleaseKeepAlive();
mostCurrent._appsettings.loginState /*int*/  = 1;
mostCurrent._activity.Finish();
return "";
}
/**
 * Stops the timer, removes the entry and rebuilds the rows; nothing here re-enables the timer, so
 * the alert stays off after a removal.
 */
public static String  _removemessage(int _i) throws Exception{
_vibratimer.setEnabled(false);
mostCurrent._appsettings.messageList /*anywheresoftware.b4a.objects.collections.List*/ .RemoveAt(_i);
_rebuildmessages();
return "";
}
/**
 * Empty; ResumableSub_Muto_LongClick receives the dialog answer through its WaitFor.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
}
