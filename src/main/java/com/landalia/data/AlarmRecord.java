/*
 * Fields of one alarm_record row, written by AlarmDao.insertAlarmRecord.
 */
package com.landalia.data;

public class AlarmRecord {
	public String alarmTime, deviceId, activeUser;
	public int alarmType;
}
