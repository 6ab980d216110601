package com.valvazo.lottopicks;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valvazo.lottopicks.interfaces.Constants;
import com.valvazo.lottopicks.widget.TabBar;

/**
 * Base for the app's screens: supplies the shared dialogs by id, closes itself on the tab bar
 * broadcast, and loads the banner ad.
 */
public class BaseActivity extends Activity implements Constants {

	String MESSAGE_TO_SHOW = "Saving";
	/**
	 * Static, so only one dialog is tracked across every screen that extends this class.
	 */
	private static Dialog dialog;

	@Override
	protected Dialog onCreateDialog(int id) {
		// All the dialog ids share this one slot, so a dialog still showing is closed before its
		// replacement is built.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		AlertDialog alert = null;
		builder.setTitle(R.string.app_name);
		switch (id) {
		case PRGRESS_DIALOG_ID:
			// The progress dialog is the non-cancellable loading spinner; the screen that shows it
			// has to call removeDialog(PRGRESS_DIALOG_ID) once its work ends.
			ProgressDialog progressDial = ProgressDialog
					.show(this,
							getApplicationContext().getResources()
									.getString(R.string.app_name), "Loading");
			progressDial.setCancelable(false);

			dialog = progressDial;
			break;
		case ERROR_DIALOG_ID:
			builder.setMessage(
					"There seems to be a technical problem. Please try again after some time.")
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface errdialog, int which) {
									errdialog.dismiss();
									// The error and network dialogs close the whole screen on
									// OK, because the screen has no data to show after a load
									// error.
									finish();
								}

							});
			builder.setCancelable(true);
			alert = builder.create();
			dialog = alert;
			break;
		case NETWORK_DIALOG_ID:
			builder.setMessage(
					"Could not contact the server. Please check your internet connection and try again.")
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface nwerrdialog, int which) {
									nwerrdialog.dismiss();
									finish();
								}
							});
			builder.setTitle(R.string.app_name);
			builder.setCancelable(true);
			alert = builder.create();
			dialog = alert;
			break;
		case PICK_DUPLICATE_ID:
			builder.setMessage(R.string.duplicate_pick)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface nwerrdialog, int which) {
									nwerrdialog.dismiss();
								}
							});
			builder.setTitle(R.string.app_name);
			builder.setCancelable(true);
			alert = builder.create();
			dialog = alert;
			break;

		case DISCLAIMER_ID:
			builder.setMessage(R.string.disclaimer_text)
					.setPositiveButton("I Understand",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface nwerrdialog, int which) {
									nwerrdialog.dismiss();
								}
							});
			builder.setTitle("Disclaimer");
			builder.setCancelable(true);
			alert = builder.create();
			dialog = alert;
			break;

		case NO_DATA_EXISTS:
			builder.setMessage(R.string.nodata)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface nwerrdialog, int which) {

									nwerrdialog.dismiss();
									// The no-data alert also closes the screen.
									finish();
								}
							});
			builder.setTitle("LottoPicks");
			builder.setCancelable(true);
			alert = builder.create();
			dialog = alert;
			break;

		case NUMBER_DUPLICATE_ID:
			builder.setMessage(R.string.number_duplicate)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface nwerrdialog, int which) {

									nwerrdialog.dismiss();

								}
							});
			builder.setTitle(R.string.app_name);
			builder.setCancelable(true);
			alert = builder.create();
			dialog = alert;
			break;

		case GENERAL_DIALOG_ID:
			// MESSAGE_TO_SHOW is read only when the dialog is first built, so a later change to it
			// needs removeDialog(GENERAL_DIALOG_ID) first to take effect.
			builder.setMessage(MESSAGE_TO_SHOW)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface nwerrdialog, int which) {

									// Removing the dialog instead of just dismissing it makes the
									// next showDialog(GENERAL_DIALOG_ID) rebuild it with the
									// current message.
									removeDialog(GENERAL_DIALOG_ID);
								}
							});
			builder.setTitle("LottoPicks");
			builder.setCancelable(true);
			alert = builder.create();
			dialog = alert;
			break;


		default:
			// An unknown id returns null, so showDialog for that id shows nothing.
			return null;
		}
		return dialog;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Create filter for the broadcast intent
		IntentFilter filter = new IntentFilter();
		// Any activity alive when the tab bar sends this action finishes, so only the screen
		// chosen next stays open.
		filter.addAction(TabBar.BROADCAST_ACTION);
		// Register the broadcast receiver
		registerReceiver(receiver, filter);
	}

	/** Finishes this activity when the broadcast arrives */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	
	@Override
	protected void onDestroy() {
		// Unregisters the listener and filter
		unregisterReceiver(receiver);
		// The shared slot lets go of a dialog of this screen, so it keeps no finished screen alive.
		if (dialog != null && dialog.getOwnerActivity() == this) {
			dialog = null;
		}
		// The receiver is unregistered before super.onDestroy(), matching the registration made in
		// onCreate.
		super.onDestroy();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * The layout has to contain a view with id adView, or this throws a NullPointerException.
	 */
	public void loadAdmobAd() 
	{
		// Look up the AdView as a resource and load a request.
		AdView adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
}
