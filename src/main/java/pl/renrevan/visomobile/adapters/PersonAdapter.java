/*
 * Lists person names with case-insensitive substring search. The constructor copies the initial
 * names into originalSortedList. NameFilter, created lazily by getFilter, searches that copy off
 * the UI thread, and publishResults sets personNamesFilteredList to the matches and rebuilds the
 * adapter's contents from them. getCount and getItemId read personNamesFilteredList, and getItemId
 * maps a visible row back to its index in the original copy through Utils.originalIndexOf.
 */
package pl.renrevan.visomobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pl.renrevan.visomobile.utils.Utils;
import pl.renrevan.visomobile.R;

public class PersonAdapter extends ArrayAdapter<String> {

    private NameFilter filter;
    private List<String> personNamesFilteredList = null;

    private int layoutResource;
    private ArrayList<String> originalSortedList;

    public PersonAdapter(Context c, int id, ArrayList<String> items) {
        super(c, id, items);
        this.layoutResource = id;
        this.personNamesFilteredList = items;
        this.originalSortedList = new ArrayList<>();
        // A separate copy is needed because publishResults clears the items list, which backs the
        // adapter, while every later search must still see all names.
        this.originalSortedList.addAll(items);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;
        ViewHolder vh;

        // getItem reads the backing list, which publishResults refills in the same order as
        // personNamesFilteredList.
        String person = getItem(position);

        if (v == null) {

            vh = new ViewHolder();

            v = LayoutInflater.from(getContext()).inflate(R.layout.person_item, null);
            vh.name = (TextView) v.findViewById(R.id.person_item_name);

            v.setTag(vh);

        } else {

            vh = (ViewHolder) v.getTag();

        }

        vh.name.setText(person);

        return v;
    }

    @Override
    public Filter getFilter() {
        // Built on first use, and the same instance is returned from then on.
        if (filter == null) {
            filter = new NameFilter();
        }
        return filter;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's index in the original list, so it stays stable across filters. The
        // filter keeps the original order, so the n-th row of a name is the n-th such entry there.
        if (originalSortedList == null) {
            return position;
        }
        return Utils.originalIndexOf(originalSortedList, personNamesFilteredList, position);
    }

    @Override
    public int getCount() {
        return personNamesFilteredList.size();
    }

    private static class ViewHolder {

        TextView name;

    }

    private class NameFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Lower-casing both sides makes "ab" match "xAbc". A null constraint would throw on
            // toString().
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // A non-empty query builds a new list of matches in original order; an empty one
            // returns originalSortedList itself.
            if (filterString.toString().length() > 0) {

                List<String> filterList = new ArrayList<>();

                int countOfItems = originalSortedList.size();

                for (int i = 0; i < countOfItems; i++) {
                    String personName = originalSortedList.get(i);
                    if (personName.toLowerCase().contains(filterString)) {
                        filterList.add(personName);
                    }
                }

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
            // results.values is never the adapter's backing list, so clear() below does not empty
            // the list that was just stored.
            personNamesFilteredList = (ArrayList<String>) results.values;
            if (personNamesFilteredList.size() != 0) notifyDataSetChanged();
            // clear() and the add() calls rewrite the backing list that getItem reads.
            clear();

            int countOfPersons = personNamesFilteredList.size();

            for (int i = 0; i < countOfPersons; i++) {
                add(personNamesFilteredList.get(i));
            }
            // Invalidation asks the attached view to rebuild its rows from the refilled data.
            notifyDataSetInvalidated();
        }

    }

}
