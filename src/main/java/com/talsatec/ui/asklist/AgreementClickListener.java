/*
 * Opens the agreement screen when the bound view is tapped and hands it the advertisement from the
 * given HomePageBean. The intent is stored in the fragment's shared intent field before it is
 * started.
 */
package com.talsatec.ui.asklist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talsatec.model.HomePageBean;
import com.talsatec.ui.product.AgreementActivity;

class AgreementClickListener implements View.OnClickListener {

	final CaishuijieFragment fragment;
	private final HomePageBean bigPage;

	AgreementClickListener(CaishuijieFragment fragment, HomePageBean bigPage) {
		this.fragment = fragment;
		this.bigPage = bigPage;
	}

	@Override
	public void onClick(View v) {
		// This overwrites whatever intent the fragment's shared field held before.
		this.fragment.intent = new Intent(this.fragment.getHostActivity(), AgreementActivity.class);
		Bundle bigPageAge = new Bundle();
		// putSerializable only compiles if getAdvertisement returns a Serializable type.
		bigPageAge.putSerializable("bigPageAge", this.bigPage.getAdvertisement());
		this.fragment.intent.putExtras(bigPageAge);
		this.fragment.intent.putExtra("HomePageTag", "3");
		this.fragment.startActivity(this.fragment.intent);
	}
}
