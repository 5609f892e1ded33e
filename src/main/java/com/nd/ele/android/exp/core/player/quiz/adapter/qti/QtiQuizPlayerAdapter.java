/*
 * Renders a QTI-style quiz from its JSON content into one layout that is inflated once and reused
 * for every position. The title and every item's prompt are joined into a single rich-text title.
 * Each item's choices become rows, and the choices the user picked are marked with a check, found
 * through the user answer's JSON keyed by the item's response identifier. getQuizView records the
 * position, and showAnalyseResult reads the answer for that same position. Any missing or
 * malformed JSON is treated as an empty map, so the view renders empty instead of throwing.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.qti;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.BaseQuizPlayerAdapter;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.zen.android.rt.RichTextView;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * QTI 题（及其他不另有播放器的题）：题干、各选项（用户选中的标出），解析时显示作答结果
 */
public class QtiQuizPlayerAdapter extends BaseQuizPlayerAdapter {

    /**
     * Set by getQuizView and read by showAnalyseResult. Before the first getQuizView it is 0, so
     * the result shown would be the first quiz's.
     */
    private int mPosition;

    public QtiQuizPlayerAdapter(Context context, ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        super(context, problemContext, expCoreConfig);
        // Inflated once here. getQuizView only refills this view, it never inflates a new one.
        setContentView(R.layout.ele_exp_core_view_qti_player);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getQuizView(int position) {
        mPosition = position;
        Quiz quiz = getProblemContext().getQuiz(position);
        // A missing quiz or content gives an empty map, so there are no items and the title is
        // empty.
        Map<String, Object> content = readMap(quiz == null ? null : quiz.getContent());
        // Anything other than a JSON array under "items" is treated as no items.
        List<Map<String, Object>> items = content.get("items") instanceof List
                ? (List<Map<String, Object>>) content.get("items") : Collections.<Map<String, Object>>emptyList();
        // The user's answer content is parsed as a map from response identifier to response. A
        // missing answer gives an empty map, so nothing is marked.
        Map<String, Object> answer = readMap(userAnswer() == null ? null : userAnswer().getContentStr());
        RichTextView title = (RichTextView) findView(R.id.rtv_title);
        LinearLayout choices = (LinearLayout) findView(R.id.ll_choices);
        // The view is reused, so rows from the previously shown position must be removed first.
        choices.removeAllViews();
        // The quiz title comes first, and each item's prompt is appended with no separator. A
        // non-string title counts as empty.
        StringBuilder prompt = new StringBuilder(content.get("title") instanceof String ? (String) content.get("title") : "");
        for (Map<String, Object> item : items) {
            prompt.append(item.get("prompt") instanceof String ? (String) item.get("prompt") : "");
            // For example, the answer {"R1":{"value":["A","C"]}} and an item whose
            // response_identifier is "R1" give ["A","C"].
            List<String> chosen = chosen(answer.get(item.get("response_identifier")));
            for (Map<String, Object> choice : (List<Map<String, Object>>) (item.get("choices") instanceof List
                    ? item.get("choices") : Collections.emptyList())) {
                RichTextView choiceView = new RichTextView(getContext(), null);
                // Both sides are compared as strings, so a numeric identifier 1 in the quiz
                // matches "1" in the answer.
                boolean selected = chosen.contains(String.valueOf(choice.get("identifier")));
                // The HTML is rendered first, then replaced by a prefix plus the rendered plain
                // text. toString drops the spans, so the choice loses its formatting. For example,
                // selected "A" with "<p>Apple</p>" becomes "✓ A. Apple".
                choiceView.setHtmlFromString(String.valueOf(choice.get("text")));
                choiceView.setText(TextUtils.concat((selected ? "\u2713 " : "") + choice.get("identifier") + ". ",
                        choiceView.getText().toString().trim()));
                // Sets the selected state so that any state-list background on the row can reflect
                // the choice.
                choiceView.setSelected(selected);
                choices.addView(choiceView);
            }
        }
        title.setHtmlFromString(prompt.toString());
        // Posted after the view is fully filled, with the position as the payload.
        EventBus.postEvent("ele.exp.core.ON_QUIZ_LOAD_FINISHED", position);
        return getView();
    }

    private Answer userAnswer() {
        return getProblemContext().getUserAnswer(mPosition);
    }

    @SuppressWarnings("unchecked")
    private static List<String> chosen(Object response) {
        // A response must be a map with a "value" list. Any other shape counts as nothing chosen.
        // The list's elements are cast without being checked.
        Object value = response instanceof Map ? ((Map<String, Object>) response).get("value") : null;
        return value instanceof List ? (List<String>) value : Collections.<String>emptyList();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> readMap(String json) {
        // Null input gives an immutable empty map. The callers only read from it.
        if (json == null) {
            return Collections.emptyMap();
        }
        try {
            Map<String, Object> map = ObjectMapperUtils.getMapperInstance().readValue(json, Map.class);
            // The JSON literal null parses to null, and that also becomes an empty map.
            return map == null ? Collections.<String, Object>emptyMap() : map;
        } catch (IOException e) {
            return Collections.emptyMap();
        }
    }

    /**
     * 作答结果：1 正确，2 错误，16 已作答，0 未作答
     */
    @Override
    public void showAnalyseResult() {
        Answer answer = userAnswer();
        // No stored answer counts as 0, not answered. Any code other than 1, 2 or 16 also shows as
        // not answered.
        int result = answer == null ? 0 : answer.getResult();
        int text = result == 1 ? R.string.ele_exp_core_result_right : result == 2 ? R.string.ele_exp_core_result_wrong
                : result == 16 ? R.string.ele_exp_core_result_done : R.string.ele_exp_core_result_undone;
        TextView tvResult = (TextView) findView(R.id.tv_result);
        tvResult.setText(text);
        tvResult.setVisibility(View.VISIBLE);
    }

    /**
     * Removes only the choice rows. The inflated view itself is kept for the next getQuizView.
     */
    @Override
    public void destroyQuizView() {
        ((LinearLayout) findView(R.id.ll_choices)).removeAllViews();
    }
}
