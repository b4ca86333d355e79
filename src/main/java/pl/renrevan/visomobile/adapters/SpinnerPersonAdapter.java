/*
 * Shows each Person of a list as one spinner row holding the person's name. getView inflates
 * R.layout.spinner_item against the parent without attaching it, stores the name TextView in a
 * ViewHolder tag for reuse by recycled rows, and sets the text from getPersonName.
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
import pl.renrevan.visomobile.model.Person;

public class SpinnerPersonAdapter extends ArrayAdapter<Person> {

    private int layoutResource;
    private int resourceItem;

    /**
     * The text-view id is handed to the ArrayAdapter base, which fills rows it builds itself, such
     * as dropdown rows, with each item's toString().
     */
    public SpinnerPersonAdapter(Context context, int layoutResource, int resource, ArrayList<Person> personList) {
        super(context, layoutResource, resource, personList);
        this.layoutResource = layoutResource;
        this.resourceItem = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        Person person = getItem(position);

        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.spinner_item, parent, false);
            viewHolder.name = convertView.findViewById(R.id.spinner_item_name);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        // The Person at this position must be non-null, since its name is read directly.
        viewHolder.name.setText(person.getPersonName());

        return convertView;
    }

    private static class ViewHolder {
        TextView name;
    }
}
