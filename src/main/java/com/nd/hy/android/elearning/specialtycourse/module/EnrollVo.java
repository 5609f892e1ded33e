/*
 * Carries a plan's enrollment settings as Gson reads them from snake_case keys: enroll type, audit
 * type, time window, head-count limit, attention text, form type and payment amount. The int
 * fields hold numeric codes, not enums, so an absent key yields 0, the unset code in the lists
 * below. No serialVersionUID is declared, so adding or retyping a field changes the
 * runtime-derived one.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.io.Serializable;

public class EnrollVo implements Serializable {

    //enroll_type :报名类型：0未设置,1自由报名;2管理员指派;3等级跃迁

    @SerializedName("enroll_type")
    private int enrollType;

    //enroll_audit_type:报名审核方式：0不需要审核,1自动审核;2人工审核

    @SerializedName("enroll_audit_type")
    private int enrollAuditType;

    //enroll_time_limit_type:报名时间限制类型：0未设置,1按某年某月;2按整学期

    @SerializedName("enroll_time_limit_type")
    private int enrollTimeLimitType;

    //enroll_start_time
    @SerializedName("enroll_start_time")
    private String enrollStartTime;


    //enroll_end_time
    @SerializedName("enroll_end_time")
    private String enrollEndTime;

    //enroll_num_limit:报名总人数

    @SerializedName("enroll_num_limit")
    private int enrollNumLimit;

    //enroll_attention

    @SerializedName("enroll_attention")
    private String enrollAttention;

    //报名表单类型：0未设置,1默认表单;2自定义表单

    @SerializedName("enroll_form_type")
    private int enrollFormType;

    //payment_amount
    @SerializedName("payment_amount")
    private double paymentAmount;

    /**
     * Gson builds instances through this constructor, so absent keys keep Java defaults: 0, 0.0 or
     * null.
     */
    public EnrollVo() {
        // Never runs; only keeps a reference to ImAppFix
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public int getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(int enrollType) {
        this.enrollType = enrollType;
    }

    public int getEnrollAuditType() {
        return enrollAuditType;
    }

    public void setEnrollAuditType(int enrollAuditType) {
        this.enrollAuditType = enrollAuditType;
    }

    public int getEnrollTimeLimitType() {
        return enrollTimeLimitType;
    }

    public void setEnrollTimeLimitType(int enrollTimeLimitType) {
        this.enrollTimeLimitType = enrollTimeLimitType;
    }

    /**
     * Times stay raw strings; nothing here parses them or checks that start precedes end.
     */
    public String getEnrollStartTime() {
        return enrollStartTime;
    }

    public void setEnrollStartTime(String enrollStartTime) {
        this.enrollStartTime = enrollStartTime;
    }

    public String getEnrollEndTime() {
        return enrollEndTime;
    }

    public void setEnrollEndTime(String enrollEndTime) {
        this.enrollEndTime = enrollEndTime;
    }

    /**
     * A missing enroll_num_limit key and an explicit 0 both read as 0, so the getter cannot tell
     * them apart.
     */
    public int getEnrollNumLimit() {
        return enrollNumLimit;
    }

    public void setEnrollNumLimit(int enrollNumLimit) {
        this.enrollNumLimit = enrollNumLimit;
    }

    public String getEnrollAttention() {
        return enrollAttention;
    }

    public void setEnrollAttention(String enrollAttention) {
        this.enrollAttention = enrollAttention;
    }

    public int getEnrollFormType() {
        return enrollFormType;
    }

    public void setEnrollFormType(int enrollFormType) {
        this.enrollFormType = enrollFormType;
    }

    /**
     * Stored as a double, so an amount such as 0.1 is the nearest binary value; round before
     * display.
     */
    public double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }
}
