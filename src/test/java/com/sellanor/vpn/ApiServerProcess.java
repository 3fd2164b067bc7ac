package com.sellanor.vpn;

import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * The API server stand-in (stubs/api, readied by tools/api.sh) run as a separate process for a
 * test class, on a copy of its data file and an accounts file of its own under target/api.
 */
final class ApiServerProcess {

    static final Path DATA = Path.of("target/api/test-data.json");
    static final Path ACCOUNTS = Path.of("target/api/test-accounts.json");
    private static Process process;

    /** Runs the server for a test class, as its @ClassRule. */
    static final ExternalResource SERVER = new ExternalResource() {
        @Override
        protected void before() throws IOException {
            start();
        }

        @Override
        protected void after() {
            stop();
        }
    };

    static void start() throws IOException {
        reset();
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", Files.readString(Path.of("target/api/classpath")).trim(), "ApiServer",
                DATA.toString(), ACCOUNTS.toString(), "target/api/api.p12", "apiserver")
                .redirectError(new File("target/api/test-server.log")).start();
        // It prints one line once it listens, and none when it fails.
        if (new BufferedReader(new InputStreamReader(process.getInputStream())).readLine() == null) {
            throw new IllegalStateException("The API server did not start: see target/api/test-server.log");
        }
    }

    static void stop() {
        if (process != null) {
            process.destroy();
            process.onExit().join();
        }
    }

    /** The data file as shipped, no accounts, and the app signed in as MainActivity leaves it. */
    static void reset() throws IOException {
        Files.copy(Path.of("stubs/api/data.json"), DATA, StandardCopyOption.REPLACE_EXISTING);
        Files.deleteIfExists(ACCOUNTS);
        Data.APIURL = "api.service.example";
        Data.UserGmailAddress = "tester";
        Data.UserTokenID = "token";
        Data.AndroidID = "android-1";
    }

    /** Replaces a text in the data or accounts file, which the server reads on each request. */
    static void edit(Path file, String from, String to) throws IOException {
        String text = Files.readString(file);
        if (!text.contains(from)) fail(file + " has no " + from);
        Files.writeString(file, text.replace(from, to), StandardCharsets.UTF_8);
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
}
