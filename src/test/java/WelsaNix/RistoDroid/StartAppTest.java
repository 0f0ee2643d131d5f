/*
 * Boots the app through to the table picker and checks the server host, the tables read at start
 * and that the picker's list is filled. When the ristodroid.show property names a file, show()
 * prints every text on the picker's screen and saves a PNG of it. NATIVE graphics mode makes that
 * drawing produce real pixels.
 */
package WelsaNix.RistoDroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
	@Test
	public void mainBootstrapsAndOpensThePickerListingTheUsedTables() throws Exception {
		elencotavolifrm picker = App.startToPicker().get();
		assertEquals("127.0.0", main._serverhost);
		assertEquals(2, main._iphostnumber);
		// The MAC address is expected to be 12 characters long.
		assertEquals(12, AppSettings.cachedMacAddress.length());
		assertEquals(1, main._tavoli[12].Usato);
		assertEquals("Dodici", main._tavoli[12].Alias);
		ListView list = (ListView) elencotavolifrm.mostCurrent._lista.getObject();
		assertTrue(list.getAdapter().getCount() > 0);
		assertNotNull(App.nextService());
		// The README's start command: -Dristodroid.show=FILE.png prints the screen and saves it.
		String png = System.getProperty("ristodroid.show");
		if (png != null)
			show(picker, png);
	}

	private static void show(Activity a, String png) throws Exception {
		View root = a.getWindow().getDecorView();
		System.out.println("Screen in front: " + a.getClass().getSimpleName());
		texts(root);
		// The bitmap takes the laid-out size of the root, so a root with zero width or height
		// would make createBitmap throw.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: " + png);
	}

	private static void texts(View v) {
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println("  " + ((TextView) v).getText());
		// A ListView's rows are built from its adapter with no recycled view, so rows out of sight
		// are printed too. Its attached children are not walked again, which keeps rows from
		// printing twice.
		if (v instanceof ListView) {
			ListView l = (ListView) v;
			for (int i = 0; i < l.getAdapter().getCount(); i++)
				texts(l.getAdapter().getView(i, null, l));
		} else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i));
	}
}
