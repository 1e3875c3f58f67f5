package com.lorvavo.shishida;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** `mvn -q test-compile exec:exec@start`: opens the launcher screen under Robolectric. */
public final class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(ScreenDump.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
