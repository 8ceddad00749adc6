package com.draralia.drwidget.adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import com.weldanor.utils.GraphicUtils;
import com.weldanor.utils.user_interface.NavigateActivity;
import com.weldanor.utils.user_interface.enums.NavigationLevel;
import com.draralia.drwidget.R;
import com.draralia.drwidget.databinding.RowDrugSearchPageBinding;
import com.draralia.drwidget.entity.DrugVersion;
import com.draralia.drwidget.entity.Indication;
import com.draralia.drwidget.fragments.details_fragments.VersionDetailsFragment;

import java.util.ArrayList;

/**
 * The versions of one drug group: name, kind, dose, box, company, INN, indication and prices per
 * row. Tapping a row selects it, which highlights it, and opens the version's details.
 */
public class DrugVersionAdapter extends BaseAdapter {

    private final Activity activity;
    private ArrayList<DrugVersion> data = new ArrayList<>();
    /**
     * The version whose details are open, or null. Rows match it by version id, so it survives
     * a reload of the data.
     */
    private DrugVersion selected;

    /**
     * The activity must be a NavigateActivity, since a tap navigates with it.
     */
    public DrugVersionAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Null leaves the list empty.
     */
    public void setData(ArrayList<DrugVersion> data) {
        this.data = data != null ? data : new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Highlights the row of this version; null highlights none.
     */
    public void setSelected(DrugVersion selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public DrugVersion getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return data.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            RowDrugSearchPageBinding binding =
                    RowDrugSearchPageBinding.inflate(LayoutInflater.from(activity), parent, false);
            holder = new ViewHolder(binding);
            convertView = binding.getRoot();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DrugVersion drugVersion = data.get(position);
        RowDrugSearchPageBinding row = holder.binding;

        row.drugName.setText(drugVersion.getName());
        row.kind.setText(drugVersion.getKind());
        row.dose.setText(drugVersion.getDose());
        row.box.setText(drugVersion.getBox());
        row.company.setText(drugVersion.getCompany());
        // As in the group list, a version without an INN says so.
        if (drugVersion.getInn() == null || drugVersion.getInn().isEmpty()) {
            row.inn.setText(activity.getString(R.string.noInnText));
        } else {
            row.inn.setText(drugVersion.getInn());
        }
        // The indication is marked in its colour, as on the details screen; a version with none
        // shows no empty marker.
        Indication indication = drugVersion.getIndication();
        if (indication != null && indication.getName() != null && !indication.getName().isEmpty()) {
            row.indic.setVisibility(View.VISIBLE);
            row.indic.setText(indication.getName());
            row.indic.setBackgroundColor(ContextCompat.getColor(activity, GraphicUtils.getIndicatorColor(indication.getId())));
        } else {
            row.indic.setVisibility(View.GONE);
        }
        row.pvPrices.setPrices(drugVersion.getPricesList());

        // Rows are recycled, so an unselected row gets the layout's own background back. The
        // highlight is a drawable of its own: setBackgroundColor would recolour the kept one.
        if (selected != null && selected.getId() == drugVersion.getId()) {
            row.getRoot().setBackgroundResource(R.color.drug_version_selected_color);
        } else {
            row.getRoot().setBackground(holder.background);
        }

        row.getRoot().setOnClickListener(v -> {
            setSelected(drugVersion);
            VersionDetailsFragment fragment = VersionDetailsFragment.newInstance(
                    drugVersion.getGid(), drugVersion.getId(), drugVersion, drugVersion.getGroupName());
            ((NavigateActivity) activity).navigate(fragment, NavigationLevel.THIRD);
        });
        return convertView;
    }

    private static class ViewHolder {
        final RowDrugSearchPageBinding binding;
        /**
         * The row's background as the layout gives it.
         */
        final Drawable background;

        ViewHolder(RowDrugSearchPageBinding binding) {
            this.binding = binding;
            this.background = binding.getRoot().getBackground();
        }
    }
}
