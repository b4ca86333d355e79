/*
 * Shows credential names as filterable list rows and, when credential records are supplied, paints
 * each row by that record's Deleted flag. Both constructors keep a separate copy of the full name
 * list. The filter searches that copy, and publishResults rebuilds the adapter from the matches
 * while credentialNamesFilteredList tracks what is shown. getView maps each visible row through
 * getItemId to its index in the full list and uses that index to look up the record, so the record
 * array is read in the order of the names given to the constructor.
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
import pl.renrevan.visomobile.soap.ArrayOfCredentialData;
import pl.renrevan.visomobile.soap.CredentialData;

public class CredentialAdapter extends ArrayAdapter<String> {

    private int layoutResource;
    ArrayOfCredentialData arrayOfCredentialData;
    Context context;
    /**
     * Names currently shown; getCount and getItemId read it, so it has to change together with the
     * adapter contents, which publishResults does.
     */
    private List<String> credentialNamesFilteredList = null;
    /**
     * All names in constructor order; the filter reads it and never alters it.
     */
    private ArrayList<String> originalSortedList;

    public CredentialAdapter(Context context, int resource, ArrayList<String> objects) {
        super(context, resource, objects);
        this.context = context;
        layoutResource = resource;
        credentialNamesFilteredList = objects;
        originalSortedList = new ArrayList<>();
        originalSortedList.addAll(objects);
    }

    public CredentialAdapter(Context context, int resource, ArrayList<String> objects, ArrayOfCredentialData values) {
        super(context, resource, objects);
        this.context = context;
        layoutResource = resource;
        credentialNamesFilteredList = objects;
        originalSortedList = new ArrayList<>();
        originalSortedList.addAll(objects);
        arrayOfCredentialData = values;
    }


    @Override
    public View getView (int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        String item = getItem(position);

        if (convertView == null) {

            holder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());

            convertView = inflater.inflate(R.layout.credential_item, null);

            holder.name = (TextView) convertView.findViewById(R.id.credential_item_name);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(item);

        // Deleted credentials are shown on a grey background
        if (arrayOfCredentialData != null) {
            // Example: with names [A, B, C] and the filter showing [C], row 0 gets id 2, so record
            // 2 decides its colour.
            if (((CredentialData) arrayOfCredentialData.get((int) getItemId(position))).Deleted) {
                convertView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.greyColor));
            } else {
                // Needed because a recycled row may still carry the grey from a deleted
                // credential.
                convertView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            }
        }


        return convertView;
    }

    private Filter credentialFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Case-insensitive substring match: "ab" keeps both "CAB-12" and "Abc".
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            if (constraint.toString().length() > 0) {
                ArrayList<String> filList = new ArrayList<>();
                int listSize = originalSortedList.size();
                for (int i = 0; i < listSize; i++) {
                    String name = originalSortedList.get(i);
                    if (name.toLowerCase().contains(constraint)){
                        filList.add(name);
                    }
                }
                result.count = filList.size();
                result.values = filList;
            } else {
                // An empty text restores every name by handing back the full list itself.
                synchronized (this){
                    result.values = originalSortedList;
                    result.count = originalSortedList.size();
                }
            }

            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread. The shown list becomes the result, and the adapter is cleared
            // and refilled with the same names so that getCount and getItem agree.
            credentialNamesFilteredList = (ArrayList<String>) results.values;
            if (credentialNamesFilteredList.size() != 0) {
                notifyDataSetChanged();
            }
            clear();
            for (int i = 0, listSize = credentialNamesFilteredList.size(); i < listSize; i++) {
                add(credentialNamesFilteredList.get(i));
            }
            notifyDataSetInvalidated();
        }
    };

    @Override
    public Filter getFilter() {
        return credentialFilter;
    }

    @Override
    public long getItemId(int position) {
        // The id is the index in the unfiltered list. Example: originals [A, B, C] filtered to [C]
        // give position 0 the id 2. The n-th row of a repeated name gets its n-th index.
        if (originalSortedList == null)
            return position;
        return Utils.originalIndexOf(originalSortedList, credentialNamesFilteredList, position);
    }

    @Override
    public int getCount() {
        // Counts the shown list rather than the adapter's stored items; the two hold the same
        // names after each publishResults.
        return credentialNamesFilteredList.size();
    }

    private static class ViewHolder {
        TextView name;
    }

}
