/*
 * Checks that the satisfaction survey shows each served question, asks for a login, refuses a
 * submit while any question is unanswered, and stores the answers as one string of "id,index#"
 * pairs.
 */
package com.cymeto.wisdomchinaqinghe.activitity.fourmodule;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cymeto.wisdomchinaqinghe.R;
import com.cymeto.wisdomchinaqinghe.activitity.MYCPActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class QuestionnaireTest extends CommunityTest {

    @Test
    public void everyServedQuestionMustBeAnsweredBeforeSubmitting() {
        MYCPActivity survey = start(MYCPActivity.class, new Intent(context, MYCPActivity.class));
        ListView questions = view(survey, R.id.fragment_mycp_listView);
        // The rows are counted as laid-out children, and those children are the views clicked
        // below.
        waitFor(() -> questions.getChildCount() == 2);
        assertTrue(texts(survey).contains("1.您对社区环境是否满意？"));
        assertTrue(texts(survey).contains("2.您对办事效率是否满意？"));
        click(survey, R.id.fragment_sqmy_enter);
        loginPromptLeadsToLogin(survey);

        logIn();
        ViewGroup first = (ViewGroup) questions.getChildAt(0);
        ViewGroup second = (ViewGroup) questions.getChildAt(1);
        first.findViewById(R.id.item_mycp_checkBox_two).performClick();
        // The later choice replaces the earlier one, so the first question is stored with index 0.
        first.findViewById(R.id.item_mycp_checkBox_one).performClick();
        click(survey, R.id.fragment_sqmy_enter);
        waitForToast("有问题未答");
        second.findViewById(R.id.item_mycp_checkBox_three).performClick();
        click(survey, R.id.fragment_sqmy_enter);
        waitForToast("提交成功");
        assertTrue(survey.isFinishing());
        Map<String, Object> answers = added("submissions");
        assertEquals("satisfactionAnswers", answers.get("kind"));
        assertEquals("100001", answers.get("uid"));
        String strs = (String) answers.get("strs");
        // Option one has index 0 and option three has index 2; the length check rules out any
        // extra entries.
        assertTrue(strs, strs.contains("8951,0#") && strs.contains("8952,2#") && strs.length() == "8951,0#8952,2#".length());
    }
}
