/*
 * Handles a tap on the city list. It stores the tapped index and city name in shared preferences
 * and marks the row as selected. It then returns the name under the extra city with result code
 * 10002 and finishes the activity; HomeActivity reads that code to set its first tab's title.
 */
package com.talsatec.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talsatec.model.City;
import com.talsatec.util.SharedPrefsUtils;

class CityClickListener implements AdapterView.OnItemClickListener
{
	final CitysActivity activity;

	CityClickListener(CitysActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		SharedPrefsUtils.putInt( activity, "cityIndex", position );
		activity.cityAdapter.setSelected( position );
		activity.selectedCity = ( ( City ) activity.cities.get( position ) ).getName();
		SharedPrefsUtils.putString( activity, "chooseCityName", activity.selectedCity );
		activity.cityAdapter.notifyDataSetChanged();
		activity.resultIntent = new Intent();
		activity.resultIntent.putExtra( "city", activity.selectedCity );
		activity.setResult( 10002, activity.resultIntent );
		activity.finish();
	}
}
