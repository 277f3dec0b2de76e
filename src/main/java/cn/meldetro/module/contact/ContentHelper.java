/*
 * Wraps ContentResolver, Cursor and ContactsContract calls so that an exception is logged through
 * Logger and turned into a neutral result. Insert, query and lookup return null, moveNext returns
 * false, and closeCursor returns nothing. Callers therefore check returned values for null or
 * false instead of catching exceptions.
 */
package cn.meldetro.module.contact;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import cn.meldetro.module.log.Logger;

public class ContentHelper {

    public static final void closeCursor(Cursor cur) {
        try {
            if (cur != null) {
                cur.close();
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * A null cursor throws inside the try, so it is logged and iteration ends with false.
     */
    public static final boolean moveNext(Cursor cur) {
        try {
            return cur.moveToNext();
        } catch (Exception e) {
            Logger.log(e);
            return false;
        }
    }

    public static final Uri insert(ContentResolver contentResolver, Uri uri, ContentValues values) {
        try {
            return contentResolver.insert(uri, values);
        } catch (Exception e) {
            Logger.log(e);
            return null;
        }
    }

    public static final Cursor query(ContentResolver contentResolver, Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {
        try {
            return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (Exception e) {
            Logger.log(e);
            return null;
        }
    }

    /**
     * Resolves a raw contact uri to the lookup uri of its contact, and gives null on failure.
     */
    public static Uri getContactLookupUri(ContentResolver resolver, Uri uri) {
        try {
            return ContactsContract.RawContacts.getContactLookupUri(resolver, uri);
        } catch (Exception _ex) {
            Logger.log(_ex);
            return null;
        }
    }

}
