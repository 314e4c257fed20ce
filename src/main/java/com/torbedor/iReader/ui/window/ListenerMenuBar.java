/*
 * Defines the integer action codes for reader top-bar items and the single callback that receives
 * them. ReadMenu_Bar stores these codes as view tags and passes the clicked one as index to
 * onMenuBar, together with its own view id as type and a y offset.
 */
package com.torbedor.iReader.ui.window;

/**
 * 阅读器顶部栏，点击监听器
 */
public interface ListenerMenuBar {

	public static final int MENU_BAR_BACK = 1; //后退
	public static final int MENU_BAR_SEARCH = 2; //搜索
	public static final int MENU_BAR_MARK = 3; //书签
	public static final int MENU_BAR_MORE = 4; //更多
	public static final int MENU_BAR_EYES = 5; //护眼
	public static final int MENU_BAR_PACKAGE = 6; //打包购买
	public static final int MENU_LONG_BAR_EYES = 7; //护眼
	public static final int MENU_BAR_BBS = 8; //论坛
	public static final int MENU_BAR_TTS = 9; //语音
	public static final int MENU_BAR_HISTORY = 10; //期刊历史
    public static final int MENU_BAR_INMERSIVE = 11; //沉浸
    public static final int MENU_BAR_REWARD = 12; //打赏
	public static final int MENU_BAR_CLOSE_IDEA = 14; //关闭想法
	public static final int MENU_BAR_OPEN_IDEA = 15; //开启想法
	public static final int MENU_BAR_DEL_MARK = 16; //清空书签
	public static final int MENU_BAR_READ_DETAIL = 17; //进入详情
	public static final int MENU_BAR_ADD_BOOKSHELF = 18; //添加到书架
	public static final int MENU_BAR_NIGHT = 19; //夜间
	public static final int MENU_BAR_IDEA = 20; //想法
	public static final int MENU_BAR_NOTIFY = 21; //消息列表
	public static final int MENU_BAR_RECOMMEND_READ = 22; //参与共读
    public static final int MENU_BAR_JOIN_CORNER = 23; //加入角落
    public static final int MENU_BAR_GIFT = 38; //送礼物

    /**
     * Has no modifiers but, as an interface field, is still public, static and final like the
     * others.
     */
    static final int MENU_BAR_SHARE = 39; // share



	public static final int PDF2_MENU_BAR_REFLOW = 37; //重排

	//漫画
	public static final int CARTOON_MENU_BAR_BACK = 33; //后退
	public static final int CARTOON_MENU_BAR_DOWNLOAD = 34; //下载
	public static final int CARTOON_MENU_BAR_BBS = 35; //论坛

	public static final int CARTOON_MENU_BAR_MORE = 36; //更多


	/**
	 * type, index, x and y are whatever the caller supplies; the call in ReadMenu_Bar passes 0 for
	 * x.
	 */
	public void onMenuBar(int type, int index, int x, int y);
}
