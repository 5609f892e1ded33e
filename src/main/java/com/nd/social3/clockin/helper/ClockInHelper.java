/*
 * Finds a clock-in in a mixed list by id, and draws, then saves, a QR code bitmap for an address.
 * The three steps are independent static methods, but saveQRCode is meant to take the bitmap that
 * createQRCode returns.
 */
package com.nd.social3.clockin.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nd.social3.clockin.sdk.entity.ClockIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Clock-ins in lists, and their QR codes.
 */
public final class ClockInHelper {

    /**
     * Side of the QR bitmap in pixels; the bitmap is always square, 512 by 512.
     */
    private static final int QR_SIZE = 512;

    private ClockInHelper() {
    }

    /** The clock-in of the list with the same id as the one given, or null. */
    public static ClockIn findClockInById(List<?> list, ClockIn clockIn) {
        // A null list or a given clock-in without an id answers null without scanning.
        if (list != null && clockIn.getClockId() != null) {
            for (Object item : list) {
                // Items that are not ClockIn are skipped, and the first item with an equal id
                // wins.
                if (item instanceof ClockIn && clockIn.getClockId().equals(((ClockIn) item).getClockId())) {
                    return (ClockIn) item;
                }
            }
        }
        return null;
    }

    /** The QR code of the address. */
    public static Bitmap createQRCode(Context context, String url) throws WriterException {
        // ZXing scales the code's modules to fill the requested 512 by 512 matrix, quiet margin
        // included.
        BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
        int[] pixels = new int[QR_SIZE * QR_SIZE];
        for (int y = 0; y < QR_SIZE; y++) {
            for (int x = 0; x < QR_SIZE; x++) {
                // Pixels are stored row by row, so module (x 3, y 2) lands at 2 * 512 + 3 = 1027;
                // set modules are black, the rest white.
                pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // The pixel array has exactly QR_SIZE * QR_SIZE entries, as createBitmap needs for this
        // width and height.
        return Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
    }

    /** Saves the QR code as a PNG into the app's pictures; null where it could not. */
    public static File saveQRCode(Context context, Bitmap bitmap) {
        // The external pictures folder can be null when shared storage is not available, so the
        // app's internal files folder is used instead.
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        // The millisecond timestamp makes each save a new file, so earlier codes are not
        // overwritten.
        File file = new File(dir == null ? context.getFilesDir() : dir, "clockin_qrcode_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            // An I/O failure answers null instead of throwing, so callers must check for null.
            return null;
        }
    }
}
