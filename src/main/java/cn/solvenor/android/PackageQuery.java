/*
 * Wraps a PackageManager so that most lookups catch any exception and return a fallback value,
 * leaving callers to check for null or empty results.
 */
package cn.solvenor.android;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

public final class PackageQuery {
    private PackageManager packageManager = null;

    public PackageQuery(final PackageManager pm) {
    	packageManager = pm;
    }

    /**
     * Returns null when the package is not installed or the lookup fails for any other reason.
     */
    public final ApplicationInfo getAppInfo(String query, int flags) {
    	ApplicationInfo ai = null;

    	try {
    		ai = packageManager.getApplicationInfo(query, flags);
    	}
    	catch (Exception e) {
        }

        return ai;
    }

    public final PackageManager getPackageManager() {
		return packageManager;
	}

    /**
     * Unlike the other lookups this one is not guarded, so an exception from the manager reaches
     * the caller.
     */
    public final CharSequence getAppLabel(ApplicationInfo ai) {
    	return packageManager.getApplicationLabel(ai);
    }

    /**
     * On failure it returns an empty list rather than null, so callers can iterate over it without
     * a check.
     */
    public final List getInstalledPackages(int flag) {
    	List<PackageInfo> pkgs;

    	try {
    		pkgs = packageManager.getInstalledPackages(flag);
    	}
    	catch (Exception e) {
    		pkgs = new ArrayList<PackageInfo>(0);
         }

    	return pkgs;
    }

    /**
     * Queries with flags 0 and returns null, not an empty list, when the query throws.
     */
    public final List queryActivities(Intent intent) {
    	List<ResolveInfo> result = null;

    	try {
    		result = packageManager.queryIntentActivities(intent, 0);
    	}
    	catch (Exception e) {
         }

        return result;
    }

    /**
     * Null when the package is missing or the call fails.
     */
    public final PackageInfo getPackageInfo(String packageName, int flags) {
    	PackageInfo pi = null;

    	try {
    		pi = packageManager.getPackageInfo(packageName, flags);
    	}
    	catch (Exception e) {
         }

        return pi;
    }
}
