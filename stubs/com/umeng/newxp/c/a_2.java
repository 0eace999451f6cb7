// Stands in for the ad request of Umeng's ad SDK (com.umeng.newxp.c.a_2, as the app names it) that the ad list is made with.
package com.umeng.newxp.c;

public class a_2 {
}
