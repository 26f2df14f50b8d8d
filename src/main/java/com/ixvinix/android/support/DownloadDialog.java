/*
 * Runs an update in two steps: show() puts up a prompt whose two buttons go to separate listeners,
 * and download() opens a progress dialog and starts DownloadThread on the url. The progress,
 * cancel and path fields are package-visible, and the listeners, progress handler and thread each
 * receive this object. onDownloadFinished builds the install intent from downloadPath.
 */
package com.ixvinix.android.support;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.galberix.parkingspace.R;

import java.io.File;

/**
 * Asks whether to update, downloads the file at url with a progress dialog and opens the package
 * installer on it.
 */
public class DownloadDialog {
	private Context context = null;
	private String url = "";
	boolean cancelled = false;
	ProgressBar progressBar = null;
	int progress = 0;
	DownloadProgressHandler progressHandler = new DownloadProgressHandler(this);
	Dialog progressDialog = null;
	String downloadPath = "";

	public DownloadDialog(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	public void show() {
		new AlertDialog.Builder(context)
				.setTitle(R.string.dialog_update_title)
				.setMessage(R.string.dialog_update_message)
				.setPositiveButton(R.string.action_update, new RetryClickListener(this))
				.setNegativeButton(R.string.action_later, new DismissClickListener(this))
				.show();
	}

	public void download() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_download, null);
		progressBar = (ProgressBar) view.findViewById(R.id.progressDownload);
		progressDialog = new AlertDialog.Builder(context)
				.setTitle(R.string.dialog_download_title)
				.setView(view)
				.setNegativeButton(R.string.action_cancel, new CancelClickListener(this))
				.show();
		// Reset before the thread starts, so a cancel from an earlier attempt does not carry into
		// this one.
		cancelled = false;
		new DownloadThread(this, url).start();
	}

	/**
	 * A retry is a fresh download, with a new dialog and a new thread.
	 */
	void retry() {
		download();
	}

	void onDownloadFinished() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Only the file named "installApk" under downloadPath is opened, so the download has to be
		// written under that name.
		intent.setDataAndType(Uri.fromFile(new File(downloadPath, "installApk")),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
