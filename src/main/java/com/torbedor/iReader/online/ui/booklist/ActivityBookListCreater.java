package com.torbedor.iReader.online.ui.booklist;

public class ActivityBookListCreater extends com.torbedor.iReader.app.ui.ActivityBase {
}
