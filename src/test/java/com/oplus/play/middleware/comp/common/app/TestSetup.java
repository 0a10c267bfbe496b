package com.oplus.play.middleware.comp.common.app;

/** Set-up steps many tests share. */
public final class TestSetup {

    private TestSetup() {
    }

    /**
     * The device has passed its setup wizard (the base activities finish otherwise); returns whether it
     * had before, for the test's restore.
     */
    public static boolean markSystemSetUp() {
        boolean wasSetUp = BaseApp.isSystemSetup();
        BaseApp.setSystemSetup(true);
        return wasSetUp;
    }

    /**
     * Runs preference writes off the main thread, where the store writes at once, and waits for them: an
     * async write could otherwise land after a later one.
     */
    public static void offMain(Runnable write) throws InterruptedException {
        Thread writer = new Thread(write);
        writer.start();
        writer.join();
    }
}
