/*
 * Orders DataWrapper entries by ascending dataType and puts entries whose dataType is null after
 * all others; SortedAdapter uses it to sort nearby entries by distance.
 */
package cn.solvenor.android.adapter;

import java.util.Comparator;

import cn.solvenor.android.cache.DataWrapper;

final class RankComparator implements Comparator {
	
	final SortedAdapter adapter;
	
	RankComparator(final SortedAdapter adapter) {
		
		this.adapter = adapter;
	}

	@Override
	public final int compare(final Object lhs, final Object rhs) {
		
		final DataWrapper left  = (DataWrapper) lhs;
		final DataWrapper right = (DataWrapper) rhs;
		if(left.dataType != null && right.dataType != null) {
			return left.dataType > right.dataType ? 1 
				: (left.dataType < right.dataType ? -1 : 0);
			
		}
		// Example: values 5, null, 2 sort as 2, 5, null, and two nulls compare equal.
		if(left.dataType == null && right.dataType != null) {
			return 1;
		}
		if(left.dataType != null && right.dataType == null) {
			return -1;
		}
		return 0;
	}
}
