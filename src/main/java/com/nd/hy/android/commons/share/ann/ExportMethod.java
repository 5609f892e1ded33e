package com.nd.hy.android.commons.share.ann;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 导出方法， 参考{@link MethodBridge#call(String)} 注意，这个方法可以在任何类中注解声明，但是实际保持引用的对象
 * 类型取决于你使用 {@link MethodBridge}的方式
 * <ul>
 * <li> 如果你使用 {@link MethodBridge#registerAnnotatedSharer(Object)},该对象会被弱引用</li>
 * <li>如果你使用 {@link MethodBridge#registerShareMethod(MethodDelegate, String...)},对象不会被自动注册，
 * 由你负责对象的生命周期</li>
 * </ul>
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ExportMethod {
    // The default single empty name means no name given, and such a method is registered under
    // nothing.
    String[] name() default {""};
}
