/*
 * Checks that a 3-by-2 BitMatrix keeps flags and values per cell, stores only the low eight bits,
 * prints rows as text and rejects a column or row past the edge.
 */
package app.bitmatrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class BitMatrixTest {

    @Test
    public void cellsAreSetReadAndPrintedAsAGrid() {
        BitMatrix matrix = new BitMatrix(3, 2);
        matrix.setFlag(0, 0, true);
        matrix.setValue(2, 1, 7);
        // 0x101 is 257, and keeping only its low eight bits leaves 1.
        matrix.setValue(1, 1, 0x101);

        assertEquals(1, matrix.get(0, 0));
        assertEquals(7, matrix.get(2, 1));
        assertEquals("only the low eight bits are kept", 1, matrix.get(1, 1));
        // Each row prints as one line with a two-character slot per cell, and the column is the
        // first index, so (0, 0) leads the first line.
        assertEquals(" 1 0 0\n 0 1  \n", matrix.toString());
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> matrix.get(3, 0));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> matrix.get(0, 2));
    }
}
