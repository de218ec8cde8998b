/*
 * Pairs one package record with its selection flag in the grid; PackageAdapter creates one for
 * each record.
 */
package com.fenneza.sdk.surface.adapter;

import com.fenneza.fm.bean.TlvRecord;

/**
 * Package item.
 */
public final class PackageItem {
	public boolean selected;
	public TlvRecord info;
	final PackageAdapter adapter;

	public PackageItem(PackageAdapter instance) {
		adapter = instance;
	}
}
