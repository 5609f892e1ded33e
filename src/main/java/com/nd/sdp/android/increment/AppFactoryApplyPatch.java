/*
 * Rebuilds the new file window by window: applyPatch checks the header, loads each window's source
 * segment from the old file or from output already written, unpacks its three sections, has
 * decodeWindow replay the instructions into a target buffer, then checks and appends it.
 * Compressed sections pass through one Sections object per kind whose XZ decoder lives across
 * windows, so windows must be decoded in file order.
 */
package com.nd.sdp.android.increment;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.BufferedInputStream;
import java.io.RandomAccessFile;
import java.util.ArrayDeque;
import java.util.zip.Adler32;

import org.tukaani.xz.XZInputStream;

/**
 * Applies an incremental update: the patch is a VCDIFF delta (RFC 3284) from the old package to
 * the new one, as xdelta3 writes it: with its application header, window checksums and sections
 * compressed by LZMA (xdelta3's default secondary compressor) or not compressed.
 */
public final class AppFactoryApplyPatch {
    private static final int RUN = 1, ADD = 2, COPY = 3, LZMA = 2;
    /** The default code table of RFC 3284 section 5.6: type, size and mode of each half. */
    private static final int[][] CODE_TABLE = new int[256][];

    static {
        // Filled in code order: row 0 RUN, 1 to 18 ADD, 19 to 162 COPY per mode, 163 to 246 ADD
        // then COPY, 247 to 255 COPY then ADD, 256 rows in all.
        int i = 0;
        CODE_TABLE[i++] = new int[]{RUN, 0, 0, 0, 0, 0};
        for (int size = 0; size <= 17; size++) {
            CODE_TABLE[i++] = new int[]{ADD, size, 0, 0, 0, 0};
        }
        for (int mode = 0; mode <= 8; mode++) {
            CODE_TABLE[i++] = new int[]{COPY, 0, mode, 0, 0, 0};
            for (int size = 4; size <= 18; size++) {
                CODE_TABLE[i++] = new int[]{COPY, size, mode, 0, 0, 0};
            }
        }
        for (int mode = 0; mode <= 8; mode++) {
            for (int add = 1; add <= 4; add++) {
                for (int copy = 4; copy <= (mode < 6 ? 6 : 4); copy++) {
                    CODE_TABLE[i++] = new int[]{ADD, add, 0, COPY, copy, mode};
                }
            }
        }
        for (int mode = 0; mode <= 8; mode++) {
            CODE_TABLE[i++] = new int[]{COPY, 4, mode, ADD, 1, 0};
        }
    }

    private AppFactoryApplyPatch() {
    }

    /** The patch is applied in Java here, with no native library to load, so it can always be used. */
    public static boolean canUseNative() {
        return true;
    }

    /** Writes newPath from oldPath and the patch; an IOException tells a patch that does not apply. */
    public static void applyPatch(String oldPath, String patchPath, String newPath) throws IOException {
        try (RandomAccessFile old = new RandomAccessFile(oldPath, "r");
             DataInputStream patch = new DataInputStream(new BufferedInputStream(new FileInputStream(patchPath)));
             RandomAccessFile out = new RandomAccessFile(newPath, "rw")) {
            // Truncates an existing output file so bytes from an earlier run cannot trail the new
            // content.
            out.setLength(0);
            if (patch.readUnsignedByte() != 0xD6 || patch.readUnsignedByte() != 0xC3
                    || patch.readUnsignedByte() != 0xC4 || patch.readUnsignedByte() != 0) {
                throw new IOException("not a VCDIFF patch");
            }
            int header = patch.readUnsignedByte();
            // Bit 0x02 (own code table) is refused; with bit 0x01 the next byte names the
            // secondary compressor and must be LZMA, and as && binds tighter than || that byte is
            // read only then.
            if ((header & 0x02) != 0 || (header & 0x01) != 0 && patch.readUnsignedByte() != LZMA) {
                throw new IOException("custom code tables and compressors other than LZMA are not supported");
            }
            if ((header & 0x04) != 0) {
                patch.skipBytes((int) varint(patch));
            }
            Sections[] sections = {new Sections(), new Sections(), new Sections()};
            for (int window; (window = patch.read()) >= 0; ) {
                byte[] source = new byte[0];
                // Bit 0x01 takes the source segment from the old file, bit 0x02 from the output
                // written so far; with neither, copies reach only the window's own target.
                if ((window & 0x03) != 0) {
                    source = new byte[(int) varint(patch)];
                    RandomAccessFile from = (window & 0x01) != 0 ? old : out;
                    long position = varint(patch);
                    // Reading from out moves its file pointer, so it is saved and restored to keep
                    // appending at the end.
                    long end = out.getFilePointer();
                    from.seek(position);
                    from.readFully(source);
                    out.seek(end);
                }
                varint(patch);
                byte[] target = new byte[(int) varint(patch)];
                int compressed = patch.readUnsignedByte();
                byte[] data = new byte[(int) varint(patch)];
                byte[] inst = new byte[(int) varint(patch)];
                byte[] addr = new byte[(int) varint(patch)];
                // Adler-32 values are unsigned 32-bit, so the int is masked and -1 marks a window
                // without one.
                long checksum = (window & 0x04) != 0 ? patch.readInt() & 0xFFFFFFFFL : -1;
                patch.readFully(data);
                patch.readFully(inst);
                patch.readFully(addr);
                // Indicator bits 0x01, 0x02 and 0x04 mark data, instructions and addresses as
                // compressed.
                data = (compressed & 0x01) != 0 ? sections[0].decompress(data) : data;
                inst = (compressed & 0x02) != 0 ? sections[1].decompress(inst) : inst;
                addr = (compressed & 0x04) != 0 ? sections[2].decompress(addr) : addr;
                decodeWindow(source, target, data, inst, addr);
                if (checksum >= 0) {
                    Adler32 adler = new Adler32();
                    adler.update(target);
                    if (adler.getValue() != checksum) {
                        throw new IOException("window checksum mismatch");
                    }
                }
                // Written only after the checksum passes, so a failing window adds nothing to the
                // output.
                out.write(target);
            }
        }
    }

    /**
     * Addresses run through the source and then the target: with a 100-byte source, address 107 is
     * target byte 7. near is a ring of the last four copy addresses; same keeps them in 768 slots
     * by address modulo 768.
     */
    private static void decodeWindow(byte[] source, byte[] target, byte[] data, byte[] inst, byte[] addr)
            throws IOException {
        InputStream dataIn = new ByteArrayInputStream(data);
        InputStream instIn = new ByteArrayInputStream(inst);
        InputStream addrIn = new ByteArrayInputStream(addr);
        long[] near = new long[4];
        long[] same = new long[3 * 256];
        int nextNear = 0;
        int t = 0;
        for (int code; (code = instIn.read()) >= 0; ) {
            int[] entry = CODE_TABLE[code];
            // A row runs one or two instructions; code 163, for example, does ADD 1 then COPY 4 in
            // mode 0.
            for (int half = 0; half < 6 && entry[half] != 0; half += 3) {
                int size = entry[half + 1] != 0 ? entry[half + 1] : (int) varint(instIn);
                if (t + size > target.length) {
                    throw new IOException("instruction runs past the window");
                }
                if (entry[half] == ADD) {
                    readFully(dataIn, target, t, size);
                } else if (entry[half] == RUN) {
                    java.util.Arrays.fill(target, t, t + size, (byte) read(dataIn));
                } else {
                    int mode = entry[half + 2];
                    long here = source.length + t;
                    long a;
                    // Mode 0 is absolute, mode 1 counts back from here, 2 to 5 add to a near slot,
                    // 6 to 8 pick a same slot by one address byte; at here 110, mode 1 with 3
                    // gives 107.
                    if (mode == 0) {
                        a = varint(addrIn);
                    } else if (mode == 1) {
                        a = here - varint(addrIn);
                    } else if (mode < 6) {
                        a = near[mode - 2] + varint(addrIn);
                    } else {
                        a = same[(mode - 6) * 256 + read(addrIn)];
                    }
                    near[nextNear] = a;
                    nextNear = (nextNear + 1) % 4;
                    same[(int) (a % same.length)] = a;
                    if (a < 0 || a >= here) {
                        throw new IOException("bad copy address " + a);
                    }
                    // Byte-by-byte copying lets a copy read its own output: from address 107, six
                    // bytes at t 10 repeat target bytes 7 to 9 twice.
                    for (int k = 0; k < size; k++, a++) {
                        target[t + k] = a < source.length ? source[(int) a] : target[(int) (a - source.length)];
                    }
                }
                t += size;
            }
        }
        if (t != target.length) {
            throw new IOException("window is short of its length");
        }
    }

    /**
     * The compressed sections of one kind (data, instructions or addresses): xdelta3 gives each its
     * length unpacked, then the next part of one XZ stream that runs on through the windows.
     */
    private static final class Sections extends InputStream {
        private final ArrayDeque<InputStream> mParts = new ArrayDeque<>();
        /**
         * Created on the first compressed section of this kind, so that section must start the XZ
         * stream and later ones continue it.
         */
        private DataInputStream mXz;

        byte[] decompress(byte[] section) throws IOException {
            InputStream in = new ByteArrayInputStream(section);
            // The leading varint gives the unpacked length; the rest of in stays queued as
            // compressed input.
            byte[] plain = new byte[(int) varint(in)];
            mParts.add(in);
            if (mXz == null) {
                mXz = new DataInputStream(new XZInputStream(this));
            }
            mXz.readFully(plain);
            return plain;
        }

        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            return read(one, 0, 1) < 0 ? -1 : one[0] & 0xFF;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            // Drained parts are dropped from the front; once the queue is empty, -1 ends the
            // decoder's input, so decoding fails with an IOException instead of waiting.
            for (; !mParts.isEmpty(); mParts.poll()) {
                int n = mParts.peek().read(buffer, offset, length);
                if (n > 0) {
                    return n;
                }
            }
            return -1;
        }
    }

    private static int read(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new EOFException("patch ends early");
        }
        return b;
    }

    private static void readFully(InputStream in, byte[] to, int offset, int length) throws IOException {
        // Expects one read call to return everything, as ByteArrayInputStream does when enough
        // bytes remain.
        if (in.read(to, offset, length) != length) {
            throw new EOFException("patch ends early");
        }
    }

    /**
     * Big-endian base 128: each byte adds 7 bits and a set high bit means more follow, so 0x81
     * 0x00 gives 128.
     */
    private static long varint(InputStream in) throws IOException {
        long value = 0;
        int b;
        do {
            b = read(in);
            value = (value << 7) | (b & 0x7F);
        } while ((b & 0x80) != 0);
        return value;
    }
}
