package com.valtavo.msdk.example;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Runs MsdkExampleRun under Robolectric. System.exit ends the run, as Robolectric's main thread
 * would keep the JVM alive.
 */
public final class MsdkExample {
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(MsdkExampleRun.class);
        for (Failure f : r.getFailures()) {
            System.out.println("FAILURE: " + f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
