package com.talrotix.activities;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talrotix.adapters.APKAdapter;
import com.talrotix.adapters.PackageItem;
import com.talrotix.dialogs.AboutDialog;
import com.talrotix.permission_manager.R;
import com.talrotix.utils.PreferencesManager;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.ScaleInAnimationAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InstallApkActivity extends FragmentActivity {

	List<String> listApk = new ArrayList<String>();
	List<PackageItem> listItemApk = new ArrayList<PackageItem>();
	private APKAdapter adapter;
	private ListView listViewApk;
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.install_apk_activity);

		// Ads The Adview, set size and ad unit ID.
		adView = new AdView(this);
		adView.setAdUnitId("YOUR_AD_UNIT_ID");
		adView.setAdSize(AdSize.BANNER);

		// find layout where Adview go to.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.layoutInstallApk);

		// Add Adview to layout.
		layout.addView(adView);

		// Initiate Request to Google Ads Center.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Setup list
		this.listViewApk = (ListView) findViewById(R.id.lvInstallApk);
		adapter = new APKAdapter(this, listItemApk);
		AnimationAdapter animAdapter = new ScaleInAnimationAdapter(adapter);

		animAdapter.setAbsListView(listViewApk);
		listViewApk.setAdapter(animAdapter);

		// when select item on list
		listViewApk.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, final View view, final int position, long id) {

				// launch native installer app for installing apk file.
				Intent setupIntent = new Intent(Intent.ACTION_VIEW);
				setupIntent.setDataAndType(Uri.fromFile(new File(InstallApkActivity.this.adapter.getItem(position).getFilePath())),
						"application/vnd.android.package-archive");

				startActivity(setupIntent);

			}
		});

		// this will call AsyncTask for list apk files in external storage.
		// The list stays empty until the scan finishes.
		new ListApkAsyncTask().execute();

		if (PreferencesManager.getInstance(this).isShowAbout()) {
			new AboutDialog().show(getSupportFragmentManager(), "about");
		}
	}

	public class ListApkAsyncTask extends AsyncTask<Void, Void, List<PackageItem>> {

		@Override
		protected List<PackageItem> doInBackground(Void... params) {
			File[] files = Environment.getExternalStorageDirectory().listFiles();

			recursiveFileFind(files);
			List<PackageItem> items = new ArrayList<PackageItem>();

			// Loop all list file paths.
			// get packageInfo of these files.
			// set data for packageInfo
			for (String path : listApk) {
				// Files that cannot be parsed as a package give null and are skipped, so the list
				// may show fewer rows than listApk holds paths.
				PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);

				if (packageInfo != null) {
					final ApplicationInfo appInfo = packageInfo.applicationInfo;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
						// getPackageArchiveInfo leaves these paths unset for an archive that is
						// not installed. Pointing them at the file lets the label and icon calls
						// below read the archive's own resources.
						appInfo.sourceDir = path;
						appInfo.publicSourceDir = path;
					}

					PackageItem item = new PackageItem();
					item.setName(getPackageManager().getApplicationLabel(appInfo).toString());
					item.setFilePath(path);
					item.setIcon(getPackageManager().getDrawable(appInfo.packageName, appInfo.icon, appInfo));

					items.add(item);

				}
			}
			return items;
		}

		@Override
		protected void onPostExecute(List<PackageItem> result) {
			// Items go into the same list the adapter holds, so one notify after adding them
			// refreshes all rows.
			listItemApk.addAll(result);
			adapter.notifyDataSetChanged();
		}

		// simple recursive function for listing apk files.
		public void recursiveFileFind(File[] files) {
			// listFiles gives null for unreadable folders, which are then skipped.
			if (files != null) {
				for (int i = 0; i != files.length; i++) {

					String filePath = files[i].getAbsolutePath();

					if (files[i].isDirectory()) {
						recursiveFileFind(files[i].listFiles());
					}

					// The match is case-sensitive, so ".APK" names are skipped. A directory's own
					// name is also checked after its contents.
					if (filePath.endsWith(".apk")) {
						listApk.add(filePath);
						// The tag is the 1-based index within the current folder.
						Log.d((i + 1) + "", filePath);
					}
				}
			}
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics
		EasyTracker.getInstance(this).activityStart(this);

	}

	@Override
	public void onStop() {
		super.onStop();
		// Analytics
		EasyTracker.getInstance(this).activityStop(this);
	}
}
