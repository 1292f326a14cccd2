/*
 * Holds two byte arrays by reference, with no copying or checks.
 */
package app.bitmatrix;

public final class BytePair {
	public final byte[] first;
	public final byte[] second;

	public BytePair(byte[] first, byte[] second) {
		this.first = first;
		this.second = second;
	}
}
