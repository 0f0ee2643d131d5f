package WelsaNix.RistoDroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket;
import restaurant.ServerStandIn;

/** servizio polling the server stand-in on loopback, and the message board it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagesTest {
	/**
	 * Two records, with fields split by ':' and each record ending in ';'. Their last fields, 42
	 * and 43, are the UIDs the repeat check compares, and their timestamps are 600000 ms, that is
	 * 10 minutes, apart.
	 */
	private static final String RECORDS = "Tavolo 5 chiama:Cassa:1:0:1718000000000:42;Conto tavolo 12:Bar:3:2:1718000600000:43;";
	/**
	 * Holds every packet text _spy sees, in arrival order. It is synchronized because the packet
	 * sub writes it while until's conditions read it.
	 */
	private static final List<String> heard = Collections.synchronizedList(new ArrayList<String>());

	/** Stands in servizio's packet sub to note what reaches the app's port, then runs the real one. */
	public static String _spy(UDPPacket p) throws Exception {
		// Decodes only the packet's filled slice (offset and length), not the whole receive
		// buffer.
		heard.add(new String(p.getData(), p.getOffset(), p.getLength(), StandardCharsets.UTF_8));
		// Passing the packet on unchanged keeps servizio behaving as it would without the spy.
		return servizio._udpin_packetarrived(p);
	}

	/** Runs the main looper and lets real packets travel until the condition holds (5 s at most). */
	private static void until(BooleanSupplier condition) throws InterruptedException {
		// Each round idles the looper 10 ms and sleeps 20 ms of real time so packets can travel;
		// 250 sleeps of 20 ms make the 5 s.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			App.idle(10);
			Thread.sleep(20);
		}
		// Checks once more so that a timeout fails the test instead of returning quietly.
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Pops queued intents until one's class name ends with cls. Intents skipped on the way are
	 * consumed, and null comes back when the queue runs dry.
	 */
	private static Intent next(String cls, boolean service) {
		Intent i;
		do
			i = service ? App.nextService() : App.nextActivity();
		while (i != null && !i.getComponent().getClassName().endsWith(cls));
		return i;
	}

	private static long count(List<String> texts, String text) {
		return texts.stream().filter(text::equals).count();
	}

	/**
	 * The board's panel holds four views per row, so row 1, column 3 is child 7. Column 0 is the
	 * bubble, 1 the station, 2 the time and 3 the text.
	 */
	private static TextView cell(int row, int col) {
		ViewGroup panel = (ViewGroup) messaggifrm.mostCurrent._scrollview.getPanel().getObject();
		return (TextView) panel.getChildAt(row * 4 + col);
	}

	private static void assertRow(int row, String station, String time, String text, int colour, String bubble) throws Exception {
		assertEquals(station, cell(row, 1).getText().toString());
		assertEquals(time, cell(row, 2).getText().toString());
		assertEquals(text, cell(row, 3).getText().toString());
		assertEquals(colour, cell(row, 3).getCurrentTextColor());
		// Takes the first state drawable of the bubble's StateListDrawable and compares its pixels
		// with the named asset, decoded afresh. The asset name doubles as the failure message.
		BitmapDrawable b = (BitmapDrawable) ((StateListDrawable) cell(row, 0).getBackground()).getStateDrawable(0);
		assertTrue(bubble, b.getBitmap().sameAs(BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(bubble))));
	}

	/** Checks that the next poll is set the given time after a start that came after since. */
	private static void assertNextPollIn(String message, long millis, long since) {
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		long at = shadowOf(am).getNextScheduledAlarm().triggerAtTime;
		// The alarm was set at some moment between since and now, so its trigger must fall within
		// [since + millis, now + millis]; for since 1000 and millis 5000 it must be at least 6000.
		assertTrue(message, at >= since + millis && at <= App.now() + millis);
	}

	@Test
	public void servizioFetchesTheServersMessagesAndTheBoardShowsThemNewestFirst() throws Exception {
		App.freshProcess(App.MENU);
		// Every data source reports a duration of 1000 ms and no preparation delay, so the alert
		// sound can be prepared and played under the shadow.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		heard.clear();
		ServerStandIn server = new ServerStandIn(RECORDS);
		server.start();
		// An unbound socket plays the server pushing unasked packets straight to the app's port.
		try (DatagramSocket console = new DatagramSocket()) {
			App.start(main.class);
			// Builds servizio from the start intent that main queued.
			ServiceController<servizio> svc = Robolectric.buildService(servizio.class, next("servizio", true)).create();
			// Swaps the packet sub for _spy before the first startCommand so that the very first
			// reply is recorded; count(heard, RECORDS) == 2 later relies on it.
			servizio.processBA.htSubs.put("udpin_packetarrived", MessagesTest.class.getMethod("_spy", UDPPacket.class));
			// Taken before startCommand to give assertNextPollIn a lower bound for the alarm time.
			long t = App.now();
			svc.startCommand(0, 1);
			// The suffix servizio adds to what it sends: the cached MAC address and 127.0.0.2.
			String me = ":" + AppSettings.cachedMacAddress + ":127.0.0.2";
			assertNextPollIn("polling every 5 s", 5000, t);
			until(() -> server.received().contains("$OK" + me));
			// The request must come first; the $OK only follows once the records are in.
			assertEquals("$Manda" + me, server.received().get(0));
			ActivityController<messaggifrm> board = App.start(messaggifrm.class, next("messaggifrm", false));
			// Newest first: the Bar record is 10 minutes later than the Cassa one, so it takes row
			// 0. The two rows also differ in text colour and bubble.
			assertRow(0, "Bar", "10-06-24 06:23", "Conto tavolo 12", 0xFFFFFFFF, "FumettoBlu.png");
			assertRow(1, "Cassa", "10-06-24 06:13", "Tavolo 5 chiama", 0xFF000000, "FumettoGiallo.png");

			// A new record while the board is open and muted re-arms it: next tick it redraws and rings.
			((android.view.View) messaggifrm.mostCurrent._mutebutton.getObject()).performClick();
			// UID 45 is new, and its timestamp is 900000 ms (15 minutes) after the first record,
			// hence 06:28 on row 0.
			byte[] more = "Nuovo ordine:Sala:2:0:1718000900000:45;".getBytes(StandardCharsets.UTF_8);
			console.send(new DatagramPacket(more, more.length, InetAddress.getLoopbackAddress(), ServerStandIn.APP_PORT));
			until(() -> count(server.received(), "$OK" + me) == 2);
			// Idles long enough for the board's next tick to redraw and restart the alert.
			App.idle(2100);
			assertRow(0, "Sala", "10-06-24 06:28", "Nuovo ordine", 0xFF0000FF, "FumettoVerde.png");
			Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
			assertTrue(shadowOf(vibrator).isVibrating());

			// The next poll brings the same records: their UIDs are there already, so no $OK.
			svc.startCommand(0, 2);
			// The first reply and this one make two copies of RECORDS.
			until(() -> count(heard, RECORDS) == 2);
			App.idle(50);
			// Still the two old messages plus UID 45, because records whose UID is already stored
			// are not added again.
			assertEquals(3, AppSettings.messageList.getSize());
			assertEquals(2, count(server.received(), "$OK" + me));

			// $PING is answered with $CIAO on the server's port.
			byte[] ping = "$PING".getBytes(StandardCharsets.UTF_8);
			console.send(new DatagramPacket(ping, ping.length, InetAddress.getLoopbackAddress(), ServerStandIn.APP_PORT));
			until(() -> server.received().contains("$CIAO" + me));
			byte[] nop = "$NOP;".getBytes(StandardCharsets.UTF_8);
			console.send(new DatagramPacket(nop, nop.length, InetAddress.getLoopbackAddress(), ServerStandIn.APP_PORT));
			until(() -> heard.contains("$NOP;"));
			// After $NOP; the next start arms the poll 10 s ahead rather than 5 s.
			t = App.now();
			svc.startCommand(0, 3);
			assertNextPollIn("polling every 10 s", 10000, t);
			board.pause().stop().destroy();
			svc.destroy();
		} finally {
			server.stop();
		}
	}

	@Test
	public void noPollWhileThePickerIsInFront() throws Exception {
		App.startToPicker();
		ServerStandIn server = new ServerStandIn(RECORDS);
		server.start();
		try {
			long t = App.now();
			// Started while the picker is in front, servizio must skip the poll yet still re-arm
			// its alarm.
			ServiceController<servizio> svc = Robolectric.buildService(servizio.class, next("servizio", true)).create().startCommand(0, 1);
			// Twenty rounds of 10 ms looper time and a 20 ms sleep give any stray packet time to
			// reach the server.
			for (int i = 0; i < 20; i++) {
				App.idle(10);
				Thread.sleep(20);
			}
			assertTrue(server.received().isEmpty());
			assertNextPollIn("it looks again in 5 s", 5000, t);
			svc.destroy();
		} finally {
			server.stop();
		}
	}

	@Test
	public void boardMutesRemovesARowClearsAllOnConfirmAndCloses() throws Exception {
		App.freshProcess(App.MENU);
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		App.start(main.class);
		// Three records are loaded without a server. The Dolce record's timestamp lies between the
		// other two, so it shows on row 1.
		AppSettings.parseMessages(main.processBA, RECORDS + "Dolce al 7:Cucina:5:1:1718000300000:44;");
		// Closing the board must bring this value back to 1.
		AppSettings.loginState = 11;
		ActivityController<messaggifrm> board = App.start(messaggifrm.class);
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		App.idle(2000);
		assertTrue("the alert repeats", shadowOf(vibrator).isVibrating());
		((android.view.View) messaggifrm.mostCurrent._mutebutton.getObject()).performClick();
		App.idle(2000);
		assertFalse("Muto stops it", shadowOf(vibrator).isVibrating());

		// A long click on row 1's text removes that message, Dolce al 7. The other two stay, and
		// eight views remain, four per row.
		cell(1, 3).performLongClick();
		assertEquals("Conto tavolo 12", cell(0, 3).getText().toString());
		assertEquals("Tavolo 5 chiama", cell(1, 3).getText().toString());
		assertEquals(8, ((ViewGroup) messaggifrm.mostCurrent._scrollview.getPanel().getObject()).getChildCount());
		((android.view.View) messaggifrm.mostCurrent._closebutton.getObject()).performClick();
		assertTrue("Chiudi closes", board.get().isFinishing());
		assertEquals(1, AppSettings.loginState);
		board.pause().stop().destroy();

		board = App.start(messaggifrm.class);
		((android.view.View) messaggifrm.mostCurrent._mutebutton.getObject()).performLongClick();
		App.idle(200);
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Azzerare tutti i Messaggi?", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		App.idle(200);
		assertEquals(0, AppSettings.messageList.getSize());
		assertTrue(board.get().isFinishing());
	}
}
