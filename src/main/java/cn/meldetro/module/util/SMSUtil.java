/*
 * Sends one text message and reports the outcome once. Each instance registers itself as a
 * receiver for a fixed action string and attaches a PendingIntent broadcasting that action to the
 * send. When that broadcast arrives, it unregisters, records a successful message in the SMS
 * content provider and calls the listener.
 */
package cn.meldetro.module.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.telephony.SmsManager;

import cn.meldetro.module.contact.ContentHelper;

import java.util.ArrayList;

public class SMSUtil extends BroadcastReceiver {

    private ResultCallback listener = null;
    private String address;
    private String content;

    @SuppressWarnings("deprecation")
    public SMSUtil(Context c, String _addr, String _sms, ResultCallback _listener) {
        listener = _listener;
        String ACTION = "SMS_ONEKEYREGISTER";
        address = _addr;
        content = _sms;
        // Registered before sending so the sent-status broadcast has a receiver when it arrives.
        c.registerReceiver(this, new IntentFilter(ACTION));
        try {
            SmsManager smsm = SmsManager.getDefault();
            // Texts over 70 characters are split with divideMessage and sent as parts, with the
            // one-element intent list passed as the sent intents.
            if (_sms.length() > 70) {
                ArrayList<String> msgs = smsm.divideMessage(_sms);
                PendingIntent pi = PendingIntent.getBroadcast(c, 0, new Intent(ACTION), 0);
                ArrayList<PendingIntent> pis = new ArrayList<PendingIntent>(1);
                pis.add(pi);
                smsm.sendMultipartTextMessage(_addr, null, msgs, pis, null);
            } else {
                PendingIntent pi = PendingIntent.getBroadcast(c, 0, new Intent(ACTION), 0);
                smsm.sendTextMessage(_addr, null, _sms, pi, null);
            }
        } catch (Exception _ex) {
            // Any failure to start the send undoes the registration and reports false at once,
            // from inside this constructor.
            try {
                c.unregisterReceiver(this);
            } catch (Exception _ex2) {
            }
            notifyResult(false);
        }
    }

    private static void saveSent(Context ctx, String address, String content) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("date", String.valueOf(System.currentTimeMillis()));
        // Type 2 marks the row as a sent message, and ContentHelper only logs insert failures.
        values.put("type", 2); // sent
        values.put("body", content);
        Uri uri = Uri.parse("content://sms");
        ContentResolver resolver = ctx.getContentResolver();
        ContentHelper.insert(resolver, uri, values);
    }

    public static void send(Context c, String _addr, String _sms, ResultCallback _listener) {
        new SMSUtil(c, _addr, _sms, _listener);
    }

    private void notifyResult(boolean _result) {
        if (listener != null) {
            listener.onResult(_result);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Unregisters first so this instance handles only one result.
            context.unregisterReceiver(this);
        } catch (Exception _ex2) {
        }
        int rc = getResultCode();
        // Only Activity.RESULT_OK counts as success, and any other code reports false and stores
        // nothing.
        boolean result = rc == Activity.RESULT_OK;
        if (result) {
            saveSent(context, address, content);
        }
        notifyResult(result);
    }

}
