/*
 * Asks the API server process its rules directly over HTTPS with ApiServerProcess.call, without
 * any app screen, and edits its files between calls. Before each test reset restores the shipped
 * data file and removes the accounts, and the server reads both files on each request, so every
 * edit takes effect on the next call.
 */
package com.sellanor.vpn;

import static com.sellanor.vpn.ApiServerProcess.ACCOUNTS;
import static com.sellanor.vpn.ApiServerProcess.call;
import static com.sellanor.vpn.ApiServerProcess.edit;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import java.io.IOException;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;

/** The API server stand-in's rules, asked over HTTPS as the app asks. */
public class ApiServerRulesTest {

    @ClassRule
    public static final ExternalResource server = ApiServerProcess.SERVER;

    @Before
    public void reset() throws Exception {
        ApiServerProcess.reset();
    }

    /**
     * The same account form that reset signs the app in with. The first call creates the account
     * with Usage 0, which the later edits rely on.
     */
    private static JsonObject details() throws IOException {
        return call("VPN/GetDetail/", "EmailAddress=tester&TokenID=token&AndroidID=android-1");
    }

    @Test
    public void canUseWhilePremiumOrUnderTheFreeVolumeOfThisMonth() throws Exception {
        assertEquals("true", details().get("CanUse").getAsString());
        // 4999999999 bytes can still connect and 5000000000 cannot, so the free volume ends at
        // exactly 5000000000 bytes.
        edit(ACCOUNTS, "\"Usage\": 0", "\"Usage\": 4999999999");
        assertEquals("true", details().get("CanUse").getAsString());
        edit(ACCOUNTS, "\"Usage\": 4999999999", "\"Usage\": 5000000000");
        assertEquals("false", details().get("CanUse").getAsString());
        // A PremiumUntil one minute ahead overrides usage past the limit.
        edit(ACCOUNTS, "\"PremiumUntil\": 0", "\"PremiumUntil\": " + (System.currentTimeMillis() + 60000));
        assertEquals("true", details().get("CanUse").getAsString());
        // Putting a minus sign before the time makes it lie in the past, so premium has ended.
        edit(ACCOUNTS, "\"PremiumUntil\": ", "\"PremiumUntil\": -");
        assertEquals("false", details().get("CanUse").getAsString());
        // A new month starts the count again.
        edit(ACCOUNTS, "\"UsageMonth\": \"", "\"UsageMonth\": \"1");
        JsonObject details = details();
        assertEquals("true", details.get("CanUse").getAsString());
        assertEquals(0L, details.get("Usage").getAsLong());
    }

    @Test
    public void registerPricesOnlyKnownPlansAndCoinsAndSubmitNeedsARegisteredPayment() throws Exception {
        String account = "EmailAddress=tester&TokenID=token&AndroidID=android-1";
        // Submitting before any registration is refused with status 400.
        assertEquals(400, call("Submit/Transaction/", account + "&TransactionID=0x5eb2f1").get("Status").getAsInt());
        JsonObject answer = call("Register/Transaction/", account + "&PaymentCrypto=4&SelectedPlan=5");
        assertEquals("There is no 5 month plan.", answer.get("Msg").getAsString());
        answer = call("Register/Transaction/", account + "&PaymentCrypto=5&SelectedPlan=3");
        assertEquals("That coin is not taken.", answer.get("Msg").getAsString());
        answer = call("Register/Transaction/", account + "&PaymentCrypto=4&SelectedPlan=3");
        // A known coin (4) and plan (3) give a price of 31.25000000, after which the same
        // TransactionID is accepted.
        assertEquals("31.25000000", answer.getAsJsonObject("Msg").get("PaymentValue").getAsString());
        assertEquals(200, call("Submit/Transaction/", account + "&TransactionID=0x5eb2f1").get("Status").getAsInt());
    }
}
