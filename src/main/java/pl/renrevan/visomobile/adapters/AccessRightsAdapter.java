/*
 * Turns a list of access-right records into list rows that show each record's name. getView
 * inflates the row layout only for a new view and keeps its TextView in a ViewHolder stored as the
 * view's tag. On reuse it fetches the holder back instead of searching the layout again. A null
 * item shows the text NULL.
 */
package pl.renrevan.visomobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.soap.AccessRightsData;
import pl.renrevan.visomobile.soap.ArrayOfAccessRightsData;
import pl.renrevan.visomobile.soap.ArrayOfAssignedAccessRightsData;

public class AccessRightsAdapter extends ArrayAdapter<AccessRightsData> {

    private int layoutResource;
    ArrayOfAccessRightsData arrayOfAccessRightsData;
    ArrayOfAssignedAccessRightsData arrayOfCredentialsRightsData;


    public AccessRightsAdapter(Context context, int resource, ArrayOfAccessRightsData values, ArrayOfAssignedAccessRightsData valuesCrd) {
        super(context, resource, values);
        layoutResource = resource;
        arrayOfAccessRightsData = values;
        arrayOfCredentialsRightsData = valuesCrd;

    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        AccessRightsData item = getItem(position);

        if (convertView == null) {

            holder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());

            // With a null parent, the layout's root layout_ attributes are not applied; the list
            // supplies default layout parameters.
            convertView = inflater.inflate(R.layout.access_right_item, null);

            holder.name = (TextView) convertView.findViewById(R.id.access_right_item_id);

            convertView.setTag(holder);

        } else {
            // A recycled row already carries its holder, so only the text changes.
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
