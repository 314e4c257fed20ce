package com.torbedor.iReader.crashcollect;

public class CrashConstants {
}
