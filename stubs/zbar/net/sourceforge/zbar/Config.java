/*
 * Stand-in for ZBar's Java binding (a native library that is not served for the JVM): only the
 * members that the app's scanners call. The scanners pass these settings back to ImageScanner.
 */
package net.sourceforge.zbar;

public class Config {
	public static final int X_DENSITY = 1;
	public static final int Y_DENSITY = 2;
}
