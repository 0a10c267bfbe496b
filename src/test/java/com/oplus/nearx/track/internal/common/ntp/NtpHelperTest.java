package com.oplus.nearx.track.internal.common.ntp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class NtpHelperTest {

    private static final long HOUR = 3_600_000L;

    @Test
    public void measuredServerOffsetIsAppliedToEventTimes() throws Exception {
        try (DatagramSocket server = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            Thread answer = new Thread(() -> {
                try {
                    byte[] buf = new byte[48];
                    DatagramPacket request = new DatagramPacket(buf, buf.length);
                    server.receive(request);
                    long serverTime = System.currentTimeMillis() + HOUR;
                    buf[0] = 0x1C; // version 3, mode 4 (server)
                    writeTimestamp(buf, 32, serverTime);
                    writeTimestamp(buf, 40, serverTime);
                    server.send(new DatagramPacket(buf, buf.length, request.getSocketAddress()));
                } catch (Exception ignored) {
                }
            });
            answer.start();
            NtpHelper.INSTANCE.setNtpServer("127.0.0.1");
            NtpHelper.INSTANCE.setNtpPort(server.getLocalPort());

            assertTrue(NtpHelper.INSTANCE.sync());
            long[] time = new long[2];
            NtpHelper.INSTANCE.requestNtpTime((t, type) -> {
                time[0] = t;
                time[1] = type;
                return kotlin.Unit.INSTANCE;
            });
            assertEquals(NtpHelper.TIME_TYPE_NTP, time[1]);
            assertEquals(System.currentTimeMillis() + HOUR, time[0], 1000);
        }
    }

    private static void writeTimestamp(byte[] buf, int offset, long time) {
        long seconds = time / 1000 + 2208988800L;
        long fraction = (time % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            buf[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buf[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }
}
