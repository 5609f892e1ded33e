/*
 * Creates and fills the list rows for single questions in a RecyclerView whose items are a mixed
 * list of Serializable objects. The adapter calls isForViewType to pick this delegate for
 * EleQAQuestionFromCloud items, then onCreateViewHolder to inflate the row, then onBindViewHolder,
 * which casts the item and the holder and hands the question to the holder's bind. The holder
 * looks up its views once when it is built, and bind fills them and sends row taps to the shared
 * click listener.
 */
package com.nd.hy.android.elearning.view.qa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.qa.EleQAQuestionFromCloud;

import java.io.Serializable;
import java.util.List;

public class ChildItemDelegate {

    /**
     * Type code given by the adapter, which compares it with the type of each position and holder
     * to send calls here.
     */
    private int                                        viewType;
    private CourseQaRvAdapter.CourseQaOnClickListener  mClickListener;
    private LayoutInflater                             mInflater;
    private Context                                    mContext;

    public ChildItemDelegate(int viewType, Context context, CourseQaRvAdapter.CourseQaOnClickListener clickListener) {
        this.viewType = viewType;
        this.mInflater = LayoutInflater.from(context);
        this.mClickListener = clickListener;
        this.mContext = context;
    }

    public int getViewType() {
        return viewType;
    }


    /**
     * Matches on the runtime class alone, so a question is routed here at any position; a position
     * outside the list makes List.get throw.
     */
    public boolean isForViewType(List<Serializable> items, int position) {
        return items.get(position) instanceof EleQAQuestionFromCloud;
    }


    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing parent with attachToRoot false applies the row XML's layout params but leaves
        // attaching the row to RecyclerView.
        return new ChildItemViewHolder(mInflater.inflate(R.layout.ele_qa_list_item,
                                                         parent,
                                                         false));
    }


    public void onBindViewHolder(List<Serializable> items,
                                 int position,
                                 RecyclerView.ViewHolder holder) {
        // Both casts assume the adapter calls this only where isForViewType held and only with a
        // holder this delegate created; otherwise a ClassCastException is thrown.
        final EleQAQuestionFromCloud question = (EleQAQuestionFromCloud) items.get(position);
        ChildItemViewHolder vh = (ChildItemViewHolder) holder;
        vh.bind(question);
    }


    class ChildItemViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;
        TextView       courseText;
        ImageView      myQuestionIcon;
        TextView       answerAmountText;
        TextView       createdDateText;
        TextView       contentText;


        public ChildItemViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.ele_qa_list_item_container);
            courseText = (TextView) itemView.findViewById(R.id.ele_qa_list_item_course_tv);
            myQuestionIcon = (ImageView) itemView.findViewById(R.id.ele_qa_list_item_my_question_iv);
            answerAmountText = (TextView) itemView.findViewById(R.id.ele_qa_list_item_answer_amount_tv);
            createdDateText = (TextView) itemView.findViewById(R.id.ele_qa_list_item_questioned_date_tv);
            contentText = (TextView) itemView.findViewById(R.id.ele_qa_list_item_question_content_tv);
        }


        public void bind(final EleQAQuestionFromCloud question) {
            String mCourse = question.getCourseName();
            String ownerType = question.getQuestionerType();
            int mAnswerAmount = question.getReplyAmount();
            String mReplyAmountStr = String.valueOf(mAnswerAmount);
            // Keeps only the first ten characters of the uniform created time; a string shorter
            // than ten characters makes substring throw StringIndexOutOfBoundsException.
            String createdDate = question.getUniformCreatedTime()
                                         .substring(0, 10);
            String questionContent = question.getDescription();

            courseText.setText(mCourse);
            // A reply amount of 3 shows as "3 " followed by the localized answer label.
            answerAmountText.setText(mReplyAmountStr + " " +
                                     mContext.getString(R.string.ele_study_qa_answer));
            createdDateText.setText(createdDate);
            contentText.setText(questionContent);
            // The own-question icon shows only when the questioner type is exactly "1"; a null
            // type throws NullPointerException here.
            if (ownerType.equals("1")) {
                myQuestionIcon.setVisibility(View.VISIBLE);
            } else {
                myQuestionIcon.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind, so a recycled row always reports the
            // question it currently shows.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onChildClick(question);
                }
            });

        }
    }

}
