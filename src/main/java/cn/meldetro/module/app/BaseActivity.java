/*
 * Base Android activity that manages three things. It runs a lifecycle for registered
 * StackElements: acquire in onStart, release in onStop, reset in onDestroy. It keeps one reusable
 * progress dialog shown through mumShow and hidden through mumDismiss. It tracks dialogs to
 * dismiss on destroy through weak references. setContentView also runs the ViewInitializer hooks,
 * so subclasses set up views and data right after inflating the layout.
 */
package cn.meldetro.module.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseActivity extends Activity
        implements ViewInitializer
{
    /**
     * Weak references let dialogs that have already been collected drop out without this list
     * keeping them alive.
     */
    private ArrayList autoDismissDialogs = new ArrayList();
    private boolean focused;
    private ProgressDialog progressDialog;
    /**
     * Order matters: release and reset walk the list backwards, while acquire walks it forwards.
     * Elements added after onStart are not acquired until the next onStart.
     */
    private ArrayList stackElements = new ArrayList();

    /**
     * Turns a String as it is or an Integer string resource id into text; any other type,
     * including null, yields null.
     */
    private String onResult(Object paramObject)
    {
        if ((paramObject instanceof String))
            return (String)paramObject;
        if ((paramObject instanceof Integer))
            return getString(((Integer)paramObject).intValue());
        return null;
    }

    public void addAutoDismiss(Dialog dialog)
    {
        if (dialog != null)
            this.autoDismissDialogs.add(new WeakReference(dialog));
    }

    public void addStackElement(StackElement paramStackElement)
    {
        if (paramStackElement != null)
            this.stackElements.add(paramStackElement);
    }

    public void delStackElement(StackElement paramStackElement)
    {
        if (paramStackElement != null)
            this.stackElements.remove(paramStackElement);
    }

    public boolean isFocus()
    {
        return this.focused;
    }

    public void mumDismiss()
    {
        if (this.progressDialog != null)
            this.progressDialog.dismiss();
    }

    public void mumShow(Object paramObject1, Object paramObject2, DialogInterface.OnCancelListener paramOnCancelListener)
    {
        String str1 = onResult(paramObject1);
        String str2 = onResult(paramObject2);
        // If both title and message resolve to null, the call does nothing and no dialog appears.
        if ((str1 != null) || (str2 != null))
        {
            if (this.progressDialog == null)
            {
                // Created indeterminate and cancelable, then registered so onDestroy dismisses it
                // if it is still showing.
                this.progressDialog = ProgressDialog.show(this, str1, str2, true, true, paramOnCancelListener);
                addAutoDismiss(this.progressDialog);
            }
            else
            {
                // Later calls reuse the same dialog, replacing its cancel listener, title and
                // message before showing it again.
                this.progressDialog.setOnCancelListener(paramOnCancelListener);
                this.progressDialog.setTitle(str1);
                this.progressDialog.setMessage(str2);
                this.progressDialog.show();
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        // Resets in reverse order of addition.
        for (int i = -1 + this.stackElements.size(); i >= 0; i--)
            ((StackElement)this.stackElements.get(i)).reset();
        // Dismisses only the dialogs whose weak reference still resolves.
        Iterator localIterator = this.autoDismissDialogs.iterator();
        while (localIterator.hasNext())
        {
            WeakReference localWeakReference = (WeakReference) localIterator.next();
            Dialog localDialog = (Dialog)localWeakReference.get();
            if (localDialog != null)
                localDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart()
    {
        // The focus flag is set before super.onStart, and StackElements are acquired after it, in
        // the order they were added.
        this.focused = true;
        super.onStart();
        Iterator localIterator = this.stackElements.iterator();
        while (localIterator.hasNext())
        {
            StackElement localStackElement = (StackElement) localIterator.next();
            localStackElement.acquire();
        }
    }

    @Override
    protected void onStop()
    {
        this.focused = false;
        // Releases happen before super.onStop, newest element first.
        for (int i = -1 + this.stackElements.size(); i >= 0; i--)
            ((StackElement)this.stackElements.get(i)).release();
        super.onStop();
    }

    @Override
    public void setContentView(int paramInt)
    {
        super.setContentView(paramInt);
        // initViews runs before initData, so the data setup can rely on the views being in place.
        initViews();
        initData();
    }

    public void showActivity(Class paramClass)
    {
        startActivity(new Intent(this, paramClass));
    }

    public void showLongToast(int paramInt)
    {
        // Duration 1 is Toast.LENGTH_LONG; the short variants pass 0, which is Toast.LENGTH_SHORT.
        Toast.makeText(this, paramInt, 1).show();
    }

    public void showLongToast(String paramString)
    {
        Toast.makeText(this, paramString, 1).show();
    }

    public void showShortToast(int paramInt)
    {
        Toast.makeText(this, paramInt, 0).show();
    }

    public void showShortToast(String paramString)
    {
        Toast.makeText(this, paramString, 0).show();
    }
}
