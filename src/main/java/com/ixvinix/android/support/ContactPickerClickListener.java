/*
 * Click handler that opens the system contact picker, using an ACTION_PICK intent on the contacts
 * URI. It starts the picker for a result under the picker's request code, so that
 * ContactPicker.onActivityResult can recognise the reply.
 */
package com.ixvinix.android.support;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

class ContactPickerClickListener implements View.OnClickListener {

	final ContactPicker picker;

	ContactPickerClickListener(ContactPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent();
		it.setData(ContactsContract.Contacts.CONTENT_URI);
		it.setAction(Intent.ACTION_PICK);
		picker.activity.startActivityForResult(it, picker.REQUEST_CODE);
	}
}
