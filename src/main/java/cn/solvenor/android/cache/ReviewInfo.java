/*
 * Adds no fields, so its JSON form is exactly that of StatusInfo.
 */
package cn.solvenor.android.cache;

public final class ReviewInfo extends StatusInfo {

}
