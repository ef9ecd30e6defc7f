/*
 * Builds the about dialog that InstallApkActivity shows while the stored show-about flag is set.
 * Its checkbox lets the user turn the dialog off, but the choice is saved only when OK is pressed.
 * The other two buttons open an app store page and a mail composer.
 */
package com.talrotix.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.CheckBox;

import com.talrotix.permission_manager.R;
import com.talrotix.utils.PreferencesManager;

// Application UI
public class AboutDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction

		final CheckBox checkBox = new CheckBox(getActivity());
		checkBox.setText(R.string.dontShow);

		// Below Honeycomb the checkbox text is set to white so it stays readable on that
		// platform's dark dialog background.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			checkBox.setTextColor(Color.WHITE);
		}

		// Create the AlertDialog object and return it
		return new AlertDialog.Builder(getActivity()).setTitle(R.string.about).setMessage(R.string.aboutMessage).setView(checkBox)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int i) {
						// The stored flag is the inverse of the checkbox, so ticking it saves
						// false and stops the dialog from showing again.
						PreferencesManager.getInstance(getActivity()).setShowAbout(!checkBox.isChecked());
					}
				}).setNegativeButton(R.string.rate_app, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int i) {

						// open the app page on Google Play.
						String url = "https://play.google.com/store/apps/details?id=com.talrotix.functiontest&hl=en";
						Intent rateIntent = new Intent(Intent.ACTION_VIEW);
						rateIntent.setData(Uri.parse(url));
						startActivity(rateIntent);
					}

				}).setNeutralButton(R.string.hire_me, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// ACTION_SENDTO with a mailto URI offers only apps that handle mail.
						Intent intentEmail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:developer@mail.example"));

						intentEmail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject_mail));

						startActivity(intentEmail);
					}
				}).create();
	}

}
