/*
 * Callback through which the main menu hands its chosen tab fragment to the host.
 */
package cn.solvenor.android.activity.base;

public interface ContentFragmentListener {
	public void selectFragment(ContentFragment fragment);
}
