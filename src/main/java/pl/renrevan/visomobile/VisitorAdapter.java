package pl.renrevan.visomobile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class VisitorAdapter extends ArrayAdapter<String>
{
    private List<String> visitorNamesFilteredAndSortedList = new ArrayList<>();
    private NameFilter filter;
    private ArrayList<String> originalSortedList;
    private int layoutResource;
    private static class ViewHolder
    {
        TextView name;
    }

    //Konstruktor.
    public VisitorAdapter(Context context, int mLayoutResource, ArrayList<String> visitorDataList)
    {
        super(context, mLayoutResource, visitorDataList);

        layoutResource = mLayoutResource;
        // Both fields start as the same list passed to super, so the filtered and original views
        // share one instance until a filter publishes a new list.
        visitorNamesFilteredAndSortedList = visitorDataList;
        originalSortedList = visitorDataList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String visitorName = getItem(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.visitor_item, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.visitor_item_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if(visitorNamesFilteredAndSortedList.size() != 0)
        {
            viewHolder.name.setText(visitorNamesFilteredAndSortedList.get(position));
        }
        else{
            viewHolder.name.setText(visitorName);
        }


        return convertView;
    }

    //Metoda do filtrowania listy.
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new NameFilter();
        }
        return filter;
    }

    @Override
    public long getItemId(int position) {
        int itemID;
        if (originalSortedList == null) {
            itemID = position;
        } else {
            // Ids are indexes in the unfiltered list, so a name keeps its id while filtered. With
            // duplicate names, indexOf returns the first match's index.
            itemID =  originalSortedList.indexOf(visitorNamesFilteredAndSortedList.get(position));
        }
        return itemID;
    }

    @Override
    public String getItem(int position) {
        return visitorNamesFilteredAndSortedList.get(position);
    }

    @Override
    public int getCount()
    {
        // The count follows the filtered list, not the list held by ArrayAdapter.
        return visitorNamesFilteredAndSortedList.size();
    }

    private class NameFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Both sides are lowercased, so matching ignores case: "an" matches "Anna" and
            // "Joanna".
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            if (constraint.toString().length() > 0) {
                ArrayList<String> filteredItems = new ArrayList<String>();
                for (int i = 0, l = originalSortedList.size(); i < l; i++) {
                    String person = originalSortedList.get(i);
                    if (person.toLowerCase().contains(constraint))
                        filteredItems.add(person);
                }
                result.count = filteredItems.size();
                result.values = filteredItems;
            } else {
                synchronized (this) {
                    // An empty constraint restores the original list instance itself, not a copy.
                    result.values = originalSortedList;
                    result.count = originalSortedList.size();
                }
            }
            return result;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            visitorNamesFilteredAndSortedList = (ArrayList<String>) results.values;
            // Zero matches invalidates the list instead of just signalling a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
