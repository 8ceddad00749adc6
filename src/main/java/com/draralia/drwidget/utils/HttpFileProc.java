/*
 * Callback reporting whether a file operation succeeded; DescrUtil implements it.
 */
package com.draralia.drwidget.utils;

public interface HttpFileProc
{
	/* - Methods - */
	void onResult(boolean result);
}
