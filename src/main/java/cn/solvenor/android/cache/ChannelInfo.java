/*
 * Inherits all JSON reading and writing unchanged from PlaylistEntryList.
 */
package cn.solvenor.android.cache;

public class ChannelInfo extends PlaylistEntryList {

}
