/*
 * Shows custom field definitions with editable values and writes typed edits back into the
 * supplied value array. Each row's EditText gets one MyTextWatcher when the row is first inflated.
 * getView stores the row position in the EditText's tag, and the watcher uses that tag to find
 * which array element to update. getUserCustomFields collects the current elements, edits
 * included, into a new array for the caller.
 */
package pl.renrevan.visomobile.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import pl.renrevan.visomobile.R;
import pl.renrevan.visomobile.soap.AccessUserCustomFieldValueData;
import pl.renrevan.visomobile.soap.ArrayOfAccessUserCustomFieldValueData;

public class CustomFieldAdapter extends ArrayAdapter<AccessUserCustomFieldValueData> {

    private int layoutResource;
    private ArrayOfAccessUserCustomFieldValueData arrayOfPersonCustomFieldsData;
    public CustomFieldAdapter(Context context, int resource, ArrayOfAccessUserCustomFieldValueData values) {
        super(context, resource, values);

        layoutResource = resource;

        arrayOfPersonCustomFieldsData = values;

    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        AccessUserCustomFieldValueData item = getItem(position);

        // Rows with a null item show NULL for both name and value.
        String name = "NULL";
        String value = "NULL";

        if (item != null){
            name = item.CustomFieldDefinitionName;
            value = item.Value;
        }

        if (convertView == null) {

            holder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(layoutResource, null);

            holder.name = (TextView) convertView.findViewById(R.id.custom_field_item_name_id);
            holder.value = (EditText) convertView.findViewById(R.id.custom_field_item_value_id);
            // Added only when the row is created. A recycled row keeps its one watcher, which
            // reads the position from the tag each time instead of holding it.
            holder.value.addTextChangedListener(new MyTextWatcher(holder.value));

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(name);
        // setText also fires watchers already attached to this field. They ignore it because the
        // tag is cleared while the text is set.
        holder.value.setTag(null);
        holder.value.setText(value);
        // Set after setText so the tag names the row now shown; on a recycled field it replaces
        // the old row's position.
        holder.value.setTag(position);

        return convertView;
    }

    public ArrayOfAccessUserCustomFieldValueData getUserCustomFields(){
        ArrayOfAccessUserCustomFieldValueData arrayOfPersonCustomFieldsDataToReturn = new ArrayOfAccessUserCustomFieldValueData();
        for (int i = 0; i < getCount(); i++){
            // Reads from the array passed to the constructor, up to getCount elements, in row
            // order.
            arrayOfPersonCustomFieldsDataToReturn.add((AccessUserCustomFieldValueData) arrayOfPersonCustomFieldsData.get(i));
        }
        return arrayOfPersonCustomFieldsDataToReturn;
    }

    private class MyTextWatcher implements TextWatcher {

        EditText et;

        private MyTextWatcher(EditText editText) {
            et = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Only edits typed by the user are written back to the row's data
            if (et.getTag() != null && et.hasFocus()){
                int position = (int)et.getTag();
                // Focus filters out text set by code on a field that is not being edited, and the
                // tag gives the row. Example: typing in row 2 sets element 2's Value to the whole
                // new text.
                AccessUserCustomFieldValueData item = (AccessUserCustomFieldValueData) arrayOfPersonCustomFieldsData.get(position);
                item.Value = s.toString();
                arrayOfPersonCustomFieldsData.set(position, item);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private static class ViewHolder {
        TextView name;
        EditText value;
    }

}
