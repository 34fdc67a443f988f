/*
 * Screen for choosing a city. A task posted one second after creation loads the list from a JSON
 * string cached in preferences, or from the bundled city.json asset when none is stored, builds
 * City objects and fills the list. Until a stored flag is set, row 0 is highlighted; after that,
 * the index saved by the last tap is used. The tap listener is attached only after loading; it
 * saves the choice and ends the screen with a result.
 */
package com.talsatec.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.talsatec.adapter.CityAdapter;
import com.talsatec.model.City;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.SharedPrefsUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @UseDesc 选择城市的Activity
 *
 */
public class CitysActivity extends BaseActivity implements View.OnClickListener {
    
    private ImageView backButton;
    private TextView titleView;
    private int cityIndex;
    private TextView hintView;
    String selectedCity;
    CityAdapter cityAdapter ;
    private ListView cityList;
    /**
     * Filled by showCities; CityClickListener looks entries up by row position, so this order must
     * match the adapter's.
     */
    ArrayList cities;
    Intent resultIntent;
    boolean isFirstIn = false;
    
    /**
     * Created during construction on the main thread, so the delayed load runs on the UI thread,
     * where the views may be touched.
     */
    Handler cityLoadHandler = new Handler();
    
    /*
	 * 获取返回的JSON，解析显示到页面上
	 */
    private void showCities(String response) {
        cities = new ArrayList<City>();
        JSONArray cityArray = JsonUtils.getJSONArray(response, "data", new JSONArray());
        Logger.logError("CitysActivity", response);
        for (int i = 0; i < cityArray.length(); i++) {
            City city;
            // An entry that is not a JSON object throws here and is skipped, so later cities shift
            // up one position.
            try {
                city = new City();
                JSONObject obj = cityArray.getJSONObject(i);
                String code = JsonUtils.getString(obj, "code", "");
                String cname = JsonUtils.getString(obj, "cname", "");
                city.setCode(code);
                city.setName(cname);
                // 添加到列表
                cities.add(city);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cityAdapter = new CityAdapter(CitysActivity.this, cities);
        cityList.setAdapter(cityAdapter);
        hintView.setText(getResources().getString(R.string.activity_citys_text));

        cityIndex = SharedPrefsUtils.getInt(CitysActivity.this, "cityIndex");
        isFirstIn=SharedPrefsUtils.getBoolean(CitysActivity.this, "isFirstIn");
        // Until the flag has been stored as true, row 0 is selected and the flag is written; later
        // loads select the index the last tap saved.
        if (!isFirstIn) {
        	cityAdapter.setSelected(0);
        	SharedPrefsUtils.putBoolean(CitysActivity.this, "isFirstIn", true);
		} else {
			cityAdapter.setSelected(cityIndex);
			cityAdapter.notifyDataSetChanged();
		}
        // 城市列表单击事件
        cityList.setOnItemClickListener(new CityClickListener(this));
    }
    /*
     * 加载城市列表
     */
    private void loadCityList() {
        // The cached list takes priority; TextUtils.isEmpty treats both null and "" as missing and
        // falls back to the asset.
        String cityStr = SharedPrefsUtils.getString(CitysActivity.this, "homePageCityList");
        if (!TextUtils.isEmpty(cityStr)) {
            showCities(cityStr);
        } else {
            showCities(JsonUtils.readAsset(this, "city.json"));
        }
    }
    protected void bindViews() {
    titleView=(TextView)findViewById(R.id.titlebar_talsatec_title);
    backButton=(ImageView)findViewById(R.id.titlebar_talsatec_back);
    cityList = (ListView)this.findViewById(R.id.activity_citys_listview);
    hintView = (TextView)this.findViewById(R.id.activity_citys_textview);
    }
    protected void initViews() {
    // The list appears one second after creation, and taps do nothing until then, because
    // showCities attaches the item listener.
    cityLoadHandler.postDelayed(new CityLoadTask(this), 1000);
    backButton.setOnClickListener(this);
    titleView.setText("选择城市");

    }

    public void refreshCities() {
        loadCityList();
    }
    @Override
    public void onClick(View v) {
    switch (v.getId()) {
	case R.id.titlebar_talsatec_back:
		finish();
	default:
		break;
     }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citys);
        bindViews();
        initViews();
    }
}
