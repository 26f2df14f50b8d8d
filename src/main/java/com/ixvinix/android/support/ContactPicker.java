/*
 * Lets a button open the system contact picker. When the result comes back, the chosen contact's
 * display name goes into one field, and its first phone number that passes validation goes into
 * another. bind must run first, since it stores both fields and attaches the listener that starts
 * the pick. The hosting activity must forward its onActivityResult calls here.
 */
package com.ixvinix.android.support;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.ixvinix.util.FormatUtils;
import com.ixvinix.util.ValidationUtils;

public class ContactPicker {
	/**
	 * Request code that the click listener passes to startActivityForResult; results carrying any
	 * other code are ignored.
	 */
	public final int REQUEST_CODE = 1;

	Activity activity = null;
	private EditText nameView = null;
	private EditText phoneView = null;

	public ContactPicker(Activity act) {
		activity = act;
	}

	private void bindClickListener(View btn) {
		btn.setOnClickListener(new ContactPickerClickListener(this));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (requestCode == REQUEST_CODE) {

				Cursor c = null;
				// A null intent leaves the cursor null, so neither field is touched.
				if (data != null) {
					Uri uri = data.getData();
					c = activity.getContentResolver().query(uri, null, null,
							null, null);
				}
				if (c != null) {
					String name = null;
					String phone = FormatUtils.fallback;
					// Only the first row of the picked contact is read; its id is then used to
					// look up that contact's phone rows.
					c.moveToFirst();
					name = c.getString(c
							.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					String id = c.getString(c
							.getColumnIndex(ContactsContract.Contacts._ID));
					Cursor phones = activity.getContentResolver().query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID
									+ " = ?", new String[] { id }, null);
					// take the first valid phone number, or the fallback if none is valid
					do {
						if (!phones.moveToNext()) {
							// Running out of rows resets phone to the fallback, so a contact whose
							// numbers all fail validation gets the fallback and not its last
							// number.
							phone = FormatUtils.fallback;
							break;
						}
						phone = phones
								.getString(phones
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					} while (!ValidationUtils.isPhone(phone));
					phones.close();
					c.close();
					nameView.setText(name);
					phoneView.setText(phone);
				}
			}
		} catch (Exception ex) {
			// Any failure in the lookup is logged under the ContactPicker tag and not rethrown.
			Log.e("ContactPicker", ex.getMessage());
		}
	}

	/**
	 * The fields are stored before the button is wired, because onActivityResult writes into them.
	 */
	public void bind(View btn, EditText name, EditText phone) {
		nameView = name;
		phoneView = phone;
		bindClickListener(btn);
	}

}
