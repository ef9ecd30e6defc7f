/*
 * Tests the about dialog that InstallApkActivity shows at launch: its title, the action behind
 * each of its three buttons, and the stored "don't show" choice. Each launch builds a fresh
 * activity and reads the latest AlertDialog Robolectric recorded. The stored choice carries over
 * between two launches in the same test.
 */
package com.talrotix.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;

import com.talrotix.activities.InstallApkActivity;
import com.talrotix.permission_manager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutDialogTest {

	private InstallApkActivity activity;

	/**
	 * Returns the latest recorded dialog, which is still the previous launch's dialog if this
	 * launch shows none.
	 */
	private AlertDialog launch() {
		activity = Robolectric.buildActivity(InstallApkActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Idling after the click runs anything the button handler posted before the test asserts.
	 */
	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private AlertDialog clickOk(boolean dontShowTicked) {
		AlertDialog dialog = launch();
		((CheckBox) shadowOf(dialog).getView()).setChecked(dontShowTicked);
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		return dialog;
	}

	@Test
	public void showsAtLaunch() {
		AlertDialog dialog = launch();

		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.about), shadowOf(dialog).getTitle().toString());
	}

	@Test
	public void okStoresTheDontShowChoice() {
		AlertDialog unticked = clickOk(false);
		AlertDialog next = launch();
		// Unticked, so the next launch builds a new dialog that is showing.
		assertNotSame(unticked, next);
		assertTrue(next.isShowing());

		AlertDialog ticked = clickOk(true);
		next = launch();
		// Ticked, so no new dialog is built and the latest one is still the dismissed dialog from
		// before.
		assertSame(ticked, next);
		assertFalse(next.isShowing());
	}

	@Test
	public void rateAppOpensTheStorePage() {
		click(launch(), DialogInterface.BUTTON_NEGATIVE);

		// The negative button is the "rate app" action.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.talrotix.functiontest&hl=en", intent.getDataString());
	}

	@Test
	public void hireMeOpensAMailComposerWithTheSubject() {
		click(launch(), DialogInterface.BUTTON_NEUTRAL);

		// The neutral button is the "hire me" action.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, intent.getAction());
		assertEquals(Uri.parse("mailto:developer@mail.example"), intent.getData());
		assertEquals(activity.getString(R.string.subject_mail), intent.getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
