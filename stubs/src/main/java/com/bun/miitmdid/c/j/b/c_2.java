package com.bun.miitmdid.c.j.b;

public class c_2 {
}
