/*
 * Static helpers for Unity-side code: a non-cancelable progress dialog, a server time fetch over
 * HTTP and a quit confirmation. The dialog methods do their work on the UI thread and share the
 * static dialog field, so closeProgress depends on showProgress having run first.
 */
package com.fentavik.fangkuai;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.fentavik.Base;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Functions {
	public static ProgressDialog dialog;

	public static void showProgress() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				dialog = new ProgressDialog(UnityPlayer.currentActivity);
				dialog.setTitle("Connecting to Server");
				dialog.setMessage("Please wait.");
				dialog.setCancelable(false);
				dialog.show();
			}
		});
	}

	public static void closeProgress() {
		// Queued after the showProgress runnable, which builds the dialog.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Performs a synchronous GET on the calling thread and returns the body decoded with the
	 * default charset on status 200; any other status yields "" after its content stream is closed
	 * to release the connection.
	 */
	public static String GetServerDate() throws IOException {
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(
				"http://game-server.example/tmp_4_hww/time.php");
		String result = "";
		try {
			HttpResponse response = httpClient.execute(httpGet);
			final StatusLine statusLine = response.getStatusLine();
			if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
				final ByteArrayOutputStream output = new ByteArrayOutputStream();
				response.getEntity().writeTo(output);
				output.close();
				result = output.toString();
			} else {
				response.getEntity().getContent().close();
			}
		} catch (Exception e) {
			// any failure yields an empty result
			e.printStackTrace();
		}
		// Runs on both the success and failure paths, releasing the client's connections before
		// returning.
		httpClient.getConnectionManager().shutdown();
		return result;
	}

	public static void exit() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog alertDialog = new AlertDialog.Builder(
						UnityPlayer.currentActivity).create();

				alertDialog.setMessage("Quit Game?");
				// Not cancelable, so it stays until a button is pressed: Yes hands off to
				// Base.c2d_exit and No cancels the dialog.
				alertDialog.setCancelable(false);
				alertDialog.setButton("Yes",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Base.c2d_exit();

							}
						});
				alertDialog.setButton2("No",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				alertDialog.show();
			}
		});
	}
}
