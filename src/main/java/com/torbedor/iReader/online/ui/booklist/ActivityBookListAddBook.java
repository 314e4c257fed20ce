package com.torbedor.iReader.online.ui.booklist;

public class ActivityBookListAddBook extends com.torbedor.iReader.app.ui.ActivityBase {
}
