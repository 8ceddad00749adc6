/*
 * Callback receiving progress updates that carry a value of the chosen type.
 */
package com.draralia.drwidget.utils;

public interface OnProgressListener<TYPE>
{
	/* - Methods - */    
    void setProgress(TYPE data);
}
