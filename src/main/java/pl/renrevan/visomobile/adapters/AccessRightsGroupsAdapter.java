/*
 * Renders access-right group records as list rows showing each group's Name, or the text NULL for
 * a null item. A new row is inflated once and its TextView is kept in a ViewHolder set as the
 * view's tag. Recycled rows reuse that holder and only get new text.
 */
package pl.renrevan.visomobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.soap.AccessRightsGroupData;
import pl.renrevan.visomobile.soap.ArrayOfAccessRightsGroupData;
import pl.renrevan.visomobile.soap.ArrayOfAssignedAccessRightsGroupData;

public class AccessRightsGroupsAdapter extends ArrayAdapter<AccessRightsGroupData> {

    private int layoutResource;
    ArrayOfAccessRightsGroupData arrayOfAccessRightsGroupData;
    ArrayOfAssignedAccessRightsGroupData arrayOfCredentialsRightsGroupData;


    public AccessRightsGroupsAdapter(Context context, int resource, ArrayOfAccessRightsGroupData values, ArrayOfAssignedAccessRightsGroupData valuesCrd) {
        super(context, resource, values);
        layoutResource = resource;
        arrayOfAccessRightsGroupData = values;
        arrayOfCredentialsRightsGroupData = valuesCrd;

    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        AccessRightsGroupData item = getItem(position);

        if (convertView == null) {

            holder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());

            // Inflated without a parent, so the root's layout_ attributes from XML are ignored and
            // the list applies its defaults.
            convertView = inflater.inflate(R.layout.access_right_group_item, null);

            holder.name = (TextView) convertView.findViewById(R.id.access_right_group_item_id);

            convertView.setTag(holder);

        } else {
            // Reused rows skip inflation and the view lookup; the holder was attached when the row
            // was first built.
            holder = (ViewHolder) convertView.getTag();
        }

        if(item != null){
            holder.name.setText(item.Name);
        } else {
            holder.name.setText("NULL");
        }

        return convertView;
    }


    private static class ViewHolder {
        TextView name;
    }

}
