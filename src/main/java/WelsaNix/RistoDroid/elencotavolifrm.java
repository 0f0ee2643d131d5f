/*
 * An activity that lists restaurant tables and lets the user pick one, and optionally one of six
 * sub-tables, before closing with the choice in AppSettings.pickedTable. Android lifecycle
 * callbacks are forwarded to a BA runtime, which raises named events handled by the static
 * underscore methods; controls get their handlers from the prefix passed to Initialize, so "Lista"
 * reaches _lista_itemclick. Creation waits for a first layout, then runs _globals to allocate the
 * control wrappers and _activity_create to place them and fill the list. Handlers share static
 * state: mostCurrent, the selected table and sub-table, and the room filter.
 */
package WelsaNix.RistoDroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class elencotavolifrm extends Activity implements B4AActivity{
	/**
	 * The instance in front. It is set in onCreate and onResume and cleared in onPause unless
	 * dontPause is set. The static handlers reach every control through it, so they only work
	 * while it is non-null.
	 */
	public static elencotavolifrm mostCurrent;
	/**
	 * Set once WaitForLayout has seen a nonzero layout width. onCreate resets it, so each new
	 * instance waits again before afterFirstLayout runs.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as the first-time flag. It is set to false after the first create,
	 * so it stays true for only one create per process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun;
	BALayout layout;
	/**
	 * Process-wide runtime, built by the first onCreate and reused by every later instance. All
	 * lifecycle callbacks and events go through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance runtime, built in afterFirstLayout. It stays null until then, and onResume and
	 * the static handlers depend on that timing.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled lazily by addMenuItem. While it is null, onCreateOptionsMenu adds nothing and returns
     * false.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * if it is still alive and is not the new instance. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process paused.
     */
    public static boolean dontPause;
    /**
     * Cached result of checking for an activity_keypress handler. Null means not checked yet; the
     * check runs on the first key down.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
		// On the first create in the process the runtime is built and the display density
		// recorded. On later creates an earlier instance left in previousOne is finished, so one
		// instance stays.
		if (processBA == null) {
			(processBA = new BA(this.getApplicationContext(), null, null, "WelsaNix.RistoDroid", "WelsaNix.RistoDroid.elencotavolifrm")).loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (elencotavolifrm).");
				p.finish();
			}
		}
        // Held paused until afterFirstLayout clears it at the end of creation.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        getWindow().requestFeature(1);
        getWindow().setFlags(1024, 1024);
        // Drops the activity runtime of any earlier instance until afterFirstLayout publishes the
        // new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The helper is handed the waiter. The 5 ms poll is posted here only when the helper
        // returns true.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Polls every 5 ms until the layout has a nonzero width. It then copies the measured size into
	 * the layout params and runs afterFirstLayout once. It stops early if that already happened or
	 * if no instance is current.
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
	 * Runs after the first layout. It builds activityBA and publishes a weak reference to it,
	 * resets view ids, wraps the activity, initialises process globals and then globals, raises
	 * activity_create, and then resumes. Globals must come before create: _globals allocates the
	 * wrappers that _initcontrols calls Initialize on, so without it those fields are still null.
	 * It returns at once if a newer instance has become current.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "WelsaNix.RistoDroid", "WelsaNix.RistoDroid.elencotavolifrm");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the SHELL and CREATE events hand the runtime objects over, and the
        // activity wrapper is then rebuilt for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "WelsaNix.RistoDroid.elencotavolifrm", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Reflects into the package's main class. Any failure there becomes a RuntimeException and
        // stops creation.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (elencotavolifrm) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again after the create event. If another instance became current in the
		// meantime, this one neither unpauses nor raises resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (elencotavolifrm) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above, invalidateOptionsMenu is called by reflection so
        // onCreateOptionsMenu runs again for the new instance. Failures are only printed.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Collects menu items. They only reach the screen when onCreateOptionsMenu runs, which
	 * afterFirstLayout forces on API 11 and above.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lowercased with the runtime's culture, so a click raises
			// "<name>_click" in lowercase.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}

		return true;
	}
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;

    }
    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }
    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<eventName>_click" with the item title as the sender, and always reports the click
	 * as handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return elencotavolifrm.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
				    return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result consumes the key. A false result closes the activity on Back and
		 * is reported as unhandled for any other key; for example, Menu gets false and returns
		 * false.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}

	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent, so getIntent returns the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (elencotavolifrm) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (elencotavolifrm) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;

        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Once destroyed, there is no earlier instance for onCreate to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public void onResume() {
		super.onResume();
        // During creation no message is posted, because afterFirstLayout raises the resume event
        // itself.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds its activity weakly, so a pending post does not keep a closed activity alive. It acts
     * only if that activity is still current when the post runs. It then unpauses and raises
     * activity_resume.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
            elencotavolifrm current = mostCurrent;
			if (current == null || current != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (elencotavolifrm) Resume **");
		    // Checked again just before raising the event, in case mostCurrent changed after the
		    // first check.
		    if (current != mostCurrent)
		        return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    final Intent data) {
        // The result goes to the runtime's own handling before the hook sees the request and
        // result codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the "globals" event, which runs _globals.
		processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One event is raised per permission, carrying its name and a granted flag; 0 is
        // PackageManager.PERMISSION_GRANTED.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }

    }
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public Common __c = null;
/**
 * Table number of the last table clicked in the list, or 0 for none.
 */
public static int _selectedindex = 0;
public ListViewWrapper _lista = null;
public ButtonWrapper _ok = null;
public ButtonWrapper _annulla = null;
public LabelWrapper _subtitlelabel = null;
public LabelWrapper _titlelabel = null;
/**
 * Six sub-table buttons. Their indexes match the button tags and the characters tested in
 * _refreshbuttons.
 */
public ButtonWrapper[] _buttonsp = null;
/**
 * Chosen sub-table from 0 to 5, or -1 for none.
 */
public static int _selectedsottotavolo = 0;
public SpinnerWrapper _csalalista = null;
/**
 * Sala number used to filter the list, or 0 for every room.
 */
public static int _salafilter = 0;
public main _main = null;
public setup _setup = null;
public versione _versione = null;
public comandaform _comandaform = null;
public AppSettings _appsettings = null;
public modrigafrm _modrigafrm = null;
public toolsfrm _toolsfrm = null;
public divisionefrm _divisionefrm = null;
public menucombinatofrm _menucombinatofrm = null;
public inputnumerico _inputnumerico = null;
public myinputmod _myinputmod = null;
public dummy _dummy = null;
public httputils2service _httputils2service = null;
public inputalfabetico _inputalfabetico = null;
public kioskservice _kioskservice = null;
public messaggifrm _messaggifrm = null;
public operatorifrm _operatorifrm = null;
public ricercafrm _ricercafrm = null;
public servizio _servizio = null;
public stripefrm _stripefrm = null;

/**
 * Sets loginState to 10, applies the screen orientation and settings, sizes the activity for
 * portrait or landscape, builds the controls, fills the list, applies the keyguard, and sizes the
 * activity again.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
AppSettings.loginState = 10;
Phone.SetScreenOrientation(processBA, AppSettings.requestedOrientation);
AppSettings.initScreen(mostCurrent.activityBA);
// Portrait means width less than height, the same test _initcontrols and _loadtavoli use. The size
// is set before the controls are built and again after applyKeyguard.
if (mostCurrent._activity.getWidth()<mostCurrent._activity.getHeight()) {
mostCurrent._activity.setHeight(AppSettings.portraitHeight);
mostCurrent._activity.setWidth(AppSettings.portraitWidth);
 }else {
mostCurrent._activity.setHeight(AppSettings._screenh_h);
mostCurrent._activity.setWidth(AppSettings._screenw_h);
 };
// Controls must exist before _loadtavoli, which configures and fills _lista.
_initcontrols();
_loadtavoli();
AppSettings.applyKeyguard(mostCurrent.activityBA);
if (mostCurrent._activity.getWidth()<mostCurrent._activity.getHeight()) {
mostCurrent._activity.setHeight(AppSettings.portraitHeight);
mostCurrent._activity.setWidth(AppSettings.portraitWidth);
 }else {
mostCurrent._activity.setHeight(AppSettings._screenh_h);
mostCurrent._activity.setWidth(AppSettings._screenw_h);
 };
return "";
}
/**
 * Back also returns true, so runDirectly neither finishes the activity nor passes the key on. The
 * list can only be left through Annulla or OK.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
// every key except Menu is consumed here
return _keycode != KeyCodes.KEYCODE_MENU;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// In kiosk mode the kiosk service is scheduled 100 ms ahead whenever the activity pauses while
// loginState is 10. Create and resume both set it to 10.
if (AppSettings.kiosk==1) {
if (AppSettings.loginState==10) {
Common.StartServiceAt(processBA, kioskservice.getObject(), (long) (DateTime.getNow()+100.0), true);
 };
 };
return "";
}
/**
 * Returning to this list sets loginState to 10 again, so the next pause schedules the kiosk
 * service once more.
 */
public static String  _activity_resume() throws Exception{
AppSettings.loginState = 10;
return "";
}
public static String  _annulla_click() throws Exception{
// Cancel clears pickedTable before closing; OK closes with it still set.
AppSettings.pickedTable = "";
mostCurrent._activity.Finish();
return "";
}
/**
 * Initialises every control with its event prefix and places it by absolute coordinates. Portrait
 * uses scaleX and scaleY against the portrait size. Landscape uses _rappx_h and _rappy_h against
 * _screenw_h and _screenh_h. The room spinner is filled before its height is decided, and the
 * sub-table buttons are stored in _buttonsp for _refreshbuttons.
 */
public static String  _initcontrols() throws Exception{
int _spinheight = 0;
int _w = 0;
ButtonWrapper _b = null;
mostCurrent._activity.setColor(AppSettings.backgroundColor);
mostCurrent._titlelabel.Initialize(mostCurrent.activityBA,"Testo");
mostCurrent._titlelabel.setGravity(Gravity.CENTER_VERTICAL+Gravity.RIGHT);
mostCurrent._titlelabel.setTextColor(Colors.Yellow);
mostCurrent._titlelabel.setTextSize(AppSettings.scaleMin*36.0f);
mostCurrent._subtitlelabel.Initialize(mostCurrent.activityBA,"Testo");
mostCurrent._subtitlelabel.setGravity(Gravity.CENTER_VERTICAL+Gravity.LEFT);
mostCurrent._subtitlelabel.setTextColor(Colors.Yellow);
mostCurrent._subtitlelabel.setText(BA.ObjectToCharSequence(AppSettings.labelText));
mostCurrent._subtitlelabel.setTextSize(AppSettings.scaleMin*36.0f);
mostCurrent._lista.Initialize(mostCurrent.activityBA,"Lista");
mostCurrent._lista.setColor(Colors.RGB(64,64,64));
mostCurrent._annulla.Initialize(mostCurrent.activityBA,"Annulla");
mostCurrent._annulla.setBackground(AppSettings._makeimgbtndrawable(mostCurrent.activityBA,"annulla.png").getObject());
mostCurrent._csalalista.Initialize(mostCurrent.activityBA,"cSalaLista");
mostCurrent._csalalista.setColor(Colors.White);
mostCurrent._csalalista.setTextColor(Colors.Black);
mostCurrent._csalalista.setDropdownBackgroundColor(Colors.RGB(64,64,64));
mostCurrent._csalalista.setDropdownTextColor(Colors.White);
mostCurrent._csalalista.setTextSize(AppSettings.scaleMin*24.0f);
mostCurrent._csalalista.Add("Tutte le Sale");
// The room spinner only gets a height, and is only added, when there are at least two rooms.
// "Tutte le Sale" is always item 0, and later items follow rooms in order.
if (AppSettings.roomCount>1) {
for (int _j = 0; _j <= AppSettings.roomCount-1; _j++) {
mostCurrent._csalalista.Add(AppSettings.rooms[_j].Nome);
 }
// The spinner height is in design units that are scaled at placement: 72 in portrait and 60 in
// landscape. It stays 0 when there is only one room.
if (mostCurrent._activity.getWidth()<mostCurrent._activity.getHeight()) {
_spinheight = 72;
 }else {
_spinheight = 60;
 };
 }else {
_spinheight = 0;
 };
mostCurrent._ok.Initialize(mostCurrent.activityBA,"OK");
mostCurrent._ok.setBackground(AppSettings._makeimgbtndrawable(mostCurrent.activityBA,"ok.png").getObject());
// Portrait stacks the labels, list, spinner, sub-table row and buttons from top to bottom. With
// scaleY 1, a height of 1280 and two rooms, the list runs from 55 for 1280-(72+150)=1058, so it
// ends at 1113. The spinner then runs from 1113 to 1185, and the buttons from 1205 to 1275.
if (mostCurrent._activity.getWidth()<mostCurrent._activity.getHeight()) {
mostCurrent._activity.AddView((View)(mostCurrent._titlelabel.getObject()),(int) (AppSettings.portraitWidth-AppSettings.scaleX*240.0f),(int) (AppSettings.scaleY*0.0f),(int) (AppSettings.scaleX*230.0f),(int) (AppSettings.scaleY*50.0f));
mostCurrent._activity.AddView((View)(mostCurrent._subtitlelabel.getObject()),(int) (AppSettings.scaleX*10.0f),(int) (AppSettings.scaleY*0.0f),(int) (AppSettings.scaleX*230.0f),(int) (AppSettings.scaleY*50.0f));
if (AppSettings.useSubTables==0) {
mostCurrent._activity.AddView((View)(mostCurrent._lista.getObject()),0,(int) (AppSettings.scaleY*55.0f),AppSettings.portraitWidth,(int) (AppSettings.portraitHeight-(_spinheight+150)*AppSettings.scaleY));
 }else {
// With sub-tables the list loses 60 more units: 1280-(72+210)=998 ends it at 1053, which leaves
// 1127 to 1197 free for the sub-table row.
mostCurrent._activity.AddView((View)(mostCurrent._lista.getObject()),0,(int) (AppSettings.scaleY*55.0f),AppSettings.portraitWidth,(int) (AppSettings.portraitHeight-(_spinheight+210)*AppSettings.scaleY));
 };
if (_spinheight>1) {
// The spinner sits directly under the list, using the list's top plus its height.
mostCurrent._activity.AddView((View)(mostCurrent._csalalista.getObject()),0,mostCurrent._lista.getTop()+mostCurrent._lista.getHeight(),AppSettings.portraitWidth,(int) (_spinheight*AppSettings.scaleY));
 };
mostCurrent._activity.AddView((View)(mostCurrent._annulla.getObject()),(int) (AppSettings.scaleX*10.0f),(int) (AppSettings.portraitHeight-AppSettings.scaleY*75.0f),(int) (AppSettings.scaleY*70.0f),(int) (AppSettings.scaleY*70.0f));
// OK is right-aligned using the Annulla width, which is the same because both are 70 units square.
mostCurrent._activity.AddView((View)(mostCurrent._ok.getObject()),(int) (AppSettings.portraitWidth-AppSettings.scaleX*10.0f-mostCurrent._annulla.getWidth()),(int) (AppSettings.portraitHeight-AppSettings.scaleY*75.0f),(int) (AppSettings.scaleY*70.0f),(int) (AppSettings.scaleY*70.0f));
if (AppSettings.useSubTables==1) {
// six sub-table buttons in a row across the bottom
_w = (int) (AppSettings.portraitWidth/6.0);
for (int _j = 0; _j <= 5; _j++) {
_b = new ButtonWrapper();
_b.Initialize(mostCurrent.activityBA,"SottoTavolo");
_b.setText(BA.ObjectToCharSequence("ST "+BA.NumberToString(_j)));
_b.setTag(_j);
_b.setTextSize(AppSettings.scaleMin*20.0f);
_b.setBackground(AppSettings._makebtndrawable(mostCurrent.activityBA,220,220,220).getObject());
_b.setTextColor(Colors.Black);
mostCurrent._activity.AddView((View)(_b.getObject()),_j*_w,(int) (AppSettings.portraitHeight-AppSettings.scaleY*153.0f),(int) (_w-AppSettings.scaleX*4.0f),(int) (AppSettings.scaleY*70.0f));
// The tag j is the index _sottotavolo_click reads back, and storing the button lets
// _refreshbuttons recolour it.
mostCurrent._buttonsp[_j] = _b;
 }
 };
 }else {
// Landscape places the labels on top and the list below. With sub-tables the list is 200 units
// narrower, leaving a right-hand column for the buttons. The spinner is centred at the bottom,
// half the screen wide, between Annulla and OK.
mostCurrent._activity.AddView((View)(mostCurrent._titlelabel.getObject()),(int) (AppSettings._screenw_h-AppSettings._rappx_h*240.0f),(int) (AppSettings._rappy_h*0.0f),(int) (AppSettings._rappx_h*230.0f),(int) (AppSettings._rappy_h*45.0f));
mostCurrent._activity.AddView((View)(mostCurrent._subtitlelabel.getObject()),(int) (AppSettings._rappx_h*10.0f),(int) (AppSettings._rappy_h*0.0f),(int) (AppSettings._rappx_h*230.0f),(int) (AppSettings._rappy_h*45.0f));
if (AppSettings.useSubTables==0) {
mostCurrent._activity.AddView((View)(mostCurrent._lista.getObject()),0,(int) (AppSettings._rappy_h*50.0f),AppSettings._screenw_h,(int) (AppSettings._screenh_h-AppSettings._rappy_h*127.0f));
 }else {
mostCurrent._activity.AddView((View)(mostCurrent._lista.getObject()),0,(int) (AppSettings._rappy_h*50.0f),(int) (AppSettings._screenw_h-AppSettings._rappx_h*200.0f),(int) (AppSettings._screenh_h-AppSettings._rappy_h*127.0f));
 };
mostCurrent._activity.AddView((View)(mostCurrent._annulla.getObject()),(int) (AppSettings._rappx_h*10.0f),(int) (AppSettings._screenh_h-AppSettings._rappy_h*65.0f),(int) (AppSettings._rappy_h*60.0f),(int) (AppSettings._rappy_h*60.0f));
mostCurrent._activity.AddView((View)(mostCurrent._ok.getObject()),(int) (AppSettings._screenw_h-AppSettings._rappx_h*10.0f-mostCurrent._annulla.getWidth()),(int) (AppSettings._screenh_h-AppSettings._rappy_h*65.0f),(int) (AppSettings._rappy_h*60.0f),(int) (AppSettings._rappy_h*60.0f));
if (_spinheight>1) {
mostCurrent._activity.AddView((View)(mostCurrent._csalalista.getObject()),(int) (AppSettings._screenw_h/4.0),(int) (AppSettings._screenh_h-AppSettings._rappy_h*65.0f),(int) (AppSettings._screenw_h/2.0),(int) (_spinheight*AppSettings._rappy_h));
 };
if (AppSettings.useSubTables==1) {
// six sub-table buttons stacked along the right side
_w = (int) ((AppSettings._screenh_h-AppSettings._rappy_h*127.0f)/6.0);
for (int _j = 0; _j <= 5; _j++) {
_b = new ButtonWrapper();
_b.Initialize(mostCurrent.activityBA,"SottoTavolo");
_b.setText(BA.ObjectToCharSequence("SottoTavolo "+BA.NumberToString(_j)));
_b.setTag(_j);
_b.setTextSize(AppSettings.scaleMin*24.0f);
_b.setBackground(AppSettings._makebtndrawable(mostCurrent.activityBA,220,220,220).getObject());
_b.setTextColor(Colors.Black);
mostCurrent._activity.AddView((View)(_b.getObject()),(int) (AppSettings._screenw_h-AppSettings._rappx_h*195.0f),(int) (_w*_j+AppSettings._rappy_h*50.0f),(int) (AppSettings._rappx_h*190.0f),(int) (_w-AppSettings._rappy_h*4.0f));
mostCurrent._buttonsp[_j] = _b;
 }
 };
 };
// Starts on "Tutte le Sale", which matches the filter of 0 set in _globals.
mostCurrent._csalalista.setSelectedIndex(0);
return "";
}
/**
 * Rebuilds the list with the list hidden. It sets the row geometry for the current orientation,
 * then adds one row for each table number from 1 to 999 that passes the filters. Each row's value
 * is its table number, which _lista_itemclick reads back.
 */
public static String  _loadtavoli() throws Exception{
int _w2 = 0;
int _ww = 0;
int _b = 0;
int _h = 0;
float _scale = 0;
String _title = "";
mostCurrent._lista.setVisible(false);
mostCurrent._lista.Clear();
// With a scale of 1 in portrait, rows are 72 high. The first label spans 80 to 280, after the
// bitmap, and the right-aligned second label spans 280 to 460.
if (mostCurrent._activity.getWidth()<mostCurrent._activity.getHeight()) {
_ww = (int) (AppSettings.scaleY*72.0f);
_w2 = (int) (AppSettings.scaleX*200.0f);
_b = (int) (AppSettings.scaleX*80.0f);
_scale = AppSettings.scaleX;
 }else {
_ww = (int) (AppSettings._rappy_h*70.0f);
_w2 = (int) (AppSettings._rappx_h*200.0f);
_b = (int) (AppSettings._rappx_h*80.0f);
_scale = AppSettings._rappx_h;
 };
_h = (int) (_scale*180.0f);
int _f1 = (int) (AppSettings.scaleMin*20.0f);
int _f2 = (int) (AppSettings.scaleMin*24.0f);
mostCurrent._lista.setFastScrollEnabled(false);
mostCurrent._lista.getTwoLinesAndBitmap().setItemHeight(_ww);
mostCurrent._lista.getTwoLinesAndBitmap().ImageView.setGravity(Gravity.FILL);
mostCurrent._lista.getTwoLinesAndBitmap().Label.setTop(0);
mostCurrent._lista.getTwoLinesAndBitmap().Label.setLeft(_b);
mostCurrent._lista.getTwoLinesAndBitmap().Label.setHeight(_ww);
mostCurrent._lista.getTwoLinesAndBitmap().Label.setWidth(_w2);
mostCurrent._lista.getTwoLinesAndBitmap().Label.setGravity(Gravity.CENTER_VERTICAL+Gravity.LEFT);
mostCurrent._lista.getTwoLinesAndBitmap().Label.setTextSize(_f1);
mostCurrent._lista.getTwoLinesAndBitmap().SecondLabel.setTop(0);
mostCurrent._lista.getTwoLinesAndBitmap().SecondLabel.setLeft(_w2+_b);
mostCurrent._lista.getTwoLinesAndBitmap().SecondLabel.setHeight(_ww);
mostCurrent._lista.getTwoLinesAndBitmap().SecondLabel.setWidth(_h);
mostCurrent._lista.getTwoLinesAndBitmap().SecondLabel.setGravity(Gravity.CENTER_VERTICAL+Gravity.RIGHT);
mostCurrent._lista.getTwoLinesAndBitmap().SecondLabel.setTextColor(Colors.Yellow);
mostCurrent._lista.getTwoLinesAndBitmap().SecondLabel.setTextSize(_f2);
if (mostCurrent._activity.getWidth()<mostCurrent._activity.getHeight()) {
mostCurrent._lista.getTwoLinesAndBitmap().ImageView.setTop((int) (AppSettings.scaleY*10.0f));
mostCurrent._lista.getTwoLinesAndBitmap().ImageView.setHeight((int) (AppSettings.scaleX*50.0f));
mostCurrent._lista.getTwoLinesAndBitmap().ImageView.setWidth((int) (AppSettings.scaleX*50.0f));
 }else {
mostCurrent._lista.getTwoLinesAndBitmap().ImageView.setTop((int) (AppSettings._rappy_h*10.0f));
mostCurrent._lista.getTwoLinesAndBitmap().ImageView.setHeight((int) (AppSettings._rappx_h*50.0f));
mostCurrent._lista.getTwoLinesAndBitmap().ImageView.setWidth((int) (AppSettings._rappx_h*50.0f));
 };
// Tables are skipped when they are outside the room filter, when Usato is not 1, when the
// critical-table rule applies, or when they have a TavoloPadre. Only top-level tables in use are
// listed.
for (int _i = 1; _i <= 999; _i++) {
if (_salafilter!=0 && main._tavoli[_i].Sala!=_salafilter) {
continue;
 };
if (main._tavoli[_i].Usato!=Double.parseDouble("1")) {
continue;
 };
// the critical table is only listed when sub-tables are shown
if (_i==AppSettings.criticalTable && AppSettings.useSubTables!=1) {
continue;
 };
if (main._tavoli[_i].TavoloPadre!=0) {
continue;
 };
// The title is the alias, followed by a dash and the client when the cleaned client text is not
// empty.
_title = main._tavoli[_i].Alias;
if (!AppSettings.cleanText(mostCurrent.activityBA,main._tavoli[_i].Cliente).equals("")) {
_title = _title+" - "+main._tavoli[_i].Cliente;
 };
CanvasWrapper.BitmapWrapper[] _bitmaps;
String _secondline = " ";
// A non-empty StatoConti always uses contiBitmaps with an empty second line. Otherwise Icona 1
// picks the icon set and any other value picks the table set, each chosen by Stato. Stato values
// not listed use the "other" set.
if (main._tavoli[_i].StatoConti.equals("")) {
if (main._tavoli[_i].Icona==1) {
// switchObjectToInt returns the position of the matching value. Stato 0, 2, 3, 8, 9 and 101 map to
// cases 0 to 5; for example, Stato 8 gives case 3 and the set for 8.
switch (BA.switchObjectToInt(main._tavoli[_i].Stato,(int) Double.parseDouble("0"),(int) Double.parseDouble("2"),(int) Double.parseDouble("3"),(int) Double.parseDouble("8"),(int) Double.parseDouble("9"),(int) Double.parseDouble("101"))) {
case 0: {
_bitmaps = AppSettings.iconBitmaps0;
 break; }
case 1: {
_bitmaps = AppSettings.iconBitmaps2;
 break; }
case 2: {
_bitmaps = AppSettings.iconBitmaps3;
 break; }
case 3: {
_bitmaps = AppSettings.iconBitmaps8;
 break; }
case 4: {
_bitmaps = AppSettings.iconBitmaps9;
 break; }
case 5: {
_bitmaps = AppSettings.iconBitmaps101;
 break; }
default: {
_bitmaps = AppSettings.iconBitmapsOther;
 break; }
}
;
 }else {
switch (BA.switchObjectToInt(main._tavoli[_i].Stato,(int) Double.parseDouble("0"),(int) Double.parseDouble("2"),(int) Double.parseDouble("3"),(int) Double.parseDouble("8"),(int) Double.parseDouble("9"),(int) Double.parseDouble("101"))) {
case 0: {
_bitmaps = AppSettings.tableBitmaps0;
 break; }
case 1: {
_bitmaps = AppSettings.tableBitmaps2;
 break; }
case 2: {
_bitmaps = AppSettings.tableBitmaps3;
 break; }
case 3: {
_bitmaps = AppSettings.tableBitmaps8;
 break; }
case 4: {
_bitmaps = AppSettings.tableBitmaps9;
 break; }
case 5: {
_bitmaps = AppSettings.tableBitmaps101;
 break; }
default: {
_bitmaps = AppSettings.tableBitmapsOther;
 break; }
}
;
 };
 }else {
_secondline = "";
_bitmaps = AppSettings.contiBitmaps;
 };
// Every bitmap set needs an entry at iconSizeIndex.
mostCurrent._lista.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_title),BA.ObjectToCharSequence(_secondline),_bitmaps[AppSettings.iconSizeIndex].getObject(),_i);
 }
// Scrolls back to the first row before showing the rebuilt list.
mostCurrent._lista.SetSelection(0);
mostCurrent._lista.setVisible(true);
return "";
}
public static String  _csalalista_itemclick(int _position,Object _value) throws Exception{
// Position 0 is "Tutte le Sale" and maps to filter 0, which lists every room. Position j is
// compared directly with Sala, so the j-th listed room is taken to have Sala number j. Any
// position outside 0..roomCount falls back to no filter.
if (_position>=0 && _position<=AppSettings.roomCount) {
_salafilter = _position;
 }else {
_salafilter = 0;
 };
// A new filter rebuilds the list right away.
_loadtavoli();
return "";
}
/**
 * Runs through the "globals" event before each activity_create. It gives every instance fresh
 * wrappers and resets the static selection, the sub-table (to -1, meaning none) and the room
 * filter. All six sub-table wrappers are allocated even when sub-tables are off.
 */
public static String  _globals() throws Exception{
mostCurrent._lista = new ListViewWrapper();
mostCurrent._ok = new ButtonWrapper();
mostCurrent._annulla = new ButtonWrapper();
mostCurrent._subtitlelabel = new LabelWrapper();
mostCurrent._titlelabel = new LabelWrapper();
_selectedindex = 0;
_selectedsottotavolo = -1;
mostCurrent._buttonsp = new ButtonWrapper[6];
{
int d0 = mostCurrent._buttonsp.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._buttonsp[i0] = new ButtonWrapper();
}
}
;
_salafilter = 0;
mostCurrent._csalalista = new SpinnerWrapper();
return "";
}
public static String  _lista_itemclick(int _position,Object _value) throws Exception{
int _tl = 0;
// The value is the table number set in _loadtavoli. It is kept both as text in pickedTable and in
// _selectedindex. A number outside 1..999 clears the selection and the sub-table.
_tl = (int) (AppSettings.parseNumber(mostCurrent.activityBA,BA.ObjectToString(_value)));
// Sub-table 0 and "none" both show the alias alone, and a sub-table above 0 is appended after a
// slash.
if (_tl>0 && _tl<=999) {
if (_selectedsottotavolo>0) {
mostCurrent._titlelabel.setText(BA.ObjectToCharSequence(main._tavoli[_tl].Alias+"/"+BA.NumberToString(_selectedsottotavolo)));
 }else {
mostCurrent._titlelabel.setText(BA.ObjectToCharSequence(main._tavoli[_tl].Alias));
 };
AppSettings.pickedTable = BA.NumberToString(_tl);
_selectedindex = _tl;
 }else {
mostCurrent._titlelabel.setText(BA.ObjectToCharSequence(""));
AppSettings.pickedTable = "";
_selectedindex = 0;
_selectedsottotavolo = -1;
 };
// Recolours the sub-table buttons to match the newly selected table.
_refreshbuttons();
return "";
}
public static String  _ok_click() throws Exception{
int _tav = 0;
_tav = (int) (AppSettings.parseNumber(mostCurrent.activityBA,AppSettings.pickedTable));
// With sub-tables on, OK does nothing until a sub-table 0..5 has been picked, since -1 means none.
// pickedTable then becomes "table,sub", e.g. "12,3".
if (AppSettings.useSubTables==1) {
if (_selectedsottotavolo<0 || _selectedsottotavolo>5) {
_selectedsottotavolo = -1;
return "";
 };
AppSettings.pickedTable = BA.NumberToString(_tav)+","+BA.NumberToString(_selectedsottotavolo);
 };
// _tav was parsed before the sub-table was appended, so the range check still sees the plain table
// number. Outside 1 to 999 the activity stays open.
if (_tav>0 && _tav<=999.5) {
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Only acts when sub-tables are on. It builds a status string from the Stato digits followed by
 * StatoConti, replaced by Stato plus "00000" when shorter than 6. Character j sets button j: "0"
 * shows grey with black text, and anything else green with white text. For example, Stato 2 with
 * "01001" gives "201001", so buttons 0, 2 and 5 are green.
 */
public static String  _refreshbuttons() throws Exception{
String _ssattuale = "";
if (AppSettings.useSubTables==1) {
_ssattuale = BA.NumberToString(main._tavoli[_selectedindex].Stato)+main._tavoli[_selectedindex].StatoConti;
if (_ssattuale.length()<6) {
_ssattuale = BA.NumberToString(main._tavoli[_selectedindex].Stato)+"00000";};
for (int _j = 0; _j <= 5; _j++) {
// the critical sub-table of the critical table cannot be chosen
if (_selectedindex==AppSettings.criticalTable && _j==AppSettings.criticalSubTable) {
mostCurrent._buttonsp[_j].setEnabled(false);
mostCurrent._buttonsp[_j].setTextColor(Colors.White);
mostCurrent._buttonsp[_j].setBackground(AppSettings._makebtndrawable(mostCurrent.activityBA,128,128,128).getObject());
continue;
 };
mostCurrent._buttonsp[_j].setEnabled(true);
// With a single candidate, the call returns 0 only when the character is "0", so any other result
// means a nonzero state.
if (BA.switchObjectToInt(_ssattuale.substring(_j,_j+1),BA.NumberToString(0))!=0) {
mostCurrent._buttonsp[_j].setTextColor(Colors.White);
mostCurrent._buttonsp[_j].setBackground(AppSettings._makebtndrawable(mostCurrent.activityBA,0,128,0).getObject());
 }else {
mostCurrent._buttonsp[_j].setTextColor(Colors.Black);
mostCurrent._buttonsp[_j].setBackground(AppSettings._makebtndrawable(mostCurrent.activityBA,220,220,220).getObject());
 };
 }
 };
return "";
}
/**
 * Reads the sub-table number from the clicked button's tag, set in _initcontrols, and accepts 0 to
 * 5. The title is updated only when a table is already selected, adding "/j" for j above 0.
 */
public static String  _sottotavolo_click() throws Exception{
ConcreteViewWrapper _sender = null;
int _stnew = 0;
_sender = new ConcreteViewWrapper();
_sender = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(Common.Sender(mostCurrent.activityBA)));
_stnew = (int) (AppSettings.parseNumber(mostCurrent.activityBA,BA.ObjectToString(_sender.getTag())));
if (_stnew>=0 && _stnew<=5) {
_selectedsottotavolo = _stnew;
if (_selectedindex>0) {
if (_stnew>0) {
mostCurrent._titlelabel.setText(BA.ObjectToCharSequence(main._tavoli[_selectedindex].Alias+"/"+BA.NumberToString(_selectedsottotavolo)));
 }else {
mostCurrent._titlelabel.setText(BA.ObjectToCharSequence(main._tavoli[_selectedindex].Alias));
 };
 };
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
