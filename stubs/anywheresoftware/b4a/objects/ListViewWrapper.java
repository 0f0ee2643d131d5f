// Small stand-in replacement of the B4A runtime class, written for this project from its callers:
// a ListView of rows with two labels and a bitmap, laid out from one shared row template.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.util.ArrayList;

/**
 * Only rows with two labels and a bitmap can be added here, unlike B4A's ListView, which also
 * offers single-line and two-line rows, each with its own layout.
 */
public class ListViewWrapper extends ViewWrapper<ListView> {
    private final ArrayList<Object[]> items = new ArrayList<Object[]>();
    private final TwoLinesAndBitmapLayout twoLines = new TwoLinesAndBitmapLayout();
    private final RowAdapter adapter = new RowAdapter();

    public void Initialize(final BA ba, String eventName) {
        final ListView lv = new ListView(ba.context);
        final String itemClick = eventName.toLowerCase(BA.cul) + "_itemclick";
        setObject(lv);
        lv.setAdapter(adapter);
        // Only ItemClick is raised in this stub; B4A's ListView also raises ItemLongClick, which a
        // long press here never sends.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ba.raiseEvent(lv, itemClick, position, items.get(position)[3]);
            }
        });
    }

    public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() {
        return twoLines;
    }

    public void AddTwoLinesAndBitmap2(CharSequence text1, CharSequence text2, Bitmap bitmap, Object returnValue) {
        items.add(new Object[] {text1, text2, bitmap, returnValue});
        adapter.notifyDataSetChanged();
    }

    public void Clear() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public void SetSelection(int position) {
        getObject().setSelection(position);
    }

    public void setFastScrollEnabled(boolean enabled) {
        getObject().setFastScrollEnabled(enabled);
    }

    // The row template: what is set here is applied to every row each time a row is shown.
    public static class TwoLinesAndBitmapLayout {
        public final RowLabel Label = new RowLabel();
        public final RowLabel SecondLabel = new RowLabel();
        public final RowImage ImageView = new RowImage();
        private int itemHeight = 100;

        public void setItemHeight(int height) {
            itemHeight = height;
        }
    }

    public static class RowPart {
        int left, top, width = ViewGroup.LayoutParams.WRAP_CONTENT, height = ViewGroup.LayoutParams.WRAP_CONTENT;

        public void setLeft(int left) {
            this.left = left;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        void place(View v) {
            v.setLayoutParams(new BALayout.LayoutParams(left, top, width, height));
        }
    }

    public static class RowLabel extends RowPart {
        int gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT, textColor = 0xFFFFFFFF;
        float textSize = 18;

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        public void setTextSize(float size) {
            textSize = size;
        }

        public void setTextColor(int color) {
            textColor = color;
        }

        void apply(TextView tv, CharSequence text) {
            place(tv);
            tv.setGravity(gravity);
            tv.setTextSize(textSize);
            tv.setTextColor(textColor);
            tv.setText(text);
        }
    }

    public static class RowImage extends RowPart {
        private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

        // Gravity.FILL stretches the bitmap over the whole image view.
        public void setGravity(int gravity) {
            scaleType = gravity == Gravity.FILL ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER;
        }

        void apply(ImageView iv, Bitmap bitmap) {
            place(iv);
            iv.setScaleType(scaleType);
            iv.setImageBitmap(bitmap);
        }
    }

    private class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position)[3];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BALayout row = (BALayout) convertView;
            if (row == null) {
                row = new BALayout(parent.getContext());
                row.addView(new ImageView(parent.getContext()));
                row.addView(new TextView(parent.getContext()));
                row.addView(new TextView(parent.getContext()));
            }
            Object[] item = items.get(position);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, twoLines.itemHeight));
            twoLines.ImageView.apply((ImageView) row.getChildAt(0), (Bitmap) item[2]);
            twoLines.Label.apply((TextView) row.getChildAt(1), (CharSequence) item[0]);
            twoLines.SecondLabel.apply((TextView) row.getChildAt(2), (CharSequence) item[1]);
            return row;
        }
    }
}
