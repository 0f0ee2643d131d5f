package WelsaNix.RistoDroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
	@Test
	public void mainBootstrapsAndOpensThePickerListingTheUsedTables() throws Exception {
		elencotavolifrm picker = App.startToPicker().get();
		assertEquals("127.0.0", main._serverhost);
		assertEquals(2, main._iphostnumber);
		assertEquals(12, AppSettings.cachedMacAddress.length());
		assertEquals(1, main._tavoli[12].Usato);
		assertEquals("Dodici", main._tavoli[12].Alias);
		ListView list = (ListView) elencotavolifrm.mostCurrent._lista.getObject();
		assertTrue(list.getAdapter().getCount() > 0);
		assertNotNull(App.nextService());
	}
}
