/*
 * Serializable contact id and password, so it can ride in Intents.
 */
package com.landalia.data;

import java.io.Serializable;

public class AlarmItem implements Serializable {
	public String contactId, contactPassword;
}
