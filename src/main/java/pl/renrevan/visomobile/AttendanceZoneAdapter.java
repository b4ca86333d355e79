/*
 * Array adapter for zone names that keeps a copy of the names it was built with and filters
 * against that copy by case-insensitive substring. getItemId reports where a row's name sits in
 * that copy rather than the row position, which lets callers map a tap on a filtered list back to
 * the unfiltered order. publishResults refills the adapter, so the shown rows, getItem and
 * getItemId all follow the current filtered list.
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

import pl.renrevan.visomobile.soap.ArrayOfAttendanceZoneData;

public class AttendanceZoneAdapter extends ArrayAdapter<String>
{


    /**
     * Names currently shown; replaced by each filter result.
     */
    private List<String> attendanceZoneNamesData = null;
    /**
     * Copy of the names taken at construction, which every filter pass starts from. It stays null
     * with the second constructor, and getItemId then returns the plain position.
     */
    private ArrayList<String> originalList;
    private NameFilter filter;
    private int layoutResource;

    ArrayOfAttendanceZoneData arrayOfAttendanceZone;


    public AttendanceZoneAdapter(Context context, int attendance_item, ArrayList<String> attendanceZoneDataList)
    {
        super(context, attendance_item, attendanceZoneDataList);
        this.layoutResource = attendance_item;
        this.attendanceZoneNamesData = attendanceZoneDataList;

        originalList = new ArrayList<String>();
        originalList.addAll(attendanceZoneDataList);


    }

    public AttendanceZoneAdapter(Context context, int attendance_item, String[] list, ArrayOfAttendanceZoneData attendanceZoneDataList)
    {
        super(context, attendance_item, list);
        this.layoutResource = attendance_item;
        this.arrayOfAttendanceZone = attendanceZoneDataList;

    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent)
    {

        final String attendanceZone = getItem(position);
        final ViewHolder attendanceZoneViewHolder;

        // Rows are recycled: a view is inflated only when none is passed in, and the ViewHolder
        // tag spares repeated findViewById calls.
        if (convertView == null)
        {
            attendanceZoneViewHolder = new ViewHolder();

            LayoutInflater myInflater = LayoutInflater.from(getContext());
            convertView = myInflater.inflate(R.layout.attendance_item, null);

            attendanceZoneViewHolder.name = (TextView) convertView.findViewById(R.id.attendance_zone_item_name);

            convertView.setTag(attendanceZoneViewHolder);
        }
        else
        {

            attendanceZoneViewHolder = (ViewHolder) convertView.getTag();
        }

        attendanceZoneViewHolder.name.setText(attendanceZone);
        return convertView;
    }

    @Override
    public Filter getFilter()
    {
        if (filter == null)
            filter = new NameFilter();

        return filter;
    }

    @Override
    public long getItemId(int position)
    {
        int itemID;

        if (originalList == null)
        {
            itemID = position;
        }
        else
        {
            // Example: original list [A, C, D] with filter d shows [D], and row 0 returns
            // indexOf(D) = 2. With duplicate names the first match is returned.
            itemID = originalList.indexOf(attendanceZoneNamesData.get(position));
        }

        return itemID;
    }


    private static class ViewHolder
    {
        TextView name;
    }

    private class NameFilter extends Filter
    {
        @Override
        protected FilterResults performFiltering(CharSequence constraint)
        {
            // Runs off the UI thread; both the constraint and each name are lowercased, so
            // matching ignores case.
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            if (constraint.toString().length() > 0)
            {
                ArrayList<String> filteredItems = new ArrayList<String>();

                for (int i = 0, l = originalList.size(); i < l; i++)
                {
                    String nameList = originalList.get(i);
                    if (nameList.toLowerCase().contains(constraint))
                        filteredItems.add(nameList);
                }
                result.count = filteredItems.size();
                result.values = filteredItems;
            }
            else
            {
                // Empty text restores the full original list.
                synchronized (this)
                {
                    result.values = originalList;
                    result.count = originalList.size();
                }
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results)
        {

            // Runs on the UI thread; clear and add rebuild the adapter's own items, so getItem and
            // getItemId see the same order as attendanceZoneNamesData.
            attendanceZoneNamesData = (ArrayList<String>) results.values;
            if (attendanceZoneNamesData.size() != 0)
            {
                notifyDataSetChanged();
            }
            clear();
            for (int i = 0, l = attendanceZoneNamesData.size(); i < l; i++)
                add(attendanceZoneNamesData.get(i));
            notifyDataSetInvalidated();

        }
    }


}
