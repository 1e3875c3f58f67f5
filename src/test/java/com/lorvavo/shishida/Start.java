/*
 * Runs ScreenDump against a StubServer in the same JVM and exits with 0 only when that run
 * succeeded, else 1. Failure traces go to standard error before the server stops.
 */
package com.lorvavo.shishida;

import com.lorvavo.httplibrary.model.NetworkBaseModel;
import com.lorvavo.stubserver.StubServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * `mvn -q test-compile exec:exec@start`: starts the stand-in backend in this JVM, points the app at
 * it and opens the launcher screen under Robolectric.
 */
public final class Start {
    public static void main(String[] args) {
        StubServer server = new StubServer();
        // Port 0 lets the server take any free port; the returned string is its base address.
        String base = server.start(0);
        // Must be set before runClasses, because the application boots inside that run and reads
        // the address there.
        System.setProperty(NetworkBaseModel.API_PROPERTY, base);
        System.out.println("=== stand-in backend at " + base);
        Result result = JUnitCore.runClasses(ScreenDump.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
