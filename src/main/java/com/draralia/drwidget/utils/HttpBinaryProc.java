/*
 * Callback that receives raw response bytes, which may be null.
 */
package com.draralia.drwidget.utils;

public interface HttpBinaryProc
{
	/* - Methods - */
	void onResult(byte[] data);
}
