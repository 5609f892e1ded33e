/*
 * Carries one log line and its type to JpushLogActivity over EventBus. The type should be
 * LOG_TYPE_TIP or LOG_TYPE_MSG, and tips are shown in a different colour.
 */
package com.nd.sdp.android.push;

public class JpushLogEvent {
	public static final int LOG_TYPE_TIP = 0;
	
	public static final int LOG_TYPE_MSG = 1;
	
	private int logType;
	
	private String logMessage;

	/**
	 * 构造方法
	 * @param logType   日志类型，取值为LOG_TYPE_TIP/LOG_TYPE_MSG
	 * @param logMessage  日志消息内容
	 */
	public JpushLogEvent(int logType,String logMessage) {
		super();
		this.logType = logType;
		this.logMessage = logMessage;
	}

	
	public String getLogMessage() {
		return logMessage;
	}

	public int getLogType() {
		return logType;
	}


	public void setLogMessage(String logMessage) {
		this.logMessage = logMessage;
	}


	public void setLogType(int logType) {
		this.logType = logType;
	}

	
}
