/*
 * Backs the choice dialog built by DialogHelper: each row shows one value on the left and an
 * asynchronously loaded text for it on the right, and a tap passes the value to the callback. A
 * null array gives zero rows; getItem returns null, so callers get a value only through the
 * callback.
 */
package cn.meldetro.app.carddetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.meldetro.module.c.ResultCallback;
import cn.meldetro.people.R;

class NumbersAdapter extends BaseAdapter
    implements AdapterView.OnItemClickListener
{

    private String values[];
    private ResultCallback listener;

    public NumbersAdapter(String as[], ResultCallback resultcallback)
    {
        values = as;
        listener = resultcallback;
    }

    @Override
    public int getCount()
    {
        int i;
        if(values != null)
            i = values.length;
        else
            i = 0;
        return i;
    }

    @Override
    public Object getItem(int i)
    {
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // Reuses the given row view when there is one; otherwise inflates the item layout without
        // a parent.
        if(view == null)
            view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.dialog_numbers_item, null);
        TextView textview = (TextView)view.findViewById(R.id.dialog_numbers_left_tv);
        TextView textview1 = (TextView)view.findViewById(R.id.dialog_numbers_right_tv);
        if(values != null && i >= 0 && i < values.length)
        {
            textview.setText(values[i]);
            // The right text is cleared before the lookup so a reused row does not keep the
            // previous value's text while the new one loads.
            textview1.setText("");
            DialogHelper.loadText(values[i], textview1);
        } else
        {
            textview.setText("");
            textview1.setText("");
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // i is the tapped position, the same index getView used for this row.
        listener.onResult2(values[i]);
    }
}
