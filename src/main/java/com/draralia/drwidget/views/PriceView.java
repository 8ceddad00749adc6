package com.draralia.drwidget.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldanor.utils.db.model.Price;
import com.weldanor.utils.user_interface.enums.PaymentsLevel;
import com.draralia.drwidget.R;
import com.draralia.drwidget.db.DB;

import java.text.DecimalFormat;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Custom {@link LinearLayout} that represents a price.
 */
public class PriceView extends LinearLayout {

	/**
	 * Bundle identifier key to be used for saving it's super instance state.
	 */
	public static final String PARENT_KEY = "PARENT_KEY";

	/**
	 * Bundle identifier key to be used for saving this instance's
	 * {@link #price} object.
	 */
	public static final String VALUE_KEY = "VALUE_KEY";
    /**
     * A fixed two-decimal pattern followed by a currency suffix. The decimal separator comes from
     * the default locale.
     */
    private static DecimalFormat df = new DecimalFormat("0.00 z\u0142");
	/**
	 * The {@link Price} represented by this {@link PriceView}.
	 */
	public Price price = null;

	/** Views used to represent a price. */
	private TextView tvPriceLabel;
	private TextView tvPriceValue;

	/**
	 * Instantiates a new {@link PriceView}. This constructor is used a pure
	 * Java constructor and it is semantically similar to other {@link android.view.View}
	 * traditional constructors.
	 * 
	 * @param context
	 *            {@link Context} to be used for this new {@link PriceView}.
	 */
	public PriceView(Context context) {
		super(context);
		inflate(context);
	}

	/**
	 * Instantiates a new {@link PriceView}. This constructor is used by Android
	 * OS when inflating the {@link PriceView} from it's designed XML resource
	 * file.
	 * 
	 * @param context
	 *            {@link Context} to be used for this new {@link PriceView}.
	 * @param attrs
	 *            {@link android.util.AttributeSet} containing XML tag
	 *            attributes defined on the XML layout file
	 */
	public PriceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context);
	}

	/**
	 * Instantiates a new {@link PriceView}. This constructor is something like
	 * the ones above.
	 * 
	 * @param context
	 *            {@link Context} to be used for this new {@link PriceView}.
	 * @param attrs
	 *            {@link android.util.AttributeSet} containing XML tag
	 *            attributes defined on the XML layout file
	 * @param defStyle
	 *            the default style attribute
	 */
	public PriceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflate(context);
	}

    /**
     * Get color for label.
     */
	public static int getColorId(String label) {
        // Returns a color resource id; callers use it with setBackgroundResource and
        // ContextCompat.getColor.
        return PaymentsLevel.getPaymentLevelByName(label).getColorId();
    }

	public static String formatPrice(Price price, Context context) {
		// The null check must come first, because the equals calls after it need a value. A
		// missing, "X", "-" or empty original value means no data.
		if (price.getValueOryginal() == null || price.getValueOryginal().equals("X") || price.getValueOryginal().equals("-") || price.getValueOryginal().isEmpty())
			return context.getString(R.string.noDataText);
		// A value of exactly 0 shows the no-payment text instead of a formatted amount.
		if (price.getValue()==0)
			return context.getString(R.string.noPayment);
		return df.format(price.getValue());
	}


    /**
	 * Inflates a new {@link android.view.View} based on the used resources.
	 * 
	 * @param context
	 *            {@link Context} used for inflating.
	 */
	private void inflate(Context context) {
		inflate(context, R.layout.price_view, this);
		tvPriceLabel = (TextView) findViewById(R.id.tvPriceLabel);
		tvPriceValue = (TextView) findViewById(R.id.tvPriceValue);
	}

	/**
	 * Sets a {@link Price} to this {@link PriceView}.
	 * 
	 * @param price
	 *            {@link Price} to set.
	 */
	public void setPrice(Price price) {

		// price must not be null. The field is assigned last, so if something here throws, the
		// previous price is kept.
		final String priceLabel = price.getPriceLabel();
	    this.tvPriceLabel.setBackgroundResource(getColorId(priceLabel));
		//dodawanie wartosci do layout'a
		tvPriceLabel.setText(priceLabel);
		tvPriceValue.setText(formatPrice(price, getContext()));

		this.price = price;
	}



	@Override
	protected Parcelable onSaveInstanceState() {

		// Creates a new Bundle to hold the instance state.
		Bundle bundle = new Bundle();

		// Puts the state of the this instance's parent into the bundle.
		bundle.putParcelable(PARENT_KEY, super.onSaveInstanceState());

		// Puts this instance's price into the bundle.
		bundle.putParcelable(VALUE_KEY, this.price);

		// Returns this bundle to the android framework for serialization.
		return bundle;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {

		// Release the state and retrieve the reference of this view's state
		// from the parent class. It will be the Bundle returned in the previous
		// method.
		Bundle bundle = (Bundle) state;

		// Retrieves the reference to this view's parent class' state.
		Parcelable superState = bundle.getParcelable(PARENT_KEY);

		// Sends it to the parent class so it can restore it's state
		super.onRestoreInstanceState(superState);

		// Retrieve this view's reference and restores the state, when a price was saved.
		if (bundle.getParcelable(VALUE_KEY) != null)
			this.setPrice(bundle.getParcelable(VALUE_KEY));
	}


    /**
     * Texts precomputed from a Price for PriceDetailsView: label, formatted price, caption and
     * optional attachment text.
     */
    static class PriceData {
        final String label;
        final String price;
        final String caption;
        final String attachment;

        PriceData(String label, String price, String caption, String attachment) {
            super();
            this.label = label;
            this.price = price;
            this.caption = caption;
            this.attachment = attachment;
        }

        static PriceData fromPrice(Price p, Context context) {
            String dName = p.getdName();
            String descrOffLabel = p.getxDescr();
            String label = p.getPriceLabel();
            String price = formatPrice(p, context);
            StringBuilder sb = new StringBuilder();
            // The caption starts with dName when it is not blank. Otherwise, labels outside
            // DB.FULL_PRICES get the all-registered-situations text, and other labels start empty.
            if (StringUtils.isNotBlank(dName)) {
                sb.append(dName);
            } else if (!ArrayUtils.contains(DB.FULL_PRICES, label)){
                sb = new StringBuilder(context.getString(R.string.inAllRegisteredSituations));
            }
            String attachment = null;
            // StringUtils.startsWith returns false for a null dName, so a missing dName never
            // produces an attachment; neither does a missing off-label description.
            if (descrOffLabel != null && (StringUtils.startsWith(dName, context.getString(R.string.drugProgram))||StringUtils.startsWith(dName, context.getString(R.string.chemiotherapy)))) {
                attachment = context.getString(R.string.attachment).concat(descrOffLabel);
            }
            // label must not be null, because equals is called on it. C and S levels add an extra
            // paragraph.
            if (label.equals(PaymentsLevel.C_LEVEL.getName())) {
                sb.append("\n\n");
                sb.append(context.getString(R.string.pregnantPriceLevelInfo));
            } else if (label.equals(PaymentsLevel.S_LEVEL.getName())) {
                sb.append("\n\n");
                sb.append(context.getString(R.string.seniorPriceLevelInfo));
            }
            // Off-label indications are added as a separate block, with a heading line followed by
            // the text.
            if (StringUtils.isNotBlank(descrOffLabel)) {
                sb.append("\n\n");
                sb.append(context.getString(R.string.offLabelIndications));
                sb.append("\n");
                sb.append(descrOffLabel);
            }
            // Trimming removes the leading blank lines left when the builder started empty. For
            // example, a caption with only off-label text starts with its heading.
            return new PriceData(label, price, sb.toString().trim(), attachment);
        }
    }
}
