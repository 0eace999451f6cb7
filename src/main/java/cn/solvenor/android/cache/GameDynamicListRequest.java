/*
 * Empty subclass that gives GameActivity its own request type; every field it has is inherited.
 */
package cn.solvenor.android.cache;

public final class GameDynamicListRequest extends PagedRequest
{
}
