/*
 * Worker that downloads a URL into a fixed file under the external storage download directory. It
 * publishes percent progress through the owning dialog's handler and stops once the owner's
 * cancelled flag is set. It writes owner.downloadPath and owner.progress, and dismisses
 * owner.progressDialog when it ends.
 */
package com.ixvinix.android.support;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadThread extends Thread{
	final DownloadDialog owner;
	private String url="";
	
	public DownloadThread(DownloadDialog owner, String url){
		this.owner = owner;
		this.url = url;
	}
	
	@Override
	public void run() {
		try{
			// Without mounted external storage nothing is downloaded, and the thread only
			// dismisses the dialog.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				String sdcard = Environment.getExternalStorageDirectory()+"/";
				owner.downloadPath = sdcard + "download";
				URL myURL = new URL(this.url);
				HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				InputStream ins = conn.getInputStream();
				File file = new File(owner.downloadPath);
				if(!file.exists()){
					file.mkdir();
				}
				
				file = new File(owner.downloadPath, "installApk");
				FileOutputStream fos = new FileOutputStream(file);
				int count = 0;
				byte buf[] = new byte[1024];
				do{
					int numread = ins.read(buf);
					count += numread;
					// Percent is bytes so far over Content-Length; for example, 512000 of 1024000
					// bytes gives 50.
					owner.progress = (int) (((float) count / length) * 100);
					owner.progressHandler.sendEmptyMessage(1);
					// A non-positive read marks the end of the stream, so what 2 reports
					// completion before the loop exits.
					if(numread <= 0){
						owner.progressHandler.sendEmptyMessage(2);
						break;
					}
					fos.write(buf, 0, numread);
				}while(!owner.cancelled);
				fos.close();
				ins.close();
			}
		} catch(MalformedURLException e){
			e.printStackTrace();
		} catch(IOException e){
			e.printStackTrace();
		}
		// Reached after success, after a cancel, with no storage, or after a caught I/O error.
		owner.progressDialog.dismiss();
	}
}
