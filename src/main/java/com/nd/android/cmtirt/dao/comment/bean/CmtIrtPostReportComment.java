package com.nd.android.cmtirt.dao.comment.bean;

public class CmtIrtPostReportComment {
}
