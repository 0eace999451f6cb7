/*
 * Inherits all JSON reading and writing unchanged from GroupRef.
 */
package cn.solvenor.android.cache;

public final class ItemDetail extends GroupRef {

}
