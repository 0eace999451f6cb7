/*
 * Inherits all JSON reading and writing unchanged from UserRef.
 */
package cn.solvenor.android.cache;

public final class TrackInfo extends UserRef {

}
