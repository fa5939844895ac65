/*
 * Stand-in for ZBar's Java binding: a camera frame of the given size and format; only "Y800", a
 * plane of 8-bit luminance values, row by row, is read.
 */
package net.sourceforge.zbar;

public class Image {
	int width;
	int height;
	String format;
	byte[] data;

	public Image(int width, int height, String format) {
		this.width = width;
		this.height = height;
		this.format = format;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
