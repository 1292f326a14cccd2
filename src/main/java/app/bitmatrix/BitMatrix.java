/*
 * Grid of byte cells addressed as (x, y) but stored row by row in cells[y][x], with a text dump
 * that prints 0 and 1 and leaves any other value blank.
 */
package app.bitmatrix;

public final class BitMatrix {
    public final byte[][] cells;
    public final int width;
    public final int height;

    public BitMatrix(int width, int height) {
        this.cells = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public byte get(int x, int y) {
        return cells[y][x];
    }

    /**
     * The int is narrowed to a byte, so 257 is stored as 1 and 255 as -1, and toString prints -1
     * as blank.
     */
    public void setValue(int x, int y, int value) {
        cells[y][x] = (byte) value;
    }

    public void setFlag(int x, int y, boolean flag) {
        cells[y][x] = (byte) (flag ? 1 : 0);
    }

    @Override
    public String toString() {
        final int width = this.width;
        final StringBuilder result = new StringBuilder(width * 2 * height + 2);
        for (int y = 0, height = this.height; y < height; y++) {
            final byte[] bits = cells[y];
            for (int x = 0; x < width; x++) {
                final byte bit = bits[x];
                // Each cell takes two characters, so a row holding 1, 0, 5 prints " 1 0  ".
                result.append(bit == 0 ? " 0" : (bit == 1 ?  " 1" : "  "));
            }
            result.append('\n');
        }
        return result.toString();
    }
}
