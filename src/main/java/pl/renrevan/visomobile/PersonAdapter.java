/*
 * Adapts a list of person name strings and filters them by case-insensitive substring. The
 * constructor keeps the given list as the shown list and copies it into originalSortedList, which
 * every filtering pass searches. publishResults swaps in the matching list and refills the
 * adapter's own storage with it. getItemId returns a name's index in the unfiltered copy, so ids
 * do not change when the list is filtered.
 */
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

public class PersonAdapter extends ArrayAdapter<String> {

    private int layoutResource;
    private NameFilter filter;
    private List<String> personNamesFilteredList = null;
    private ArrayList<String> originalSortedList;

    public PersonAdapter(Context context, int resource, ArrayList<String> objects) {
        super(context, resource, objects);

        this.layoutResource = resource;
        // getCount reads this field rather than the superclass storage, so the adapter's size
        // follows the latest filter result.
        this.personNamesFilteredList = objects;
        this.originalSortedList = new ArrayList<String>();
        // Kept as a separate copy so the clear() and add() calls in publishResults do not alter
        // the list that filtering searches.
        originalSortedList.addAll(objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String personName = getItem(position);

        ViewHolder viewHolder;

        if(convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent drops the root layout parameters from the XML. Reused
            // rows get their holder back from the view tag.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.person_item,
                    null);

            viewHolder.name = (TextView) convertView.findViewById(R.id.person_item_name);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.name.setText(personName);
        return convertView;

    }

    @Override
    public Filter getFilter() {
        // Created on first use and then reused, so every filter request goes through one instance.
        if (filter == null){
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
            // Maps a filtered position to its index in the unfiltered copy. For example, filtering
            // ["alpha","beta","gamma"] by "m" leaves ["gamma"], so position 0 gets id 2. With
            // duplicate names, indexOf returns the first match.
            itemID = originalSortedList.indexOf(personNamesFilteredList.get(position));
        }
        return itemID;
    }

    @Override
    public int getCount() {
        return personNamesFilteredList.size();
    }

    private static class ViewHolder {

        TextView name;

    }

    private class NameFilter extends Filter{

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Both the constraint and each name are lower-cased, so matching ignores case; a null
            // constraint would fail on toString().
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            // An empty constraint returns the whole unfiltered copy.
            if(constraint.toString().length() > 0){

                ArrayList<String> filteredItems = new ArrayList<String>();
                for(int i = 0, l = originalSortedList.size(); i < l; i++){
                    String nameList = originalSortedList.get(i);
                    if(nameList.toLowerCase().contains(constraint))
                        filteredItems.add(nameList);
                }

                result.count = filteredItems.size();
                result.values = filteredItems;

            } else {

                synchronized (this) {

                    result.values = originalSortedList;
                    result.count = originalSortedList.size();
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Runs on the UI thread. It replaces the shown list, clears and refills the adapter
            // storage with its items, then invalidates the views.
            personNamesFilteredList = (ArrayList<String>)results.values;
            if (personNamesFilteredList.size() != 0)
            notifyDataSetChanged();
            clear();
            for (int i = 0, l = personNamesFilteredList.size(); i < l; i++)
                add(personNamesFilteredList.get(i));

            notifyDataSetInvalidated();
        }
    }

}
