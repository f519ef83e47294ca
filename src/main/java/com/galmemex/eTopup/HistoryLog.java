/*
 * Plain holder that pairs a log message with its creation date; both stay null until set.
 */
package com.galmemex.eTopup;

import java.util.Date;

public class HistoryLog {
	private String message;
	private Date createDate;
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	
	public String getMessage(){
		return message;
	}
	
	public Date getCreateDate(){
		return createDate;
	}
}
