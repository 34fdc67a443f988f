package com.talsatec.ui.asklist;

import android.widget.Toast;

import com.talsatec.activity.R;
import com.talsatec.util.NetworkUtils;

class LoadMoreRunnable implements Runnable {

    final AskListFragment askFragment;

    LoadMoreRunnable(AskListFragment askFragment) {
        this.askFragment = askFragment;
    }

    @Override
    public void run() {

        askFragment.listView.stopLoadMore();

        // This relies on an adapter existing, meaning a page-1 load has already succeeded.
        int count = askFragment.adapter.getCount();
        if (NetworkUtils.isNetworkAvailable(askFragment.getHostActivity())) {

            // More pages remain while fewer rows are shown than the server's reported total.
            if (count < askFragment.pageInfo.getTotal()) {

                // load from server
                askFragment.loadQuestions(askFragment.currentPage, String
                        .valueOf(10), 1);
                askFragment.stopLoading();
                // The page number is advanced as soon as the request is sent; a failed page puts
                // it back (QuestionsResponseListener), so that page is requested again.
                askFragment.currentPage++;

            } else {
                askFragment.stopLoading();
                Toast.makeText(askFragment.getActivity(), R.string.no_more_data,
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(askFragment.getHostActivity(), R.string.network_yichang,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
