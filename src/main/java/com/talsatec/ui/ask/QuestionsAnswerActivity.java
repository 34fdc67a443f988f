/*
 * Shows one question with its paged answers. onCreate binds the views, then initData reads the
 * question text, date, reply count, asker name and id from the launching Intent's extras, fills
 * the header and calls loadData. loadAnswers sends a request for one page, and
 * QuestionsResponseListener parses the reply through parseAnswers. The listener posts the result
 * to QuestionsAnswerHandler, which switches between the list and the empty, error and no-network
 * views. Scrolling to the end runs QuestionsLoadMoreTask after a delay to fetch nextPage.
 */
package com.talsatec.ui.ask;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.talsatec.adapter.AnswerAdapter;
import com.talsatec.model.answer.Answer;
import com.talsatec.model.answer.AnswerPage;
import com.talsatec.ui.BaseActivity;
import com.talsatec.util.ApiRequest;
import com.talsatec.util.DateUtil;
import com.talsatec.util.JsonUtils;
import com.talsatec.util.NetworkUtils;
import com.talsatec.util.UrlParams;
import com.talsatec.view.xlistview.XListView;
import com.talsatec.view.xlistview.XListViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionsAnswerActivity extends BaseActivity implements XListViewListener {
    /**
     * Question id taken from the launching extras and sent with every page request.
     */
    String questionId;
    AnswerAdapter adapter;
    private Intent intent;
    private ImageView backView;
    XListView listView;
    private TextView dateView;
    private TextView contentView;
    private TextView titleView;
    private TextView replyNumView;// 回复数目文本显示区
    TextView emptyTipView;
    View noErrorView;
    View noAnswerView;
    View noNetworkView;
    private String askDate;
    private Answer currentAnswer;
    /**
     * Paging info from the latest parse; its total decides whether load-more sends another
     * request.
     */
    AnswerPage pageInfo = new AnswerPage();
    private ArrayList pageInfos = new ArrayList();

    /**
     * parseAnswers appends to this list and returns it, so answers from successive pages
     * accumulate here.
     */
    ArrayList answers= new ArrayList();

    /**
     * Starts at 2 because loadData first requests curPage, which is 1. Load-more increments it
     * after each request, and the response listener sets it back on failure.
     */
    int nextPage = 2;//下一页
    private int curPage = 1;
    int pageSize = 10;
    /**
     * Created during activity construction, so it is bound to that thread's looper (the main
     * thread for activities); the response listener and load-more task post to it.
     */
    Handler handler = new QuestionsAnswerHandler(this);


    //解析json数据
    ArrayList parseAnswers(JSONObject response) {
        // Missing data, answers or source fall back to empty objects, so such a reply adds no
        // answers and yields a page of zeros.
        JSONObject dataObject = JsonUtils.getJSONObject(response, "data",new JSONObject());
        JSONObject answersObject= JsonUtils.getJSONObject(dataObject,"answers",new JSONObject());
        JSONArray array_source = JsonUtils.getJSONArray(answersObject, "source", new JSONArray());

        for(int i = 0; i < array_source.length(); i++){
            // A bad element is logged and skipped, and the loop continues with the next index.
            try {
                String id = JsonUtils.getString(array_source.getJSONObject(i), "id", "");
                String questionId = JsonUtils.getString(array_source.getJSONObject(i), "questionId", "");
                String userId = JsonUtils.getString(array_source.getJSONObject(i), "userId", "");
                String username = JsonUtils.getString(array_source.getJSONObject(i), "username", "");
                String userHeadImg = JsonUtils.getString(array_source.getJSONObject(i), "userHeadImg", "");
                String title = JsonUtils.getString(array_source.getJSONObject(i), "title", "");
                String content = JsonUtils.getString(array_source.getJSONObject(i), "content", "");
                String upVote = JsonUtils.getString(array_source.getJSONObject(i), "upVote", "");
                String downVote = JsonUtils.getString(array_source.getJSONObject(i), "downVote", "");
                String createTime = JsonUtils.getString(array_source.getJSONObject(i), "createTime", "");
                String status = JsonUtils.getString(array_source.getJSONObject(i), "status", "");
                String torder = JsonUtils.getString(array_source.getJSONObject(i), "torder", "");

                currentAnswer = new Answer(id, questionId, userId, username, userHeadImg, title, content, upVote, downVote, createTime, status, torder);
                answers.add(currentAnswer);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        try {
            int number = JsonUtils.getInt(answersObject, "curr", 0);
            int count = JsonUtils.getInt(answersObject, "total", 0);
            int size = JsonUtils.getInt(answersObject, "size", 0);
            int pages = JsonUtils.getInt(answersObject, "pages", 0);
            // pageInfo is replaced only if this block completes; on an exception the previous page
            // info is kept.
            pageInfo = new AnswerPage(answers, number, count, pages, size);
        }catch (Exception e){
            e.printStackTrace();
        }
        pageInfos.add(pageInfo);     // 分页信息
        return answers;
    }

    /**
     * Builds the query from question id, page and size, queues the request and shows the loading
     * indicator. The mode and page travel with the listener: mode 0 makes the handler rebuild the
     * adapter, while mode 1 makes it refresh the adapter and scroll to that page.
     */
    final void loadAnswers(String questionId, int pageNumber,int pageSize, int mode) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("questionId", String.valueOf(questionId));
        params.put("curr", String.valueOf(pageNumber));
        params.put("pageSize", String.valueOf(pageSize));

        String url = "http://appserver.example/app/question/detail" + UrlParams.buildQuery(params);
        ApiRequest request = new ApiRequest(url, new QuestionsResponseListener(QuestionsAnswerActivity.this, mode, pageNumber));
        requestQueue.add(request);
        showDefaultLoading();
    }
    /**
     * With a network, requests curPage in mode 0. Otherwise it hides the list, shows the
     * no-network view and arms that view with QuestionsRetryListener, which hides it and calls
     * this method again.
     */
    final void loadData() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadAnswers(questionId, curPage, pageSize, 0);

        } else {
            noNetworkView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            noNetworkView.setOnClickListener(new QuestionsRetryListener(QuestionsAnswerActivity.this));
        }
    }


    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Runs QuestionsLoadMoreTask 1000 ms later on this handler's looper. The task takes its
        // adapter-count snapshot now, at construction, not when it runs.
        handler.postDelayed(new QuestionsLoadMoreTask(QuestionsAnswerActivity.this), 1000);
    }

    /**
     * Ends both pull states of the list and stamps the current time as the refresh time.
     */
    final void onLoadFinished() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(currentTimeText());
    }

    private String currentTimeText(){
        // Format the current time as HH:mm:ss in 24-hour form, padded with one leading and one
        // trailing space, for example " 14:05:09 ".
        return new SimpleDateFormat(" HH:mm:ss ").format(new Date(System.currentTimeMillis())); //24小时
    }

    protected void initViews() {
        this.listView = (XListView)findViewById(R.id.answer_listview);
        this.titleView = (TextView) findViewById(R.id.titlebar_talsatec_title);
        this.contentView = (TextView) findViewById(R.id.questions_context);
        this.dateView = (TextView) findViewById(R.id.date_ask);
        this.replyNumView = (TextView) findViewById(R.id.reply_number);
        this.backView = (ImageView) findViewById(R.id.titlebar_talsatec_back);
        this.noAnswerView = findViewById(R.id.no_answer);
        this.emptyTipView = (TextView) findViewById(R.id.common_no_message_tip);
        this.noNetworkView = findViewById(R.id.no_network);
        this.noErrorView = findViewById(R.id.no_error);
    }

    protected void initData() {
        // Only pull-to-load-more is enabled; onRefresh does nothing.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);

        intent = getIntent();
        // Extras must be present, because getExtras would return null otherwise and these reads
        // would throw.
        String questionCont = intent.getExtras().getString("askcontent");
        askDate = intent.getExtras().getString("askdate");
        String answerNumber =intent.getExtras().getString("askreplay");
        String userName = intent.getExtras().getString("askuserName");
        questionId = intent.getExtras().getString("askquestionid");
        loadData();
        try {
            // askdate is parsed as a long; a missing or non-numeric date is logged and leaves
            // dateView as it was.
            Long createTime = Long.valueOf(askDate);
            dateView.setText(DateUtil.formatTime(createTime));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Names longer than three characters are cut, for example "abcdef" becomes "abc..."; a
        // null name is shown as the text null.
        if(userName!=null && userName.length()>3){
            userName = userName.substring(0,3)+"...";
        }
        titleView.setText(userName+"的提问");

        contentView.setText(questionCont);
        replyNumView.setText(answerNumber);

        this.backView.setOnClickListener(new QuestionsBackListener(QuestionsAnswerActivity.this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions_answer);

        this.initViews();
        this.initData(); //进行初始化
    }

}
