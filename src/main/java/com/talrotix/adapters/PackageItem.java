package com.talrotix.adapters;

import android.graphics.drawable.Drawable;

// One APK file in the list: its package's label and icon, and the file's path.
public class PackageItem {

	private String name;
	private String filePath;
	private Drawable icon;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
}
