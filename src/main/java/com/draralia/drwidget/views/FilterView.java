package com.draralia.drwidget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.draralia.drwidget.databinding.FilterViewBinding;
import com.draralia.drwidget.entity.DetailedFilter;

/**
 * The search filter panel: which fields the search looks in (name, company, ATC, INN), a button
 * that shows the detailed options (search inside the text, refund, prescription, pregnancy
 * categories, availability), and those options. Each button shows one option of a
 * {@link DetailedFilter} and sets it when tapped.
 *
 * The options take effect the next time the list is filtered, i.e. at the next change of the
 * search text; the panel itself does not filter the list again.
 */
public class FilterView extends LinearLayout {

    private FilterViewBinding binding;

    public FilterView(Context context) {
        super(context);
        init(context);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        binding = FilterViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Shows the filter's options on the buttons and lets the buttons change them. The filter is
     * shared by the lists, so the buttons start from what was chosen on any screen.
     */
    public void setFilter(final DetailedFilter filter) {
        FilterViewBinding b = binding;

        tie(b.rbNh, filter.isNh(), (v, isChecked) -> filter.setNh(isChecked));
        tie(b.rbCompany, filter.isCompany(), (v, isChecked) -> filter.setCompany(isChecked));
        tie(b.rbAtc, filter.isAtc(), (v, isChecked) -> filter.setAtc(isChecked));
        tie(b.rbInn, filter.isInn(), (v, isChecked) -> filter.setInn(isChecked));

        tie(b.rbMiddYes, filter.isMiddleSearch(), (v, isChecked) -> filter.setMiddleSearch(isChecked));

        // A yes/no pair sits in one group, so at most one of them is checked; the state is read
        // from both, which gives ALL when neither is.
        CompoundButton.OnCheckedChangeListener refund =
                (v, isChecked) -> filter.setRefund(state(b.rbRefundYes, b.rbRefundNo));
        tie(b.rbRefundYes, filter.getRefund() == DetailedFilter.State.YES, refund);
        tie(b.rbRefundNo, filter.getRefund() == DetailedFilter.State.NO, refund);

        CompoundButton.OnCheckedChangeListener recipe =
                (v, isChecked) -> filter.setRecipe(state(b.rbRecipeYes, b.rbRecipeNo));
        tie(b.rbRecipeYes, filter.getRecipe() == DetailedFilter.State.YES, recipe);
        tie(b.rbRecipeNo, filter.getRecipe() == DetailedFilter.State.NO, recipe);

        // The pregnancy button turns the pregnancy filter on; the category buttons choose the
        // categories, any number of them.
        tie(b.rbPreg, filter.getPregnant() != null, (v, isChecked) -> filter.setPregnant(isChecked));
        tieCategory(filter, b.rbPregA, "A");
        tieCategory(filter, b.rbPregB, "B");
        tieCategory(filter, b.rbPregC, "C");
        tieCategory(filter, b.rbPregD, "D");
        tieCategory(filter, b.rbPregX, "X");

        tie(b.rbAvailYes, filter.getAvailability() == DetailedFilter.State.YES,
                (v, isChecked) -> filter.setAvailability(isChecked ? DetailedFilter.State.YES : DetailedFilter.State.ALL));
    }

    private static void tieCategory(DetailedFilter filter, RoundButton button, String category) {
        tie(button, filter.getPregnancyCategories().contains(category),
                (v, isChecked) -> filter.setPregnancyCategory(category, isChecked));
    }

    /**
     * Sets the button's state with no listener attached, so showing the filter does not write
     * back into it, then attaches the listener.
     */
    private static void tie(RoundButton button, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        button.setOnCheckedChangeListener(null);
        button.setChecked(checked);
        button.setOnCheckedChangeListener(listener);
    }

    private static DetailedFilter.State state(RoundButton yes, RoundButton no) {
        if (yes.isChecked()) {
            return DetailedFilter.State.YES;
        }
        if (no.isChecked()) {
            return DetailedFilter.State.NO;
        }
        return DetailedFilter.State.ALL;
    }

    /**
     * The button that shows and hides the detailed options; the screens listen to it.
     */
    public RoundButton getDetButton() {
        return binding.rbDet;
    }

    /**
     * The panel of detailed options.
     */
    public LinearLayout getDetFilter() {
        return binding.detFilter;
    }
}
