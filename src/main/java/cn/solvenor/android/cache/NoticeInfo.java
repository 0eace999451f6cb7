/*
 * Adds no fields, so its JSON form is exactly that of ExpiryInfo.
 */
package cn.solvenor.android.cache;

public final class NoticeInfo extends ExpiryInfo {

}
