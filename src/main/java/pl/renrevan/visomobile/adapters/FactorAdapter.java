/*
 * Lists factor names with case-insensitive substring filtering and, when factor data is supplied,
 * greys out rows whose data is flagged Deleted. The constructors keep their own copy of the
 * initial names in originalSortedList. factorFilter searches that copy, and publishResults stores
 * the matches in factorNamesFilteredList and refills the adapter with them. getCount and getItemId
 * read factorNamesFilteredList, and getView uses getItemId to map a filtered row back to its
 * original index so it can fetch the matching FactorData.
 */
package pl.renrevan.visomobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import pl.renrevan.visomobile.utils.Utils;
import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.soap.ArrayOfFactorData;
import pl.renrevan.visomobile.soap.FactorData;

public class FactorAdapter extends ArrayAdapter<String> {

    ArrayOfFactorData arrayOfFactorData;
    Context context;
    private List<String> factorNamesFilteredList = null;
    private int layoutResource;
    private ArrayList<String> originalSortedList;
    /**
     * One Filter instance is shared by every getFilter call.
     */
    private Filter factorFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Both the query and each name are lower-cased, so the match ignores case: "ab"
            // matches "xAbc". constraint is dereferenced directly, so a null constraint throws
            // here.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            //if there is a searched value
            if (filterString.toString().length() > 0) {

                List<String> filterList = new ArrayList<>();

                int countOfItems = originalSortedList.size();

                for (int i = 0; i < countOfItems; i++) {
                    String personName = originalSortedList.get(i);

                    if (personName.toLowerCase().contains(filterString)) {
                        filterList.add(personName);
                    }
                }

                // This list keeps the original order, so a name's n-th row among the matches is
                // its n-th entry in originalSortedList.
                results.count = filterList.size();
                results.values = filterList;

            } else {
                synchronized (this) {
                    results.values = originalSortedList;
                    results.count = originalSortedList.size();
                }
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread. results.values is either a fresh match list or
            // originalSortedList itself, and never the adapter's backing list, so clear() below
            // cannot empty what was just stored.
            factorNamesFilteredList = (ArrayList<String>) results.values;
            if (factorNamesFilteredList.size() != 0) notifyDataSetChanged();
            // clear() and add() change the ArrayAdapter's own backing list, so getItem returns the
            // matches in the same order as factorNamesFilteredList.
            clear();

            int countOfFactors = factorNamesFilteredList.size();

            for (int i = 0; i < countOfFactors; i++) {
                add(factorNamesFilteredList.get(i));
            }
            notifyDataSetInvalidated();
        }

    };

    /**
     * Without factor data, getView never changes a row's background.
     */
    public FactorAdapter(Context c, int id, ArrayList<String> items) {
        super(c, id, items);
        this.context = c;
        this.layoutResource = id;
        this.factorNamesFilteredList = items;
        // A copy is kept because later clear() calls empty the items list, which is the adapter's
        // backing list, while the filter still needs every name.
        this.originalSortedList = new ArrayList<>();
        this.originalSortedList.addAll(items);
    }

    public FactorAdapter(Context c, int id, ArrayList<String> items, ArrayOfFactorData arrayOfFactorsData) {
        super(c, id, items);
        this.context = c;
        this.layoutResource = id;
        this.factorNamesFilteredList = items;
        this.originalSortedList = new ArrayList<>();
        this.originalSortedList.addAll(items);
        this.arrayOfFactorData = arrayOfFactorsData;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;
        ViewHolder vh;

        String person = getItem(position);

        if (v == null) {

            vh = new ViewHolder();

            v = LayoutInflater.from(getContext()).inflate(R.layout.factor_item, null);
            vh.name = (TextView) v.findViewById(R.id.factor_item_name);

            v.setTag(vh);

        } else {

            vh = (ViewHolder) v.getTag();

        }

        vh.name.setText(person);

        if (arrayOfFactorData != null) {

            // Looked up by the row's index in the original list, so the factor data is taken to
            // share the construction-time order.
            FactorData factorData = (FactorData) arrayOfFactorData.get((int) getItemId(position));

            // Both branches set a colour, because a recycled row would otherwise keep the
            // background from its earlier position.
            if (factorData.Deleted) {
                v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.greyColor));
            } else {
                v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            }

        }

        return v;
    }

    @Override
    public Filter getFilter() {
        return factorFilter;
    }

    @Override
    public long getItemId(int position) {
        // The id is the name's index in the original list, so it stays stable across filters.
        // The n-th row of a repeated name gets its n-th index, and a name that is absent gives -1.
        if (originalSortedList == null)
            return position;
        return Utils.originalIndexOf(originalSortedList, factorNamesFilteredList, position);
    }

    @Override
    public int getCount() {
        // Counts the filtered list rather than the backing list.
        return factorNamesFilteredList.size();
    }

    private static class ViewHolder {

        TextView name;

    }
}
