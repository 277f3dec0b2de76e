/*
 * Handles the add-card screen's buttons and writes a saved card into the system contacts. Save
 * checks the network, then saveCard collects the person and optional company from the editor and
 * uploads them with addUserData; the callback, chosen by whether a company exists, calls
 * saveContact on success. saveContact creates an empty raw contact, adds name, phone and email
 * data rows against its id through one shared ContentValues, then looks up the contact id and
 * hands it to updateService.
 */
package cn.meldetro.app.addcard;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.View;

import cn.meldetro.ctrl.model.CompanyInfo;
import cn.meldetro.ctrl.model.UserProfile;
import cn.meldetro.module.contact.ContentHelper;
import cn.meldetro.module.contact.NumberParser;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.NetworkUtil;
import cn.meldetro.people.R;

import java.util.ArrayList;

public class AddCardListener implements DialogInterface.OnClickListener, View.OnClickListener
{
    /**
     * Package-visible so the save callbacks can reach the activity and its app.
     */
    ActivityAddCard activity;


    public AddCardListener(ActivityAddCard activity)
    {
        this.activity = activity;
    }


    //根据原始联系人查出联系人的 id
    private static int lookupContactId(ContentResolver resolver, long contactId)
    {
        // Builds the raw contact URI for the given id and resolves it through ContentHelper; the
        // last path segment of the returned URI is parsed as the result, and 0 is returned when no
        // URI comes back.
        Uri result = ContentHelper.getContactLookupUri(resolver,
                ContentUris.withAppendedId(RawContacts.CONTENT_URI, contactId));
        Logger.log("lookupUri=" + result);
        return result != null ? NumberParser.parse(result.getLastPathSegment()) : 0;
    }


    //id 为 0 时新建一个原始联系人
    private static long ensureRawContactId(ContentResolver resolver, ContentValues values, long id)
    {
        // Only id 0 triggers an insert; the values are cleared first so columns left by earlier
        // use of the shared ContentValues do not go into the new raw contact, and a failed insert
        // leaves the id at 0.
        if (id == 0)
        {
            values.clear();
            Uri uri = ContentHelper.insert(resolver, RawContacts.CONTENT_URI, values);
            if (uri != null)
            {
                id = ContentUris.parseId(uri);
            }
        }
        return id;
    }


    /**
     * 保存编辑的名片
     */
    private void saveCard()
    {
        UserProfile person = activity.cardEditor.collectPerson();
        CompanyInfo company = activity.cardEditor.collectCompany();
        // A null person sends nothing and shows nothing; with a company present its udatauuid is
        // set from the person so both records carry the same value.
        if (person != null)
        {
            if (company != null)
            {
                Logger.log("公司不为空");
                company.udatauuid = person.udatauuid;
                activity.mcApp.cacheHolder.addUserData(new UserProfile[]{ person }, (new CompanyInfo[]{ company }),
                        new SaveCardCallback(this, person));
            }
            else
            {
                Logger.log("公司为空");
                activity.mcApp.cacheHolder.addUserData(new UserProfile[]{ person }, null, new SaveCompanyCardCallback(this, person));
            }
        }
    }


    private static void insertDisplayName(ContentResolver resolver, ContentValues values, long id, String name)
    {
        if (name != null && name.length() > 0)
        {
            values.clear();
            values.put(RawContacts.Data.RAW_CONTACT_ID, id);
            values.put(RawContacts.Data.MIMETYPE, "vnd.android.cursor.item/name");
            values.put(Phone.NUMBER, name);
            Uri uri = ContentHelper.insert(resolver, Data.CONTENT_URI, values);
            Logger.log("Uri=" + uri);
        }
    }


    //把名片写入系统通讯录
    final void saveContact(UserProfile person)
    {
        ContentResolver resolver = activity.getContentResolver();
        ContentValues values = new ContentValues();
        ArrayList<String> mobiles = new ArrayList<String>();
        ArrayList<String> works = new ArrayList<String>();
        ArrayList<String> emails = new ArrayList<String>();
        mobiles.add(person.mobile1);
        mobiles.add(person.mobile2);
        // tel1 and tel2 must be non-null since replace is called on them, and each * becomes a
        // comma, so 010123*45 is stored as 010123,45; mobiles and emails may be null.
        works.add(person.tel1.replace("*", ","));
        works.add(person.tel2.replace("*", ","));
        emails.add(person.email1);
        emails.add(person.email2);
        // Passing 0 forces a new raw contact, whose id every following row is attached to.
        long rawId = ensureRawContactId(resolver, values, 0);
        insertDisplayName(resolver, values, rawId, person.name);
        // Each list holds two entries; the insert helpers skip null or empty ones, so a person
        // with one mobile gets one mobile row.
        for (String mobilePhone : mobiles)
        {
            insertMobilePhone(resolver, values, rawId, mobilePhone);
        }
        for (String workPhone : works)
        {
            insertWorkPhone(resolver, values, rawId, workPhone);
        }
        for (String email : emails)
        {
            insertEmail(resolver, values, rawId, email);
        }
        int contactId = lookupContactId(resolver, rawId);
        activity.mcApp.updateService.saveContactId(contactId);
    }


    private static void insertWorkPhone(ContentResolver resolver, ContentValues values, long id, String phone)
    {
        if (phone != null && phone.length() > 0)
        {
            values.clear();
            values.put(RawContacts.Data.RAW_CONTACT_ID, id);
            values.put(RawContacts.Data.MIMETYPE, "vnd.android.cursor.item/phone_v2");
            values.put(Phone.NUMBER, phone);
            values.put(Phone.TYPE, Phone.TYPE_WORK);
            ContentHelper.insert(resolver, Data.CONTENT_URI, values);
        }
    }


    private static void insertMobilePhone(ContentResolver resolver, ContentValues values, long id, String phone)
    {
        if (phone != null && phone.length() > 0)
        {
            values.clear();
            values.put(RawContacts.Data.RAW_CONTACT_ID, id);
            values.put(RawContacts.Data.MIMETYPE, "vnd.android.cursor.item/phone_v2");
            values.put(Phone.NUMBER, phone);
            values.put(Phone.TYPE, Phone.TYPE_MOBILE);
            ContentHelper.insert(resolver, Data.CONTENT_URI, values);
        }
    }


    private static void insertEmail(ContentResolver resolver, ContentValues values, long id, String email)
    {
        if (email != null && email.length() > 0)
        {
            values.clear();
            values.put(RawContacts.Data.RAW_CONTACT_ID, id);
            values.put(RawContacts.Data.MIMETYPE, "vnd.android.cursor.item/email_v2");
            values.put(Phone.NUMBER, email);
            values.put(Phone.TYPE, Email.TYPE_WORK);
            ContentHelper.insert(resolver, Data.CONTENT_URI, values);

        }
    }


    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Only which 0 finishes the activity; DialogInterface's BUTTON_ constants are negative, so
        // a standard dialog button press never matches.
        switch (which)
        {
            case 0:
                activity.finish();
                break;
        }
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.edit_card_save_btn:
                // Offline, the save is not attempted and the activity's single network dialog is
                // shown instead.
                if (!NetworkUtil.isNetworkAvailable(activity))
                {
                    activity.showNetworkDialog();
                }
                else
                {
                    saveCard();
                }
                break;
            case R.id.edit_card_cancel_btn:
                activity.finish();
                break;
        }
    }
}
