/*
 * Provides a content provider holding a fixed contact table. A query on the phone-numbers URI
 * returns all rows, ignoring selection, arguments and sort order. Any other URI returns an empty
 * cursor, and inserts, updates and deletes change nothing.
 */
package com.pridezo.epay;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

/** The phone's address book for the tests: the contacts provider with a few numbers. */
public class PhoneBook extends ContentProvider {

    /**
     * MatrixCursor.addRow needs exactly one value per column, so a phone query must project four
     * columns in this value order. The repeated name gives a contact with two numbers.
     */
    static final Object[][] CONTACTS = {
            {"张三", "13912345678", "2", "zhang san"},
            {"李四", "13611112222", "2", "li si"},
            {"李四", "18622223333", "3", "li si"},
    };

    @Override
    public boolean onCreate() {
        // Returning true reports the provider as created, so Robolectric can register it.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A null projection gives a single column, which only the empty result for other URIs can
        // fit.
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[]{"contact_id"});
        if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
            for (Object[] contact : CONTACTS) {
                cursor.addRow(contact);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
