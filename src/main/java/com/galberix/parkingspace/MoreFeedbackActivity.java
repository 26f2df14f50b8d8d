/*
 * Sends user feedback text to the server and reports the outcome in toasts. onClick checks that
 * the message is 10 to 200 characters long, then starts a UrlRequestTask with a MessageHandler
 * built on this activity, which also implements ResultListener. The onSuccess, onPartial and
 * onEmpty callbacks each show a different message; onFailure shows nothing.
 */
package com.galberix.parkingspace;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galberix.parkingspace.net.UrlRequestTask;
import com.ixvinix.android.async.MessageHandler;
import com.ixvinix.android.async.ResultListener;
import com.ixvinix.util.item.BaseItem;

public class MoreFeedbackActivity extends Activity implements View.OnClickListener,
		ResultListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_feedback);
		findViewById(R.id.btnSubmit).setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.more_feedback, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			onBackPressed();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSubmit:
			EditText txtMessage = (EditText) findViewById(R.id.txtMessage);
			String message = txtMessage.getText().toString();
			// The length limits are inclusive: 9 characters is rejected, 10 and 200 are accepted,
			// and 201 is rejected.
			if (message.length() > 200 || message.length() < 10) {
				Toast.makeText(this,
						getResources().getString(R.string.err_message_feedback),
						Toast.LENGTH_LONG).show();
				// After a rejected message no request is sent; the text stays in the box for
				// editing.
				break;
			}
			// 发送反馈
			MessageHandler handler = new MessageHandler(this);
			// The task is given the handler and the message text.
			UrlRequestTask pushTask = new UrlRequestTask(
					handler, message);
			// Every accepted tap starts a new task; the text box is not cleared.
			pushTask.start();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(BaseItem result) {
		Toast.makeText(
				this,
				getResources().getString(R.string.message_submit_success), Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onPartial(BaseItem result) {
		Toast.makeText(this,
				getResources().getString(R.string.message_serverfail), Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void onEmpty() {
		Toast.makeText(this,
				getResources().getString(R.string.message_nonet), Toast.LENGTH_LONG).show();
	}
}
