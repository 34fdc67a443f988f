package com.talsatec.product;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talsatec.AppTest;
import com.talsatec.activity.R;

import java.util.ArrayList;
import java.util.List;

/** Helpers for the product lists. */
public abstract class ProductTestBase extends AppTest {

	/** The texts of view textId in the rows the list's adapter makes (header and footer rows have none). */
	public static List<String> texts(ListView list, int textId) {
		List<String> out = new ArrayList<>();
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			// A new row is made for each item with no recycled view. Header and footer rows lack
			// textId and are skipped.
			View name = a.getView(i, null, list).findViewById(textId);
			if (name != null) out.add(text(name));
		}
		return out;
	}

	public static void awaitTexts(ListView list, int textId, List<String> expected) {
		idleUntil(() -> expected.equals(texts(list, textId)));
	}

	/** The hint of the list's last row (its footer). */
	public static String footer(ListView list) {
		ListAdapter a = list.getAdapter();
		// This assumes a non-empty adapter whose last row is the XListView footer.
		return text(a.getView(a.getCount() - 1, null, list).findViewById(R.id.xlistview_footer_hint_textview));
	}
}
