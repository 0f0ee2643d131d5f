package WelsaNix.RistoDroid;

import org.robolectric.RuntimeEnvironment;

import anywheresoftware.b4a.BA;

/** The process as main's bootstrap leaves it before the loaders run, for tests that call one loader. */
final class Boot {
	private Boot() {
	}

	static BA process(String[]... files) throws Exception {
		App.freshProcess(files);
		main.initializeProcessGlobals();
		BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "WelsaNix.RistoDroid", "WelsaNix.RistoDroid.main");
		AppSettings.initScreen(ba);
		return ba;
	}

	static void remove(String name) {
		new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), name).delete();
	}
}
