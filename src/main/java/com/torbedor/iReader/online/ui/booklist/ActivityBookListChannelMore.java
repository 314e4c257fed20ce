package com.torbedor.iReader.online.ui.booklist;

public class ActivityBookListChannelMore extends com.torbedor.iReader.app.ui.ActivityBase {
}
