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

/**
 * Visitor names with a case-insensitive substring filter; count, text and ids follow the filtered
 * list.
 */
public class VisitorAdapter extends ArrayAdapter<String> {

    private List<String> visitorNamesFilteredAndSortedList = new ArrayList<>();
    private int layoutResource;

    private ArrayList<String> originalSortedList;
    private VisitorAdapter.NameFilter filter;

    public VisitorAdapter(Context context, int layoutResource, ArrayList<String> visitorNamesFilteredAndSortedList) {
        super(context, layoutResource, visitorNamesFilteredAndSortedList);
        this.layoutResource = layoutResource;
        this.visitorNamesFilteredAndSortedList = visitorNamesFilteredAndSortedList;
        // Both fields start as the very list passed in, which the superclass also holds; the
        // filter treats originalSortedList as the full set.
        originalSortedList = visitorNamesFilteredAndSortedList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        String visitor = getItem(position);

        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.visitor_item, null);
            viewHolder.name = convertView.findViewById(R.id.visitor_item_name);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        if (visitorNamesFilteredAndSortedList.size() != 0)
            viewHolder.name.setText(visitorNamesFilteredAndSortedList.get(position));
        else
            viewHolder.name.setText(visitor);

        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new VisitorAdapter.NameFilter();
        }
        return filter;
    }

    /**
     * The id is the row's index in the full list, so it holds across filters. With full list Ann,
     * Bob, Cid and filter "b", position 0 gives id 1. The filter keeps the full list's order, so
     * the n-th row of a duplicate name gets the n-th such index.
     */
    @Override
    public long getItemId(int position) {
        long currentId = position;
        if (originalSortedList != null) {
            currentId = Utils.originalIndexOf(originalSortedList, visitorNamesFilteredAndSortedList, position);
        }
        return currentId;
    }

    /** The name at this position of the filtered list, the one its row shows. */
    @Override
    public String getItem(int position) {
        return visitorNamesFilteredAndSortedList.get(position);
    }

    @Override
    public int getCount() {
        return visitorNamesFilteredAndSortedList.size();
    }

    private static class ViewHolder {
        TextView name;
    }

    private class NameFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // Runs on Filter's worker thread; both sides are lowercased with the default locale.
            CharSequence filterText = charSequence.toString().toLowerCase();
            FilterResults filterResults = new FilterResults();
            // Empty text returns the full list object itself, not a copy.
            if (filterText.toString().length() > 0) {
                ArrayList<String> filterList = new ArrayList<String>();
                for (int i = 0, l = originalSortedList.size(); i < l; i++) {
                    String visitorName = originalSortedList.get(i);
                    if (visitorName.toLowerCase().contains(filterText))
                        filterList.add(visitorName);
                }
                filterResults.count = filterList.size();
                filterResults.values = filterList;
            } else {
                synchronized (this) {
                    filterResults.values = originalSortedList;
                    filterResults.count = originalSortedList.size();
                }
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the UI thread; an empty result invalidates the data set instead of reporting
            // a change.
            visitorNamesFilteredAndSortedList = (ArrayList<String>) filterResults.values;
            if (filterResults.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
