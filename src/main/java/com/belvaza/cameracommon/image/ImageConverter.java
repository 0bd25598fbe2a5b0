/*
 * Static helpers that turn raw camera frames into pixels. nv21ToArgb decodes an NV21 byte frame
 * into caller-owned ARGB ints, which can then go to a rotated Bitmap or to packed RGB bytes.
 * yuvBuffersToNv21 first joins three plane buffers with concatPlanes, then reorders the chroma
 * bytes that follow the luma plane.
 */
package com.belvaza.cameracommon.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.nio.ByteBuffer;

public class ImageConverter {
    /**
     * argb must hold at least frameWidth*frameHeight pixels. For 90 or 270 degrees the result has
     * width and height swapped, and passing true enables bilinear filtering.
     */
    public static Bitmap createRotatedBitmap(int[] argb, int frameWidth, int frameHeight, int rotationInDegree) {
        Bitmap image = Bitmap.createBitmap(argb, frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationInDegree);
        // Rotate the Bitmap
        Bitmap rotatedImage = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        return rotatedImage;
    }

    public static Bitmap yuvToRotatedBitmap(int[] argb, byte[] yuv420sp, int sourceWidth, int sourceHeight, int outerFrameRotation) {
        nv21ToArgb(argb, yuv420sp, sourceWidth, sourceHeight);
        return createRotatedBitmap(argb, sourceWidth, sourceHeight, outerFrameRotation);
    }

    /**
     * Alpha is dropped, so each pixel becomes 3 bytes at startingIndex.
     */
    private static void writeRgbPixel(byte[] rgbBytes, int startingIndex, int argbPixel) {
        rgbBytes[startingIndex] = (byte) ((argbPixel & 0x00ff0000) >> 16); // R
        rgbBytes[startingIndex + 1] = (byte) ((argbPixel & 0x0000ff00) >> 8); // G
        rgbBytes[startingIndex + 2] = (byte) (argbPixel & 0x000000ff); // B
    }

    public static void convertToRgb(byte[] rgbBytes, int[] argb, byte[] nv21, int sourceWidth, int sourceHeight) {
        nv21ToArgb(argb, nv21, sourceWidth, sourceHeight);
        argbToRgb(argb, rgbBytes);
    }

    /**
     * rgbBytes must hold 3*argb.length bytes, because pixel i is written at offset 3*i.
     */
    public static void argbToRgb(int[] argb, byte[] rgbBytes) {
        for (int i = 0, emptyBytes = 0; i < argb.length; i++, emptyBytes+=3) {
            writeRgbPixel(rgbBytes, emptyBytes, argb[i]);
        }
    }

    /**
     * argb must hold sourceWidth*sourceHeight ints and nv21 must hold that many luma bytes plus
     * the chroma rows after them.
     */
    public static void nv21ToArgb(int[] argb, byte[] nv21, int sourceWidth, int sourceHeight) {
        int frameSize = sourceWidth * sourceHeight;
        int yp = 0;
        for (int j = 0; j < sourceHeight; j++) {
            // Each chroma row of width bytes serves two luma rows, so rows 0 and 1 both read from
            // frameSize, and rows 2 and 3 from frameSize+width.
            int uvp = frameSize + (j >> 1) * sourceWidth;
            int u = 0;
            int v = 0;
            for (int i = 0; i < sourceWidth; i++) {
                int y = (0xff & nv21[yp]) - 16;
                if (y < 0)
                    y = 0;
                // One V,U pair (V first) is read on even columns and reused for the odd column
                // after it.
                if ((i & 1) == 0) {
                    v = (0xff & nv21[uvp++]) - 128;
                    u = (0xff & nv21[uvp++]) - 128;
                }

                int y1192 = 1192 * y;
                int r = (y1192 + 1634 * v);
                int g = (y1192 - 833 * v - 400 * u);
                int b = (y1192 + 2066 * u);

                // Values are fixed-point with 10 fractional bits, so they are clamped to 18 bits.
                // For example, luma 235 gives y=219, and 1192*219=261048, which decodes to 254.
                r = r < 0 ? 0 : (r > 262143 ? 262143 : r);
                g = g < 0 ? 0 : (g > 262143 ? 262143 : g);
                b = b < 0 ? 0 : (b > 262143 ? 262143 : b);

                // Shifting by 6, -2 and -10 moves bits 10..17 of r, g and b into the red, green
                // and blue bytes, with alpha forced to 255.
                argb[yp++] = 0xff000000 | ((r << 6) & 0x00ff0000) | ((g >> 2) & 0x0000ff00) | ((b >> 10) & 0x000000ff);
            }
        }
    }

    public static byte[] yuvBuffersToNv21(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, int frameWidth, int frameHeight, boolean interleaveUsingUvUv) {

        // Concatenate the planes, then reorder the chroma bytes that follow the luma plane
        byte[] nv21 = concatPlanes(yBuffer, uBuffer, vBuffer, interleaveUsingUvUv);

        int nv21LumaLength = frameWidth * frameHeight;
        // For a 4x2 frame (luma 8), i runs 0..1: the chroma bytes at 9 and 11 go to 8 and 9, and
        // the bytes at 8 and 10 go to 10 and 11. Only luma/2 bytes are copied back.
        if (interleaveUsingUvUv) {
            int i = 0;
            byte[] nv21Chroma = new byte[frameWidth*3*frameHeight/2];
            while (i < (nv21LumaLength / 4)) {
                nv21Chroma[i] = nv21[nv21LumaLength + i*2 + 1];
                nv21Chroma[(nv21LumaLength / 4) + i] = nv21[nv21LumaLength + i*2];
                i++;
            }
            System.arraycopy(nv21Chroma, 0, nv21, nv21LumaLength, nv21LumaLength/2);
        } else {
            // Swaps each adjacent chroma byte pair in place. The chroma length must be even, since
            // each step also touches i+1.
            int i = nv21LumaLength;
            while(i < nv21.length) {
                byte temp = nv21[i];
                nv21[i] = nv21[i + 1];
                nv21[i + 1] = temp;
                i  +=2;
            }
        }

        return nv21;
    }

    // Concatenating 3 byte buffers:
    public static byte[] concatPlanes(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, boolean interleaveUsingUvUv) {

        // Sizes come from remaining(), and each get advances its buffer's position, so the buffers
        // are consumed and a second call would see empty planes.
        int ySize = yBuffer.remaining();
        int uSize = uBuffer.remaining();
        int vSize = vBuffer.remaining();
        byte[] concatFrame = new byte[ySize + uSize + vSize];

        yBuffer.get(concatFrame, 0, ySize);

        // When the flag is set, V is placed before U, and this is the order the first branch of
        // yuvBuffersToNv21 then rearranges.
        if (interleaveUsingUvUv) {
            vBuffer.get(concatFrame, ySize, vSize);
            uBuffer.get(concatFrame, ySize + vSize, uSize);
        } else {
            uBuffer.get(concatFrame, ySize, uSize);
            vBuffer.get(concatFrame, ySize + uSize, vSize);
        }

        return concatFrame;
    }
}
