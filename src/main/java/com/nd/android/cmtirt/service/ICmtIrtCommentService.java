package com.nd.android.cmtirt.service;

public interface ICmtIrtCommentService {
}
