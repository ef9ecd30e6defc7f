package com.talrotix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrotix.permission_manager.R;

import java.util.List;

// Rows of the APK list. It shows the very list it is given, so the caller adds items to that list
// and calls notifyDataSetChanged().
public class APKAdapter extends ArrayAdapter<PackageItem> {

	public APKAdapter(Context context, List<PackageItem> items) {
		super(context, R.layout.apk_row, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(R.layout.apk_row, parent, false);
		}

		PackageItem item = getItem(position);
		ImageView icon = (ImageView) row.findViewById(R.id.iv_icon_apk);
		// Apps whose icon can't load get the default icon.
		if (item.getIcon() != null) {
			icon.setImageDrawable(item.getIcon());
		} else {
			icon.setImageResource(R.drawable.icon);
		}
		((TextView) row.findViewById(R.id.tv_title_apk)).setText(item.getName());
		((TextView) row.findViewById(R.id.tv_file_path)).setText(item.getFilePath());
		return row;
	}
}
