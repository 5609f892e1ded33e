/*
 * The events a paper's page can report, from ready, through page changes and answers, to exit and
 * teardown.
 */
package com.nd.up91.module.exercise.data;

/**
 * What happened on a paper's page.
 */
public enum NotifyStatus {
    PAPER_READYED, PAPER_PAGE_CHANGED, PAPER_REPLY_ANSWER, PAPER_EXITED, PAPER_ACTIVITY_DESTROY
}
