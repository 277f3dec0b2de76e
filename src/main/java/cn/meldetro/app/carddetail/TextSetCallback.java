/*
 * Sets the result of an asynchronous lookup as the TextView's text, leaving the current text when
 * the result is null.
 */
package cn.meldetro.app.carddetail;

import android.widget.TextView;

import cn.meldetro.module.loader.ResultCallback;

final class TextSetCallback
    implements ResultCallback
{

    final TextView view;

    TextSetCallback(TextView textview)
    {
        view = textview;
    }

    @Override
    public void onResult(Object obj)
    {
        String s = (String)obj;
        if(s != null) 
            view.setText(s);
    }
}
