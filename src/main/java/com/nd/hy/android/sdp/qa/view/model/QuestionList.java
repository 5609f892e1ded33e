/*
 * Holds one page of questions read from JSON: a total count and a list of QuestionItem entries,
 * with each field bound to a snake_case key by its @JsonProperty annotation. The list accessors
 * copy on both set and get, so the stored list is replaced only through setQuestionItemList. Each
 * QuestionItem is a mutable record of one question. Its biz_data string is turned into a BizData
 * object on the first call to getBizDataBean and then cached in the item. The index field is set
 * by callers, not by the JSON, to record a list position.
 */
package com.nd.hy.android.sdp.qa.view.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionList implements Serializable {

    /**
     * Total count reported with the page; it is stored as read and is not derived from the size of
     * the item list.
     */
    @JsonProperty("total")
    private int total;
    @JsonProperty("items")
    private List<QuestionList.QuestionItem> questionItemList;

    public QuestionList() {
        // never runs; only keeps ImAppFix referenced
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Stores a shallow copy, so later changes to the caller's list do not reach this object,
     * though the items themselves are shared. A null argument stores null rather than an empty
     * list.
     */
    public void setQuestionItemList(List<QuestionList.QuestionItem> questionItemList) {
        this.questionItemList = questionItemList == null ? null : new ArrayList<>(questionItemList);
    }

    /**
     * Returns a fresh shallow copy on each call, so adding or removing entries in the result
     * leaves the stored list unchanged, while edits to an item do show through. Returns null, not
     * an empty list, when nothing was set.
     */
    public List<QuestionList.QuestionItem> getQuestionItemList() {
        return questionItemList == null ? null : new ArrayList<>(questionItemList);
    }

    public static class QuestionItem implements Serializable {
        /**
         * The two module names carry no JSON key annotation and are filled through their setters.
         */
        private String firstModuleName;//一级分类目录
        private String secondModuleName;


        @JsonProperty("id")

        private String questionId;
        @JsonProperty("title")
        private String title;
        @JsonProperty("create_user")
        private long uid;
        @JsonProperty("course_name")
        private String courseName;

        //提问来源

        @JsonProperty("target_name")
        private String targetName;

        @JsonProperty("target_id")
        private String targetId;
        @JsonProperty("content")
        private String content;
        /**
         * The server's answer_count is exposed as replyCount, and setReplyCount lets callers
         * adjust it locally.
         */
        @JsonProperty("answer_count")
        private int replyCount;
        @JsonProperty("custom_id")
        private String customId;
        @JsonProperty("custom_type")
        private String customType;
        @JsonProperty("follow_count")
        private int followCount;
        /**
         * 近30天提问数目
         */
        @JsonProperty("count_question_by_month")
        private int curMonthCounts;

        //当前用户是否已经回复
        @JsonProperty("is_current_user_answer")
        private boolean isCurUserReply;

        @JsonProperty("context_id")
        private String contextId;
        @JsonProperty("accepted_answer_id")
        private String acceptedAnswerId;
        @JsonProperty("create_time")
        private String createTime;

        public QuestionItem() {
            // never runs; only keeps ImAppFix referenced
            if (Boolean.FALSE) {
                System.out.println(ImAppFix.class);
            }
        }

        public boolean isCurrentUserFollow() {
            return isCurrentUserFollow;
        }

        public void setCurrentUserFollow(boolean currentUserFollow) {
            isCurrentUserFollow = currentUserFollow;
        }

        /**
         * Follow flag from is_current_user_follow, read and written through isCurrentUserFollow
         * and setCurrentUserFollow above.
         */
        @JsonProperty("is_current_user_follow")
        private boolean isCurrentUserFollow;

        @JsonProperty("last_answer_time")
        private String lastAnswerTime;
        @JsonProperty("biz_url")
        private String bizUrl;
        @JsonProperty("biz_param")
        private String bizParam;
        @JsonProperty("biz_view")
        private String bizView;


        @JsonProperty("attach_pictures")
        private List<AttachImageUrl> attachImageUrls;

        @JsonProperty("biz_data")
        private String biz_data;

        public String getResourse_name() {
            return resourse_name;
        }

        public void setResourse_name(String resourse_name) {
            this.resourse_name = resourse_name;
        }

        @JsonProperty("resourse_name")
        private String resourse_name;

        /**
         * Parses biz_data into a BizData on first use and caches it in bizDataBean. A null or
         * empty biz_data returns null before the cache is checked. A parse failure prints the
         * stack trace and returns null without caching, so the next call parses again. Once
         * cached, the same object is returned even if setBiz_data later changes the string,
         * because nothing clears bizDataBean.
         */
        public BizData getBizDataBean() {
            if (TextUtils.isEmpty(biz_data)){
                return null;
            }
            if(bizDataBean == null){
                // A new ObjectMapper is built for each parse, which only runs while the cache is
                // empty.
                ObjectMapper mapper = new ObjectMapper();
                try {
                    bizDataBean = mapper.readValue(biz_data, BizData.class);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return bizDataBean;
        }


        /**
         * Cached parse of biz_data; stays null until getBizDataBean succeeds.
         */
        private BizData bizDataBean;

        public String getCustomId() {
            return customId;
        }

        public void setCustomId(String customId) {
            this.customId = customId;
        }

        public String getCustomType() {
            return customType;
        }

        public void setCustomType(String customType) {
            this.customType = customType;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * Holds -1 until setIndex is called, a value outside list positions, which start at 0.
         */
        private int index = -1;//用于标识当前项在列表中的位置


        public void setTargetName(String targetName) {
            this.targetName = targetName;
        }


        public void setAcceptedAnswerId(String acceptedAnswerId) {
            this.acceptedAnswerId = acceptedAnswerId;
        }


        public int getFollowCount() {
            return followCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public void setContextId(String contextId) {
            this.contextId = contextId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getAcceptedAnswerId() {
            return acceptedAnswerId;
        }

        public String getContextId() {
            return contextId;
        }

        public String getTitle() {
            return title;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getQuestionId() {
            return questionId;
        }

        public long getUid() {
            return uid;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getTargetName() {
            return targetName;
        }


        /**
         * Returns the same value as getTargetName: the question's source is read from target_name.
         */
        public String getFrom() {
            return targetName;
        }

        public String getContent() {
            return content;
        }

        public int getReplyCount() {
            return replyCount;
        }


        public int getCurMonthCounts() {
            return curMonthCounts;
        }

        public boolean isCurUserReply() {
            return isCurUserReply;
        }


        public void setContent(String content) {
            this.content = content;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }


        public void setCurUserReply(boolean curUserReply) {
            isCurUserReply = curUserReply;
        }

        public String getFirstModuleName() {
            return firstModuleName;
        }

        public String getSecondModuleName() {
            return secondModuleName;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public void setCurMonthCounts(int curMonthCounts) {
            this.curMonthCounts = curMonthCounts;
        }

        public void setFirstModuleName(String firstModuleName) {
            this.firstModuleName = firstModuleName;
        }

        public void setSecondModuleName(String secondModuleName) {
            this.secondModuleName = secondModuleName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getLastAnswerTime() {
            return lastAnswerTime;
        }

        public void setLastAnswerTime(String lastAnswerTime) {
            this.lastAnswerTime = lastAnswerTime;
        }

        public String getBizUrl() {
            return bizUrl;
        }

        public void setBizUrl(String bizUrl) {
            this.bizUrl = bizUrl;
        }

        public String getBizParam() {
            return bizParam;
        }

        public void setBizParam(String bizParam) {
            this.bizParam = bizParam;
        }

        public String getBizView() {
            return bizView;
        }

        public void setBizView(String bizView) {
            this.bizView = bizView;
        }

        /**
         * Returns the stored list itself, unlike the outer list getter, so changes to it alter
         * this item.
         */
        public List<AttachImageUrl> getAttachImageUrls() {
            return attachImageUrls;
        }

        /**
         * Keeps the caller's list by reference, not a copy.
         */
        public void setAttachImageUrls(List<AttachImageUrl> attachImageUrls) {
            this.attachImageUrls = attachImageUrls;
        }

        public String getBiz_data() {
            return biz_data;
        }

        public void setBiz_data(String biz_data) {
            this.biz_data = biz_data;
        }
    }
}
