/*
 * Launches the app and holds its process-wide data: the table and floor-plan arrays, the server
 * host and the split-bill flag. onCreate builds the process BA once and lays out an empty screen.
 * WaitForLayout then polls until that screen has a size, and afterFirstLayout runs, in order, the
 * process globals of every listed module (once per process), this screen's globals,
 * activity_create and activity_resume. The other lifecycle and key callbacks forward to processBA
 * hooks and events, with mostCurrent as the shared pointer to the live instance. The first create
 * loads settings, articles and tables, loads the state pictures, starts servizio and opens the
 * table picker.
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

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The launcher. Besides its screen it holds the process-wide table map and is the class every
 * other module reaches by reflection to run the process globals once.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * The instance the static event subs work on, read through mostCurrent.activityBA and its
	 * wrappers; it is null after a real pause until the next onResume.
	 */
	public static main mostCurrent;
	/**
	 * Reset by every onCreate so a new instance waits for its own layout; set once WaitForLayout
	 * has handed over to afterFirstLayout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; it reaches
	 * _activity_create as _firsttime.
	 */
	static boolean isFirst = true;
    /**
     * Lets initializeProcessGlobals run the module process globals once per process, even though
     * each module calls it.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate in the process and reused by every later instance.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing, so a later onCreate can finish
     * it and leave a single instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process paused.
     */
    public static boolean dontPause;
    /**
     * Null until the first key press, then caches whether an activity_keypress sub exists so the
     * lookup runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
		// processBA is null only on the first creation in the process; later creations instead
		// close a stale previous instance.
		if (processBA == null) {
			(processBA = new BA(this.getApplicationContext(), null, null, "WelsaNix.RistoDroid", "WelsaNix.RistoDroid.main")).loadHtSubs(this.getClass());
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Held paused until afterFirstLayout has created and resumed the screen.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the old instance's BA so nothing reaches it before afterFirstLayout publishes the
        // new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here after 5 ms only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Reposts itself every 5 ms while the layout width is 0, so activity_create sees a real screen
	 * size: a width of 0 retries, and a width of 720 goes on.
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
			// Pins the layout params to the measured size before views are added.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A wait that fires for an instance already replaced by a newer one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "WelsaNix.RistoDroid", "WelsaNix.RistoDroid.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view ids for the new screen.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "WelsaNix.RistoDroid.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals must come before globals and activity_create, because _activity_create
        // fills _tavoli and uses the wrappers that _globals creates.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Later re-creations pass _firsttime false, so the data load and the picker launch happen
		// once per process.
		isFirst = false;
		// If activity_create let another instance become current, this one skips its resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is reached by reflection and only from API 11 on, so the menu is
        // rebuilt with the items added during create.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Collects menu items; they become real menu entries only in onCreateOptionsMenu.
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
        // A hook returning true has built the menu itself.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items, false shows no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 asks for the item to be shown in the action bar when there
				        // is room.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Each click raises the lowercased event name plus "_click", with the item title as
			// sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}

		return true;
	}
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button raises its own event and is consumed.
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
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
    /**
     * Passed to StartActivity and StartService by the other modules to name this screen.
     */
    public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook returning true consumes the key before any sub runs.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, Back is consumed at once and its sub runs on a later handler
			// turn; finishing then depends on that sub's answer.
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
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true answer from the sub means handled. A false answer closes the screen
			// for Back, and for other keys lets the system handle them.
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
			// activity_keyup follows the same rule: a null or true answer consumes the key.
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it, not the one that first started
		// the screen.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override
	public void onPause() {
		super.onPause();
        // A pause that comes before afterFirstLayout has nothing to report.
        if (_activity == null)
            return;
		// A stale instance's pause must not clear the current one's state.
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        // The userclosed argument is isFinishing, which is true when Back or Finish is closing the
        // screen.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            // From here until onResume, static code sees no live instance.
            mostCurrent = null;
        }

        // Only a screen that will come back is kept as previousOne.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;

        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted so that activity_resume runs after the current callbacks; it is dropped if another
     * instance became current or the screen paused before it ran.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
            main current = mostCurrent;
			if (current == null || current != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (current != mostCurrent)
		        return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    final Intent data) {
        // The data goes to processBA before the hook, which gets only the two codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One event is raised per permission; a result code of 0 (PERMISSION_GRANTED) becomes
        // true. For example, two permissions, one granted and one denied, raise (first, true) and
        // (second, false).
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }

    }
    /**
     * The flag is set before the calls, so a re-entrant call does not run them again, and a
     * failure, rethrown unchecked, leaves the flag set with no retry.
     */
    public static void initializeProcessGlobals() {
        if (main.processGlobalsRun == false) {
            main.processGlobalsRun = true;
            try {
                main._process_globals();
                AppSettings._process_globals();
                comandaform._process_globals();
                myinputmod._process_globals();
                versione._process_globals();
                servizio._process_globals();
                elencotavolifrm._process_globals();
                messaggifrm._process_globals();
                kioskservice._process_globals();
                stripefrm._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
    // The literals once hidden behind these calls are gone and the callers pass empty arrays:
    // nothing is decoded.
    public static String decryptString(byte[] data, int key) {
        return "";
    }
    public static String decodeString(byte[] data, int key) {
        return "";
    }

public Common __c = null;
/**
 * 1002 table records, all created in _process_globals, so index lookups never meet null.
 */
public static AppSettings._tavolitype[] _tavoli = null;
public static AppSettings._layouttype[] _piantinalienzuolo = null;
public static String _serverhost = "";
public static int _iphostnumber = 0;
public static boolean _issplitbill = false;
public static String selectedTableAlias = "";
public LabelWrapper _tavololabel = null;
public ButtonWrapper _scegli = null;

/**
 * Runs after each creation: the data load, the service start and the picker launch happen only
 * when _firsttime is true, while the views are rebuilt every time.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
if (_firsttime) {
AppSettings.initScreen(mostCurrent.activityBA);
AppSettings.loadSettings(mostCurrent.activityBA);
// loadSections loads the rooms first and loadArticles the price lists last, which
// loadListinoTavoli needs.
AppSettings.loadSections(mostCurrent.activityBA);
Bill.loadArticles(mostCurrent.activityBA);
AppSettings.loadVariants(mostCurrent.activityBA);
AppSettings.loadSeparators(mostCurrent.activityBA);
AppSettings.loadOperatori(mostCurrent.activityBA);
AppSettings.loadPagamenti(mostCurrent.activityBA);
AppSettings.loadListinoTavoli(mostCurrent.activityBA);
Bill.loadAndroidData(mostCurrent.activityBA);
AppSettings.loadTables(mostCurrent.activityBA);
AppSettings._loadmacaddress(mostCurrent.activityBA);
AppSettings._resolveipaddress(mostCurrent.activityBA);
// One picture per state for the icon set, the table set and the sub-table accounts, in the
// slot the picker draws.
CanvasWrapper.BitmapWrapper[][] _sets = new CanvasWrapper.BitmapWrapper[][]{AppSettings.iconBitmaps0,AppSettings.iconBitmaps2,AppSettings.iconBitmaps3,AppSettings.iconBitmaps8,AppSettings.iconBitmaps9,AppSettings.iconBitmaps101,AppSettings.iconBitmapsOther,AppSettings.tableBitmaps0,AppSettings.tableBitmaps2,AppSettings.tableBitmaps3,AppSettings.tableBitmaps8,AppSettings.tableBitmaps9,AppSettings.tableBitmaps101,AppSettings.tableBitmapsOther,AppSettings.contiBitmaps};
String[] _names = new String[]{"icona0.png","icona2.png","icona3.png","icona8.png","icona9.png","icona101.png","iconaaltro.png","tavolo0.png","tavolo2.png","tavolo3.png","tavolo8.png","tavolo9.png","tavolo101.png","tavoloaltro.png","conti.png"};
// _sets[i] and _names[i] pair by index, 15 of each: i = 7 loads tavolo0.png into tableBitmaps0 at
// iconSizeIndex. Only that one slot of each set is filled here.
for (int _i = 0; _i <= _sets.length-1; _i++) {
_sets[_i][AppSettings.iconSizeIndex].Initialize(File.getDirAssets(),_names[_i]);
 }
// The servizio service is started once, after all data is loaded.
Common.StartService(processBA,(Object)(servizio.getObject()));
 };
mostCurrent._activity.setColor(AppSettings.backgroundColor);
mostCurrent._tavololabel.Initialize(mostCurrent.activityBA,"TavoloLabel");
mostCurrent._tavololabel.setGravity(Gravity.CENTER);
mostCurrent._tavololabel.setTextColor(Colors.Yellow);
mostCurrent._tavololabel.setTextSize(AppSettings.scaleMin*48.0f);
mostCurrent._scegli.Initialize(mostCurrent.activityBA,"Scegli");
mostCurrent._scegli.setText(BA.ObjectToCharSequence("Tavoli"));
mostCurrent._scegli.setTextSize(AppSettings.scaleMin*24.0f);
// The label takes the top half and the button sits centred below it. On an 800x1200 screen, the
// label is at 0,0 and sized 800x600, and the button is at 200,600 and sized 400x200.
mostCurrent._activity.AddView((View)(mostCurrent._tavololabel.getObject()),0,0,mostCurrent._activity.getWidth(),(int) (mostCurrent._activity.getHeight()/2.0));
mostCurrent._activity.AddView((View)(mostCurrent._scegli.getObject()),(int) (mostCurrent._activity.getWidth()/4.0),(int) (mostCurrent._activity.getHeight()/2.0),(int) (mostCurrent._activity.getWidth()/2.0),(int) (mostCurrent._activity.getHeight()/6.0));
// Only the first create opens the picker; later creations leave the choice to the Scegli button.
if (_firsttime) {
Common.StartActivity(processBA,(Object)(elencotavolifrm.getObject()));
 };
return "";
}
public static String  _activity_resume() throws Exception{
// servizio polls the server only while main (1) or the message board (11) is in front.
AppSettings.loginState = 1;
// The picker's answer: "12", "12,3" with a sub-table, "" when cancelled.
mostCurrent._tavololabel.setText(BA.ObjectToCharSequence(AppSettings.pickedTable));
return "";
}
/**
 * New wrappers for each instance; they stay unusable until _activity_create initializes them.
 */
public static String  _globals() throws Exception{
mostCurrent._tavololabel = new LabelWrapper();
mostCurrent._scegli = new ButtonWrapper();
return "";
}
/**
 * 1002 table and 1001 layout records, each initialized, with the other globals reset to empty
 * values.
 */
public static String  _process_globals() throws Exception{
_tavoli = new AppSettings._tavolitype[1002];
{
int d0 = _tavoli.length;
for (int i0 = 0;i0 < d0;i0++) {
_tavoli[i0] = new AppSettings._tavolitype();
_tavoli[i0].Initialize();
}
}
;
_piantinalienzuolo = new AppSettings._layouttype[1001];
{
int d0 = _piantinalienzuolo.length;
for (int i0 = 0;i0 < d0;i0++) {
_piantinalienzuolo[i0] = new AppSettings._layouttype();
_piantinalienzuolo[i0].Initialize();
}
}
;
_serverhost = "";
_iphostnumber = 0;
_issplitbill = false;
selectedTableAlias = "";
return "";
}
/**
 * Raised by the button created with event name "Scegli".
 */
public static String  _scegli_click() throws Exception{
// A new picker starts with no table chosen, so its OK must not return the previous answer.
AppSettings.pickedTable = "";
Common.StartActivity(processBA,(Object)(elencotavolifrm.getObject()));
return "";
}
}
