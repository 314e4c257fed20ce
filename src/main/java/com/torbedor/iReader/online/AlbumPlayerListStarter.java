package com.torbedor.iReader.online;

import app.background.BookCornerLauncher;

// 打开专辑的播放列表（俱乐部播放器）
class AlbumPlayerListStarter implements Runnable {
    final JavascriptAction action;
    final int albumId;

    AlbumPlayerListStarter(JavascriptAction action, int albumId) {
        this.action = action;
        this.albumId = albumId;
    }

    @Override
    public void run() {
        BookCornerLauncher.openClubPlayer(albumId, 26);
    }
}
