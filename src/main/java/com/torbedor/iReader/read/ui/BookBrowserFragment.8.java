package com.torbedor.iReader.read.ui;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.JNI.ui.JNIEventCallback;
import com.torbedor.iReader.JNI.ui.JNITokenLoader;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.idea.bean.Idea;
import com.torbedor.iReader.read.Book.BookData;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.ListViewUtil;
import com.torbedor.iReader.tools.ScreenUtil;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.item.IWatched;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.BookPresenter;
import com.torbedor.iReader.ui.view.widget.IdeaListView;
import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.ui.window.WindowIdea;
import com.torbedor.read.school.R;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class BookBrowserFragment extends BaseFragment<BookPresenter> implements JNIEventCallback, JNITokenLoader,
        GlobalObserver.EpubFontSwitchObserver, IWatched {

    public BookView            bookView;

    boolean isBottomEntry;

    public static boolean DICT_SWITCH_ON;
    

    public LayoutCore layoutCore;
    /**书籍数据*/
    public BookData book;
    IdeaManager ideaManager;

    AbsWindow mCurrentWindow;
    
    static class ButtonBrightnessHelper {
        private static Field buttonBrightnessField;

        ButtonBrightnessHelper() {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }

        static boolean isButtonBrightnessSupported() {
            if (buttonBrightnessField != null)
                return true;

            try {
                buttonBrightnessField = Class.forName("android.view.WindowManager$LayoutParams").getField(
                        "buttonBrightness");
                return true;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

            return false;
        }

        static void setButtonBrightness(WindowManager.LayoutParams layoutParams, float brightness) {
            if (buttonBrightnessField == null)
                return;

            try {
                buttonBrightnessField.setFloat(layoutParams, brightness);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    int mReadMode = 1;
    private final void showIdeaWindow(Rect rect, boolean isNote, int chapterKeyID, int chapterID, int type) {
        mReadMode = 1;
        ArrayList<Idea> listIdea = null;
        int count = 0;
        if (isNote) {
            if (type == 1) {
                BookHighLight highLight = DBAdapter.getInstance().queryHighLightByKeyID(chapterKeyID);
                double groupID = (highLight == null) ? -1 : highLight.getGroupId();
                count = ideaManager.getIdeaCount(chapterID, groupID, highLight);
                listIdea = ideaManager.getIdeaList(chapterID, groupID, highLight);
            }else if (type == -3) {
                if (!ideaManager.shouldSkip(chapterID, chapterKeyID)) {
                    count = ideaManager.getIdeaCount(chapterID, chapterKeyID, null);
                    listIdea = ideaManager.getIdeaList(chapterID, chapterKeyID, null);
                }
            }
        } else {
            if (ideaManager != null) {
                
                int lastChapterID = layoutCore.getPageMinChapterIndex() + 1;
                int curChapterID = layoutCore.getPageMaxChapterIndex() + 1;
                float lastPercent = layoutCore.getPageMinPercentInChapter();
                float currentPercent = layoutCore.getPageMaxPercentInChapter();

                if (curChapterID != lastChapterID) {
                    currentPercent = 1;
                }

                if (!ConfigMgr.getInstance().getReadConfig().mEnableShowBottomInfobar && !book.isShowIdeaCount()) {
                    count = 0;
                } else {
                    count = ideaManager.getPageIdeaCount(lastChapterID, lastPercent, currentPercent);
                }
                listIdea = ideaManager.getPageIdeaList(lastChapterID, lastPercent, currentPercent);
                
            }
        }
       
        if (count == 0) {
            return;
        }
        
        int ideaListSize = (listIdea == null) ? 0 : listIdea.size();
        
        //阅读区域高度
        int maxHeight = bookView.getMeasuredHeight();
        //弹窗左右边距
        int marginLR = getResources().getDimensionPixelSize(R.dimen.padding_margin_15) + ScreenUtil.getScreenInsets()[0];
        //弹窗与选中区域的间距
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_margin_10);
        
        int dialogMainWidth = bookView.getMeasuredWidth() - marginLR * 2;
        
        //列表为空时的默认高度
        int defaultListHeight = Util.dipToPixel(getActivity(), 54);
        //底部按钮高度
        int bottomBarHeight = Util.dipToPixel(getActivity(), 50);
        //textView高度
        int text_high = Util.dipToPixel(getActivity(), 24);
        //夜间模式
        boolean isDrawBlackBg = ConfigMgr.getInstance().getGeneralConfig().mEnableNight;

        IdeaListView listView = new IdeaListView(getActivity());
        View footView = View.inflate(getActivity(), R.layout.dialog_idea_list_view_foot_layout, null);

        listView.setId(R.id.idea_dialog_listView);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setSelector(new ColorDrawable(0));
        listView.setVerticalScrollBarEnabled(false);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.addFooterView(footView);
        IdeaListAdapter listAdapter = new IdeaListAdapter(listIdea, isDrawBlackBg, isNote);
        listView.setAdapter(listAdapter);

        boolean useListWrap = false;
        if (ideaListSize > 0) {
            showFooterLoading(listView, footView);
            useListWrap = true;
        }

        Bitmap bitmap = VolleyLoader.getInstance().get(getActivity(), R.drawable.idea_triangle_on);
        Bitmap bitmapDown = VolleyLoader.getInstance().get(getActivity(), R.drawable.idea_triangle_down);
        int triangle_tail_margin = bitmap.getHeight() * 10 / 23; // 箭头与尾部距离

        //自己公开的想法id，逗号分隔
        StringBuilder ideaIds = new StringBuilder();
        for (int i = 0; i < ideaListSize; i++) {
            Idea idea = listIdea.get(i);
            if (!idea.isOrthersIdea() && !idea.isPrivate()) {
                ideaIds.append(idea.getUnique());
                ideaIds.append(",");
            }
        }
        if (ideaIds.length() > 0) {
            ideaIds.deleteCharAt(ideaIds.length() - 1);
        }

        //列表高度，最多按3条计算
        int listHeight = useListWrap ? ListViewUtil.measureListHeight(listView, listAdapter, 3, dialogMainWidth) : defaultListHeight;
        int triangleIntervalHeight = bitmap.getHeight() * 3 / 23;
        int contentHeight = listHeight + padding;
        int downHeightMax = contentHeight + bitmapDown.getHeight() + triangleIntervalHeight + bottomBarHeight;
        
        int triangleWidth = bitmapDown.getWidth();

        //提示语
        final TextView textView = new TextView(getActivity());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(13.5f);
        int color = isDrawBlackBg ? APP.getResources().getColor(R.color.color_dark_text_primary) : APP.getResources().getColor(R.color.color_common_text_primary);
    	textView.setTextColor(color);

        boolean isScrollDown;
        RelativeLayout parentView = new RelativeLayout(getActivity());
        // 除去箭头div
        RelativeLayout contentView = new RelativeLayout(getActivity());
        contentView.setId(R.id.idea_dialog_bg_context_view);
        ImageView triangleView = new ImageView(getActivity());
        triangleView.setId(R.id.idea_dialog_arrow_icon);
        //列表底部按钮
        RelativeLayout listBottomView = new RelativeLayout(getActivity());

        View line = new View(getActivity());
        line.setBackgroundColor(getResources().getColor(R.color.color_common_text_tertiary));
        RelativeLayout.LayoutParams rl_line = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);

        listBottomView.addView(line, rl_line);

        TextView bottom_item = new TextView(getActivity());
        bottom_item.setTextSize(14);
        bottom_item.setSingleLine();
        bottom_item.setGravity(Gravity.CENTER_VERTICAL);
        String bottomHint = getResources().getString(R.string.idea_list_bottom_tip);
        bottom_item.setText(bottomHint);
        bottom_item.setTextColor(APP.getResources().getColor(isDrawBlackBg ? R.color.bookshelf_idea_night_click_color : R.color.color_common_text_tertiary));
        
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,bottomBarHeight);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin =  Util.dipToPixel(getActivity(), 12) ;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        //设置widget
        int iconPix=Util.dipToPixel(getContext(), 20);
        Drawable writeIcon=getResources().getDrawable(R.drawable.icon_idea_bottom_write);
        writeIcon.setBounds(0, 0, iconPix, iconPix);
        //设置padding
        bottom_item.setCompoundDrawablePadding(Util.dipToPixel(getContext(), 5));
        bottom_item.setCompoundDrawables(writeIcon,null,null,null);

        listBottomView.addView(bottom_item, layoutParams);
        bottom_item.setOnClickListener(new IdeaWriteClickListener(this, listIdea, isNote, bottomHint, chapterKeyID, type));
        
        int y;
        int rect_top = rect.top - padding;
        int rect_bottom = maxHeight - rect.bottom - padding;
        //箭头的布局参数
        RelativeLayout.LayoutParams rlparam;
        if (rect_top < rect_bottom) {
            // 将dialog 放在下面
            int heightMax = contentHeight + bitmap.getHeight() + triangle_tail_margin + bottomBarHeight;
            triangleWidth = bitmap.getWidth();
            y = rect.bottom;
            if (rect_bottom > heightMax) {
                rect_bottom = heightMax;
            }
            triangleView.setImageResource(isDrawBlackBg ? R.drawable.idea_triangle_night_on:R.drawable.idea_triangle_on);
            rlparam = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
            rlparam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rlparam.leftMargin = Math.min(Math.max(Util.dipToPixel(getActivity(), 4),
                    rect.left + (rect.right - rect.left) / 2 - triangleWidth / 2 - marginLR), dialogMainWidth - triangleWidth - Util
                    .dipToPixel(getActivity(), 4));
            rlparam.topMargin = 0;
            contentView.addView(triangleView, rlparam);

            int contentViewHeight = rect_bottom - padding;
            int listAreaHeight = contentViewHeight - bottomBarHeight;
            RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(-1, listAreaHeight - triangle_tail_margin - bitmap.getHeight());
            listParams.setMargins(0, bitmap.getHeight(), 0, 0);
            contentView.addView(listView, listParams);

            //添加说 列表底部按钮
            RelativeLayout bottomLayout = new RelativeLayout(getActivity());
            bottomLayout.setId(R.id.idea_dialog_bottom_click_layout_up);
            RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bottomBarHeight);
            bottomParams.leftMargin = Util.dipToPixel(getActivity(), 3);
            bottomParams.rightMargin = Util.dipToPixel(getActivity(), 3);
            bottomParams.bottomMargin = triangle_tail_margin;
            bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomLayout.addView(listBottomView, bottomParams);

            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.item_idea_bottom_margin) + bottomBarHeight);
            layoutParams2.topMargin=rect_bottom-bottomBarHeight - getResources().getDimensionPixelSize(R.dimen.item_idea_bottom_margin) - padding;
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            contentView.addView(bottomLayout, layoutParams2);

            View topView = new View(getActivity());
            topView.setBackgroundResource(isDrawBlackBg ? R.drawable.idea_night_top_layer : R.drawable.idea_day_top_layer);
            int itemTopMargin=getResources().getDimensionPixelSize(R.dimen.item_idea_top_margin);
            int contentPadding=getResources().getDimensionPixelSize(R.dimen.item_idea_content_padding);
            RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(-1, itemTopMargin);
            topParams.topMargin = bitmap.getHeight();
            topParams.leftMargin=contentPadding;
            topParams.rightMargin=contentPadding;
            contentView.addView(topView, topParams);

            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, text_high);
            textParams.topMargin = bitmap.getHeight() / 2 + listAreaHeight / 2 - textParams.height / 2;
            textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            contentView.addView(textView, textParams);
            
            contentView.setBackgroundResource(isDrawBlackBg?R.drawable.idea_content_night_on:R.drawable.idea_content_on);

            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-1, contentViewHeight);
            contentParams.bottomMargin = padding;
            parentView.addView(contentView, contentParams);
            //如果没有想法，底部列表加载回调没有背景，需要加在底部的listviewitem上
            if (ideaListSize == 0) {
                listBottomView.setBackgroundResource(isDrawBlackBg ? R.drawable.shape_bookshelf_idealist_bottom_bg_night : R.drawable.shape_bookshelf_idealist_bottom_bg);
            }
            isScrollDown = true;
        } else {
            // 将dialog 放在上面
            if (rect_top > downHeightMax) {
                rect_top = downHeightMax;
            }
            y = rect.top - rect_top;

            RelativeLayout contextLayout = new RelativeLayout(getActivity());
            contextLayout.setId(R.id.idea_dialog_out_list_control);

            int contentViewHeight = rect_top - padding;
            int listAreaHeight = contentViewHeight - bottomBarHeight;
            RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, listAreaHeight - bitmapDown.getHeight());
            listParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            listParams.topMargin = triangleIntervalHeight;
            contextLayout.addView(listView, listParams);

            contentView.addView(contextLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, listAreaHeight - bitmapDown.getHeight()));

            RelativeLayout bottomLayout = new RelativeLayout(getActivity());
            bottomLayout.setId(R.id.idea_dialog_bottom_click_layout_down);
            RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bottomBarHeight);
            bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomParams.bottomMargin = bitmapDown.getHeight();
            bottomParams.leftMargin = Util.dipToPixel(getActivity(), 3);
            bottomParams.rightMargin = Util.dipToPixel(getActivity(), 3);
            bottomLayout.addView(listBottomView, bottomParams);

            triangleView.setImageResource(isDrawBlackBg?R.drawable.idea_triangle_night_down:R.drawable.idea_triangle_down);
            rlparam = new RelativeLayout.LayoutParams(bitmapDown.getWidth(), bitmapDown.getHeight());
            rlparam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rlparam.leftMargin = Math.min(Math.max(Util.dipToPixel(getActivity(), 4),
                    rect.left + (rect.right - rect.left) / 2 - triangleWidth / 2 - marginLR), dialogMainWidth - triangleWidth - Util
                    .dipToPixel(getActivity(), 4));
            bottomLayout.addView(triangleView, rlparam);

            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.item_idea_bottom_margin) + bottomBarHeight + bitmapDown.getHeight());
            layoutParams2.topMargin = rect_top-layoutParams2.height-padding;
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            contentView.addView(bottomLayout, layoutParams2);

            View topView = new View(getActivity());
            topView.setBackgroundResource(isDrawBlackBg ? R.drawable.idea_night_top_layer : R.drawable.idea_day_top_layer);
            int itemTopMargin=getResources().getDimensionPixelSize(R.dimen.item_idea_top_margin);
            int contentPadding=getResources().getDimensionPixelSize(R.dimen.item_idea_content_padding);
            RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(-1, itemTopMargin);
            topParams.addRule(RelativeLayout.ALIGN_TOP,R.id.idea_dialog_listView);
            topParams.topMargin = triangleIntervalHeight;
			topParams.leftMargin=contentPadding;
			topParams.rightMargin=contentPadding;
            contentView.addView(topView, topParams);

            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, text_high);
            textParams.topMargin = (listAreaHeight - bitmapDown.getHeight()) / 2 - textParams.height / 2;
            textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            contentView.addView(textView, textParams);

            contentView.setBackgroundResource( isDrawBlackBg?R.drawable.idea_content_night_down:R.drawable.idea_content_down);
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(-1, contentViewHeight);
            contentParams.topMargin = padding;
            parentView.addView(contentView, contentParams);
            isScrollDown = false;
            rect_bottom = rect_top;
        }

        textView.setOnClickListener(new IdeaTextClickListener(this, textView, listView, isNote, chapterKeyID, chapterID, type, ideaIds, isScrollDown, footView));
        textView.setEnabled(false);
        if (ideaListSize == 0) {
            textView.setText(getResources().getString(R.string.idea_loading_tip));
        }
        
        showIdeaList(listView, textView, isNote, chapterKeyID, chapterID, type, ideaIds.toString(), isScrollDown, footView);

        WindowIdea window;
        if (!useListWrap) {
            window = new WindowIdea(getActivity().getApplicationContext(), marginLR, y, dialogMainWidth, rect_bottom, false);
        } else {
            window = new WindowIdea(getActivity().getApplicationContext(), marginLR, y, dialogMainWidth, rect_bottom);
        }
        this.mCurrentWindow = window;
        isBottomEntry = !isNote;
        window.noPaddingTop = true;
        window.setWindowPivotY(isScrollDown?0:1f, ((float) (rlparam.leftMargin + triangleWidth / 2)) / dialogMainWidth);
        window.setBodyView(parentView);
        window.setListenerWindowStatus(new IdeaWindowStatusListener(this,isNote));
		mControl.show(900000002, window);
		// List滑动
		IdeaScrollListener onScrollListener = new IdeaScrollListener(this,
				listView, footView, textView, isNote, chapterKeyID, chapterID,
				type, ideaIds, isScrollDown);
		listView.setOnScrollListener(onScrollListener);

		if (isNote) {
			ArrayMap<String, String> params = new ArrayMap<String, String>();
			params.put("page_type", "reading"); // 当前页面类型
			params.put("page_name", "书籍阅读页");
			params.put("page_key", String.valueOf(book.getBookItem().mBookID)); // 当前页面唯一标识
			params.put("cli_res_type", "entre_note"); // 点击的唯一标识
			params.put("cli_res_name", "想法入口");
			params.put("note_type", "number");
			BEvent.clickEvent(params, true, null);
			BEvent.event("visitCtt_d");

		} else {
			ArrayMap<String, String> params = new ArrayMap<String, String>();
			params.put("page_type", "reading"); // 当前页面类型
			params.put("page_name", "书籍阅读页");
			params.put("page_key", String.valueOf(book.getBookItem().mBookID)); // 当前页面唯一标识
			params.put("cli_res_type", "entre_note"); // 点击的唯一标识
			params.put("cli_res_name", "想法入口");
			params.put("note_type", "bottom");
			BEvent.clickEvent(params, true, null);
			BEvent.event("visitCtt_b");
		}
	}
    
    private void loadUserAvatar(ImageView headImage,String photo_url) {
    	headImage.setImageResource(R.drawable.idea_default_avatar);
    	String pathName = PATH.getUsrHeadPicPath(photo_url);
    	headImage.setTag(R.id.bitmap_str_key, pathName);
    	if(!StringUtil.isEmpty(Account.getInstance().getAvatar())){
        	VolleyLoader.getInstance().get(photo_url, pathName, new  IdeaAvatarLoadListener(this,headImage));
        }
	}
    
}
