package com.nearme.play.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: runs the program under Robolectric as Android would (see {@link StartRun}).
 * Usage: build/scripts/start.sh [activity class | oaps://qg/ link] [data uri] [tap:view id or text | type:field id=text | back]...
 */
public final class Start {

    public static void main(String[] args) {
        java.util.List<String> given = new java.util.ArrayList<>();
        for (String arg : args) {
            if (arg.startsWith("tap:") || arg.startsWith("type:") || arg.equals("back")) {
                String steps = System.getProperty("start.steps", "");
                System.setProperty("start.steps", (steps.isEmpty() ? "" : steps + "\n") + arg);
            } else {
                given.add(arg);
            }
        }
        if (given.size() > 0) {
            System.setProperty("start.activity", given.get(0));
        }
        if (given.size() > 1) {
            System.setProperty("start.data", given.get(1));
        }
        Result result = new JUnitCore().run(StartRun.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
