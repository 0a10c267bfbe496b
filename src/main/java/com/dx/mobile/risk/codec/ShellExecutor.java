/*
 * Runs external commands through Runtime.exec and reads standard output line by line, taking
 * either the first line or the first line that holds a keyword. Each runner closes its reader and
 * then passes the process to destroyProcess. destroyProcess drains standard error and checks the
 * exit value, destroying the process only when that check fails. Failures are swallowed, so
 * callers get null or "" rather than an exception.
 */
package com.dx.mobile.risk.codec;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class ShellExecutor {
    public ShellExecutor() {
        TraceWeaver.i(45278);
        TraceWeaver.o(45278);
    }

    /**
     * The command is given as an argument array, so no shell parsing happens. Returns the first
     * stdout line, or null when the process prints nothing or cannot start.
     */
    public static String execArrayFirstLine(String[] cmd) {
        TraceWeaver.i(45286);
        String res = null;
        BufferedReader reader = null;
        Process child = null;
        try {
            child = Runtime.getRuntime().exec(cmd);
            reader = new BufferedReader(new InputStreamReader(child.getInputStream()));
            res = reader.readLine();
        } catch (Throwable t) {
            // reader is still null if exec threw, and the NullPointerException from close is
            // ignored. destroyProcess likewise absorbs a null process through its own catch.
            try {
                reader.close();
            } catch (Throwable ignored) {
            }
            destroyProcess(child);
            TraceWeaver.o(45286);
            return res;
        }
        try {
            reader.close();
        } catch (Throwable t) {
        }
        destroyProcess(child);
        TraceWeaver.o(45286);
        return res;
    }

    /**
     * Runtime.exec splits this string on whitespace, with no shell quoting. A start failure
     * returns "", while a process with no output returns null, so callers must handle both.
     */
    public static String execFirstLine(String cmd) {
        TraceWeaver.i(45302);
        String execResult = "";
        BufferedReader reader = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(cmd);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            execResult = reader.readLine();
        } catch (Throwable t) {
            try {
                reader.close();
            } catch (Throwable ignored) {
            }
            destroyProcess(process);
            TraceWeaver.o(45302);
            return execResult;
        }
        try {
            reader.close();
        } catch (Throwable t) {
        }
        destroyProcess(process);
        TraceWeaver.o(45302);
        return execResult;
    }

    // Returns the first output line containing keyword, or null if no line matches.
    public static String execUntilLineContaining(String cmd, String keyword) {
        TraceWeaver.i(45316);
        String result = "";
        String line = "";
        Process process = null;
        BufferedReader reader = null;
        try {
            process = Runtime.getRuntime().exec(cmd);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line2 = reader.readLine();
            while (true) {
                line = line2;
                if (line == null) {
                    break;
                }
                if (line.contains(keyword)) {
                    break;
                }
                // Skipped lines are appended to result, but after the loop result is replaced by
                // the matching line or null. The joined text is returned only if a read throws
                // partway.
                result = result + line;
                line2 = reader.readLine();
            }
            result = line;
        } catch (Exception e) {
        }
        try {
            reader.close();
        } catch (Throwable t) {
        }
        destroyProcess(process);
        TraceWeaver.o(45316);
        return result;
    }

    // Drains the error stream and reads the exit value; the process is destroyed only if that fails.
    public static void destroyProcess(Process process) {
        TraceWeaver.i(45329);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            // Reading standard error to its end waits until the process closes it, usually when it
            // exits, so exitValue below normally succeeds.
            do {
            } while (reader.readLine() != null);
            // exitValue throws IllegalThreadStateException while the process is still running, and
            // that lands in the catch that destroys it.
            process.exitValue();
        } catch (Exception e) {
            try {
                process.destroy();
            } catch (Throwable t) {
            }
        } catch (Throwable t) {
            try {
                reader.close();
            } catch (Throwable ignored) {
            }
            TraceWeaver.o(45329);
            throw t;
        }
        try {
            reader.close();
        } catch (Throwable t) {
        }
        TraceWeaver.o(45329);
    }
}
