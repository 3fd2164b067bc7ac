package com.sellanor.vpn;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The API server stand-in (stubs/api, readied by tools/api.sh) run as a separate process for a
 * test class, on a copy of its data file and an accounts file of its own under target/api.
 */
final class ApiServerProcess {

    static final Path DATA = Path.of("target/api/test-data.json");
    static final Path ACCOUNTS = Path.of("target/api/test-accounts.json");
    private static Process process;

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

    static void stop() throws InterruptedException {
        process.destroy();
        process.waitFor();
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

    /** Runs the main looper until the app's background requests have made the condition true. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("No answer from the app within 10 s");
    }
}
