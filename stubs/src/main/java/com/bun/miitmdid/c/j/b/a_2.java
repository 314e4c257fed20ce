package com.bun.miitmdid.c.j.b;

public class a_2 {
}
