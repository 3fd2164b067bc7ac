/*
 * Exercises the premium purchase path in Robolectric against a server process that is reset before
 * each test. PremiumActivity's continue button starts PlanActivity, where the chosen plan and coin
 * set the shown amounts and the static Data fields that PaymentActivity then reads. Server state
 * and Data flags are shared by all tests, so both are cleared first. The app's requests and
 * threads run off the main thread, so await advances the main looper alongside real time.
 */
package com.sellanor.vpn;

import static com.sellanor.vpn.Start.await;
import static com.sellanor.vpn.Start.next;
import static com.sellanor.vpn.Start.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.widget.EditText;

import com.android.volley.NetworkDispatcher;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Plans, prices and crypto payment through the app's screens against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    /**
     * A class rule starts the server once before the first test and ends it after the last, rather
     * than once per test.
     */
    @ClassRule
    public static final ExternalResource server = ApiServerProcess.SERVER;

    @Before
    public void signedIn() throws Exception {
        // The second test leaves a pending payment on the server, and test order is not fixed, so
        // server state and the static payment flags are cleared for whichever test runs next.
        ApiServerProcess.reset();
        Data.PendingPayment = Data.successfullPayment = false;
    }

    /**
     * Counts the live threads that are Volley NetworkDispatcher instances; comparing the count
     * before and after shows whether the price requests left their dispatchers running.
     */
    private static long volleyDispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void plansShowEachCoinsAmountForTheChosenPlan() throws Exception {
        // The baseline is taken before any activity starts, so dispatchers still alive from
        // earlier tests are not counted against this one.
        long dispatchers = volleyDispatchers();
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        premium.findViewById(R.id.btn_premium_continue).performClick();
        // next also asserts that the premium screen started PlanActivity, and its intent builds
        // the plans screen.
        ActivityController<PlanActivity> controller = Robolectric.buildActivity(PlanActivity.class, next(PlanActivity.class)).setup();
        PlanActivity plans = controller.get();
        // Waits until the plan layout is shown, letting the app's background work run in the
        // meantime.
        await(() -> plans.findViewById(R.id.ll_plan).isShown());
        plans.findViewById(R.id.ll_plan_v6).performClick();
        plans.findViewById(R.id.lay_ether).performClick();
        // The data file's rates for one dollar times the 6 month plan's 9.5 dollars.
        assertEquals("0.00296400", text(plans, R.id.ethereum_size));
        // The amount equals the 9.5 dollar price, so tether's rate is one; it is shown with eight
        // decimals.
        assertEquals("9.50000000", text(plans, R.id.tether_size));
        plans.findViewById(R.id.btn_plan_continue).performClick();
        // The choices reach the payment screen through static Data fields rather than the intent.
        next(PaymentActivity.class);
        assertEquals("1", Data.PaymentCrypto);
        assertEquals("6", Data.SelectedPlan);
        // The price fetch leaves no request threads behind, and the refresh ends with the screen.
        await(() -> volleyDispatchers() <= dispatchers);
        // Destroying the screen must end its refresh thread; the join waits at most one second
        // before the check.
        controller.pause().stop().destroy();
        plans.thread.join(1000);
        assertFalse(plans.thread.isAlive());
    }

    @Test
    public void aSubmittedTransactionLeavesThePaymentPending() throws Exception {
        // Both earlier screens are kept as controllers so they can be resumed after the payment,
        // to check that they close.
        ActivityController<PremiumActivity> premium = Robolectric.buildActivity(PremiumActivity.class).setup();
        ActivityController<PlanActivity> plans = Robolectric.buildActivity(PlanActivity.class).setup();
        // These set the same Data fields that PlanActivity sets when continue is tapped, for
        // Ethereum on the 6 month plan.
        Data.PaymentCrypto = "1";
        Data.SelectedPlan = "6";
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        await(() -> payment.findViewById(R.id.ll_payment_details).isShown());
        assertEquals("0.00296400", text(payment, R.id.tv_payment_val));
        assertEquals("Ethereum", text(payment, R.id.tv_payment_curr));
        assertEquals("0xc75366e5c4265654fb01b003fcbfb6ef165ae406", text(payment, R.id.tv_payment_wallet_address));
        payment.findViewById(R.id.btn_payment_wallet_copy).performClick();
        ClipboardManager clipboard = payment.getSystemService(ClipboardManager.class);
        assertEquals(text(payment, R.id.tv_payment_wallet_address), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        payment.findViewById(R.id.btn_payment_submit).performClick();
        // An empty receipt field is refused with a toast, and the screen stays open.
        assertEquals("TxID Can Not Be Empty!", ShadowToast.getTextOfLatestToast());
        ((EditText) payment.findViewById(R.id.tv_payment_reciept)).setText("0x5eb2f1");
        // Back does not close the payment screen.
        payment.onBackPressed();
        assertFalse(payment.isFinishing());
        payment.findViewById(R.id.btn_payment_submit).performClick();
        // The screen finishes only once the server has answered, so the test polls for it.
        await(payment::isFinishing);
        assertEquals("true", ApiServerProcess.call("VPN/GetDetail/", "EmailAddress=tester")
                .get("PendingPayment").getAsString());

        // Back through the plans and premium screens, which close on a successful payment.
        plans.pause().resume();
        // Resuming is enough for each screen to see the successful payment and finish.
        assertTrue(plans.get().isFinishing());
        premium.pause().resume();
        assertTrue(premium.get().isFinishing());
        PremiumActivity again = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        again.findViewById(R.id.btn_premium_continue).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("After Payment Verification"));
        // While the payment is pending, continue shows a toast and starts no activity.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
