/*
 * Shows attendance zone names as list rows and lets the list be narrowed by typed text. Built from
 * a name list, it keeps a private copy of all names. NameFilter searches that copy on the filter's
 * worker thread, and publishResults empties the adapter and refills it with the matches on the UI
 * thread. getItemId maps a visible row back to its index in the full copy.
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

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.soap.ArrayOfAttendanceZoneData;

public class AttendanceZoneAdapter extends ArrayAdapter<String> {

    private int layoutResource;
    ArrayOfAttendanceZoneData arrayOfAttendanceZone;
    /**
     * Full list of names in constructor order. Filtering reads it and never changes it, which
     * matters because the adapter's own list is cleared on each publish.
     */
    private ArrayList<String> originalList;

    /**
     * Names currently shown: it starts as the constructor's list and is replaced by each filter
     * result. It stays null with the array constructor.
     */
    private List<String> attendanceZoneNamesData = null;

    private NameFilter filter;

    public AttendanceZoneAdapter(Context context, int resource, String[] objects, ArrayOfAttendanceZoneData values) {
        super(context, resource, objects);

        layoutResource = resource;
        arrayOfAttendanceZone = values;

    }

    public AttendanceZoneAdapter(Context context, int resource, ArrayList<String> objects) {
        super(context, resource, objects);

        layoutResource = resource;
        attendanceZoneNamesData = objects;

        originalList = new ArrayList<>();
        originalList.addAll(objects);

    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        String item = getItem(position);

        if (convertView == null) {

            holder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());

            convertView = inflater.inflate(R.layout.attendance_item, null);

            holder.name = (TextView) convertView.findViewById(R.id.attendance_zone_item_name);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(item);

        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null){
            filter = new NameFilter();
        }
        return filter;
    }

    @Override
    public long getItemId(int position) {
        // Example: the full list [Office, Gate, Hall] filtered by "a" shows [Gate, Hall], so
        // position 1 gets id 2. With repeated names, indexOf returns the first match. Without the
        // full list (array constructor), the id is the position.
        return originalList!=null ? originalList.indexOf(attendanceZoneNamesData.get(position)) : position;
    }


    private static class ViewHolder {
        TextView name;
    }


    private class NameFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Both sides are lower-cased, so the match ignores case: "GA" keeps "Gate".
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            if (constraint.toString().length() > 0) {
                ArrayList<String> filList = new ArrayList<>();
                int listSize = originalList.size();
                for (int i = 0; i < listSize; i++) {
                    String name = originalList.get(i);
                    if (name.toLowerCase().contains(constraint)){
                        filList.add(name);
                    }
                }
                result.count = filList.size();
                result.values = filList;
            } else {
                // An empty text hands back the full list itself, not a copy.
                synchronized (this){
                    result.values = originalList;
                    result.count = originalList.size();
                }
            }

            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread with the result of performFiltering. The adapter list is
            // cleared and rebuilt from the result, so an empty result leaves an empty list.
            attendanceZoneNamesData = (ArrayList<String>) results.values;
            if (attendanceZoneNamesData.size() != 0) {
                notifyDataSetChanged();
            }
            clear();
            for (int i = 0, listSize = attendanceZoneNamesData.size(); i < listSize; i++) {
                add(attendanceZoneNamesData.get(i));
            }
            notifyDataSetInvalidated();
        }
    }

}
