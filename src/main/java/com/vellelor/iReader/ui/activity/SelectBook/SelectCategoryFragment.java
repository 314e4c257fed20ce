/*
 * Lets the user pick one of three categories, coded 1, 2 and 3, each shown as a header row with a
 * grid of four asset cover images. Header clicks go to selectCategory, which moves the highlight
 * and enables the select button only for a positive code. When entryFrom is 0, it also opens the
 * new grid and closes the old one with ValueAnimator listeners sized by the height cached in
 * onSizeChanged. The select button saves the code locally, uploads it when online with a user
 * name, and notifies the listener. A positive "from" argument adds a back toolbar and restores the
 * saved category.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.toolbar.ZYToolbar;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.widget.CustomGridLayout;
import com.torbedor.iReader.widget.InnerBookRoundedView;
import com.torbedor.net.HttpTask;
import com.torbedor.read.school.R;

public class SelectCategoryFragment extends BaseFragment implements android.view.View.OnClickListener, CustomGridLayout.OnSizeChangedListener
{

    /**
     * The cover arrays must be set here because initViews reads their lengths for column counts;
     * both category fields start at -1, meaning nothing is chosen.
     */
    public SelectCategoryFragment()
    {
        boyCovers = (new String[] {
            "11328372.jpg", "11665731.jpg", "11270434.jpg", "11246934.jpg"
        });
        girlCovers = (new String[] {
            "11525639.jpg", "10913291.jpg", "11278091.jpg", "11525652.jpg"
        });
        publishCovers = (new String[] {
            "11525158.jpg", "10165051.jpg", "10129346.jpg", "10883335.jpg"
        });
        selectedCategory = -1;
        initialCategory = -1;
    }

    /**
     * Static entry point to animateExpand. It passes its four groups through in the
     * same order.
     */
    static void startExpandAnimation(SelectCategoryFragment fragment, ViewGroup grid, ViewGroup container, ViewGroup oldContainer, ViewGroup oldGrid)
    {
        fragment.animateExpand(grid, container, oldContainer, oldGrid);
    }

    /**
     * Only the height h is cached; the width w is just logged. All three grids share this field.
     * Once it is nonzero, expand and collapse stop waiting for a layout pass.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        customGridHeight = h;
        LOG.e((new StringBuilder()).append("onSizeChanged mCustomGridHeight:").append(h).append(" w:").append(w).toString());
    }

    /**
     * Only one listener is kept, and a later call replaces it; with none set, the select button
     * still saves but reports to no one.
     */
    public void setListener(CategorySelectListener categoryselectlistener)
    {
        listener = categoryselectlistener;
    }

    /**
     * initViews must run before initCategories, which binds headers and fills grids using the
     * views initViews found.
     */
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        RelativeLayout relativelayout = (RelativeLayout)layoutinflater.inflate(R.layout.splash_fragment_select_category, viewgroup, false);
        initViews(relativelayout, layoutinflater);
        initCategories();
        // Without arguments, entryFrom keeps its default 0, which is the only value that enables
        // the grid animations.
        Bundle args = getArguments();
        if(args != null)
        {
            entryFrom = args.getInt("from", -1);
            // With "from" absent the value is -1, and with 0 nothing changes here; only a positive
            // value switches to edit mode, changing the button text, adding toolbar and shadow,
            // and loading the saved category.
            if(entryFrom > 0)
            {
                selectButton.setText(getResources().getString(R.string.splash_category_save_btn_select));
                ZYToolbar zytoolbar = new ZYToolbar(getActivity());
                zytoolbar.setId(R.id.toolbar_layout_id);
                zytoolbar.setNavigationIcon(R.drawable.titlebar_navi_back_icon);
                zytoolbar.setBackgroundColor(Color.TRANSPARENT);
                zytoolbar.setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.general_titlebar_height)));
                // The hosting activity must be an ActivityBase, or this cast fails.
                zytoolbar.setStatusBarPadded(((ActivityBase)getActivity()).isTransparentStatusBarAble());
                zytoolbar.setNavigationOnClickListener(new CloseClickListener(this));
                zytoolbar.setTitle(APP.getString(R.string.splash_category_text_title));
                relativelayout.addView(zytoolbar);
                // INVISIBLE, so the title keeps its space in the layout.
                relativelayout.findViewById(R.id.tv_top_first).setVisibility(View.INVISIBLE);
                View view = new View(getActivity());
                view.setBackgroundDrawable(PluginRely.getDrawable(R.drawable.cloud_slid_bar_layer));
                android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PluginRely.getDimen(R.dimen.theme_shadow_up_height));
                // BELOW puts the shadow strip directly under the toolbar.
                layoutparams.addRule(RelativeLayout.BELOW, zytoolbar.getId());
                relativelayout.addView(view, layoutparams);
                loadSavedCategory();
            }
        }
        return relativelayout;
    }

    @SuppressLint("InflateParams")
    private void initViews(RelativeLayout relativelayout, LayoutInflater layoutinflater)
    {
        // Row height is item height plus top margin; for example 100 px plus 10 px gives 110 px
        // for each collapsed container below.
        itemHeight = getResources().getDimensionPixelSize(R.dimen.splash_item_height) + getResources().getDimensionPixelSize(R.dimen.splash_item_margintop);
        categoryScroll = (ScrollView)relativelayout.findViewById(R.id.select_category_scroll);
        boyLayout = (ViewGroup)categoryScroll.findViewById(R.id.layout_category_boy);
        girlLayout = (ViewGroup)categoryScroll.findViewById(R.id.layout_category_girl);
        publishLayout = (ViewGroup)categoryScroll.findViewById(R.id.layout_category_publish);
        firstContainer = (ViewGroup)categoryScroll.findViewById(R.id.first);
        secondContainer = (ViewGroup)categoryScroll.findViewById(R.id.second);
        thirdContainer = (ViewGroup)categoryScroll.findViewById(R.id.third);
        firstContainer.getLayoutParams().height = itemHeight;
        secondContainer.getLayoutParams().height = itemHeight;
        thirdContainer.getLayoutParams().height = itemHeight;
        bookGrid1 = (CustomGridLayout)categoryScroll.findViewById(R.id.layout_category_book_1);
        // Each grid gets one column per cover, so the four-entry arrays give four columns.
        bookGrid1.setColumnCount(boyCovers.length);
        bookGrid1.setItemSpacing(60);
        bookGrid1.setOnSizeChangedListener(this);
        bookGrid2 = (CustomGridLayout)categoryScroll.findViewById(R.id.layout_category_book_2);
        bookGrid2.setColumnCount(girlCovers.length);
        bookGrid2.setItemSpacing(60);
        bookGrid2.setOnSizeChangedListener(this);
        bookGrid3 = (CustomGridLayout)categoryScroll.findViewById(R.id.layout_category_book_3);
        bookGrid3.setColumnCount(publishCovers.length);
        bookGrid3.setItemSpacing(60);
        bookGrid3.setOnSizeChangedListener(this);
        selectButton = (Button)relativelayout.findViewById(R.id.btn_select);
        // entryFrom has not yet been read from the arguments here, so on a new fragment it is 0
        // and all three grids are made visible.
        if(entryFrom == 0)
        {
            bookGrid1.setVisibility(View.VISIBLE);
            bookGrid2.setVisibility(View.VISIBLE);
            bookGrid3.setVisibility(View.VISIBLE);
        }
    }

    private void initCategories()
    {
        boyTitle = getResources().getString(R.string.splash_category_text_boy);
        girlTitle = getResources().getString(R.string.splash_category_text_girl);
        publishTitle = getResources().getString(R.string.splash_category_text_publish);
        boyContent = getResources().getString(R.string.splash_category_text_content_boy);
        girlContent = getResources().getString(R.string.splash_category_text_content_girl);
        publishContent = getResources().getString(R.string.splash_category_text_content_publish);
        // Codes 1 to 3 here must match those in loadCovers, getCategoryContainer and onClick.
        // Because selectedCategory is still -1, no header is marked selected and the button below
        // starts disabled.
        bindCategoryHeader(boyLayout, boyTitle, boyContent, 1);
        bindCategoryHeader(girlLayout, girlTitle, girlContent, 2);
        bindCategoryHeader(publishLayout, publishTitle, publishContent, 3);
        loadCovers(bookGrid1, 1);
        loadCovers(bookGrid2, 2);
        loadCovers(bookGrid3, 3);
        selectButton.setEnabled(selectedCategory > 0);
        selectButton.setOnClickListener(this);
        boyLayout.setOnClickListener(this);
        girlLayout.setOnClickListener(this);
        publishLayout.setOnClickListener(this);
    }

    /**
     * Picks the cover array by code and adds one rounded book view per file name, each with aspect
     * ratio 0.75 and a bitmap fetched through VolleyLoader; an unknown code leaves the grid empty.
     */
    private void loadCovers(CustomGridLayout customgridlayout, int category)
    {
label0:
        {
            String covers[] = null;
            switch(category)
            {
            case 1:
                covers = boyCovers;
                break;

            case 2:
                covers = girlCovers;
                break;

            case 3:
                covers = publishCovers;
                break;
            }
            if(covers == null)
                break label0;
            int count = covers.length;
            int k = 0;
            while(k < count) 
            {
                String cover = covers[k];
                InnerBookRoundedView innerbookroundedview = new InnerBookRoundedView(getContext());
                innerbookroundedview.setAspectRatio(0.75F);
                // The path is "/assets/" plus the file name, for example "/assets/11328372.jpg"
                // for the first boy cover.
                Bitmap bitmap = VolleyLoader.getInstance().get(getContext(), (new StringBuilder()).append("/assets/").append(cover).toString());
                innerbookroundedview.updateBitmap(bitmap);
                innerbookroundedview.invalidate();
                customgridlayout.addView(innerbookroundedview, new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                k++;
            }
        }
    }

    /**
     * The icon is left unchanged for codes outside 1..3. The header is marked selected only when
     * category equals the current category.
     */
    private void bindCategoryHeader(ViewGroup header, String title, String content, int category)
    {
        TextView textview = (TextView)header.findViewById(R.id.splash_category_title);
        ImageView imageview = (ImageView)header.findViewById(R.id.splash_category_icon);
        textview.setText(title);
        switch(category)
        {
        case 1:
            imageview.setImageResource(R.drawable.splash_category_1);
            break;

        case 2:
            imageview.setImageResource(R.drawable.splash_category_2);
            break;

        case 3:
            imageview.setImageResource(R.drawable.splash_category_3);
            break;
        }
        header.setSelected(selectedCategory == category);
    }

    /**
     * Fades the view from half to full opacity over 222 ms.
     */
    public void playFadeInAnimation(View view)
    {
        AlphaAnimation alphaanimation = new AlphaAnimation(0.5F, 1.0F);
        alphaanimation.setDuration(222L);
        view.startAnimation(alphaanimation);
    }

    /**
     * Clicking the already chosen header clears the selection to 0 and, when entryFrom is 0,
     * collapses its grid. Clicking any other header selects it and, when entryFrom is 0, expands
     * its grid while passing the old container and grid along.
     */
    public void selectCategory(ViewGroup header, int category)
    {
        // These three lookups read selectedCategory, so they must happen before it changes; all
        // three are null when it is -1 or 0.
        ViewGroup oldHeader = getCategoryContainer(selectedCategory);
        ViewGroup oldContainer = getCurrentContainer();
        ViewGroup oldGrid = getCurrentGrid();
        if(oldHeader != null)
            updateCategoryState(oldHeader, false);
        if(selectedCategory == category)
        {
            selectedCategory = 0;
            selectButton.setEnabled(selectedCategory > 0);
            if(oldContainer != null && entryFrom == 0)
            {
                // The cached height is used when known; oldGrid is non-null here because it comes
                // from the same code that made oldContainer non-null.
                int gridHeight = customGridHeight != 0 ? customGridHeight : oldGrid.getHeight();
                ValueAnimator valueanimator = ValueAnimator.ofFloat(new float[] {
                    0.0F, 1.0F
                });
                valueanimator.setDuration(150L);
                valueanimator.addUpdateListener(new CollapseAnimationListener(this, oldContainer, gridHeight, oldGrid));
                valueanimator.start();
            }
        } else
        {
            selectedCategory = category;
            updateCategoryState(header, true);
            selectButton.setEnabled(selectedCategory > 0);
            if(entryFrom == 0)
            {
                // Read after selectedCategory was updated, so these are the new category's views.
                ViewGroup newContainer = getCurrentContainer();
                ViewGroup newGrid = getCurrentGrid();
                newGrid.setVisibility(View.VISIBLE);
                // With no measured height yet, the expand is deferred with post on the newly
                // visible grid, giving it a chance to be measured; otherwise the expand starts at
                // once.
                if(customGridHeight == 0)
                {
                    newGrid.post(new AnimateGroupsRunnable(this, newGrid, newContainer, oldContainer, oldGrid));
                    return;
                } else
                {
                    animateExpand(newGrid, newContainer, oldContainer, oldGrid);
                    return;
                }
            }
        }
    }

    /**
     * Reached directly from selectCategory or later through startExpandAnimation; oldContainer and
     * oldGrid are null when no category was open before.
     */
    void animateExpand(ViewGroup grid, ViewGroup container, ViewGroup oldContainer, ViewGroup oldGrid)
    {
        // Animates from 0 to 1 over 150 ms toward height gridHeight. The previously open container
        // and grid are passed along as well.
        int gridHeight = customGridHeight != 0 ? customGridHeight : grid.getHeight();
        ValueAnimator valueanimator = ValueAnimator.ofFloat(new float[] {
            0.0F, 1.0F
        });
        valueanimator.setDuration(150L);
        valueanimator.addUpdateListener(new DualGroupAnimationListener(this, container, gridHeight, grid, oldContainer, oldGrid));
        valueanimator.start();
    }

    /**
     * Sets the title color and the selected flag together, so a header's look and state stay in
     * step; selectCategory clears the old header with false before marking the new one.
     */
    private void updateCategoryState(View view, boolean selected)
    {
        TextView textview = (TextView)view.findViewById(R.id.splash_category_title);
        int color;
        // The selected title is white.
        if(selected)
            color = Color.WHITE;
        else
            color = getResources().getColor(R.color.color_common_text_primary);
        textview.setTextColor(color);
        view.setSelected(selected);
    }

    /**
     * Maps a code to its clickable header; -1, 0 or any other code gives null, which callers treat
     * as nothing to clear or scroll to.
     */
    private ViewGroup getCategoryContainer(int category)
    {
        switch(category)
        {
        default:
            return null;

        case 1:
            return boyLayout;

        case 2:
            return girlLayout;

        case 3:
            return publishLayout;
        }
    }

    /**
     * Grid for the current selection, or null when selectedCategory is outside 1 to 3.
     */
    private CustomGridLayout getCurrentGrid()
    {
        switch(selectedCategory)
        {
        default:
            return null;

        case 1:
            return bookGrid1;

        case 2:
            return bookGrid2;

        case 3:
            return bookGrid3;
        }
    }

    /**
     * Collapsible row for the current selection, sized to itemHeight in initViews and resized by
     * the animation listeners; null when nothing is selected.
     */
    private ViewGroup getCurrentContainer()
    {
        switch(selectedCategory)
        {
        default:
            return null;

        case 1:
            return firstContainer;

        case 2:
            return secondContainer;

        case 3:
            return thirdContainer;
        }
    }

    /**
     * Header clicks toggle their category, while the select button saves and reports the current
     * code.
     */
    public void onClick(View view)
    {
        int id = view.getId();
        if(id != R.id.btn_select)
        {
            switch(id)
            {
            case R.id.layout_category_boy:
                selectCategory(boyLayout, 1);
                break;

            case R.id.layout_category_girl:
                selectCategory(girlLayout, 2);
                break;

            case R.id.layout_category_publish:
                selectCategory(publishLayout, 3);
                break;
            }
        } else
        {
            // Returns early when Util.inQuickClick reports a rapid repeat click, so one tap saves
            // and notifies once.
            if(Util.inQuickClick())
                return;
            saveCategory(selectedCategory);
            if(listener != null)
                listener.onCategorySelected(selectedCategory);
        }
    }

    /**
     * The code is stored locally under "uploadSendBookData" first, so it is kept even offline or
     * without a user name. It is then sent by appending it to URL_PREFERENCE_SET only when the
     * network type is not -1 and the user name is non-empty.
     */
    private void saveCategory(final int chosenIndex)
    {
        SPHelperTemp.getInstance().setInt("uploadSendBookData", chosenIndex);
        if(Device.getNetType() != -1 && !StringUtil.isEmpty(Account.getInstance().getUserName()))
        {
            HttpTask httptask = new HttpTask();
            httptask.setListener(new UploadResponseListener(this));
            httptask.request(URL.appendURLParam((new StringBuilder()).append(URL.URL_PREFERENCE_SET).append(chosenIndex).toString()));
        }
        // In edit mode the book store is flagged for refresh only when the code differs from
        // initialCategory; for example, starting at 1 and saving 2 sets it true. A toast is then
        // shown and the fragment finishes.
        if(entryFrom > 0)
        {
            PluginRely.mRefreshBookStore = initialCategory != chosenIndex;
            APP.showToast("\u4FEE\u6539\u6210\u529F");
            finish();
        }
    }

    /**
     * A positive local value is used directly. When it is -1 (never saved) or 0 and the device is
     * online with a user name, the server is asked instead and the local value goes to
     * SavedCategoryListener. Otherwise the local value is scrolled to, and a non-positive value
     * does nothing there.
     */
    private void loadSavedCategory()
    {
        int savedCategory = SPHelperTemp.getInstance().getInt("uploadSendBookData", -1);
        if(Device.getNetType() != -1 && !StringUtil.isEmpty(Account.getInstance().getUserName()) && savedCategory <= 0)
        {
            HttpTask httptask = new HttpTask();
            httptask.setListener(new SavedCategoryListener(this, savedCategory));
            httptask.request(URL.appendURLParam(URL.URL_PREFERENCE_GET));
        } else
        {
            scrollToCategory(savedCategory);
        }
    }

    /**
     * Posts ShowGroupRunnable through the application object to run later for the matching header;
     * codes other than 1 to 3 post nothing.
     */
    final void scrollToCategory(int category)
    {
        ViewGroup header = getCategoryContainer(category);
        if(header != null)
            IreaderApplication.getInstance().post(new ShowGroupRunnable(this, header, category));
    }

    /**
     * Reports no toolbar; in edit mode onCreateView adds a ZYToolbar by hand.
     */
    protected boolean isUseToolbar()
    {
        return false;
    }

    /**
     * The category codes used throughout; 0 and negative values mean no category.
     */
    public static final int CATEGORY_BOY = 1;
    public static final int CATEGORY_GIRL = 2;
    public static final int CATEGORY_PUBLISH = 3;
    /**
     * Pixel height of one collapsed row, which all three containers are set to.
     */
    int itemHeight;
    private ScrollView categoryScroll;
    private ViewGroup boyLayout;
    private ViewGroup girlLayout;
    private ViewGroup publishLayout;
    private ViewGroup firstContainer;
    private ViewGroup secondContainer;
    private ViewGroup thirdContainer;
    private CustomGridLayout bookGrid1;
    private CustomGridLayout bookGrid2;
    private CustomGridLayout bookGrid3;
    private Button selectButton;
    private String boyTitle;
    private String girlTitle;
    private String publishTitle;
    private String boyContent;
    private String girlContent;
    private String publishContent;
    /**
     * Asset file names shown as covers; each array's length sets its grid's column count.
     */
    private String boyCovers[];
    private String girlCovers[];
    private String publishCovers[];
    /**
     * -1 before any choice, 0 after the chosen header is clicked again, and 1 to 3 for a chosen
     * category.
     */
    int selectedCategory;
    /**
     * Starts at -1; saveCategory compares it with the saved code to decide
     * PluginRely.mRefreshBookStore.
     */
    int initialCategory;
    private CategorySelectListener listener;
    /**
     * Stays 0 until some grid reports a size, and while 0 selectCategory defers the expand with
     * post.
     */
    private int customGridHeight;
    /**
     * 0 on a new fragment, then set from the "from" argument, or -1 if that key is absent. A
     * positive value means edit mode, with finish on save, while only 0 runs the grid animations.
     */
    private int entryFrom;


    /**
     * Callback for the select button; it receives the chosen code after saveCategory has stored
     * it.
     */
    public interface CategorySelectListener
    {

        public abstract void onCategorySelected(int category);
    }
}
