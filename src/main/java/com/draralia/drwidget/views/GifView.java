/*
 * Shows one GifDecisions as a date and a description inside an inflated layout, and opens a
 * preview of its path when that layout is tapped. Every constructor runs inflate, which binds the
 * two text views and registers this view as the layout's click listener. setGif then fills the
 * text views and keeps the decision, which both onClick and onSaveInstanceState read. On a click
 * with network available, the path is handed to a LeafPreviewFragment through the hosting
 * NavigateActivity; without network, a no-internet dialog is shown instead.
 */
package com.draralia.drwidget.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldanor.utils.TextUtils;
import com.weldanor.utils.Utils;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.enums.NavigationLevel;
import com.weldanor.utils.user_interface.fragments.FragmentDialogUtil;
import com.draralia.drwidget.R;
import com.draralia.drwidget.entity.GifDecisions;
import com.draralia.drwidget.fragments.details_fragments.LeafPreviewFragment;

import java.util.Locale;

public class GifView extends LinearLayout implements View.OnClickListener {

	public static final String PARENT_KEY = "PARENT_KEY_GIF";
	public static final String VALUE_KEY = "VALUE_KEY_GIF";

    public static final String GIF = "GIF";

	/**
	 * Stays null until setGif is called, so a click on the layout before then has no decision to
	 * read a path from.
	 */
	public GifDecisions gif = null;

	/** Views used to represent a decision. */
	private TextView gifDate;
	private TextView gifDescr;
    private RelativeLayout gifLayout;



	public GifView(Context context) {
		super(context);
		inflate(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflate(context);
	}

	/**
	 * Inflates a new {@link View} based on the used resources.
	 * 
	 * @param context
	 *            {@link Context} used for inflating.
	 */
	private void inflate(Context context) {
		// Passing this as the root attaches the gif_decision layout to this view, which is why the
		// findViewById lookups below must come after it.
		inflate(context, R.layout.gif_decision, this);
        gifDate = (TextView) findViewById(R.id.gif_date);
        gifDescr = (TextView) findViewById(R.id.gif_descr);
        gifLayout = (RelativeLayout) findViewById(R.id.gif_layout);
        gifLayout.setOnClickListener(this);
	}

	/**
	 * Sets a {@link GifDecisions} to this {@link GifView}.
	 * 
	 * @param gif
	 *            {@link GifDecisions} to set.
	 */
	public void setGif(GifDecisions gif) {
		this.gif = gif;

		// gif must not be null, since its date and description are read at once.
		this.gifDate.setText(gif.getDate());
        this.gifDescr.setText(gif.getDescr());

	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		// The parent state goes under its own key so onRestoreInstanceState can hand it back to
		// the superclass unchanged.
		bundle.putParcelable(PARENT_KEY, super.onSaveInstanceState());
		bundle.putParcelable(VALUE_KEY, this.gif);
		return bundle;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {

		Bundle bundle = (Bundle) state;

		// The cast relies on the state being the Bundle built by onSaveInstanceState.
		super.onRestoreInstanceState(bundle.getParcelable(PARENT_KEY));

		// A view saved before any decision was set has none to restore.
		if (bundle.getParcelable(VALUE_KEY) != null)
			this.setGif(bundle.getParcelable(VALUE_KEY));
	}


    @Override
    public void onClick(View v) {
        if(Utils.isNetworkAvailable(this.getContext())){

            Bundle arguments = new Bundle();
            // The hosting context must be a NavigateActivity, because it is cast to one right
            // after this to navigate.
            arguments.putString(GIF, this.gif.getPath());

            LeafPreviewFragment fragment = LeafPreviewFragment.newInstance(arguments);
            ((NavigateActivity)this.getContext()).navigate(fragment,NavigationLevel.FOURTH_FULL_SCREEN);
        }else if(!Utils.isNetworkAvailable(this.getContext())){

            // Title and content are looked up in the default locale, which requires the context to
            // be an Activity for the casts below.
            FragmentDialogUtil.showOneAnswerInfoDialogWithTitle(
                    this.getContext()
                    ,TextUtils.getString((Activity)this.getContext(),Locale.getDefault(), com.weldanor.utils.R.string.noInternet)          //title of the dialog
                    ,TextUtils.getString((Activity)this.getContext(),Locale.getDefault(), R.string.toSeeLeafletConnect)//content
                    ,null //image id
                    , Gravity.CENTER);
        }

    }
}
