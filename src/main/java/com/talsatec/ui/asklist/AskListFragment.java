/*
 * Shows a paged list of community questions with pull-to-refresh and load-more. Every load goes
 * through loadQuestions, which queues an ApiRequest on the host activity;
 * QuestionsResponseListener then parses the reply with parseQuestions and either replaces
 * questions and hands them to AskHandler (type 0) or appends them to the adapter (type 1). The
 * package-private fields are shared state that the helper listeners and runnables read and write
 * directly. Offline, empty and error states each swap the list for a view whose tap reloads page
 * 1.
 */
package com.talsatec.ui.asklist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.talsatec.activity.R;
import com.talsatec.adapter.AskAdapter;
import com.talsatec.model.ask.Question;
import com.talsatec.model.ask.QuestionPage;
import com.talsatec.util.ApiRequest;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.Logger;
import com.talsatec.util.NetworkUtils;
import com.talsatec.util.UrlParams;
import com.talsatec.view.xlistview.XListView;
import com.talsatec.view.xlistview.XListViewListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AskListFragment extends BaseFragment implements XListViewListener {

    private View rootView;

    private TextView titleView;

    private ImageButton rightButton;

    XListView listView;

    /**
     * Assigned only by AskHandler, on each non-empty first-page result; null before that.
     */
    AskAdapter adapter;

    /**
     * All loaded questions in row order; AskHandler receives this same list in message 101 and
     * builds the adapter over it.
     */
    ArrayList questions = new ArrayList();

    /**
     * One shared page record that parseQuestions overwrites on every reply; LoadMoreRunnable
     * compares the adapter count with its total.
     */
    QuestionPage pageInfo = new QuestionPage();

    private ArrayList pageInfos;

    View noNetworkView;

    View emptyView;

    /**
     * Next page for load-more to request; page 1 comes from the first load, so it starts at 2 and
     * RefreshRunnable resets it to 2.
     */
    int currentPage = 2;

    private int requestCount = 0;

    View errorView;

    Handler handler = new AskHandler(this);

    private void initViews() {
        titleView = (TextView) rootView.findViewById(R.id.navigation_talsatec_ask_title);
        rightButton = (ImageButton) rootView.findViewById(R.id.navigation_talsatec_ask_right_btn);
        listView = (XListView) rootView.findViewById(R.id.ask_listview);
        noNetworkView = rootView.findViewById(R.id.no_network_ask);
        emptyView = rootView.findViewById(R.id.no_message_ask);
        errorView = rootView.findViewById(R.id.no_error_ask);
    }

    private void setupListView() {
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setFooterDividersEnabled(false);

        titleView.setText("问答社区");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new AskButtonClickListener(this));
        listView.setOnItemClickListener(new QuestionItemClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_ask, container, false);
        // Order matters: initViews finds the views that setupListView configures, and
        // checkNetworkAndLoad may then change their visibility.
        initViews();
        setupListView();
        checkNetworkAndLoad();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so a result of 1 from any started activity clears the
        // list and adapter and reloads page 1.
        if (resultCode == 1) {
            questions.clear();
            if (adapter != null) {
                adapter.clear();
            }
            checkNetworkAndLoad();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Online, loads page 1 of ten in replace mode; offline, shows noNetworkView, whose tap
     * listener calls back here.
     */
    final void checkNetworkAndLoad() {
        if (NetworkUtils.isNetworkAvailable(getHostActivity())) {
            loadQuestions(1, String.valueOf(10), 0);
        } else {
            noNetworkView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            noNetworkView.setOnClickListener(new NoNetworkClickListener(this));
            Toast.makeText(getHostActivity(), "网络已经断开 请检查后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * curr is the page number sent to the server and kept by the response listener as its page;
     * requestType 0 makes the reply replace questions, 1 appends it. The reply arrives later, so
     * nothing here changes the list.
     */
    void loadQuestions(int curr, String pageSize, int requestType) {
        HashMap params = new HashMap();
        params.put("curr", String.valueOf(curr));
        params.put("pageSize", pageSize);
        String url = "http://appserver.example/app/question/search" + UrlParams.buildQuery(params);
        Logger.log("URL", url);

        ApiRequest jsonRequest = new ApiRequest(url, new QuestionsResponseListener(this, requestType, curr));
        getHostActivity().requestQueue.add(jsonRequest);
        // the loading indicator is only shown for the first request
        if (requestCount == 0) {
            getHostActivity().showDefaultLoading();
        }
        requestCount++;
    }

    @Override
    public void onRefresh() {
        // Both gestures are deferred through handler: refresh runs RefreshRunnable after 2000 ms,
        // load-more runs LoadMoreRunnable after 500 ms.
        handler.postDelayed(new RefreshRunnable(this), 2000);
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new LoadMoreRunnable(this), 500);
    }

    final void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * Walks data.questions.source, giving each lookup an empty object or array as its default.
     * Absent fields become blank strings, isQuality defaults to "0", and an entry that is not a
     * JSON object is skipped. Returns a new list for the caller to merge into the field.
     */
    ArrayList parseQuestions(JSONObject object) {
        pageInfos = new ArrayList();
        ArrayList questions = new ArrayList();
        JSONObject dataObject = JsonUtils.getJSONObject(object, "data", new JSONObject());
        JSONObject questionsObject = JsonUtils.getJSONObject(dataObject, "questions", new JSONObject());
        JSONArray sourceArray = JsonUtils.getJSONArray(questionsObject, "source", new JSONArray());
        for (int i = 0; i < sourceArray.length(); i++) {
            try {
                String content = JsonUtils.getString(sourceArray.getJSONObject(i), "content", "");
                String questionsId = JsonUtils.getString(sourceArray.getJSONObject(i), "id", "");
                String createTime = JsonUtils.getString(sourceArray.getJSONObject(i), "createTime", "");
                String title = JsonUtils.getString(sourceArray.getJSONObject(i), "title", "");
                String userHeadImg = JsonUtils.getString(sourceArray.getJSONObject(i), "userHeadImg", "");
                String username = JsonUtils.getString(sourceArray.getJSONObject(i), "username", "");
                String answerCount = JsonUtils.getString(sourceArray.getJSONObject(i), "answerCount", "");
                String status = JsonUtils.getString(sourceArray.getJSONObject(i), "status", "");
                String categoryId = JsonUtils.getString(sourceArray.getJSONObject(i), "categoryId", "");
                String lastAnswer = JsonUtils.getString(sourceArray.getJSONObject(i), "lastAnswer", "");
                String bestAnswerId = JsonUtils.getString(sourceArray.getJSONObject(i), "bestAnswerId", "");
                String userId = JsonUtils.getString(sourceArray.getJSONObject(i), "userId", "");
                String isQuality = JsonUtils.getString(sourceArray.getJSONObject(i), "isQuality", "0");
                questions.add(new Question(content, questionsId, createTime, title, userHeadImg, username, answerCount,
                        status, categoryId, userId, lastAnswer, bestAnswerId, isQuality));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Missing counters default to 0; a total of 0 makes LoadMoreRunnable's count < total
        // false, so load-more reports no more data.
        try {
            int curr = JsonUtils.getInt(questionsObject, "curr", 0);
            int total = JsonUtils.getInt(questionsObject, "total", 0);
            int pages = JsonUtils.getInt(questionsObject, "pages", 0);
            int size = JsonUtils.getInt(questionsObject, "size", 0);
            pageInfo.setCurrent(curr);
            pageInfo.setTotal(total);
            pageInfo.setPages(pages);
            pageInfo.setSize(size);
            pageInfo.setQuestions(questions);
        } catch (Exception e) {
        }
        pageInfos.add(pageInfo);
        return questions;
    }

}
