/*
 * Lets the card detail offer a choice among strings: showChoices filters, sorts and deduplicates
 * them, then either hands one value straight to the callback or shows a MenuPresenter dialog
 * backed by NumbersAdapter. loadText fills a TextView with an asynchronously looked-up string, and
 * NumbersAdapter uses it for each row's right-hand text.
 */
package cn.meldetro.app.carddetail;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import cn.meldetro.app.MCApplication;
import cn.meldetro.module.c.ResultCallback;
import cn.meldetro.module.f.MenuPresenter;

import gao.arrays.ComparableArrayAlgorithms;
import gao.arrays.ObjectList;

import java.util.ArrayList;
import java.util.Iterator;

public class DialogHelper
{

    public DialogHelper()
    {
    }

    /**
     * Drops empty strings, sorts and removes duplicates, then returns null for none, the single
     * value directly, or a selection dialog for two or more. Nothing happens when the callback is
     * null. Returns the menu shown, or null when none is.
     */
    public static MenuPresenter showChoices(Activity activity, String s, ArrayList arraylist, ResultCallback resultcallback)
    {
        ObjectList objectlist = new ObjectList();
        String as[] = new String[10];
        objectlist.array = as;
        objectlist.length = 0;
        for(Iterator iterator = arraylist.iterator(); iterator.hasNext();)
        {
            String s1 = (String)iterator.next();
            if(!TextUtils.isEmpty(s1))
                objectlist.add(s1);
        }

        // Sorting puts equal strings next to each other, then the returned count of removed
        // duplicates is subtracted from length. Example: ["b", "", "a", "b"] keeps "b", "a", "b",
        // sorts to "a", "b", "b", removes 1 and ends with length 2, so a dialog is shown.
        ComparableArrayAlgorithms.sortNaturally((Comparable[])objectlist.array, 0, objectlist.length);
        int i = ComparableArrayAlgorithms.removeDuplicatesNaturally((Comparable[])objectlist.array, 0, objectlist.length);
        objectlist.length = objectlist.length - i;
        if(resultcallback == null);
        else if(objectlist.length == 0)
            resultcallback.onResult2(null);
        else
        if(objectlist.length == 1)
        {
            resultcallback.onResult2(objectlist.get(0));
        } else
        {
            // The adapter is passed as both arguments of MenuPresenter; it holds the values and
            // forwards a tapped value to resultcallback.
            NumbersAdapter dataadapter = new NumbersAdapter((String[])objectlist.toArray(), resultcallback);
            MenuPresenter menu = new MenuPresenter(activity, dataadapter, dataadapter);
            menu.showDialog();
            return menu;
        }
        return null;
    }

    /**
     * The TextView's application context must be an MCApplication for the cast; TextSetCallback
     * sets the lookup result on the view when it is non-null.
     */
    static void loadText(String s, TextView textview)
    {
        ((MCApplication)textview.getContext().getApplicationContext()).mapService.queryAsync(s, new TextSetCallback(textview));
    }

}
