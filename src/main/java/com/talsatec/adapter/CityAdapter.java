/*
 * Lists City names and marks one chosen row with a check image. setSelected stores an index and
 * asks the list to redraw. getView then shows the image only on the row whose position equals
 * selectedPosition.
 */
package com.talsatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.talsatec.model.City;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context context;
	
	private ArrayList cities = new ArrayList();	
	
    /**
     * -1 matches no row because positions start at 0, so no image shows until setSelected is
     * called.
     */
    public int selectedPosition = -1;//选中的位置 ；这样方便对比 ，点亮。
	
    public void setSelected(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

	
	public CityAdapter(Context context , ArrayList cities) {
		this.context = context;
		this.cities = cities;
		inflater = LayoutInflater.from(this.context);
	}
	
	
	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the City at that position.
		return position;
	}

	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
	
		CityViewHolder holder;

		if (convertView == null) { // holder 模式

			holder = new CityViewHolder(this);

			convertView = inflater.inflate(R.layout.activity_citys_item, null); // item

			holder.name = (TextView) convertView
					.findViewById(R.id.activity_citys_item_cname); // 城市名称

			convertView.setTag(holder); // 设置view的 tag
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}

		// Each entry in cities must be a City, or the cast throws.
		holder.name.setText(((City) cities.get(position)).getName());
		
        // This view is looked up on every call rather than cached in the holder. INVISIBLE keeps
        // the image's space, so names stay aligned. For example, after setSelected(2) only row 2
        // shows the image.
        ImageView image = (ImageView) convertView.findViewById(R.id.activity_citys_item_iamgeview);
		if (selectedPosition == position)
		{
			image.setVisibility(View.VISIBLE);
		}
		else
		{
			image.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
}
