package com.bun.miitmdid.c.j;

public class a_2 {
}
