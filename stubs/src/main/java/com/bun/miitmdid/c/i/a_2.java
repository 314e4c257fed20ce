package com.bun.miitmdid.c.i;

public class a_2 {
}
