/*
 * Inherits all JSON reading and writing unchanged from UserSummary.
 */
package cn.solvenor.android.cache;

public class ExtraRecord extends UserSummary {

}
