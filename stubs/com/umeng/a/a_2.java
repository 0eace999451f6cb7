// Stands in for the two calls into Umeng's analytics SDK, under the name com.umeng.a.a_2, that the splash makes
// at its start; nothing is recorded.
package com.umeng.a;

public class a_2 {

	public static void a() {
	}

	public static void b() {
	}
}
