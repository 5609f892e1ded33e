/*
 * Serializable, so an implementation can be passed inside a Bundle or Intent. It answers the
 * current user's id, the mark on this module's download tasks and the document type.
 */
package com.nd.hy.android.platform.course.view.common;

import com.nd.hy.android.reader.core.model.Document;

import java.io.Serializable;

/**
 * 用户学习记录策略: whose records the course study page keeps, and how its downloads are told apart.
 */
public interface IUserRecordPolicy extends Serializable {

    String getUserId();

    /** The mark of this module's download tasks. */
    String getTaskFilter();

    /** The document form to download and open. */
    Document.Type getDocType();
}
