package com.nd.sdp.android.unclemock.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Function layer introduction:
 *      value: The return value in style of string.
 *             If given value is represent one of attributes in result(can be nested), use that value.
 *             Else use the value directly.
 *             If given is condition(If, ElseIf, Else), use the value provided by last constructor.
 *          Loop(AssignItem): Return item
 *
 *      If:
 *          condition & value:
 *
 *      ElseIf:
 *          condition & value: If matches previous condition, return value. Only return last matched annotation's value.
 *
 *      Else:
 *          value
 *
 *  Constraints:
 *      1. If & (Verify | SimpleVerify) Are Mutually exclusive
 *      2. ElseIf & (Verify | SimpleVerify) Are Mutually exclusive
 */

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Return {

    /**
     * Layer introduction when using in function.
     *
     * @return The value return from Mock function.
     */
    String value() default "UNCLE_MOCK_INVALID";

    /**
     * An empty string is the default when no assignment is given.
     */
    String assign() default  "";

    /**
     * An empty array means no verification; this must stay empty when IF or ELSE_IF is used.
     */
    Verify[] verifies() default {};

    /**
     * Defaults to false, so inner observables are tested only when this is set explicitly.
     */
    boolean isNeedTestInnerObservable() default false;

    /**
     * An empty string means no simple verification; by the constraints above this must stay empty
     * when IF or ELSE_IF is used.
     */
    String simpleVerifies() default "";

    /**
     * 层间接口，表示If语句的相关
     *
     * @return If语句的结构
     */
    If IF() default @If;


    /**
     * 层间接口，表示ElseIf语句的相关
     *
     * @return ElseIf语句的结构
     */
    ElseIf ELSE_IF() default @ElseIf;

    /**
     * 层间接口，表示Else语句的相关
     *
     * @return Else语句的结构
     */
    Else ELSE() default @Else;
}
