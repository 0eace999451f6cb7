/*
 * Adds no fields, so its JSON form is exactly that of TimedRecord plus the user id from
 * ExpiryInfo.
 */
package cn.solvenor.android.cache;

public final class DeviceInfo extends ExpiryInfo {

}
