/*
 * Performs a pull-to-refresh after its delay: online, it reloads page 1 in replace mode, stamps
 * the header with the current time and resets currentPage; offline, it stops the indicators and
 * shows a toast.
 */
package com.talsatec.ui.asklist;

import android.widget.Toast;

import com.talsatec.util.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

class RefreshRunnable implements Runnable {

    final AskListFragment askFragment;

    RefreshRunnable(AskListFragment askFragment) {
        this.askFragment = askFragment;
    }

    @Override
    public void run() {

        if (NetworkUtils.isNetworkAvailable(askFragment.getHostActivity())) {

            askFragment.listView.setSelected(false);
            // load the data

            askFragment.loadQuestions(1, String.valueOf(10), 0);


            String time = new SimpleDateFormat(" HH:mm:ss ").format(new Date(
                    System.currentTimeMillis()));

            askFragment.listView.setRefreshTime(time);

            // Page 1 is the reloaded one, so load-more resumes at page 2.
            askFragment.currentPage = 2;

        } else {
            askFragment.stopLoading();
            Toast.makeText(askFragment.getHostActivity(), "网络已经断开 请检查后重试",
                    Toast.LENGTH_SHORT).show();
        }
    }

}
