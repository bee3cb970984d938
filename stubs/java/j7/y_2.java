// Stands in for the state of ExoPlayer's util.SntpClient (private there): the loader lock (a), the
// value lock (b), whether the offset is known (c), the offset of the device's elapsed realtime from
// NTP time in ms (d), and a() that asks the NTP server for that offset.
package j7;

import android.os.SystemClock;

import com.google.android.exoplayer2.util.SntpClient;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public final class y_2 {
    public static final Object a = new Object();
    public static final Object b = new Object();
    public static boolean c;
    public static long d;

    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int TIMEOUT_MS = 10000;
    /** Seconds from 1900-01-01 (NTP's epoch) to 1970-01-01. */
    private static final long OFFSET_1900_TO_1970 = (365L * 70L + 17L) * 24L * 60L * 60L;

    private y_2() {
    }

    /** Queries the NTP host ExoPlayer uses and returns the offset of elapsed realtime from NTP time. */
    public static long a() throws IOException {
        InetAddress address = InetAddress.getByName(SntpClient.getNtpHost());
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(TIMEOUT_MS);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            // Leap indicator 3 (unsynchronised), version 3, mode 3 (client).
            buffer[0] = (byte) ((3 << 6) | (3 << 3) | 3);
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimestamp(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, address, NTP_PORT));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            long responseTime = requestTime + (responseTicks - requestTicks);
            int mode = buffer[0] & 0x7;
            int stratum = buffer[1] & 0xff;
            if (mode != 4 && mode != 5 || stratum < 1 || stratum > 15) {
                throw new IOException("SNTP: untrusted reply (mode " + mode + ", stratum " + stratum + ")");
            }
            long originateTime = readTimestamp(buffer, 24);
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);
            if (transmitTime == 0) {
                throw new IOException("SNTP: zero transmit time");
            }
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            long ntpTime = responseTime + clockOffset;
            return ntpTime - responseTicks;
        }
    }

    private static long readTimestamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    private static long read32(byte[] buffer, int offset) {
        return ((long) (buffer[offset] & 0xff) << 24) | ((buffer[offset + 1] & 0xff) << 16)
                | ((buffer[offset + 2] & 0xff) << 8) | (buffer[offset + 3] & 0xff);
    }

    private static void writeTimestamp(byte[] buffer, int offset, long timeMs) {
        long seconds = timeMs / 1000L + OFFSET_1900_TO_1970;
        long fraction = (timeMs % 1000L) * 0x100000000L / 1000L;
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }
}
