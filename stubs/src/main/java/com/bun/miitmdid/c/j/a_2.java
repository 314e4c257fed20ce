// Stand-in for a class of the MSA OAID SDK (com.bun), which the app's native shells only name.
package com.bun.miitmdid.c.j;

public class a_2 {
}
