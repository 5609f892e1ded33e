package com.nd.hy.android.platform.course.data.protocol;

/**
 * The older name of {@link IClientConfig}, taken by the deprecated CourseStudyModule.init.
 */
public interface IPlatformConfig extends IClientConfig {
}
