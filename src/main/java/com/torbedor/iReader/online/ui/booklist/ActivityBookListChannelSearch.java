package com.torbedor.iReader.online.ui.booklist;

public class ActivityBookListChannelSearch extends com.torbedor.iReader.app.ui.ActivityBase {
}
