/*
 * Runs a shell command by starting sh, writing the command and a newline to its stdin, and closing
 * stdin. It then waits for the shell to exit and reads what the shell printed. getAppUserName uses
 * this to read /proc/self/cgroup and turns the uid found there into a u0_a name. The single shared
 * instance comes from getInstance and holds no fields.
 */
package app.envcheck;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

public class ShellExecutor {
    /**
     * A null stream gives an empty string.
     */
    private static String readStream(BufferedInputStream stream) {
        TraceWeaver.i(39907);
        if (stream == null) {
            TraceWeaver.o(39907);
            return "";
        }
        byte[] buffer = new byte[512];
        int read = 0;
        StringBuilder sb = new StringBuilder();
        while (true) {
            try {
                // At end of stream, read returns -1. That appends nothing and, being below 512,
                // also stops the loop.
                read = stream.read(buffer);
                if (read > 0) {
                    sb.append(new String(buffer, 0, read));
                }
                // a read shorter than the buffer ends the loop
                if (read < 512) {
                    break;
                }
            } catch (Exception e) {
                EnvLog.logError(e.toString());
                break;
            }
        }
        String result = sb.toString();
        TraceWeaver.o(39907);
        return result;
    }

    // Android user name of this app's uid (e.g. u0_a123), read from the cgroup of the process
    public static String getAppUserName() {
        // Returns null in four cases: the shell fails or prints nothing, there is no uid marker,
        // or the text between the marker and /pid is not all digits.
        TraceWeaver.i(39915);
        try {
            String cgroup = getInstance().execShell("cat /proc/self/cgroup");
            if (cgroup == null || cgroup.length() == 0) {
                TraceWeaver.o(39915);
                return null;
            }
            // lastIndexOf picks the final uid entry when more than one line carries one.
            int uidStart = cgroup.lastIndexOf("uid");
            int pidEnd = cgroup.lastIndexOf("/pid");
            if (uidStart < 0) {
                TraceWeaver.o(39915);
                return null;
            }
            // With no /pid, the uid runs to the end of the output, and newlines are stripped next.
            // If a /pid appears before the uid marker, substring throws, and the catch turns that
            // into null.
            if (pidEnd <= 0) {
                pidEnd = cgroup.length();
            }
            // skip the "uid" marker and the separator after it
            String uidStr = cgroup.substring(uidStart + 4, pidEnd).replaceAll("\n", "");
            if (!isNumeric(uidStr)) {
                TraceWeaver.o(39915);
                return null;
            }
            // Example: output ending in uid_10123/pid_456 gives uidStr "10123" and the name
            // u0_a123. A digit run beyond int range makes Integer.valueOf throw, and the catch
            // below returns null.
            String result = String.format("u0_a%d", new Object[]{Integer.valueOf(Integer.valueOf(uidStr).intValue() - 10000)});
            TraceWeaver.o(39915);
            return result;
        } catch (Exception e) {
            EnvLog.logError(e.toString());
            TraceWeaver.o(39915);
            return null;
        }
    }

    /**
     * Accepts only a non-empty string of characters that Character.isDigit accepts, which includes
     * non-ASCII digits.
     */
    private static boolean isNumeric(String text) {
        TraceWeaver.i(39920);
        if (text == null || text.length() == 0) {
            TraceWeaver.o(39920);
            return false;
        }
        int length = text.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isDigit(text.charAt(i))) {
                TraceWeaver.o(39920);
                return false;
            }
        }
        TraceWeaver.o(39920);
        return true;
    }

    /**
     * Returns the command's standard output. Returns null if starting, writing, waiting or reading
     * throws an Exception. Standard error is never read.
     */
    public String execShell(String cmd) {
        Process process = null;
        TraceWeaver.i(39887);
        BufferedOutputStream bos = null;
        BufferedInputStream bis = null;
        try {
            // Running sh and feeding it the command, instead of exec(cmd), lets the command use
            // shell syntax such as pipes and redirects.
            process = Runtime.getRuntime().exec("sh");
            bos = new BufferedOutputStream(process.getOutputStream());
            bis = new BufferedInputStream(process.getInputStream());
            bos.write(cmd.getBytes());
            // Byte 10 is the newline that ends the command line for sh.
            bos.write(10);
            bos.flush();
            // Closing stdin sends end of input, so sh exits after running the command and waitFor
            // can return.
            bos.close();
            process.waitFor();
            // Output is read only after the process has ended.
            String output = readStream(bis);
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    EnvLog.logError(e.toString());
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    EnvLog.logError(e.toString());
                }
            }
            if (process != null) {
                process.destroy();
            }
            TraceWeaver.o(39887);
            return output;
        } catch (Exception e) {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e5) {
                    EnvLog.logError(e5.toString());
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e6) {
                    EnvLog.logError(e6.toString());
                }
            }
            if (process != null) {
                process.destroy();
            }
            TraceWeaver.o(39887);
            return null;
        } catch (Throwable t) {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    EnvLog.logError(e.toString());
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    EnvLog.logError(e.toString());
                }
            }
            if (process != null) {
                process.destroy();
            }
            TraceWeaver.o(39887);
            throw t;
        }
    }

    private ShellExecutor() {
        TraceWeaver.i(39878);
        TraceWeaver.o(39878);
    }

    public static final ShellExecutor getInstance() {
        TraceWeaver.i(39883);
        ShellExecutor shellExecutor = InstanceHolder.INSTANCE;
        TraceWeaver.o(39883);
        return shellExecutor;
    }

    /**
     * The holder class creates the single instance when getInstance first touches it. Class
     * initialization runs that creation only once, even across threads.
     */
    private static class InstanceHolder {
        private static final ShellExecutor INSTANCE;

        static {
            TraceWeaver.i(39869);
            INSTANCE = new ShellExecutor();
            TraceWeaver.o(39869);
        }
    }
}
