/*
 * Adds no fields, so its JSON form is exactly that of TimedRecord.
 */
package cn.solvenor.android.cache;

public final class CouponInfo extends TimedRecord {

}
