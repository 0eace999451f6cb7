// Stands in for Umeng's analytics SDK under the decompiler's name com.umeng.a.a_2 (session start/end, page
// resume/pause, events); nothing is recorded.
package com.umeng.a;

import android.content.Context;

public class a_2 {

	public static void a() {
	}

	public static void b() {
	}

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void a(Context context, String event) {
	}

	public static void a(Context context, String event, String label) {
	}
}
