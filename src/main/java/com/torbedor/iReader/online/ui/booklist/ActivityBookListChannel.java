package com.torbedor.iReader.online.ui.booklist;

public class ActivityBookListChannel extends com.torbedor.iReader.app.ui.ActivityBase {
}
