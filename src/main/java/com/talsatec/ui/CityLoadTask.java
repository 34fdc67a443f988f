/*
 * Runnable that CitysActivity posts with a delay to load and show its city list.
 */
package com.talsatec.ui;

class CityLoadTask implements Runnable
{
	final CitysActivity activity;

	CityLoadTask(CitysActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.refreshCities();
	}
}
