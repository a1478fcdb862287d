package app.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import app.legalentity.LegalEntitySuggestion;

import java.util.ArrayList;
import java.util.List;

/**
 * The drop-down of a legal entity field's inputs: the entities found for the typed text, each shown
 * by its name. The list is already matched by the search, so the filter keeps every entry.
 */
public class SuggestionAdapter extends ArrayAdapter<LegalEntitySuggestion> {

    private final List<LegalEntitySuggestion> suggestions = new ArrayList<>();

    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<LegalEntitySuggestion> copy = new ArrayList<>(suggestions);
            results.values = copy;
            results.count = copy.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            notifyDataSetChanged();
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return resultValue.toString();
        }
    };

    public SuggestionAdapter(Context context) {
        super(context, android.R.layout.simple_dropdown_item_1line);
    }

    /** Shows the given suggestions in place of the earlier ones. */
    public void setItems(List<LegalEntitySuggestion> items) {
        suggestions.clear();
        if (items != null) suggestions.addAll(items);
        clear();
        addAll(suggestions);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
