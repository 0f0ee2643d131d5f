// Small stand-in replacement of the B4A runtime class, written for this project from its callers:
// a drop-down Spinner of strings that raises <event>_itemclick when the user picks an item.
package anywheresoftware.b4a.objects;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

/**
 * Unlike the B4A Spinner, which also has Clear, RemoveAt, GetItem, Size and readable SelectedIndex
 * and SelectedItem, this stub can only add items, set the selected index and set colors and text
 * size, so nothing can be removed or read back through it.
 */
public class SpinnerWrapper extends ViewWrapper<Spinner> {
    private final ArrayList<String> items = new ArrayList<String>();
    private final ItemAdapter adapter = new ItemAdapter();
    private int textColor = 0xFF000000, dropdownTextColor = 0xFF000000, dropdownBackgroundColor = 0xFFFFFFFF;
    private float textSize = 16;
    // The position last reported or set from code; the spinner's own report of it is not a pick.
    private int lastPosition = 0;

    public void Initialize(final BA ba, String eventName) {
        final Spinner sp = new Spinner(ba.context, Spinner.MODE_DROPDOWN);
        final String itemClick = eventName.toLowerCase(BA.cul) + "_itemclick";
        setObject(sp);
        sp.setAdapter(adapter);
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == lastPosition)
                    return;
                lastPosition = position;
                ba.raiseEvent(sp, itemClick, position, items.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void Add(String item) {
        items.add(item);
        adapter.notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        lastPosition = index;
        getObject().setSelection(index);
    }

    public void setTextColor(int color) {
        textColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setTextSize(float size) {
        textSize = size;
        adapter.notifyDataSetChanged();
    }

    public void setDropdownTextColor(int color) {
        dropdownTextColor = color;
    }

    public void setDropdownBackgroundColor(int color) {
        dropdownBackgroundColor = color;
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private TextView row(int position, View convertView, ViewGroup parent, int color) {
            TextView tv = convertView == null ? new TextView(parent.getContext()) : (TextView) convertView;
            tv.setText(items.get(position));
            tv.setTextSize(textSize);
            tv.setTextColor(color);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding(16, 16, 16, 16);
            return tv;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return row(position, convertView, parent, textColor);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView tv = row(position, convertView, parent, dropdownTextColor);
            tv.setBackgroundColor(dropdownBackgroundColor);
            return tv;
        }
    }
}
