// The replacement server's media: what its stream links play, generated here (no file is fetched). An episode
// in one quality is an MP4 (ISO BMFF) of ten minutes with one video track of the quality's frame size, H.263 by its
// sample entry, whose frames (one a second) are stand-in bytes: a player reads it, lays out its track and plays it
// through on its own clock, and a device without an H.263 decoder shows no picture. HLS links get playlists of the
// same media cut into 10-second fragmented-MP4 segments.
package server;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

final class Media {
    /** Seconds of media, seconds a segment, bytes of a stand-in frame. */
    static final int SECONDS = 600, SEGMENT = 10;
    private static final int FRAME = 8;

    private Media() {
    }

    /** The progressive MP4 of quality q (its frame height): ftyp, moov, then the frames in one chunk. */
    static byte[] mp4(int q) {
        byte[] ftyp = box("ftyp", ascii("isom"), u32(512), ascii("isomiso2mp41"));
        // the moov's size doesn't depend on the offset in it: build it once to learn where mdat's data starts
        int start = ftyp.length + moov(q, 0).length + 8;
        ByteBuffer data = ByteBuffer.allocate(8 + SECONDS * FRAME);
        data.putInt(data.capacity()).put(ascii("mdat"));
        for (int s = 0; s < SECONDS; s++) {
            data.put(frame(s));
        }
        return concat(ftyp, moov(q, start), data.array());
    }

    /** The HLS media playlist of quality q: its init segment and its segments, at the given base (ending in "/"). */
    static String playlist(String base) {
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:7\n#EXT-X-TARGETDURATION:" + SEGMENT
                + "\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-MAP:URI=\"" + base + "init.mp4\"\n");
        for (int k = 0; k < SECONDS / SEGMENT; k++) {
            m3u8.append("#EXTINF:").append(SEGMENT).append(".0,\n").append(base).append(k).append(".m4s\n");
        }
        return m3u8.append("#EXT-X-ENDLIST\n").toString();
    }

    /** The init segment of quality q's HLS stream: the tracks, with no samples of their own. */
    static byte[] init(int q) {
        return concat(box("ftyp", ascii("iso6"), u32(0), ascii("iso6mp41")), box("moov", mvhd(), trak(q, -1),
                box("mvex", box("trex", u32(0), u32(1), u32(1), u32(1000), u32(FRAME), u32(0)))));
    }

    /** Segment k of an HLS stream: a moof with the run of its frames, and their mdat. */
    static byte[] segment(int k) {
        byte[] moof = moof(k, 0);
        moof = moof(k, moof.length + 8);
        ByteBuffer data = ByteBuffer.allocate(8 + SEGMENT * FRAME);
        data.putInt(data.capacity()).put(ascii("mdat"));
        for (int s = 0; s < SEGMENT; s++) {
            data.put(frame(k * SEGMENT + s));
        }
        return concat(moof, data.array());
    }

    /** A WebVTT subtitle file: one cue every ten seconds. */
    static String subtitles(String language) {
        StringBuilder vtt = new StringBuilder("WEBVTT\n");
        for (int s = 0; s < SECONDS; s += 10) {
            vtt.append('\n').append(time(s + 1)).append(" --> ").append(time(s + 5)).append('\n').append(language)
                    .append(": ").append(s / 10 + 1).append('\n');
        }
        return vtt.toString();
    }

    /** The frame width of quality q (its height), 16:9 and even. */
    static int width(int q) {
        return q * 16 / 9 / 2 * 2;
    }

    private static String time(int s) {
        return String.format("%02d:%02d:%02d.000", s / 3600, s / 60 % 60, s % 60);
    }

    // ---- samples ----

    private static byte[] frame(int second) {
        return ByteBuffer.allocate(FRAME).putInt(0x00008000).putInt(second).array();
    }

    // ---- boxes ----

    private static byte[] mvhd() {
        return box("mvhd", u32(0), u32(0), u32(0), u32(1000), u32(SECONDS * 1000), u32(0x00010000), u16(0x0100), new byte[10],
                matrix(), new byte[24], u32(2));
    }

    /** The moov of the progressive file: its track, whose frames make one chunk at the given offset. */
    private static byte[] moov(int q, int start) {
        return box("moov", mvhd(), trak(q, start));
    }

    /** The video track (id 1); a start of -1 gives it no samples (an init segment's). */
    private static byte[] trak(int q, int start) {
        int width = width(q), count = start < 0 ? 0 : SECONDS;
        byte[] tkhd = box("tkhd", u32(7), u32(0), u32(0), u32(1), u32(0), u32(SECONDS * 1000), new byte[8], u16(0), u16(0), u16(0),
                u16(0), matrix(), u32(width << 16), u32(q << 16));
        byte[] mdhd = box("mdhd", u32(0), u32(0), u32(0), u32(1000), u32(SECONDS * 1000), u16(0x55c4), u16(0));
        byte[] hdlr = box("hdlr", u32(0), u32(0), ascii("vide"), new byte[12], ascii("Video\0"));
        byte[] entry = box("H263", new byte[6], u16(1), new byte[16], u16(width), u16(q), u32(0x00480000), u32(0x00480000), u32(0),
                u16(1), new byte[32], u16(24), u16(0xffff));
        byte[] stbl = box("stbl", box("stsd", u32(0), u32(1), entry),
                box("stts", u32(0), u32(count == 0 ? 0 : 1), count == 0 ? new byte[0] : concat(u32(count), u32(1000))),
                box("stsc", u32(0), u32(count == 0 ? 0 : 1), count == 0 ? new byte[0] : concat(u32(1), u32(count), u32(1))),
                box("stsz", u32(0), u32(FRAME), u32(count)),
                box("stco", u32(0), u32(count == 0 ? 0 : 1), count == 0 ? new byte[0] : u32(start)));
        byte[] minf = box("minf", box("vmhd", u32(1), new byte[8]), box("dinf", box("dref", u32(0), u32(1), box("url ", u32(1)))), stbl);
        return box("trak", tkhd, box("mdia", mdhd, hdlr, minf));
    }

    private static byte[] moof(int k, int dataStart) {
        return box("moof", box("mfhd", u32(0), u32(k + 1)), box("traf", box("tfhd", u32(0x020000), u32(1)),
                box("tfdt", u32(0), u32(k * SEGMENT * 1000)), box("trun", u32(1), u32(SEGMENT), u32(dataStart))));
    }

    private static byte[] matrix() {
        return concat(u32(0x00010000), u32(0), u32(0), u32(0), u32(0x00010000), u32(0), u32(0), u32(0), u32(0x40000000));
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] body = concat(parts);
        return concat(u32(8 + body.length), ascii(type), body);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    private static byte[] u32(int v) {
        return ByteBuffer.allocate(4).putInt(v).array();
    }

    private static byte[] u16(int v) {
        return ByteBuffer.allocate(2).putShort((short) v).array();
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }
}
