/*
 * Decides from per-field sensitive-word results whether a post may be sent, and reports the
 * outcome through a PostSendResultListener. selectWordModeAndPostSend collects each EditText's
 * Editable. makeResultSort then builds per-field index lists from the beans. When a field holds
 * flagged words, makeCensorCallBack picks the callback from the first bean's wordMode. When
 * at-mentions are allowed, flagged words that lie entirely inside AtImageSpan ranges are ignored.
 * Beans and editables are matched by position, so bean i is checked against editables[i]. Other
 * helpers recolour flagged ranges in a widget and turn a censor DaoException into a toast message.
 */
package com.nd.android.censorsdk.utils

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.widget.EditText
import com.nd.android.censorsdk.bean.SensitiveWordBean
import com.nd.app.factory.chinesepropertyedu.R
import com.nd.smartcan.commons.util.language.Json2Std
import com.nd.smartcan.frame.exception.DaoException
import utils.wbAtUtils.AtImageSpan

/**
 * 统一处理审查结果帮助类
 */
class CensorCheckUtil {

    /**
     * Each call of selectWordModeAndPostSend ends in exactly one of these four callbacks. Index
     * arrays hold one list per input field, and each IntArray is read with its start at [0] and
     * its end at [1].
     */
    interface PostSendResultListener {
        /**
         * 直接发送
         */
        fun onSend()

        /**
         * 提示用户含有敏感字符，不能发送
         * @param warnToast  警告信息
         */
        fun onToast(warnToast: String)

        /**
         * The outer list is matched to the input fields by position.
         */
        fun onHighLightToast(warnToast: String, censorIndexArray: List<List<IntArray>>)

        fun onExchange(censorIndexArray: List<List<IntArray>>)
    }


    companion object {
        private val TAG_FONT = "font"

        /**
         * 判断敏感词是否在At范围内
         * 敏感词索引为空时视为全部在At范围内
         */
        @JvmStatic
        fun judgeSensitiveAllInAt(censorIndexArray: List<IntArray>?, et: Editable): Boolean {
            var censorAllInAt = true
            if (censorIndexArray == null || censorIndexArray.isEmpty()) {
                return censorAllInAt
            }
            val atIndexArray = CensorCheckUtil.getAtSpanIndexArray(et);
            // If words are flagged but there are no mention spans, nothing can cover them, so the
            // result is false.
            if (atIndexArray.isEmpty()) {
                return false
            }
            for (censorIndex in censorIndexArray) {
                var censorInAt = false
                for (atIndex in atIndexArray) {
                    // Containment is inclusive at both ends. For example, a word at [3,5] counts
                    // as inside a span [2,5], but not inside [4,8].
                    if (censorIndex[0] >= atIndex[0] && censorIndex[1] <= atIndex[1]) {
                        censorInAt = true
                        break
                    }
                }
                // One word that no span covers is enough to fail the whole field.
                if (!censorInAt) {
                    return false
                }
            }

            return censorAllInAt
        }

        /**
         * Description 选择处理模式一并调用回调
         * * @param editTexts      输入框数组
         *
         * @param postSendResultListener 回调
         */
        @JvmStatic
        fun selectWordModeAndPostSend(context: Context, editTexts: Array<EditText>, mayContainsAt: Boolean,
                                      sensitiveWordBeanList: List<SensitiveWordBean>,
                                      postSendResultListener: PostSendResultListener) {
            val editables = getTextAndEditable(editTexts)
            makeResultSort(context, sensitiveWordBeanList, mayContainsAt, editables, postSendResultListener)
        }

        /**
         * Description 获得editable数组
         *
         * @param editTexts 输入框数组
         * @return select editable tag
         */
        private fun getTextAndEditable(editTexts: Array<EditText>): ArrayList<Editable> {
            val editables = ArrayList<Editable>()
            val length = editTexts.size
            // Keeps the order of editTexts, so position i here lines up with bean i in
            // makeResultSort.
            for (i in 0..length - 1) {
                editables.add(editTexts[i].getEditableText())
            }
            return editables
        }

        /**
         * Description 根据敏感字替换回调
         *
         * @param sensitiveWordBeanList  敏感字集合
         * @param postSendResultListener 回调
         */
        private fun makeResultSort(context: Context, sensitiveWordBeanList: List<SensitiveWordBean?>,
                                   mayContainsAt: Boolean, editables: List<Editable>,
                                   postSendResultListener: PostSendResultListener) {
            var isContainSensitiveOneOfThem = false
            // An empty bean list means nothing was checked, so sending goes ahead.
            if (sensitiveWordBeanList.isNotEmpty()) {
                // 获取索引
                val censorIndexArray = getCensorIndexArray(sensitiveWordBeanList)

                // The loop stops at the first bean that blocks sending.
                for (i in 0..sensitiveWordBeanList.size - 1) {
                    if (sensitiveWordBeanList[i]!!.isContainSensitive) {
                        // When mentions cannot occur, any flagged bean blocks sending.
                        if (!mayContainsAt) {
                            isContainSensitiveOneOfThem = true
                            break
                        }

                        // Bean i is checked against editables[i]. A field whose flagged words all
                        // sit inside mention spans does not block sending.
                        if (!judgeSensitiveAllInAt(censorIndexArray[i], editables[i])) {
                            isContainSensitiveOneOfThem = true
                            break
                        }
                    }
                }
                if (isContainSensitiveOneOfThem) {
                    // The mode comes from the first bean only, even when a later bean triggered
                    // the block, and index lists for all fields are passed on.
                    val wordMode = sensitiveWordBeanList[0]!!.wordMode
                    CensorCheckUtil.makeCensorCallBack(context, wordMode, censorIndexArray, postSendResultListener)
                } else {
                    postSendResultListener.onSend()
                }
            } else {
                postSendResultListener.onSend()
            }

        }

        /**
         * Description 根据选择预警的提示内容回调
         *
         * @param censorMode             选择模式
         * @param censorIndexArray       获取索引二维数组
         * @param postSendResultListener 回调
         */
        private fun makeCensorCallBack(context: Context, censorMode: String, censorIndexArray: List<List<IntArray>>,
                                       postSendResultListener: PostSendResultListener) {
            // An unrecognised mode falls through to onSend, so the post is allowed.
            when (censorMode) {
                //禁止提示
                "FORBID_PROMPT" -> {
                    val string = context.resources.getString(R.string.censor_toast)
                    postSendResultListener.onToast(string)
                }
                //禁止高亮
                "FORBID_HIGHLIGHT" -> {
                    // Uses the same message as FORBID_PROMPT, but also hands over the indices so
                    // the caller can highlight them.
                    val string = context.resources.getString(R.string.censor_toast)
                    postSendResultListener.onHighLightToast(string, censorIndexArray)
                }
                //替换
                "REPLACE" -> {
                    postSendResultListener.onExchange(censorIndexArray)
                }
                else -> {
                    postSendResultListener.onSend()
                }
            }
        }

        /**
         * Description 获取敏感字的索引
         *
         * @param sensitiveWordBeanlist 敏感字
         * @return 索引
         */
        private fun getCensorIndexArray(
                sensitiveWordBeanlist: List<SensitiveWordBean?>): List<List<IntArray>> {
            val censorArrayList = ArrayList<List<IntArray>>()
            for (sensitiveWordBean in sensitiveWordBeanlist) {
                val censorArray = ArrayList<IntArray>()
                // A bean with a null or empty list still adds an empty inner list, which keeps the
                // outer positions aligned with the fields.
                if (sensitiveWordBean!!.censorWordListAndIndexList != null && sensitiveWordBean!!.censorWordListAndIndexList.size > 0) {
                    for (censorWordListAndIndex in sensitiveWordBean!!.censorWordListAndIndexList!!) {
                        val censorWordIndex = censorWordListAndIndex!!.censorWordIndex
                        censorArray.add(censorWordIndex)
                    }
                }
                censorArrayList.add(censorArray)
            }
            return censorArrayList
        }

        /**
         * 根据情况处理自定义控件下的内容显示
         */
        @JvmStatic
        fun handlerWidgetContent(censorIndexArray: List<IntArray>?, widget: EditText, targetColor: Int) {
            // A null index list leaves the widget untouched.
            if (null != censorIndexArray) {
                // Replacing the text moves the caret, so the old selection end is saved here and
                // restored afterwards.
                val selection = widget.selectionEnd
                widget.setText(CommonUtils.handlerTextWithColor(widget.text, censorIndexArray, targetColor))
                widget.setSelection(selection)
            }
        }

        /**
         * 获得隐藏At和Url的内容的敏感字索引数组
         */
        public fun getAtSpanIndexArray(et: Editable): List<IntArray> {
            val atImageArray = ArrayList<IntArray>()
            // Collects the start and end of every AtImageSpan over the whole text, in the order
            // getSpans returns them.
            val imageSpansArray = et.getSpans(0, et.length, AtImageSpan::class.java)
            if (imageSpansArray.isNotEmpty()) {
                for (atImageSpan in imageSpansArray) {
                    atImageArray.add(intArrayOf(et.getSpanStart(atImageSpan), et.getSpanEnd(atImageSpan)))
                }
            }
            return atImageArray
        }


        /**
         * 检查敏感词
         */
        @JvmStatic
        fun resolveDaoException(exception: DaoException, context: Context): String {
            // Returns an empty string unless the error code matches and the JSON contains a
            // "detail" entry.
            if (null != exception.extraErrorInfo && "CENSOR/CONTAIN_SENSITIVE_WORDS" == exception.extraErrorInfo!!.code) {
                if (!TextUtils.isEmpty(exception.extraErrorInfo!!.getJson())) {
                    val json = exception.extraErrorInfo!!.getJson()
                    val json2Std = Json2Std(json)
                    if (json2Std.getResultMap().containsKey("detail")) {
                        // The "detail" value is itself a JSON string, so it is parsed a second
                        // time.
                        val detail = json2Std.getResultMap().get("detail") as String
                        val json2 = Json2Std(detail)
                        val showWords = json2.getResultMap().get("show_words") as Boolean
                        if (showWords) {
                            val words = json2.getResultMap().get("words") as ArrayList<String>
                            val wordsStr = StringBuffer()
                            // Shows at most three words. For example, [a,b,c,d] gives "a,b,c,..."
                            // and [a,b] gives "a,b". At i = 2 the third word is appended and the
                            // loop breaks.
                            for (i in 0..words.size - 1) {
                                wordsStr.append(words[i])
                                if (i < 2) {
                                    if (i < words.size - 1) {
                                        wordsStr.append(",")
                                    }
                                } else {
                                    break
                                }
                            }
                            // The ellipsis is added only when words were left out, that is, when
                            // there are more than three.
                            if (words.size > 3) {
                                wordsStr.append(",...")
                            }
                            // Fills the joined words into the censor_toast_words format string.
                            return context.resources.getString(R.string.censor_toast_words, wordsStr.toString())
                        } else {
                            return context.resources.getString(R.string.censor_toast)
                        }
                    }
                }
            }
            return ""
        }
    }

}
