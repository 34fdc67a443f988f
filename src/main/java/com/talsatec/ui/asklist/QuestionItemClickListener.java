/*
 * Opens the answers screen for a tapped question, passing its content, creation time, answer
 * count, user name and id as intent extras.
 */
package com.talsatec.ui.asklist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talsatec.model.ask.Question;
import com.talsatec.ui.ask.QuestionsAnswerActivity;

class QuestionItemClickListener implements AdapterView.OnItemClickListener {

    final AskListFragment askFragment;


    QuestionItemClickListener(AskListFragment askFragment) {

        this.askFragment = askFragment;

    }


    @Override

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // Row positions are one ahead of question indexes, so with ten questions positions 1 to 10
        // open questions 0 to 9, and position 11, just past them, runs onLoadMore instead.
        if (position > askFragment.questions.size()) {

            askFragment.onLoadMore();

        } else {

            Question question = (Question) askFragment.questions.get(position - 1);

            Intent intent = new Intent(askFragment.getActivity(), QuestionsAnswerActivity.class);

            intent.putExtra("askcontent", question.getContent());

            intent.putExtra("askdate", question.getCreateTime());

            intent.putExtra("askreplay", question.getAnswerCount());

            intent.putExtra("askuserName", question.getUsername());

            intent.putExtra("askquestionid", question.getId());

            askFragment.startActivity(intent);

        }


    }

}
