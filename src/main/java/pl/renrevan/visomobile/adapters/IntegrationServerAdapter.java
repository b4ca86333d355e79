/*
 * Shows an array of integration server names as list rows. getView inflates the layout passed to
 * the constructor, expects it to contain integration_server_item_name, and caches that TextView in
 * a ViewHolder tag so recycled rows skip the lookup.
 */
package pl.renrevan.visomobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import pl.renrevan.visomobile.R;

public class IntegrationServerAdapter extends ArrayAdapter<String> {

    private int layoutResource;
    String[] integrationServers;

    public IntegrationServerAdapter(Context context, int layoutResource, String[] data) {
        // The array constructor has ArrayAdapter wrap the array in a fixed-size list, so add or
        // remove on this adapter throws UnsupportedOperationException.
        super(context, layoutResource, data);
        this.layoutResource = layoutResource;
        this.integrationServers = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String serverName = getItem(position);
        ViewHolder vh;

        if (convertView == null ) {

            vh = new ViewHolder();
            // A null root means the layout params of the layout's root element are dropped.
            convertView = LayoutInflater.from(getContext()).inflate(layoutResource,null);

            vh.name = (TextView) convertView.findViewById(R.id.integration_server_item_name);

            convertView.setTag(vh);

        } else {

            vh = (ViewHolder) convertView.getTag();

        }

        vh.name.setText(serverName);

        return convertView;

    }

    private static class ViewHolder {

        TextView name;

    }
}
