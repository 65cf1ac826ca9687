/*
 * Converts between Bitmap images and Base64 text: encoding compresses the bitmap to JPEG bytes and
 * Base64-encodes them, and decoding reverses this by Base64-decoding and letting BitmapFactory
 * rebuild the image.
 */
package com.cymeto.wisdomchinaqinghe.Tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * @Desc : Bitmap 转换BASE64  BASE64转 Bitmap
 */
public class BitmapUtils {

    /*** Bitmap转换为Base64 */
    public static String bitmapToBase64(Bitmap bitmap) {

        // Stays null when the bitmap is null, so callers get null rather than an empty string.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // JPEG at quality 100 keeps detail but drops any transparency, so a decoded result
                // is always opaque.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing a ByteArrayOutputStream a second time has no effect, so this repeat after
            // the try block is harmless.
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /*** base64 转Bitmap */
    public static Bitmap base64ToBitmap(String base64String) {
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null when the bytes are not a decodable image.
        byte[] imageAsBytes = Base64.decode(base64String, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);

    }
}
