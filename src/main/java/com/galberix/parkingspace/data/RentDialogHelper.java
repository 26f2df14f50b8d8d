/*
 * Wires EditText fields so that a click, or gaining focus, opens a DialogSelectRentFragment. The
 * dialog is seeded with the field's current text and view id. When it reports a choice through
 * RentSelectBridge, setTextById writes the chosen text into the view with that id. Views are
 * looked up in the Activity given to the constructor.
 */
package com.galberix.parkingspace.data;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galberix.parkingspace.fragment.DialogSelectRentFragment;

public class RentDialogHelper {
    private Activity activity = null;
    private final String tag = "dialog_select_rent";


    public RentDialogHelper(Activity fragment) {
        activity = fragment;
    }

    /**
     * position is ignored; the target view is found by id and must be a TextView.
     */
    final void setTextById(int id, String text, int position) {
        TextView mTextView = (TextView) activity.findViewById(id);
        mTextView.setText(text);
    }

    void showRentDialog(View view) {

        // A dialog already shown under this tag is removed in the same transaction, so at most one
        // stays open.
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        Fragment prevFragment = activity.getFragmentManager().findFragmentByTag(tag);
        if (prevFragment != null) {
            ft.remove(prevFragment);
        }
        // Adding to the back stack lets Back reverse this transaction.
        ft.addToBackStack(null);

        DialogSelectRentFragment fragment = DialogSelectRentFragment.getInstance();
        Bundle args = new Bundle();
        // The cast requires an EditText; bindEditText attaches the listeners only to EditTexts.
        args.putString("init", ((EditText) view).getText().toString());
        args.putInt("viewId", view.getId());
        fragment.setArguments(args);
        fragment.show(ft, tag);
        fragment.setListener(new RentSelectBridge(this));

    }

    public void bindEditText(EditText editText) {
        editText.setOnFocusChangeListener(new DialogFocusListener(this));
        editText.setOnClickListener(new DialogClickListener(this));
    }
}
