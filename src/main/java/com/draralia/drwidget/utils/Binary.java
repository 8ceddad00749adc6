/*
 * Wraps one byte array, possibly null, as an AsyncTask result.
 */
package com.draralia.drwidget.utils;

final class Binary
{
	/* - Ctor - */
	Binary(byte[] data)
	{ this.data = data; }
	/* - Public fields - */
	public final byte[] data;
}
