// Small stand-in replacement of the B4A runtime class Bit, written for this project: bit
// operations on ints.
package anywheresoftware.b4a.keywords;

public class Bit {
	public static int And(int a, int b) {
		return a & b;
	}

	public static int UnsignedShiftRight(int n, int shift) {
		return n >>> shift;
	}

	public static int ParseInt(String s, int radix) {
		return Integer.parseInt(s, radix);
	}
}
