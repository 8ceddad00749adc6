package com.draralia.drwidget.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.draralia.drwidget.entity.GifDecisions;

import java.util.ArrayList;

/**
 * A vertical list with one GifView per GifDecisions, rebuilt completely on every setGifs call.
 */
public class GifsView extends LinearLayout {

	/**
	 * This has the same value as GifView.PARENT_KEY. That causes no clash, because each view saves
	 * into its own Bundle.
	 */
	public static final String PARENT_KEY = "PARENT_KEY_GIF";
	public static final String GIFS_KEY = "PRICES_KEY_GIF";
	
	/** Current list of {@link GifDecisions}s presented. */
	private ArrayList<GifDecisions> gifs = new ArrayList<>(0);

	public GifsView(Context context) {
		super(context);
		init();
	}

	public GifsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GifsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Initializes {@link GifsView}. Internal constructor.
	 */
	private void init() {
		// Sets the way how this layout is handling it's size calculations.
		// Here the used orientation is the vertical one. This is the same like
		// android:orientation="vertical" in XML.
		setOrientation(VERTICAL);
	}

	/**
	 * Sets new list of gifs and inflates those.
	 * 
	 * @param gifs
	 *            {@link ArrayList} of {@link GifDecisions}s to inflate.
	 */
	public void setGifs(ArrayList<GifDecisions> gifs) {

		/*
		 * Keeps an own copy of the given list.
		 */
		this.gifs.clear();
		// A null list is treated like an empty one: the copy is cleared and every child view is
		// removed.
		if(gifs != null)
			this.gifs.addAll(gifs);
		Context context = getContext();

		/*
		 * Removes all olders views that were presented.
		 */
		this.removeAllViews();
		/*
		 * Starts populating the container layout with new views.
		 */
		int i = 1;

		// Child ids start at 1 and follow list order, so three gifs get ids 1, 2 and 3. Each
		// child's own state is saved under its id.
		if(gifs != null){
			for (GifDecisions gif : gifs) {
				GifView gifView = new GifView(context);
				// Each child view gets its own id, see View#setId(int).
		      gifView.setId(i);
		      
				gifView.setGif(gif);
				// Adds the newly created and filled with data layout to this
				// GifsView's layout.
				this.addView(gifView);

				++i;
			}
		}

	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putParcelable(PARENT_KEY, super.onSaveInstanceState());
		// The list is stored as a Serializable, so its elements must be serializable too.
		bundle.putSerializable(GIFS_KEY, this.gifs);
		return bundle;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {

		Bundle bundle = (Bundle) state;

		super.onRestoreInstanceState(bundle.getParcelable(PARENT_KEY));

		// Only the list is replaced here. The child views are not rebuilt from it.
		this.gifs = (ArrayList<GifDecisions>) bundle.getSerializable(GIFS_KEY);
	}
}
