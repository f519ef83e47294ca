/*
 * Single callback that activities implement and register with a SmsSentStatusReceiver.
 */
package com.galmemex.eTopup;

public interface OnSMSReceiveStatusListener {
	void statuReceived();
}
