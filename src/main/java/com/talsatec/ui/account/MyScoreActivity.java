/*
 * Shows a score screen whose total text starts at 0 and whose list is bound to a ScoreAdapter over
 * the scoreItems list; the back button closes it.
 */
package com.talsatec.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talsatec.activity.R;
import com.talsatec.adapter.ScoreAdapter;
import com.talsatec.ui.BaseActivity;
import com.talsatec.util.Logger;

import java.util.ArrayList;

/**
 * @ClassName: MyScoreActivity
 * @Description: 我的积分
 */
public class MyScoreActivity extends BaseActivity implements View.OnClickListener {
    private ImageView     backButton;
    private TextView      titleText, scoreText;
    private ListView      listView;
    private ScoreAdapter  adapter;
    /**
     * Starts empty and is handed to the adapter in initViews; as a raw ArrayList, its element type
     * is not fixed here.
     */
    private ArrayList scoreItems = new ArrayList();
    private static final String TAG         = MyScoreActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(TAG, "onCreate");
        // The layout must be set before findViews, and findViews must run before initViews,
        // because each step uses the views found by the one before.
        this.setContentView(R.layout.activity_score);
        this.findViews();
        this.initViews();
    }

    protected void findViews() {
        titleText = (TextView) findViewById(R.id.titlebar_talsatec_title);
        backButton = (ImageView) findViewById(R.id.titlebar_talsatec_back);
        scoreText = (TextView) findViewById(R.id.activity_score_myscore);
        listView = (ListView) findViewById(R.id.activity_score_listview);
    }

    protected void initViews() {
        titleText.setText(R.string.user_score_title);
        backButton.setOnClickListener(this);
        // String.valueOf is needed because setText given an int would treat it as a string
        // resource id.
        scoreText.setText(String.valueOf(0));
        adapter = new ScoreAdapter(MyScoreActivity.this.getApplicationContext(), scoreItems);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_talsatec_back:
                finish();
                break;

            default:
                break;
        }

    }
}
