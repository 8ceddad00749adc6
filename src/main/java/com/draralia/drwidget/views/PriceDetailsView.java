/*
 * Shows one Price as a coloured label, a formatted value, an optional caption and an optional
 * attachment button, with the whole view tinted in the label's colour. setPrice takes the label,
 * caption and attachment from PriceView.PriceData.fromPrice, the value text from
 * PriceView.formatPrice and the colour from PriceView.getColorId. The price is kept in a public
 * field that the state methods save and re-apply and that the attachment button reads on click.
 * Each constructor inflates the layout and registers the click listener before any price can be
 * set.
 */
package com.draralia.drwidget.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weldanor.utils.db.model.Price;
import com.weldanor.utils.user_interface.navigation.NavigationUtils;
import com.draralia.drwidget.R;

import org.apache.commons.lang3.StringUtils;

public class PriceDetailsView extends LinearLayout implements View.OnClickListener {

    public static final String PARENT_KEY = "PARENT_KEY";
    public static final String VALUE_KEY = "VALUE_KEY";

    /**
     * Set by setPrice and read by onClick and onSaveInstanceState; stays null until the first
     * setPrice.
     */
    public Price price = null;

    /** Views used to represent a price. */
    private TextView tvPriceLabel;
    private TextView tvPriceValue;
    private TextView tvCaption;
    private Button bAttachment;


    public PriceDetailsView(Context context) {
        super(context);
        inflate(context);
    }

    public PriceDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context);
    }

    public PriceDetailsView(Context context, AttributeSet attrs, int defStyle) {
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
        // Passing this as the root attaches the layout to this view, so the lookups below find its
        // children.
        inflate(context, R.layout.price_details_view, this);
        tvPriceLabel = (TextView) findViewById(R.id.tvPriceLabel);
        tvPriceValue = (TextView) findViewById(R.id.tvPriceValue);
        tvCaption = (TextView) findViewById(R.id.tvCaption);
        bAttachment = (Button) findViewById(R.id.bAttachment);


        bAttachment.setOnClickListener(this);
    }

    public void setPrice(Price price) {
        this.price = price;

        // price must not be null, since fromPrice and formatPrice read from it straight away.
        PriceView.PriceData priceData = PriceView.PriceData.fromPrice(price, getContext());
        int priceLabelColor = ContextCompat.getColor(getContext(), PriceView.getColorId(priceData.label));

        tvPriceLabel.setBackgroundColor(priceLabelColor);

        // setting background color for the whole layout in the same color as price label, but transparent
        int bgColor = priceLabelColor & 0x1FFFFFFF;
        // The mask ANDs the alpha byte with 0x1F and keeps the colour channels, so an opaque
        // 0xFF336699 becomes 0x1F336699, about 12% opaque.
        setBackgroundColor(bgColor);

        tvPriceLabel.setText(priceData.label);
        tvPriceValue.setText(PriceView.formatPrice(price, getContext()));
        tvCaption.setText(priceData.caption);
        // A caption that is null, empty or whitespace is hidden with GONE, so it takes no space in
        // the layout.
        if (StringUtils.isNotBlank(priceData.caption)) {
            tvCaption.setVisibility(TextView.VISIBLE);
        } else {
            tvCaption.setVisibility(TextView.GONE);
        }
        // fromPrice leaves attachment null unless an off-label description exists and the name
        // starts with one of two resource prefixes, so the button is hidden otherwise.
        if (StringUtils.isNotBlank(priceData.attachment)) {
            bAttachment.setVisibility(TextView.VISIBLE);
            bAttachment.setText(priceData.attachment);
        } else {
            bAttachment.setVisibility(TextView.GONE);
        }
    }


    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARENT_KEY, super.onSaveInstanceState());
        bundle.putParcelable(VALUE_KEY, this.price);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {

        Bundle bundle = (Bundle) state;

        super.onRestoreInstanceState(bundle.getParcelable(PARENT_KEY));

        // When the bundle holds no price, the current price, if any, is applied again.
        if (bundle != null && bundle.getParcelable(VALUE_KEY) != null)
            this.setPrice(bundle.getParcelable(VALUE_KEY));
        else if (this.price != null) {
            // Re-applying the current price redraws its label colour, tint and texts after the
            // parent state has been restored.
            this.setPrice(this.price);
        }
    }

    @Override
    public void onClick(View v) {
        // Hands the price's off-label description to NavigationUtils; price must already have been
        // set, since it is dereferenced here.
        NavigationUtils.getAtachment(getContext(), price.getxDescr());
    }


}
