package com.torbedor.iReader.core.softUpdate;

public class SoftUpdateLauncher {
}
