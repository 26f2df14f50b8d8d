package com.galberix.parkingspace;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.widget.ViewFlipper;

/**
 * The help pages of the first launch; a fling turns to the next page and the last page closes
 * them.
 */
public class PrevHelpActivity extends Activity {

	GestureDetector gestureDetector = null;
	private ViewFlipper helpPages = null;

	final void nextPage() {
		// On the last child a fling closes the help. showNext would instead wrap around to the
		// first page.
		if (helpPages.getDisplayedChild() == helpPages.getChildCount() - 1)
			finish();
		else
			helpPages.showNext();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prev_help);
		helpPages = (ViewFlipper) findViewById(R.id.vfHelp);
		// The detector exists before the touch listener is set on the flipper.
		gestureDetector = new GestureDetector(this, new PrevHelpGestureListener(this));
		helpPages.setOnTouchListener(new PrevHelpTouchListener(this));
	}
}
