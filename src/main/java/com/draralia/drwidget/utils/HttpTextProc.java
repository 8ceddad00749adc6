/*
 * Callback that receives a response as text; HttpWorker passes an empty string on failure.
 */
package com.draralia.drwidget.utils;

public interface HttpTextProc
{
	/* - Methods - */
	void onResult(String result);
}
