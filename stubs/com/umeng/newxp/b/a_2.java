// Stands in for a setting of Umeng's ad SDK (com.umeng.newxp.b.a_2.j, as the app names it) that the ad list sets; the
// stand-in reads it nowhere.
package com.umeng.newxp.b;

public class a_2 {

	public static boolean j;
}
