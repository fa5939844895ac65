/*
 * Stand-in for ZBar's Java binding: one decoded code and its text.
 */
package net.sourceforge.zbar;

public class Symbol {
	String data;

	Symbol(String data) {
		this.data = data;
	}

	public String getData() {
		return data;
	}
}
