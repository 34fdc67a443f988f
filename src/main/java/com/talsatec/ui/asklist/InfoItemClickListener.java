/*
 * Opens a tapped info item in WebViewActivity, picking the list by the static
 * InfoFragment.categoryIndex.
 */
package com.talsatec.ui.asklist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talsatec.model.SimpleRecord;
import com.talsatec.ui.WebViewActivity;
import com.talsatec.util.Logger;
import com.talsatec.util.StringUtil;

class InfoItemClickListener implements AdapterView.OnItemClickListener {
	final InfoFragment fragment;
	
	InfoItemClickListener(InfoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// If categoryIndex matches none of the four cases, sr stays this fresh record and goes
		// straight to the id check below.
		SimpleRecord sr = new SimpleRecord();
		switch (InfoFragment.categoryIndex) {	
		case 0:
			// Positions sit one above list indices, so position 1 is item 0. A tap returns early
			// when it hits position 1 during a pull refresh, or lands past the items: with 10
			// items, position 11 gives index 10 and returns.
			if (fragment.recommendList.pullRefreshing && position == 1 || (position - 1) >= fragment.recommendItems.size()) {
				return;
			}
			sr = (SimpleRecord) fragment.recommendItems.get(position -1 );
			break;
		case 1:
			if (fragment.newsList.pullRefreshing && position == 1 || (position - 1) >= fragment.newsItems.size()) {
				return;
			}
			sr = (SimpleRecord) fragment.newsItems.get(position -1 );
			break;
		case 2:
			if (fragment.professorList.pullRefreshing && position == 1 || (position - 1) >= fragment.professorItems.size()) {
				return;
			}
			sr = (SimpleRecord) fragment.professorItems.get(position -1 );
			break;
		case 3:
			if (fragment.reportList.pullRefreshing && position == 1 || (position - 1) >= fragment.reportItems.size()) {
				return;
			}
			sr = (SimpleRecord) fragment.reportItems.get(position -1 );
			break;
		}
				
		Intent intent = new Intent(fragment.getHostContext(), WebViewActivity.class);
		// Without an id, or with an empty one, a fixed fallback page opens; otherwise the detail
		// URL is built from the item id and also logged.
		if (sr == null || sr.getId() == null || StringUtil.isEmpty(sr.getId())) {
			intent.putExtra("webtitle", "百度一下");
			intent.putExtra("weburl", "http://wap.baidu.com");
		}else{
			intent.putExtra("webtitle", "资讯广场");
			intent.putExtra("weburl", "http://api.example/app/information/detail?id=" + sr.getId());
			Logger.log(InfoFragment.TAG, "http://api.example/app/information/detail?id=" + sr.getId(), true);
		}
		fragment.startActivity(intent);
	}
	
}
