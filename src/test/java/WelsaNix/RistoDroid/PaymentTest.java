/*
 * Drives myinputmod's card payment, which opens stripefrm, and reads its result as a B4A Wait For
 * would. StripeStandIn.paidForTests decides whether the payment answers paid, and a second call
 * made while one is pending gets null.
 */
package WelsaNix.RistoDroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.stripe.StripeStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/** myinputmod's card payment through stripefrm, waited for as a B4A caller does. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
	@After
	public void unpaid() {
		StripeStandIn.paidForTests = false;
	}

	/** Result of a "Wait For (rs) Complete (Result)"; "waiting" until it comes. */
	private static Object[] waitFor(Common.ResumableSubWrapper rs) {
		// The array lets the callback hand the result back; "waiting" stays if it never completes.
		final Object[] got = {"waiting"};
		Common.WaitFor("complete", main.processBA, new BA.ResumableSub() {
			@Override
			public void resume(BA ba, Object[] result) {
				got[0] = result[0];
			}
		}, rs);
		return got;
	}

	private static ActivityController<stripefrm> payScreen() {
		Intent i = App.nextActivity();
		while (i != null && !i.getComponent().getClassName().endsWith("stripefrm"))
			i = App.nextActivity();
		return App.start(stripefrm.class, i);
	}

	@Test
	public void paymentOpensStripeAndAnswersUnpaidOrPaidAndASecondCallGetsNull() throws Exception {
		App.startToPicker();
		// The second call is made before the first pay screen closes, which is the case that
		// answers null.
		Object[] first = waitFor(myinputmod._faipagamentostripe(main.processBA, 12.5));
		Object[] second = waitFor(myinputmod._faipagamentostripe(main.processBA, 3));
		ActivityController<stripefrm> s = payScreen();
		// The amount is shown with two decimals.
		assertEquals("€ 12.50", ((TextView) stripefrm.mostCurrent._importolabel.getObject()).getText().toString());
		App.idle(50);
		assertNull("a call while one runs", second[0]);
		// With paidForTests false, the first payment answers false and the screen finishes.
		assertEquals(false, first[0]);
		assertTrue(s.get().isFinishing());

		StripeStandIn.paidForTests = true;
		Object[] paid = waitFor(myinputmod._faipagamentostripe(main.processBA, 12.5));
		payScreen();
		App.idle(50);
		assertEquals(true, paid[0]);
	}
}
