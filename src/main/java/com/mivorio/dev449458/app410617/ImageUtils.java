package com.mivorio.dev449458.app410617;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public final class ImageUtils {
    static int maxTextureWidth;
    static int maxTextureHeight;

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // A texture size of zero or less falls back to 1024 on each side.
        int maxWidth = maxTextureWidth > 0 ? maxTextureWidth : 1024;
        int maxHeight = maxTextureHeight > 0 ? maxTextureHeight : 1024;
        int inSampleSize = 1;

        /* If image is larger than requested then shrink it. Also check if it is larger than the maximum texture size. */
        if (reqWidth > maxWidth) {
            reqWidth = maxWidth;
        }

        if (reqHeight > maxHeight) {
            reqHeight = maxHeight;
        }

        // Only powers of two. For a 3000x2000 image and a 1024 limit: 1500, then 750, so 4 is
        // returned.
        while ((height / inSampleSize) > reqHeight || (width / inSampleSize) > reqWidth) {
            // Halve the dimensions until the image fits.
            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(InputStream inputStream) {
        //Caller MUST support the mark and reset methods or else it will NOT WORK!!

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        // Reads only the size into options and allocates no bitmap, but it consumes the stream.
        BitmapFactory.decodeStream(inputStream, null, options);

        //gets the sample size
        options.inSampleSize = calculateInSampleSize(options, 1024, 1024);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        try {
            //rewind to beginning for next decode. If stream is not mark/reset-enabled, it will not decode properly.
            inputStream.reset();
        } catch (IOException e) {
            Log.w("ImageUtils", "Attempt to reset image stream failed: " + e);
        }

        return BitmapFactory.decodeStream(inputStream, null, options);
    }
}
