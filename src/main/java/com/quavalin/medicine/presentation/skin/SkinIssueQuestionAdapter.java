/*
 * Pages a list of skin questions, inflating a fresh page view for each position and labelling it
 * with a running counter and the question title. The adapter keeps the caller's list reference and
 * reads its size each time, so changes to the list follow the usual PagerAdapter rule of calling
 * notifyDataSetChanged.
 */
package com.quavalin.medicine.presentation.skin;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.data.model.SkinIssueQuestion;
import com.quavalin.medicine.utils.StringUtil;

import java.util.List;

public class SkinIssueQuestionAdapter extends PagerAdapter {

    private Context context;
    private List<SkinIssueQuestion> questionList;

    public SkinIssueQuestionAdapter(Context context, List<SkinIssueQuestion> questionList) {
        this.context = context;
        this.questionList = questionList;
    }

    @Override
    public int getCount() {
        return questionList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Matching by identity works because instantiateItem returns the page view itself as the
        // key object.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View views = View.inflate(context, R.layout.item_skin_question, null);

        // For position 0 in a list of 5, joinString receives "1", "/", "5" and the title; a null
        // entry still gets a page, but its text is left unset.
        final SkinIssueQuestion skinIssueQuestion = questionList.get(position);
        final TextView questionView = (TextView) views.findViewById(R.id.tv_question);
        if (skinIssueQuestion != null) {
            questionView.setText(StringUtil.joinString(String.valueOf(position + 1), "/", String.valueOf(questionList.size()), skinIssueQuestion.getTitle()));
        }

        container.addView(views);

        return views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, since that view was the key object.
        container.removeView((View) object);
    }
}
