package com.sellanor.vpn;

import static com.sellanor.vpn.ApiServerProcess.ACCOUNTS;
import static com.sellanor.vpn.ApiServerProcess.edit;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The API server stand-in's rules, asked over HTTPS as the app asks. */
public class ApiServerRulesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerProcess.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        ApiServerProcess.stop();
    }

    @Before
    public void reset() throws Exception {
        ApiServerProcess.reset();
    }

    /** POSTs the form to the call, as the app's requests do. */
    static JsonObject call(String call, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://api.service.example/api/v3/" + call).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static JsonObject details() throws IOException {
        return call("VPN/GetDetail/", "EmailAddress=tester&TokenID=token&AndroidID=android-1");
    }

    @Test
    public void canUseWhilePremiumOrUnderTheFreeVolumeOfThisMonth() throws Exception {
        assertEquals("true", details().get("CanUse").getAsString());
        edit(ACCOUNTS, "\"Usage\": 0", "\"Usage\": 4999999999");
        assertEquals("true", details().get("CanUse").getAsString());
        edit(ACCOUNTS, "\"Usage\": 4999999999", "\"Usage\": 5000000000");
        assertEquals("false", details().get("CanUse").getAsString());
        edit(ACCOUNTS, "\"PremiumUntil\": 0", "\"PremiumUntil\": " + (System.currentTimeMillis() + 60000));
        assertEquals("true", details().get("CanUse").getAsString());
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
        assertEquals(400, call("Submit/Transaction/", account + "&TransactionID=0x5eb2f1").get("Status").getAsInt());
        JsonObject answer = call("Register/Transaction/", account + "&PaymentCrypto=4&SelectedPlan=5");
        assertEquals("There is no 5 month plan.", answer.get("Msg").getAsString());
        answer = call("Register/Transaction/", account + "&PaymentCrypto=5&SelectedPlan=3");
        assertEquals("That coin is not taken.", answer.get("Msg").getAsString());
        answer = call("Register/Transaction/", account + "&PaymentCrypto=4&SelectedPlan=3");
        assertEquals("31.25000000", answer.getAsJsonObject("Msg").get("PaymentValue").getAsString());
        assertEquals(200, call("Submit/Transaction/", account + "&TransactionID=0x5eb2f1").get("Status").getAsInt());
    }
}
