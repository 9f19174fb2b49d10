package com.pelronor.combinebitmap.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

/**
 * Grid layout for up to nine pictures: one fills the square, two to four make a 2x2 grid, five to
 * nine a 3x3 grid. Rows that are not full are centred, and the first row takes the remainder
 * (for example three pictures: one on top, two below).
 */
public class WechatLayoutManager implements ILayoutManager {

    /**
     * Side of one cell for n pictures in a square of size with gap between cells.
     */
    public static int subSize(int size, int gap, int count) {
        if (count <= 1) {
            return size;
        }
        int columns = count <= 4 ? 2 : 3;
        return (size - gap * (columns + 1)) / columns;
    }

    @Override
    public Bitmap combineBitmap(int size, int subSize, int gap, int gapColor, Bitmap[] bitmaps) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(gapColor == 0 ? Color.TRANSPARENT : gapColor);
        int count = Math.min(bitmaps.length, 9);
        if (count == 0) {
            return result;
        }
        if (count == 1) {
            draw(canvas, bitmaps[0], new Rect(0, 0, size, size));
            return result;
        }
        int columns = count <= 4 ? 2 : 3;
        int rows = (count + columns - 1) / columns;
        int firstRowCount = count - (rows - 1) * columns;
        int top = (size - rows * subSize - (rows - 1) * gap) / 2;
        int index = 0;
        for (int row = 0; row < rows; row++) {
            int inRow = row == 0 ? firstRowCount : columns;
            int left = (size - inRow * subSize - (inRow - 1) * gap) / 2;
            for (int column = 0; column < inRow; column++) {
                int x = left + column * (subSize + gap);
                int y = top + row * (subSize + gap);
                draw(canvas, bitmaps[index++], new Rect(x, y, x + subSize, y + subSize));
            }
        }
        return result;
    }

    private static void draw(Canvas canvas, Bitmap bitmap, Rect target) {
        if (bitmap == null) {
            return;
        }
        // Centre-crop the source to a square so faces keep their proportions.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int sx = (bitmap.getWidth() - side) / 2;
        int sy = (bitmap.getHeight() - side) / 2;
        canvas.drawBitmap(bitmap, new Rect(sx, sy, sx + side, sy + side), target, null);
    }
}
