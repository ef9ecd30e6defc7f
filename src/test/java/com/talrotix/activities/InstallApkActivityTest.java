/*
 * Tests the APK-listing activity under Robolectric, against emulated external storage that holds
 * one real package, a text file and a broken .apk. Each test builds the activity and waits for its
 * background scan, then checks the list rows, the install intent a tap sends, the ad banner or the
 * analytics log lines. setUp has to fill the storage before any activity is built, because the
 * scan reads that folder.
 */
package com.talrotix.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.talrotix.adapters.PackageItem;
import com.talrotix.permission_manager.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InstallApkActivityTest {

	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	/**
	 * The copied real package; tests compare its absolute path with the row text and with the tap
	 * intent's data.
	 */
	private File apk;

	@Before
	public void setUp() throws Exception {
		// Points the emulated storage at this test's temporary folder, so the scan finds only the
		// three files made below.
		ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
		// The build's own packaged APK is a real APK; a text file and a broken ".apk" lie beside it.
		apk = new File(storage.newFolder("Download", "apps"), "app.apk");
		// The source path comes from the system property "resource.apk"; if that property is
		// unset, Paths.get gets null and setUp throws.
		Files.copy(Paths.get(System.getProperty("resource.apk")), apk.toPath());
		Files.write(storage.newFile("notes.txt").toPath(), "text".getBytes());
		Files.write(storage.newFile("broken.apk").toPath(), "not a package".getBytes());
	}

	/**
	 * setup() runs create, start and resume. SERIAL_EXECUTOR runs its tasks one at a time, so the
	 * latch opens only after the scan queued before it has finished its background part. Idling
	 * the main looper then runs the result the scan posted, which fills the list.
	 */
	private ActivityController<InstallApkActivity> launch() throws InterruptedException {
		ActivityController<InstallApkActivity> controller = Robolectric.buildActivity(InstallApkActivity.class).setup();
		CountDownLatch scanned = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(scanned::countDown);
		scanned.await();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	@Test
	public void launchListsEachApkThatParses() throws Exception {
		InstallApkActivity activity = launch().get();
		ListView list = (ListView) activity.findViewById(R.id.lvInstallApk);

		// Three files lie in storage but only one row is expected, so the text file and the .apk
		// that can't be parsed must both be left out.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(activity.getString(R.string.appName), ((TextView) row.findViewById(R.id.tv_title_apk)).getText().toString());
		assertEquals(apk.getAbsolutePath(), ((TextView) row.findViewById(R.id.tv_file_path)).getText().toString());
		Drawable icon = ((PackageItem) list.getAdapter().getItem(0)).getIcon();
		assertNotNull(icon);
		// The check is by identity: the row shows the item's own icon, not the default one.
		assertSame(icon, ((ImageView) row.findViewById(R.id.iv_icon_apk)).getDrawable());
	}

	@Test
	public void scanParsesEachArchiveInTheBackgroundStep() {
		// Built without setup(), so no lifecycle step runs; the background step is called directly
		// on the test thread.
		InstallApkActivity activity = Robolectric.buildActivity(InstallApkActivity.class).get();

		List<PackageItem> items = activity.new ListApkAsyncTask().doInBackground();

		assertEquals(1, items.size());
		assertEquals(apk.getAbsolutePath(), items.get(0).getFilePath());
		assertEquals(activity.getString(R.string.appName), items.get(0).getName());
	}

	@Test
	public void tapAsksTheInstallerForTheFile() throws Exception {
		InstallApkActivity activity = launch().get();
		ListView list = (ListView) activity.findViewById(R.id.lvInstallApk);

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.fromFile(apk), intent.getData());
		// The package-archive MIME type, together with the file URI, is what asks the system
		// installer to handle the file.
		assertEquals("application/vnd.android.package-archive", intent.getType());
	}

	@Test
	public void placesAnAdBannerAndRequestsAnAd() throws Exception {
		ViewGroup layout = (ViewGroup) launch().get().findViewById(R.id.layoutInstallApk);

		// The banner is expected as the layout's last child.
		assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
		// AdView.loadAd writes one log line per call, so a single line means exactly one ad
		// request.
		assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
	}

	@Test
	public void analyticsHearsStartAndStop() throws Exception {
		launch().stop();

		// Exactly two lines, start before stop, so the tracker hears each event once and in
		// lifecycle order.
		assertEquals(2, ShadowLog.getLogsForTag("EasyTracker").size());
		assertTrue(ShadowLog.getLogsForTag("EasyTracker").get(0).msg.startsWith("activityStart"));
		assertTrue(ShadowLog.getLogsForTag("EasyTracker").get(1).msg.startsWith("activityStop"));
	}
}
