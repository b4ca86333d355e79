/*
 * Shows each Group of a list as one spinner row holding its group name. getView inflates
 * R.layout.spinner_item against the parent without attaching it, keeps the name TextView in a
 * ViewHolder tag so recycled rows skip the lookup, and sets the text from getGroupName.
 */
package pl.renrevan.visomobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.model.Group;

public class SpinnerGroupAdapter extends ArrayAdapter<Group> {

    private int layoutResource;
    private int resourceItem;

    /**
     * The text-view id goes to the ArrayAdapter base, which uses it for rows it builds itself,
     * such as dropdown rows filled from each item's toString().
     */
    public SpinnerGroupAdapter(Context context, int layoutResource, int resource, ArrayList<Group> groupList) {
        super(context, layoutResource, resource, groupList);
        this.layoutResource = layoutResource;
        this.resourceItem = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        Group group = getItem(position);

        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.spinner_item, parent, false);
            viewHolder.name = convertView.findViewById(R.id.spinner_item_name);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        // The Group at this position must be non-null, since its name is read directly.
        viewHolder.name.setText(group.getGroupName());

        return convertView;
    }

    private static class ViewHolder {
        TextView name;
    }
}
