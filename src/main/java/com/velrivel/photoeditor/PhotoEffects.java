/*
 * Produces a bitmap with one EditedPhoto effect applied; NONE returns the given photo itself. The
 * flips and the rotation become a Matrix for Bitmap.createBitmap, and every other effect goes to
 * perPixel. perPixel unpacks the ARGB pixels, finds each channel's lowest and highest value, works
 * on each pixel as three floats through the small helpers, and clamps the result back to 0 to 255.
 */
package com.velrivel.photoeditor;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import java.util.Random;

/**
 * Computes the EditedPhoto effects from a photo's pixels into a new bitmap. Flips and the
 * rotation go through a Matrix; the others set each pixel from the photo's pixel there (fish eye
 * and sharpen from the pixels around it).
 */
final class PhotoEffects {

    private PhotoEffects() {
    }

    /**
     * NONE returns the photo itself.
     */
    static Bitmap apply(Bitmap photo, EditedPhoto effect) {
        // For ROTATE, postRotate(90) swaps the sides, so a 400×300 photo comes back 300×400.
        Matrix matrix = new Matrix();
        switch (effect) {
            case NONE:
                return photo;
            case FLIP_HORIZONTAL:
                // Scaling by -1 mirrors about the origin; createBitmap moves the transformed
                // bounds back to 0,0, so the result keeps the photo's size.
                matrix.preScale(-1, 1);
                break;
            case FLIP_VERTICAL:
                matrix.preScale(1, -1);
                break;
            case ROTATE:
                matrix.postRotate(90);
                break;
            default:
                return perPixel(photo, effect);
        }
        return Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
    }

    private static Bitmap perPixel(Bitmap photo, EditedPhoto effect) {
        int w = photo.getWidth();
        int h = photo.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        photo.getPixels(in, 0, w, 0, 0, w, h);
        // AUTO_FIX stretches each channel from its lowest to its highest value in the photo.
        int[] low = {255, 255, 255};
        int[] high = {0, 0, 0};
        for (int c : in) {
            for (int i = 0; i < 3; i++) {
                low[i] = Math.min(low[i], (c >> (16 - 8 * i)) & 0xff);
                high[i] = Math.max(high[i], (c >> (16 - 8 * i)) & 0xff);
            }
        }
        // A fixed seed gives the same grain each time.
        Random grain = new Random(1);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // dx, dy run from -1 to 1 across the photo; edge is 0 at the centre, 1 in the corners.
                float dx = 2f * x / w - 1;
                float dy = 2f * y / h - 1;
                // In a corner dx and dy are near ±1, so radius is near 1.41 and edge near 1; at
                // the centre both are 0.
                float radius = (float) Math.sqrt(dx * dx + dy * dy);
                float edge = radius * radius / 2;
                int c = in[y * w + x];
                // Inside the unit circle the source point is the pixel's offset times its radius,
                // so a pixel at radius 0.5 reads from radius 0.25, which enlarges the middle.
                // Math.min keeps the indices inside the photo, and pixels outside the circle keep
                // their own colour.
                if (effect == EditedPhoto.FISH_EYE && radius < 1) {
                    c = in[Math.min(h - 1, (int) ((dy * radius + 1) * h / 2)) * w
                            + Math.min(w - 1, (int) ((dx * radius + 1) * w / 2))];
                }
                float[] p = {Color.red(c), Color.green(c), Color.blue(c)};
                // Luma with the Rec. 601 weights, taken from the pixel before the effect changes
                // it.
                float lum = 0.299f * p[0] + 0.587f * p[1] + 0.114f * p[2];
                switch (effect) {
                    case AUTO_FIX:
                        for (int i = 0; i < 3; i++) {
                            // A channel that is flat across the photo is left alone, which also
                            // avoids dividing by zero; with low 40 and high 200, a value of 120
                            // becomes 80 * 255 / 160 = 127.5.
                            if (high[i] > low[i]) {
                                p[i] = (p[i] - low[i]) * 255 / (high[i] - low[i]);
                            }
                        }
                        saturate(p, 1.25f);
                        break;
                    case BRIGHTNESS:
                        add(p, 60, 60, 60);
                        break;
                    case CONTRAST:
                        contrast(p, 1.6f);
                        break;
                    case DOCUMENTARY:
                        set(p, lum, lum, lum);
                        contrast(p, 1.3f);
                        scale(p, 1 - 0.4f * edge);
                        break;
                    // Luma 0 gives 20, 30, 120, and luma 255 gives about 255, 180, 31.
                    case DUE_TONE:
                        // From dark blue in the shadows to orange in the highlights.
                        set(p, 20 + 0.92f * lum, 30 + 0.59f * lum, 120 - 0.35f * lum);
                        break;
                    case FILL_LIGHT:
                        for (int i = 0; i < 3; i++) {
                            // Gamma 0.6 lifts the shadows most: 64 becomes about 111, while 0 and
                            // 255 stay as they are.
                            p[i] = 255 * (float) Math.pow(p[i] / 255, 0.6);
                        }
                        break;
                    case GRAIN:
                        // nextInt(81) gives 0 to 80, so noise runs from -40 to 40 and is the same
                        // for all three channels.
                        float noise = grain.nextInt(81) - 40;
                        add(p, noise, noise, noise);
                        break;
                    case GRAY_SCALE:
                        set(p, lum, lum, lum);
                        break;
                    case LOMISH:
                        saturate(p, 1.4f);
                        contrast(p, 1.3f);
                        scale(p, 1 - 0.7f * edge);
                        break;
                    case NEGATIVE:
                        set(p, 255 - p[0], 255 - p[1], 255 - p[2]);
                        break;
                    case POSTERIZE:
                        for (int i = 0; i < 3; i++) {
                            // Leaves four levels per channel, 0, 85, 170 and 255; for example 100
                            // / 85 rounds to 1, giving 85.
                            p[i] = Math.round(p[i] / 85) * 85;
                        }
                        break;
                    case SATURATE:
                        saturate(p, 1.8f);
                        break;
                    // White 255, 255, 255 comes out about 345, 307, 239, which clamp cuts to 255,
                    // 255, 239.
                    case SEPIA:
                        set(p, 0.393f * p[0] + 0.769f * p[1] + 0.189f * p[2],
                                0.349f * p[0] + 0.686f * p[1] + 0.168f * p[2],
                                0.272f * p[0] + 0.534f * p[1] + 0.131f * p[2]);
                        break;
                    case SHARPEN:
                        for (int i = 0; i < 3; i++) {
                            int shift = 16 - 8 * i;
                            // Five times the pixel minus its four neighbours: a flat area keeps
                            // its value and an edge overshoots. Neighbours past the border repeat
                            // the edge pixel through channel.
                            p[i] = 5 * p[i] - channel(in, w, h, x - 1, y, shift) - channel(in, w, h, x + 1, y, shift)
                                    - channel(in, w, h, x, y - 1, shift) - channel(in, w, h, x, y + 1, shift);
                        }
                        break;
                    case TEMPERATURE:
                        add(p, 30, 0, -30);
                        break;
                    case TINT:
                        // Towards magenta.
                        add(p, 0, -40, 0);
                        break;
                    case VIGNETTE:
                        scale(p, 1 - 0.7f * edge);
                        break;
                    case CROSS_PROCESS:
                        // Red and green move away from 128, and blue 0 gains 40 while blue 255
                        // loses about 37.
                        add(p, 0.3f * (p[0] - 128), 0.15f * (p[1] - 128), 40 - 0.3f * p[2]);
                        break;
                    case BLACK_WHITE:
                        float level = lum < 128 ? 0 : 255;
                        set(p, level, level, level);
                        break;
                    default:
                        break;
                }
                // Alpha comes from the sampled pixel, which fish eye may have taken from elsewhere
                // in the photo.
                out[y * w + x] = Color.argb(Color.alpha(c), clamp(p[0]), clamp(p[1]), clamp(p[2]));
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * One channel (by its bit shift) of the pixel at x, y; outside the photo, of the nearest edge
     * pixel.
     */
    private static int channel(int[] in, int w, int h, int x, int y, int shift) {
        // The coordinates are clamped before indexing, which keeps the index in range, so x = -1
        // reads column 0.
        return (in[Math.max(0, Math.min(h - 1, y)) * w + Math.max(0, Math.min(w - 1, x))] >> shift) & 0xff;
    }

    private static void set(float[] p, float r, float g, float b) {
        p[0] = r;
        p[1] = g;
        p[2] = b;
    }

    private static void add(float[] p, float r, float g, float b) {
        p[0] += r;
        p[1] += g;
        p[2] += b;
    }

    private static void scale(float[] p, float factor) {
        for (int i = 0; i < 3; i++) {
            p[i] *= factor;
        }
    }

    private static void contrast(float[] p, float factor) {
        for (int i = 0; i < 3; i++) {
            // With factor 1.6, 100 becomes 83.2 and 200 becomes 243.2, while 128 stays.
            p[i] = (p[i] - 128) * factor + 128;
        }
    }

    /**
     * Moves each channel away from the pixel's grey by factor.
     */
    private static void saturate(float[] p, float factor) {
        // With factor 1.8, the pixel 200, 100, 100 has luma 129.9 and becomes about 256.1, 76.1,
        // 76.1 before clamp.
        float lum = 0.299f * p[0] + 0.587f * p[1] + 0.114f * p[2];
        for (int i = 0; i < 3; i++) {
            p[i] = lum + (p[i] - lum) * factor;
        }
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
