/*
 * Inherits all JSON reading and writing unchanged from Credentials.
 */
package cn.solvenor.android.cache;

public final class FinalRecord extends Credentials {

}
