// Stand-in for the app's API server (https://api.service.example/api/v3/...), which cannot be had:
// a small HTTPS server on 127.0.0.1:443 that answers the app's calls from a data file (servers,
// config texts, update, trial length, plan prices, coin rates and wallets) and from the accounts it
// keeps in a file of its own. As a billing stand-in it records payments and never verifies one, so
// an account stays unpaid unless its entry in the accounts file is changed by hand (a transaction's
// "Paid" set true, the account's Plan and PremiumUntil set).
//
// Run: java -cp <gson jar> stubs/api/ApiServer.java <data.json> <accounts.json> <key store.p12> <password>
// It prints one line once it listens. Both files are read again on each request, so editing them
// while it runs is how a run tries another case. Requests carry form fields (EmailAddress, TokenID,
// AndroidID, ...) whatever Content-Type they name; an account is keyed by EmailAddress.
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.YearMonth;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {

    static final long DAY_MS = 24L * 60 * 60 * 1000;
    static Path dataFile, accountsFile;

    public static void main(String[] args) throws Exception {
        dataFile = Path.of(args[0]);
        accountsFile = Path.of(args[1]);
        char[] password = args[3].toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(args[2]))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/api/v3/", ApiServer::handle);
        server.start();
        System.out.println("API server listening on https://127.0.0.1:443/api/v3/");
    }

    // One request at a time: each reads both files, answers and writes the accounts back.
    static synchronized void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring("/api/v3/".length());
        int code = 200;
        JsonObject answer;
        try {
            Map<String, String> form = form(exchange);
            JsonObject data = read(dataFile);
            JsonObject accounts = Files.exists(accountsFile) ? read(accountsFile) : new JsonObject();
            String email = form.getOrDefault("EmailAddress", "");
            if (call.equals("Price/")) {
                answer = prices(data);
            } else if (email.isEmpty()) {
                code = 400;
                answer = status(400, "EmailAddress is missing");
            } else {
                JsonObject account = account(accounts, email);
                switch (call) {
                    case "VPN/GetDetail/": answer = details(data, account); break;
                    case "VPN/GetConfig/": answer = config(data, account); break;
                    case "EnableFreeTrial/": answer = freeTrial(data, account); break;
                    case "Register/Transaction/": answer = register(data, account, form); break;
                    case "Submit/Transaction/": answer = submit(account, form); break;
                    default: code = 404; answer = status(404, "No such call: " + call);
                }
                if (code == 200) write(accountsFile, accounts);
            }
        } catch (Exception e) {
            code = 500;
            answer = status(500, e.toString());
        }
        System.err.println(exchange.getRequestMethod() + " /api/v3/" + call + " " + code);
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // The account for this address, made on its first call: free plan, no usage, trial unused and
    // its own V2Ray user id. Usage counts this month's bytes, so it starts again in a new month.
    static JsonObject account(JsonObject accounts, String email) {
        String month = YearMonth.now().toString();
        JsonObject account = accounts.getAsJsonObject(email);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("Plan", 0);
            account.addProperty("PremiumUntil", 0L);
            account.addProperty("TrialUsed", false);
            account.addProperty("V2Id", UUID.randomUUID().toString());
            account.add("Transactions", new JsonArray());
            accounts.add(email, account);
        }
        if (!month.equals(text(account, "UsageMonth"))) {
            account.addProperty("UsageMonth", month);
            account.addProperty("Usage", 0L);
        }
        return account;
    }

    static boolean premium(JsonObject account) {
        return account.get("PremiumUntil").getAsLong() > System.currentTimeMillis();
    }

    // VPN/GetDetail/: the flags as "true"/"false" strings, Plan and Usage as numbers, the servers
    // with sudoID set to their position, and FastestServerId the position of the first active one.
    static JsonObject details(JsonObject data, JsonObject account) {
        boolean premium = premium(account);
        long usage = account.get("Usage").getAsLong();
        JsonObject details = new JsonObject();
        details.addProperty("ads", String.valueOf(!premium));
        details.addProperty("alreadyUsedFreeTrial", String.valueOf(account.get("TrialUsed").getAsBoolean()));
        details.addProperty("PendingPayment", String.valueOf(pendingPayment(account)));
        details.addProperty("CanUse", String.valueOf(premium || usage < data.get("freePlanBytes").getAsLong()));
        details.addProperty("IsPremium", String.valueOf(premium));
        details.add("V2EntryPoint", data.get("V2EntryPoint"));
        details.add("V2Path", data.get("V2Path"));
        details.add("reconVolMB", data.get("reconVolMB"));
        details.addProperty("Plan", premium ? account.get("Plan").getAsInt() : 0);
        details.addProperty("Usage", usage);
        details.add("update", data.get("update"));
        JsonArray servers = new JsonArray();
        int fastest = -1;
        for (JsonElement element : data.getAsJsonArray("servers")) {
            JsonObject server = element.getAsJsonObject().deepCopy();
            server.addProperty("sudoID", servers.size());
            if (fastest < 0 && "true".equals(text(server, "active"))) fastest = servers.size();
            servers.add(server);
        }
        details.addProperty("FastestServerId", Math.max(fastest, 0));
        details.add("servers", servers);
        details.add("blocked", data.get("blocked"));
        return details;
    }

    static boolean pendingPayment(JsonObject account) {
        for (JsonElement transaction : account.getAsJsonArray("Transactions")) {
            if (!transaction.getAsJsonObject().get("Paid").getAsBoolean()) return true;
        }
        return false;
    }

    // VPN/GetConfig/: the OpenVPN client template (its lines joined) first, then the account's
    // V2Ray user id.
    static JsonObject config(JsonObject data, JsonObject account) {
        JsonObject config = data.getAsJsonObject("config");
        StringBuilder ov = new StringBuilder();
        for (JsonElement line : config.getAsJsonArray("ov")) ov.append(line.getAsString()).append('\n');
        JsonObject ovFile = new JsonObject();
        ovFile.add("id", config.get("ovId"));
        ovFile.addProperty("ov", ov.toString());
        ovFile.add("CN", config.get("CN"));
        JsonObject v2File = new JsonObject();
        v2File.add("id", config.get("v2Id"));
        v2File.add("v2", account.get("V2Id"));
        v2File.add("CN", config.get("CN"));
        JsonArray files = new JsonArray();
        files.add(ovFile);
        files.add(v2File);
        JsonObject answer = new JsonObject();
        answer.add("config_file", files);
        return answer;
    }

    // EnableFreeTrial/: once per account, premium for the data file's trialDays.
    static JsonObject freeTrial(JsonObject data, JsonObject account) {
        if (account.get("TrialUsed").getAsBoolean()) {
            return status(403, "This account has already used its free trial.");
        }
        long from = Math.max(System.currentTimeMillis(), account.get("PremiumUntil").getAsLong());
        account.addProperty("TrialUsed", true);
        account.addProperty("PremiumUntil", from + data.get("trialDays").getAsLong() * DAY_MS);
        return status(200, null);
    }

    // Price/: each coin's amount for one US dollar.
    static JsonObject prices(JsonObject data) {
        JsonObject rates = new JsonObject();
        for (JsonElement coin : data.getAsJsonArray("coins")) {
            rates.add(text(coin.getAsJsonObject(), "rate"), coin.getAsJsonObject().get("perDollar"));
        }
        JsonArray list = new JsonArray();
        list.add(rates);
        JsonObject answer = new JsonObject();
        answer.add("data", list);
        return answer;
    }

    // Register/Transaction/: the value to pay for the plan (months) in the coin (its index), priced
    // as the plans screen shows it, the plan's dollar price times the coin's rate to 8 decimals.
    static JsonObject register(JsonObject data, JsonObject account, Map<String, String> form) {
        JsonObject plans = data.getAsJsonObject("plans");
        JsonArray coins = data.getAsJsonArray("coins");
        String plan = form.getOrDefault("SelectedPlan", "");
        int index;
        try {
            index = Integer.parseInt(form.getOrDefault("PaymentCrypto", ""));
        } catch (NumberFormatException e) {
            index = -1;
        }
        if (!plans.has(plan)) return status(400, "There is no " + plan + " month plan.");
        if (index < 0 || index >= coins.size()) return status(400, "That coin is not taken.");
        JsonObject coin = coins.get(index).getAsJsonObject();
        double value = plans.get(plan).getAsDouble() * coin.get("perDollar").getAsDouble();
        JsonObject payment = new JsonObject();
        payment.addProperty("PaymentValue", new DecimalFormat("#0.00000000", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value));
        payment.add("PaymentCrypto", coin.get("name"));
        payment.addProperty("SelectedPlan", plan);
        payment.add("PaymentWallet", coin.get("wallet"));
        account.add("Registered", payment);
        JsonObject answer = status(200, null);
        answer.add("Msg", payment);
        return answer;
    }

    // Submit/Transaction/: records the transaction for the registered payment, unpaid until
    // someone marks it paid; meanwhile the account's payment is pending.
    static JsonObject submit(JsonObject account, Map<String, String> form) {
        String id = form.getOrDefault("TransactionID", "").trim();
        if (id.isEmpty()) return status(400, "The transaction ID is empty.");
        if (!account.has("Registered")) return status(400, "No payment is registered for this account.");
        JsonObject transaction = account.getAsJsonObject("Registered").deepCopy();
        transaction.addProperty("TransactionID", id);
        transaction.addProperty("Time", System.currentTimeMillis());
        transaction.addProperty("Paid", false);
        account.getAsJsonArray("Transactions").add(transaction);
        return status(200, null);
    }

    static JsonObject status(int status, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", status);
        if (msg != null) answer.addProperty("Msg", msg);
        return answer;
    }

    static String text(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsString() : null;
    }

    // Form fields from the query and the body (application/x-www-form-urlencoded).
    static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (part.isEmpty()) continue;
            String[] pair = part.split("=", 2);
            fields.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
                    pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    static void write(Path file, JsonObject object) throws IOException {
        Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(object) + "\n");
    }
}
