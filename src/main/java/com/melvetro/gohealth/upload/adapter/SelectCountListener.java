/*
 * Notified with the new count of images selected in the grid after each toggle.
 */
package com.melvetro.gohealth.upload.adapter;

public interface SelectCountListener {
	
	public void onSelectCountChanged(int countOfSelected);
}
