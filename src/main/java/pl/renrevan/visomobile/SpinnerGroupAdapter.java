/*
 * Adapts a list of Group objects for a spinner, showing each group's name in a row inflated from
 * spinner_item and reusing rows through a ViewHolder kept in the view tag. Only getView is
 * overridden, so the open dropdown rows come from ArrayAdapter's own handling of the constructor's
 * resource ids and each item's toString.
 */
package pl.renrevan.visomobile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SpinnerGroupAdapter extends ArrayAdapter<Group> {

    private int layoutResource;
    private int resourceItem;

    public SpinnerGroupAdapter(Context context, int resource, int resourceItem, ArrayList<Group> customers) {
        super(context, resource, resourceItem, customers);
        this.layoutResource = resource;
        this.resourceItem = resourceItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder viewHolder;

        Group mGroup = getItem(position);

        // A new row is inflated only when no recycled view is offered; recycled rows already carry
        // their ViewHolder, so findViewById is not repeated.
        if (row == null) {
            viewHolder = new ViewHolder();
            row = LayoutInflater.from(getContext()).inflate(R.layout.spinner_item, parent, false);

            viewHolder.name = (TextView) row.findViewById(R.id.spinner_item_name);
            row.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) row.getTag();
        }

        viewHolder.name.setText(mGroup.getGroupName());

        return row;
    }

    private static class ViewHolder {

        TextView name;
    }
}
