/*
 * Inherits all JSON reading and writing unchanged from MediaItemList.
 */
package cn.solvenor.android.cache;

public class NoticeRecord extends MediaItemList {

}
