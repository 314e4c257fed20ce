/*
 * Shows the popup menu for a text selection in the reader, with highlight colours, underline or
 * erase, note, copy, share, error report, translate and an inline dictionary panel. build inflates
 * the layout and routes every button to one shared click handler, which sets paintColor and
 * reports a menu id to OnHighlightClickListener. setDictText chooses whether to look the selection
 * up, shows a loading row and passes a DictTranslateWordListener to the dictionary plugin; its
 * callbacks refill dictLayout and mark layoutDirty. After a result, a one-shot global layout
 * listener re-measures the panel and places the menu above or below the selection, and animateShow
 * applies or animates the new size. Views are assigned only in build, so build has to run before
 * setParams, setDictText or translateSelection.
 */
package com.torbedor.iReader.ui.window;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.ObservableHorizontalScrollView;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.dict.DictParaphrasisInfo;
import com.torbedor.iReader.dict.TranslateWordListener;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.fileDownload.FileDownloadManager;
import com.torbedor.iReader.guide.DictHighlightLinearLayout;
import com.torbedor.iReader.plugin.DictPlugin;
import com.torbedor.iReader.plugin.PluginFactory;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.plugin.PluginUtil;
import com.torbedor.iReader.read.Core.Class.TwoPointF;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.NetDiagnoseUtils;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

/**
 * Lint flags custom views that lack the standard constructors; every constructor here needs anchor
 * data, so the check is silenced.
 */
@SuppressLint("ViewConstructor")
public class WindowReadHighlight extends AbsWindow
{
    /**
     * A new instance is made for each lookup and carries the looked-up word. Its callbacks and
     * helpers act directly on the outer window's views (dictLayout, dictTextView, dictScroll) and
     * flags (isTranslating, layoutDirty). The outer class also calls showLoading, showResultViews
     * and TranslateCancel on it.
     */
    public class DictTranslateWordListener implements TranslateWordListener
    {
        /**
         * Set to true when no plugin dictionary instance was supplied; addSpellViews then leaves
         * out the example-word lines.
         */
        private boolean isCiBa;
        /**
         * Holds the last attribution text written by showSupportBy.
         */
        private String  supportBy;
        String          word;
        /**
         * An explicit reference to the enclosing window, the same object as
         * WindowReadHighlight.this.
         */
        final WindowReadHighlight window = WindowReadHighlight.this;

        public DictTranslateWordListener(String word)
        {
            this.word = word;
        }

        public void setSupportBy(String supportBy)
        {
            this.supportBy = supportBy;
        }

        public void setIsCiBa(boolean isCiBa)
        {
            this.isCiBa = isCiBa;
        }

        @Override
        public void TranslateOk(final DictParaphrasisInfo result)
        {
            // The result is not rendered here. A ShowParaphrasisTask built from this listener and
            // the result is posted to the application's handler with a 100 ms delay.
            IreaderApplication.getInstance().getHandler().postDelayed(new ShowParaphrasisTask(this, result), 100);
        }

        /**
         * A non-empty message turns the loading row into a message row and reveals the result
         * area. A null or empty message only removes the loading row, which is how setDictText
         * skips a lookup. Both paths mark the layout dirty and request a new layout.
         */
        public void TranslateCancel(final String message)
        {
            if (!StringUtil.isEmpty(message))
            {
                // isTranslating is cleared first because showSupportBy returns early while it is
                // set.
                isTranslating = false;
                View loadingview = dictLayout.findViewById(R.id.id_dict_translate_loading);
                if (loadingview != null)
                {
                    final TextView content = (TextView) loadingview.findViewById(R.id.dict_content);
                    View lang = loadingview.findViewById(R.id.dict_lang);
                    // The language marker is hidden because this row shows a status text, not a
                    // definition.
                    lang.setVisibility(View.GONE);
                    // Without a network, the row becomes a tap-to-retry that repeats the request.
                    if (NetDiagnoseUtils.isNetworkUnavailable())
                    {
                        content.setText("\u7F51\u7EDC\u4E0D\u53EF\u7528\uFF0C\u70B9\u51FB\u91CD\u8BD5");
                        content.setOnClickListener(new DictCancelRetryClickListener(this));
                    }
                    else
                    {
                        // With a network present, the caller's message is shown as given and the
                        // attribution line is brought back.
                        content.setText(message);
                        this.showSupportBy();
                    }
                }

                // The title and scroll area are revealed even for a cancelled lookup, so the
                // message row can be seen.
                showResultViews();
            }
            else
                hideLoading();
            // Requesting a layout on dictContainer starts a layout pass, which fires any global
            // layout listener registered through addLayoutListener.
            layoutDirty = true;
            dictContainer.requestLayout();
        }

        @Override
        public void TranslateOk(View resultView)
        {
            hideLoading();
            if (resultView == null)
            {
                layoutDirty = true;
                dictContainer.requestLayout();
                return;
            }
            // Records a successful lookup under "auto_exp" with value 1; TranslateError records
            // the same event with 0.
            BEvent.event("auto_exp", 1);
            // addView requests a layout by itself, which is why this path needs no explicit
            // requestLayout.
            dictLayout.addView(resultView);
            showResultViews();
            showSupportBy();
            layoutDirty = true;
        }

        @Override
        public void TranslateError()
        {
            showTranslateError();
            showResultViews();
            layoutDirty = true;
            dictContainer.requestLayout();
            BEvent.event("auto_exp", 0);
        }

        /**
         * Puts the looked-up word in the title, then shows the scroll area and title. baikeView is
         * hidden when baiduView's text contains a fixed marker string and shown otherwise. The
         * scroll shadows are then refreshed for the changed row.
         */
        private void showResultViews()
        {
            if (dictTitleView != null)
                dictTitleView.setText(word);
            if (dictScroll != null)
            {
                dictScroll.setVisibility(View.VISIBLE);
                if (dictTitleView != null)
                {
                    dictTitleView.setVisibility(View.VISIBLE);
                    if (baikeView != null)
                    {
                        if (baiduView.getText().toString().contains("\u767E\u79D1"))
                            baikeView.setVisibility(View.GONE);
                        else
                            baikeView.setVisibility(View.VISIBLE);
                        refreshScrollShadows();
                    }
                }
            }
        }

        private void showSupportBy()
        {
            // The attribution line stays hidden while a request is in flight or when
            // Device.getNetType() reports no network.
            if (isTranslating || Device.getNetType() == DeviceInfor.NET_NONE)
            {
                dictTextView.setVisibility(View.INVISIBLE);
                return;
            }
            // When the line is not yet visible, a SupportByShowTask is posted 100 ms later. The
            // text and click handling below are applied at once in either case.
            if (dictTextView.getVisibility() != View.VISIBLE)
                IreaderApplication.getInstance().getHandler().postDelayed(new SupportByShowTask(this), 100);
            String supportText = null;
            // The attribution comes from the plugin's translateSupportBy when a plugin instance is
            // set, or else from a default string resource.
            if (dictPlugin == null)
                supportText = PluginRely.getAppContext().getString(R.string.high_line_dict_by);
            else
                supportText = dictPlugin.translateSupportBy();

            this.setSupportBy(supportText);
            dictTextView.setText(supportText);
            // A Chinese sentence looked up without the translate marker gets a plain,
            // non-clickable attribution. Otherwise a 12dp click icon is added at its end, and taps
            // are forwarded to dictListener with baiduView as the view, so the listener sees
            // baiduView's DICT_YD_FLAG tag.
            if (isChineseText && isSentence && !addPrefix)
                dictTextView.setOnClickListener(null);
            else
            {
                Drawable clickIcon = getResources().getDrawable(R.drawable.icon_dict_click);
                clickIcon.setBounds(0, 0, Util.dipToPixel2(12), Util.dipToPixel2(12));
                dictTextView.setCompoundDrawables(null, null, clickIcon, null);
                dictTextView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (dictListener != null)
                            dictListener.onClick(baiduView);
                    }
                });
            }
        }

        /**
         * The loading row is inflated once and then reused. It is given the id
         * id_dict_translate_loading so that hideLoading, TranslateCancel and showTranslateError
         * can find it again. Nothing happens before build has assigned dictLayout.
         */
        private void showLoading()
        {
            if (dictLayout == null)
                return;
            if (translateLoadingView == null)
            {
                translateLoadingView = View.inflate(PluginRely.getAppContext(), R.layout.read_highlight_dict_item, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                translateLoadingView.setLayoutParams(params);
            }
            // While isTranslating is true, menuClickListener ignores every button except
            // translateView.
            isTranslating = true;
            translateLoadingView.setId(R.id.id_dict_translate_loading);
            translateLoadingView.findViewById(R.id.dict_top_divider).setVisibility(View.GONE);
            translateLoadingView.findViewById(R.id.dict_pron).setVisibility(View.GONE);
            final TextView contentView = (TextView) translateLoadingView.findViewById(R.id.dict_content);
            View lang = translateLoadingView.findViewById(R.id.dict_lang);
            lang.setVisibility(View.GONE);
            contentView.setText("加载中…");
            // Earlier results are cleared, so only the loading row remains during a lookup.
            dictLayout.removeAllViews();
            dictLayout.addView(translateLoadingView);
            // The attribution stays invisible, not gone, so the area it occupies does not change
            // while loading.
            dictTextView.setVisibility(View.INVISIBLE);
        }

        /**
         * Removes the tagged loading row if it is present and does nothing more when it is absent.
         * In every case it clears isTranslating.
         */
        private void hideLoading()
        {
            isTranslating = false;
            View loadingview = dictLayout.findViewById(R.id.id_dict_translate_loading);
            if (loadingview != null)
            {
                dictLayout.removeView(loadingview);
            }
            LOG.D("dict_debug", "hideTranslatingView mLayoutDict Height= " + dictLayout.getHeight());
        }

        /**
         * The loading row is kept and its text is rewritten. Offline, the row becomes a
         * tap-to-retry. Online, it shows a fixed no-result text with its click handler removed. If
         * no loading row exists, only the flag changes.
         */
        private void showTranslateError()
        {
            isTranslating = false;
            View loadingview = dictLayout.findViewById(R.id.id_dict_translate_loading);
            if (loadingview != null)
            {
                View lang = loadingview.findViewById(R.id.dict_lang);
                lang.setVisibility(View.GONE);
                final TextView content = (TextView) loadingview.findViewById(R.id.dict_content);
                if (NetDiagnoseUtils.isNetworkUnavailable())
                {
                    content.setText("\u7F51\u7EDC\u4E0D\u53EF\u7528\uFF0C\u70B9\u51FB\u91CD\u8BD5");
                    content.setOnClickListener(new DictErrorRetryClickListener(this));
                }
                else
                {
                    content.setText("\u6682\u65E0\u91CA\u4E49\u3002");
                    content.setOnClickListener(null);
                }
            }
        }

        /**
         * Rebuilds dictLayout from the lookup result in three parts: the Chinese meanings, then a
         * divider, then one row for each pronunciation entry. A null result only triggers a
         * re-layout. The method ends by revealing the result area and attribution, then re-places
         * the menu around the anchor.
         */
        final void showParaphrasis(DictParaphrasisInfo info)
        {
            hideLoading();
            if (info == null)
            {
                layoutDirty = true;
                dictContainer.requestLayout();
                return;
            }
            BEvent.event("auto_exp", 1);
            dictLayout.removeAllViews();

            if (info.mCCInfos != null)
            {
                // Each Chinese meaning entry after the first gets a top divider (hasAddLine is
                // true when i > 0).
                for (int i = 0; i < info.mCCInfos.length; i++)
                {
                    DictParaphrasisInfo.CCMeanInfo meanInfo = info.mCCInfos[i];
                    if (meanInfo != null)
                        addSpellViews(meanInfo, i > 0 ? true : false);
                }
            }
            else if (info.mCCInfo != null)
            {
                if (info.mCCInfo.mSpells != null)
                {
                    addSpellViews(info.mCCInfo, false);
                }
            }

            if (info.mYbsInfos != null)
            {
                // The divider between the Chinese and pronunciation parts is a 1px view with a
                // horizontally tiled bitmap background, 5dp vertical and 12dp horizontal margins.
                // It is added only when mCCInfo has spellings.
                if (info.mCCInfo != null && info.mCCInfo.mSpells != null)
                {
                    Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.dict_h_line);
                    BitmapDrawable bd = new BitmapDrawable(bm);
                    bd.setTileModeX(Shader.TileMode.REPEAT);
                    bd.setDither(true);
                    LinearLayout.LayoutParams paramsTemp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    paramsTemp.topMargin = Util.dipToPixel(getContext(), 5);
                    paramsTemp.bottomMargin = Util.dipToPixel(getContext(), 5);
                    paramsTemp.leftMargin = Util.dipToPixel(getContext(), 12);
                    paramsTemp.rightMargin = Util.dipToPixel(getContext(), 12);
                    View childView = new View(getContext());
                    childView.setBackgroundDrawable(bd);
                    childView.setLayoutParams(paramsTemp);
                    dictLayout.addView(childView, paramsTemp);
                }
                // Counts only the entries that produced pronunciation text. Only such entries
                // after the first of them show a top divider.
                int loopIndex = 0;
                for (DictParaphrasisInfo.DictYbsInfo dictYbs : info.mYbsInfos)
                {
                    View childView = View.inflate(getContext(), R.layout.read_highlight_dict_item, null);
                    TextView contentView = (TextView) childView.findViewById(R.id.dict_pron);
                    View topDivider = childView.findViewById(R.id.dict_top_divider);
                    // Example: with mDjFy "ab" and mKkFy "cd", pronoun becomes "UK", a separator,
                    // "[ab] ", then "US", a separator, "[cd]". Inflection forms, if any, follow
                    // after one newline, each with its label and no separator between them.
                    String pronoun = "";
                    String meansTotal = "";
                    if (!TextUtils.isEmpty(dictYbs.mDjFy)) // 英音
                    {
                        pronoun += "UK" + "\uFF1A" + "[" + dictYbs.mDjFy + "] ";
                    }
                    if (!TextUtils.isEmpty(dictYbs.mKkFy)) // 美音
                    {
                        pronoun += "US" + "\uFF1A" + "[" + dictYbs.mKkFy + "]";
                    }
                    if (!TextUtils.isEmpty(dictYbs.mCoFy)) // 中式发音
                    {
                        pronoun += "[" + dictYbs.mCoFy + "]";
                    }
                    if (info.mBxInfo != null)
                    {
                        if (!TextUtils.isEmpty(info.mBxInfo.mPast)
                                || !TextUtils.isEmpty(info.mBxInfo.mIng)
                                || !TextUtils.isEmpty(info.mBxInfo.mDone)
                                || !TextUtils.isEmpty(info.mBxInfo.mThird)
                                || !TextUtils.isEmpty(info.mBxInfo.mPl))
                            pronoun += "\n";
                        if (!TextUtils.isEmpty(info.mBxInfo.mPast)) // 过去式
                        {
                            pronoun += "\u8FC7\u53BB\u5F0F\uFF1A" + info.mBxInfo.mPast;
                        }
                        if (!TextUtils.isEmpty(info.mBxInfo.mIng)) // 进行时
                        {
                            pronoun += "\u8FDB\u884C\u65F6\uFF1A" + info.mBxInfo.mIng;
                        }
                        if (!TextUtils.isEmpty(info.mBxInfo.mDone)) // 过去分词
                        {
                            pronoun += "\u8FC7\u53BB\u5206\u8BCD\uFF1A" + info.mBxInfo.mDone;
                        }
                        if (!TextUtils.isEmpty(info.mBxInfo.mThird)) // 第三人称
                        {
                            pronoun += "\u7B2C\u4E09\u4EBA\u79F0\uFF1A" + info.mBxInfo.mThird;
                        }
                        if (!TextUtils.isEmpty(info.mBxInfo.mPl)) // 复数
                        {
                            pronoun += "\u590D\u6570\uFF1A" + info.mBxInfo.mPl;
                        }
                    }
                    // An entry with no pronunciation text hides its pron view and does not advance
                    // loopIndex.
                    if (TextUtils.isEmpty(pronoun))
                    {
                        contentView.setVisibility(View.GONE);
                    }
                    else
                    {
                        contentView.setText(pronoun);
                        if (loopIndex > 0)
                            topDivider.setVisibility(View.VISIBLE);
                        else
                            topDivider.setVisibility(View.GONE);
                        loopIndex++;
                    }
                    // Each part-of-speech group starts on a new line. Its label, if present, gets
                    // a line of its own, and its meanings are joined by a fixed separator with
                    // none after the last. Example: groups ("n.", [a, b]) and ("v.", [c]) give
                    // "n.\na<sep>b\nv.\nc".
                    if (dictYbs.mCxsInfo != null)
                    {
                        for (int j = 0; j < dictYbs.mCxsInfo.length; j++)
                        {
                            DictParaphrasisInfo.DictCxsInfo cxsInfo = dictYbs.mCxsInfo[j];
                            if (j != 0)
                                meansTotal += "\n";
                            if (!TextUtils.isEmpty(cxsInfo.mCx)) // 词性
                                meansTotal += cxsInfo.mCx + "\n";
                            for (int k = 0; k < cxsInfo.mJxs.length; k++)
                            {
                                meansTotal += cxsInfo.mJxs[k];
                                if (k < cxsInfo.mJxs.length - 1)
                                {
                                    meansTotal += "\uFF1B";
                                }
                            }
                        }
                        TextView meansView = (TextView) childView.findViewById(R.id.dict_content);
                        View langView = childView.findViewById(R.id.dict_lang);
                        langView.setVisibility(View.VISIBLE);
                        meansView.setText(meansTotal);
                    }
                    // A row with neither pronunciation nor meanings is left out.
                    if (!TextUtils.isEmpty(pronoun) || !TextUtils.isEmpty(meansTotal))
                    {
                        dictLayout.addView(childView);
                    }
                }
            }
            showResultViews();
            showSupportBy();
            layoutDirty = true;
            // The new rows have no measured size yet, so re-placement waits for the next layout
            // pass through the listener registered here.
            relayoutAtAnchor();
        }

        /**
         * Adds one row per spelling: the bracketed spelling in the pron view, then a meaning
         * block. The block holds the non-empty meanings, each with its example words unless isCiBa
         * is set, followed by the labelled phrase, antonym, synonym, usage and sentence fields,
         * each on its own line. An empty block hides the content view, but the row is still added.
         */
        private void addSpellViews(DictParaphrasisInfo.CCMeanInfo meanInfo, boolean hasAddLine)
        {
            if (meanInfo.mSpells == null)
                return;
            for (int i = 0; i < meanInfo.mSpells.length; i++)
            {
                DictParaphrasisInfo.CCSpell spell = meanInfo.mSpells[i];
                View childView = View.inflate(getContext(), R.layout.read_highlight_dict_item, null);
                View topDivider = childView.findViewById(R.id.dict_top_divider);
                TextView contentView = (TextView) childView.findViewById(R.id.dict_pron);
                if (meanInfo == null || TextUtils.isEmpty(spell.mSpell))
                {
                    contentView.setVisibility(View.GONE);
                    topDivider.setVisibility(View.GONE);
                }
                else
                {
                    contentView.setText("[" + spell.mSpell + "] ");
                    // The divider appears only on rows that show a spelling, and only for entries
                    // after the first.
                    if (hasAddLine)
                        topDivider.setVisibility(View.VISIBLE);
                    else
                        topDivider.setVisibility(View.GONE);
                }
                String meansTotal = "";
                if (spell.mMeans != null && spell.mMeans.length > 0)
                {
                    for (int j = 0; j < spell.mMeans.length; j++)
                    {
                        String means = spell.mMeans[j];
                        if (TextUtils.isEmpty(means))
                            continue;
                        if (j != 0)
                            meansTotal += "\n";
                        meansTotal += means;
                        // mWords is read at the same index as mMeans, so when isCiBa is false it
                        // must have an entry for every index of mMeans.
                        if (!isCiBa)
                        {
                            String words = spell.mWords[j];
                            if (!TextUtils.isEmpty(words))
                            {
                                meansTotal += "\n";
                                meansTotal += "\u4F8B\u53E5\uFF1A";
                                meansTotal += words;
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(spell.mPhrase))
                {
                    meansTotal += "\n";
                    meansTotal += "\u51FA\u81EA\uFF1A";
                    meansTotal += spell.mPhrase;
                }
                if (!TextUtils.isEmpty(spell.mAntonym))
                {
                    meansTotal += "\n";
                    meansTotal += "\u53CD\u4E49\u8BCD\uFF1A";
                    meansTotal += spell.mAntonym;
                }
                if (!TextUtils.isEmpty(spell.mSynonym))
                {
                    meansTotal += "\n";
                    meansTotal += "\u540C\u4E49\u8BCD\uFF1A";
                    meansTotal += spell.mSynonym;
                }
                if (!TextUtils.isEmpty(spell.mUsage))
                {
                    meansTotal += "\n";
                    meansTotal += "\u7528\u6CD5\uFF1A";
                    meansTotal += spell.mUsage;
                }
                if (!TextUtils.isEmpty(spell.mSentences))
                {
                    meansTotal += "\n";
                    meansTotal += "\u4F8B\u53E5\uFF1A";
                    meansTotal += spell.mSentences;
                }

                TextView meansView = (TextView) childView.findViewById(R.id.dict_content);
                View langView = childView.findViewById(R.id.dict_lang);
                langView.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(meansTotal))
                    meansView.setVisibility(View.GONE);
                else
                    meansView.setText(meansTotal);
                dictLayout.addView(childView);
            }
        }

    }

    /**
     * The menu ids passed to onClick; menuClickListener maps each tapped button to one of them.
     */
    public interface OnHighlightClickListener
    {
        public static final int MENU_ID_PAN             = 0;
        public static final int MENU_ID_COLOR_ORGANGE   = 1;
        public static final int MENU_ID_COLOR_GREEN     = 2;
        public static final int MENU_ID_COLOR_BLUE      = 3;
        public static final int MENU_ID_COLOR_PURPLE    = 4;
        public static final int MENU_ID_RUBBER          = 5;
        public static final int MENU_ID_NOTE            = 6;
        public static final int MENU_ID_COPY            = 7;
        public static final int MENU_ID_ERROR           = 8;
        public static final int MENU_ID_SHARE           = 9;
        public static final int MENU_ID_DICT            = 10;
        public static final int MENU_ID_COLOR_LINE      = 11;
        public static final int MENU_ID_KNOWLEDGE       = 12;
        public static final int MENU_ID_TRANSLATE       = 13;

        abstract void onClick(int strId);

    }

    /**
     * Used as view tags: baiduView carries DICT_YD_FLAG and baikeView DICT_BAIKE_FLAG, so a shared
     * dictListener can tell the two apart.
     */
    public static final int    DICT_ICIBA_FLAG            = 4;
    public static final int    DICT_BAIKE_FLAG            = 3;
    public static final int    DICT_YD_FLAG               = 5;
    /**
     * Appended to Chinese text sent for translation when translateSelection is called with
     * addPrefix true. The title still shows the text without it.
     */
    public static final String TRANSLATE_SUFFIX           = "##_TRANSLATE_PREFIX_##";

    /**
     * Values of mInstallDictStatus, set by initDictStatus and compared in build to choose which
     * dictionary views are shown.
     */
    public static final int    DICT_STATUS_UNINSTALL      = 1;
    public static final int    DICT_STATUS_UPDATE         = 2;
    public static final int    DICT_STATUS_INSTALLED      = 4;
    public static final int    DICT_STATUS_INSTALLED_OLD  = 3;

    /**
     * Non-Chinese selections longer than this are never sent to the plugin; the lookup is
     * cancelled instead.
     */
    public static final int    DICT_TRANSLATE_EN_MAX_CHARACTER_COUNT = 300;
    /**
     * Static, so it is shared by all instances. Each constructor overwrites it through
     * initDictStatus, so build reads the status from the most recent construction.
     */
    public static int          mInstallDictStatus;

    /**
     * Duration in milliseconds of the height and top animation in animateShow.
     */
    public static final int    DICT_ANIMATION_DURATION    = 100;

    public static final int    SHOW_WINDOW_POS_TOP        = 0;                               // 选中的词在屏幕上部，显示在下方
    public static final int    SHOW_WINDOW_POS_BOTTOM     = 1;                               // 选中的词在屏幕下部、显示在上方
    public static final int    SHOW_WINDOW_POS_MIDDLE     = 2;                               // 选中的词在屏幕中部、显示在下方

    /**
     * Initial top margin used by build, set half a menu height below the selection's upper point.
     */
    private int                anchorTop;
    private int                anchorX;
    private int                anchorWidth;
    /**
     * currentTop and currentHeight hold the geometry last applied by animateShow, which is the
     * start point of the next resize animation.
     */
    private int                currentTop;
    private int                currentHeight;
    /**
     * The 81dp base menu height converted to pixels once in the constructor.
     */
    private int                menuHeightPx;
    /**
     * ARGB highlight colour. The colour switches map any value other than the four button colours
     * to orange through their default case.
     */
    int                        paintColor;
    private Animation          popAnimation;
    View                       rootView;
    View                       dictSearchView;
    ScrollView                 dictScroll;
    private int                screenHeight;
    private int                screenWidth;
    /**
     * When true, every touch is routed to this window, and touches inside rootView are consumed
     * there.
     */
    boolean                    interceptTouch;
    /**
     * Set to true each time dictionary content or lookup state changes.
     */
    boolean                    layoutDirty;
    private boolean            showKnowledge              = false;        // 知识点按钮
    /**
     * In rubber mode the line button erases instead of underlining, the pan image is hidden and
     * the colour selector is shown.
     */
    boolean                    showRubber;
    boolean                    isAltMode;
    /**
     * True from showLoading until a callback clears it.
     */
    private boolean            isTranslating              = false;
    /**
     * True while the dictionary panel counts as expanded. It adds the 41dp margin in
     * getDictMargins and lets the layout listener re-place the menu.
     */
    private boolean            dictShowing;
    private boolean            dictGuide;
    /**
     * True when the current lookup appended TRANSLATE_SUFFIX; showSupportBy reads it to decide
     * whether the attribution is clickable.
     */
    private boolean            addPrefix;
    private boolean            showError;
    boolean                    isChineseText;
    private boolean            isSentence;
    OnHighlightClickListener   clickListener;
    /**
     * The placement code uses mPoint1.y as the selection's top edge and mPoint2.y as its bottom
     * edge.
     */
    private TwoPointF          anchorPoint;

    private ImageView          panImage;
    ImageView                  orangeButton;
    ImageView                  greenButton;
    ImageView                  blueButton;
    ImageView                  purpleButton;
    /**
     * Kept so that a resize already running can be detected and not restarted.
     */
    private ValueAnimator      sizeAnimator;
    LinearLayout               dictLayout;
    private View               dictByView;
    private View               translateLoadingView;
    private View               dictPoint;
    TextView                   dictTextView;
    private TextView           dictTitleView;
    private View.OnClickListener dictListener;
    /**
     * The single click handler for all menu buttons. While a lookup runs, every tap except
     * translate is ignored. Otherwise the tap first takes its local effect, such as setting a
     * colour or toggling the dictionary panel, and is then reported as a menu id.
     */
    private View.OnClickListener menuClickListener        = new View.OnClickListener()
                                                          {

        @Override
        public void onClick(View v)
        {
            if (isTranslating && v != translateView)
            {
                return;
            }
            if (v == orangeButton)
            {
                paintColor = 0xFFFF7200;
            }
            else if (v == greenButton)
            {
                paintColor = 0xFF56BB36;
            }
            else if (v == blueButton)
            {
                paintColor = 0xFF42A9F1;
            }
            else if (v == purpleButton)
            {
                paintColor = 0xFFA45FDF;
            }
            else if (v == dictContainer)
            {
                // The scroll is posted so that it runs after the toggled layout; expanding scrolls
                // to the bottom and collapsing to the top. animateShow(true, ...) then applies the
                // geometry at once with the pop animation.
                dictShowing = !dictShowing;

                dictScroll.post(new Runnable()
                {
                    public void run()
                    {
                        dictScroll.fullScroll(dictShowing ? ScrollView.FOCUS_DOWN : ScrollView.FOCUS_UP);
                    }
                });
                animateShow(true, showPosition);
            }
            else if (v == translateView)
            {
                // Translate forces the panel open. Chinese sentences and any non-Chinese text are
                // translated without the marker; a Chinese non-sentence only hides the button. The
                // return skips clickListener.
                layoutDirty = true;
                dictShowing = true;
                if (isChineseText && isSentence)
                    translateSelection(false);
                else if (!isChineseText)
                    translateSelection(false);
                translateView.setVisibility(View.GONE);
                return;
            }
            else if (v == colorSelector)
            {
                playEnterAnimation();
                updateColorBackgrounds();
            }

            if (clickListener != null)
            {
                // -1 stands for views with no menu id, such as the colour selector; for these
                // clickListener is not called.
                int id = -1;
                if (v == orangeButton)
                {
                    id = OnHighlightClickListener.MENU_ID_COLOR_ORGANGE;
                }
                else if (v == greenButton)
                {
                    id = OnHighlightClickListener.MENU_ID_COLOR_GREEN;
                }
                else if (v == blueButton)
                {
                    id = OnHighlightClickListener.MENU_ID_COLOR_BLUE;
                }
                else if (v == purpleButton)
                {
                    id = OnHighlightClickListener.MENU_ID_COLOR_PURPLE;
                }
                else if (v == knowledgeView)
                {
                    id = OnHighlightClickListener.MENU_ID_KNOWLEDGE;
                }
                else if (v == panImage)
                {
                    id = OnHighlightClickListener.MENU_ID_PAN;
                }
                else if (v == lineButton)
                {
                    // Showing 清除, the button erases; else it underlines.
                    id = showRubber ? OnHighlightClickListener.MENU_ID_RUBBER : OnHighlightClickListener.MENU_ID_COLOR_LINE;
                }
                else if (v == copyView)
                {
                    id = OnHighlightClickListener.MENU_ID_COPY;
                }
                else if (v == noteView)
                {
                    id = OnHighlightClickListener.MENU_ID_NOTE;
                }
                else if (v == errorView)
                {
                    id = OnHighlightClickListener.MENU_ID_ERROR;
                }
                else if (v == shareView)
                {
                    id = OnHighlightClickListener.MENU_ID_SHARE;
                }
                else if (v == dictContainer)
                {
                    id = OnHighlightClickListener.MENU_ID_DICT;
                }

                if (id != -1)
                    clickListener.onClick(id);
            }
        }
    };
    /**
     * The horizontally scrolling icon row; its scroll callbacks update shadowLeft and shadowRight.
     */
    ObservableHorizontalScrollView iconScrollView;
    private String             bookId;
    private String             bookName;
    private PluginRely.IDict   dictPlugin;
    private RelativeLayout     colorLayout;
    private TextView           colorSelector;
    TextView                   lineButton;
    private TextView           noteView;
    private TextView           knowledgeView;
    private TextView           copyView;
    private TextView           errorView;
    private TextView           translateView;                                               //翻译按钮
    private TextView           shareView;
    /**
     * Its text switches between two string resources depending on whether a plugin instance is
     * set; it is tagged DICT_YD_FLAG.
     */
    private TextView           baiduView;
    private TextView           baikeView;
    private RelativeLayout     dictContainer;
    /**
     * layoutWidth, marginTop, marginLeft, showPosition and menuHeight are the target geometry, set
     * by setParams and the layout listener and applied by animateShow.
     */
    int                        layoutWidth;
    int                        marginTop;
    int                        marginLeft;
    int                        showPosition;
    int                        menuHeight;
    /**
     * The text of the current selection, kept for translateSelection.
     */
    private String             selectedText;
    View                       shadowLeft;
    View                       shadowRight;
    private View               dividerView;
    private TextView           dictButton;
    /**
     * Receives the show position and anchor point, which it uses to draw the menu against the
     * selection.
     */
    DictHighlightLinearLayout  midLayout;
    private static final int   menuHeightDip              = 81;                              // 菜单栏高度，单位dip
    private static final int   slowDurationMs             = 400;
    private static final int   maxDelayMs                 = 1000;

    /**
     * Hit test against rootView's bounds in its parent's coordinates. onTouchEvent passes the
     * event's coordinates in this window.
     */
    @Override
    protected boolean contains(float x, float y)
    {
        Rect r = new Rect(rootView.getLeft(), rootView.getTop(), rootView.getRight(), rootView.getBottom());
        return r.contains((int) x, (int) y);
    }

    /**
     * Registers a listener on dictLayout's tree observer that runs on the next global layout. When
     * the panel is expanded, it recomputes the menu height and places the menu below or above the
     * selection. It then always reselects the enter animation and calls animateShow.
     */
    private void addLayoutListener(final TwoPointF point, final int screenWidth, final int screenHeight, final int showPosition, final int negMarginTop,
            final int posMarginTop, final boolean animate)
    {
        final ViewTreeObserver viewTreeObserver = dictLayout.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {

                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout()
                {
                    // The listener removes itself first, so each registration acts only once, even
                    // though its own work starts another layout pass.
                    viewTreeObserver.removeGlobalOnLayoutListener(this);
                    if (dictShowing)
                    {
                        // 展开查词结果后重新计算菜单高度和位置
                        menuHeight = menuHeightPx + dictLayout.getHeight() + getDictMargins();
                        // Placement rule: the menu goes below the selection when its bottom edge,
                        // mPoint2.y + posMarginTop + menuHeight, still fits on screen. Otherwise it
                        // goes above, ending negMarginTop over mPoint1.y. For example, mPoint1.y =
                        // 1500, mPoint2.y = 1560, margins 15/30 and height 500 on a 1920 screen:
                        // 1560 + 30 + 500 = 2090 does not fit, so the top becomes 1500 - 500 - 15 = 985.
                        if (point.mPoint2.y + posMarginTop + menuHeight <= screenHeight)
                        {
                            WindowReadHighlight.this.showPosition = SHOW_WINDOW_POS_TOP;
                            marginTop = (int) (point.mPoint2.y + posMarginTop);
                        }
                        else
                        {
                            WindowReadHighlight.this.showPosition = SHOW_WINDOW_POS_BOTTOM;
                            marginTop = (int) (point.mPoint1.y - menuHeight - negMarginTop);
                        }
                    }
                    // The enter animation is picked from the showPosition just chosen, before
                    // animateShow uses it.
                    applyEnterAnimation();
                    animateShow(animate, WindowReadHighlight.this.showPosition);
                }
            });
    }

    final void animateShow(boolean animate, final int topPos)
    {
        // Only growth is animated. With animate set, or when the new height is not larger than the
        // last applied one, the params are set at once.
        if (animate || currentHeight >= menuHeight)
        {
            // Fresh layout params carry the full target width, height and margins.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutWidth, menuHeight);
            params.leftMargin = marginLeft;
            params.topMargin = marginTop;
            rootView.setLayoutParams(params);
            rootView.setVisibility(View.VISIBLE);
            if (animate)
                rootView.startAnimation(popAnimation);
            // The recorded geometry becomes the start point for a later animated resize.
            currentHeight = menuHeight;
            currentTop = marginTop;
        }
        else
        {
            // While a resize animation is running, further calls return without touching
            // currentHeight, currentTop or the layout params.
            if (sizeAnimator != null && sizeAnimator.isRunning())
                return;
            // Growth is animated over DICT_ANIMATION_DURATION: the height goes from fromHeight to
            // toHeight while the top margin moves linearly with the animated fraction. Example:
            // fromTop 985, toTop 800, fraction 0.5 gives 985 + (-185 × 0.5) = 892.
            rootView.setVisibility(View.VISIBLE);
            final int fromHeight = currentHeight;
            final int toHeight = menuHeight;
            final int fromTop = currentTop;
            final int toTop = marginTop;
            sizeAnimator = ValueAnimator.ofFloat(fromHeight, toHeight);
            sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                public void onAnimationUpdate(ValueAnimator animator)
                {
                    float height = (Float) animator.getAnimatedValue();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutWidth, (int) height);
                    params.leftMargin = marginLeft;
                    float fraction = animator.getAnimatedFraction();
                    params.topMargin = (int) (fromTop + (toTop - fromTop) * fraction);
                    rootView.setLayoutParams(params);
                }
            });
            sizeAnimator.setDuration(DICT_ANIMATION_DURATION);
            sizeAnimator.start();
            // The recorded geometry is set to the target at once, not when the animation ends, so
            // a later call compares against the final size.
            currentHeight = menuHeight;
            currentTop = marginTop;
        }
    }

    /**
     * Extra vertical space for the expanded panel's title and attribution rows: 41dp when
     * expanded, otherwise 0.
     */
    final int getDictMargins()
    {
        int margin = 0;
        if (dictShowing)
        {
            margin = Util.dipToPixel2(41);
        }
        LOG.D("dict_debug", "getDictLayoutChildrenViewMargins= " + margin);
        return margin;
    }

    /**
     * Looks up the selection through the plugin, but only when the plugin is ready. The dict
     * instance is taken only when the plugin reports itself installed. The text is always treated
     * as a sentence.
     */
    public void setDictText(String text)
    {
        DictPlugin plugin = (DictPlugin) PluginFactory.createPlugin("plugin_dict2");
        PluginRely.IDict dict = plugin != null && plugin.isInstall(0.0, false) ? plugin.getDictInstance() : null;
        if (isDictPluginReady(plugin))
        {
            // Lookup is disabled when the switch is off, or when it is on and the plugin meta
            // version is below 4.0. Example: switch on and version 3.5 gives true; switch on and
            // version 4.2 gives false; switch off gives true.
            boolean switchOff = !SPHelperTemp.getInstance().getBoolean("dictionarySwitch", true);
            // 插件版本低于 4.0 时不翻译
            setDictText(text, dict, true, !switchOff && plugin != null && plugin.getPluginMeta() != null
                    && plugin.getPluginMeta().versionValue() < 4.0 ? true : switchOff);
        }
    }

    /**
     * Ready means three things: the plugin object exists, a plugin.meta file is in its plugin
     * directory, and isInstall reports it installed.
     */
    private boolean isDictPluginReady(DictPlugin plugin)
    {
        return plugin != null && FILE.isExist(PluginUtil.getPlugDir("plugin_dict2") + "plugin.meta")
                && plugin.isInstall(0.0, false);
    }

    /**
     * Resets the lookup state and decides what to do with the selection. Disabled lookups and
     * single symbols are cancelled with the translate button hidden. Chinese words are cancelled.
     * Other words are cancelled and the translate button is offered. Chinese sentences show the
     * button and are also looked up. Other sentences are looked up unless they are too long. An
     * empty selection changes nothing.
     */
    public void setDictText(String selectedText, PluginRely.IDict dictPlugin, boolean isSentence, boolean disableTranslate)
    {
        if (StringUtil.isEmpty(selectedText))
            return;

        layoutDirty = true;
        this.selectedText = selectedText;
        this.isSentence = isSentence;
        this.dictPlugin = dictPlugin;
        addPrefix = false;
        dictShowing = false;
        // Each lookup starts collapsed, without the marker, and with the link text for the current
        // plugin state.
        baiduView.setText((dictPlugin == null) ? R.string.high_line_dict_baidu : R.string.yd_more_translate);
        DictTranslateWordListener listener = new DictTranslateWordListener(selectedText);
        listener.setIsCiBa(dictPlugin == null);
        isChineseText = StringUtil.isChinese(selectedText);
        if (disableTranslate)
        {
            listener.TranslateCancel(null);
            translateView.setVisibility(View.GONE);
            return;
        }
        // A selection of one symbol character is never looked up.
        if (selectedText.length() == 1 && StringUtil.isSymbol(selectedText.charAt(0)))
        {
            listener.TranslateCancel(null);
            translateView.setVisibility(View.GONE);
            return;
        }
        // For a single word there is no automatic lookup: Chinese words get nothing more, other
        // words get the translate button when the plugin is ready.
        if (!isSentence)
        {
            if (isChineseText)
            {
                listener.TranslateCancel(null);
                translateView.setVisibility(View.GONE);
                return;
            }
            listener.TranslateCancel(null);
            updateTranslateButton();
            clearDictState();
            return;
        }
        // Chinese sentences show the translate button and still fall through to the automatic
        // lookup below.
        if (isChineseText)
        {
            updateTranslateButton();
            clearDictState();
        }
        else
        {
            translateView.setVisibility(View.GONE);
            // Example: a 301-character English sentence is cancelled with no message, so the
            // loading row is removed and the plugin is never called.
            if (!StringUtil.isEmpty(this.selectedText) && this.selectedText.length() > DICT_TRANSLATE_EN_MAX_CHARACTER_COUNT)
            {
                listener.TranslateCancel(null);
                return;
            }
        }
        // The panel is marked expanded and the result area is revealed right away, with only the
        // loading row inside until a callback arrives.
        listener.showLoading();
        if (dictPlugin != null)
            dictPlugin.translateWord(selectedText, listener);
        dictShowing = true;
        listener.showResultViews();
    }

    /**
     * The translate button is shown only when the dictionary plugin is ready.
     */
    private void updateTranslateButton()
    {
        DictPlugin plugin = (DictPlugin) PluginFactory.createPlugin("plugin_dict2");
        if (plugin == null)
        {
            translateView.setVisibility(View.GONE);
            return;
        }
        if (isDictPluginReady(plugin))
            translateView.setVisibility(View.VISIBLE);
        else
            translateView.setVisibility(View.GONE);
    }

    public void setListener(OnHighlightClickListener listener)
    {
        clickListener = listener;
    }

    /**
     * Has to be set before build, which reads it for the line button's label and icon and for the
     * colour selector.
     */
    public void setShowRubber(boolean showRubber)
    {
        this.showRubber = showRubber;
    }

    /**
     * Set it before build so that updateColorSelector picks the matching icon.
     */
    public void setPaintColor(int paintColor)
    {
        this.paintColor = paintColor;
    }

    /**
     * Passes showPosition to midLayout. Menus placed below the selection use the open-from-bottom
     * animation and menus above use open-from-top, both 300ms. The middle position keeps the
     * previous animation.
     */
    final void applyEnterAnimation()
    {
        midLayout.setShowPosition(showPosition);
        switch (showPosition)
        {
            case SHOW_WINDOW_POS_TOP:
                popAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_dict_pop_open_bottom);
                popAnimation.setDuration(300);
                break;
            case SHOW_WINDOW_POS_BOTTOM:
                popAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_dict_pop_open_top);
                popAnimation.setDuration(300);
                break;
            default:
                break;
        }
    }

    /**
     * In rubber mode the selector is shown with a 24dp icon for the current colour, with unknown
     * colours mapped to orange; otherwise it is hidden.
     */
    private void updateColorSelector()
    {
        if (showRubber)
        {
            colorSelector.setVisibility(View.VISIBLE);
            int iconResId;
            switch (paintColor)
            {
                default:
                case 0xFFFF7200:
                    iconResId = R.drawable.highlight_color_orange;
                    break;
                case 0xFF56BB36:
                    iconResId = R.drawable.highlight_color_green;
                    break;
                case 0xFF42A9F1:
                    iconResId = R.drawable.highlight_color_blue;
                    break;
                case 0xFFA45FDF:
                    iconResId = R.drawable.highlight_color_purple;
                    break;
            }
            Drawable icon = getResources().getDrawable(iconResId);
            if (icon != null)
            {
                int size = Util.dipToPixel(getContext(), 24);
                icon.setBounds(0, 0, size, size);
                colorSelector.setCompoundDrawables(null, icon, null, null);
            }
        }
        else
        {
            colorSelector.setVisibility(View.GONE);
        }
    }

    /**
     * All four buttons are reset to the blank background first, so only the current colour ends up
     * marked white.
     */
    @SuppressWarnings("deprecation")
    final void updateColorBackgrounds()
    {
        orangeButton.setBackgroundResource(R.drawable.img_color_btn_blank_bg_selector);
        greenButton.setBackgroundResource(R.drawable.img_color_btn_blank_bg_selector);
        blueButton.setBackgroundResource(R.drawable.img_color_btn_blank_bg_selector);
        purpleButton.setBackgroundResource(R.drawable.img_color_btn_blank_bg_selector);
        switch (paintColor)
        {
            default:
            case 0xFFFF7200:
                orangeButton.setBackgroundResource(R.drawable.img_color_white);
                break;
            case 0xFF56BB36:
                greenButton.setBackgroundResource(R.drawable.img_color_white);
                break;
            case 0xFF42A9F1:
                blueButton.setBackgroundResource(R.drawable.img_color_white);
                break;
            case 0xFFA45FDF:
                purpleButton.setBackgroundResource(R.drawable.img_color_white);
                break;
        }
    }

    /**
     * Starts a lookup at the user's request. Chinese text with addPrefix gets TRANSLATE_SUFFIX
     * appended to the text sent, not to selectedText. Over-long non-Chinese text turns the loading
     * row into a message. Both paths re-place the menu.
     */
    void translateSelection(boolean addPrefix)
    {
        if (StringUtil.isEmpty(selectedText))
            return;

        layoutDirty = true;
        this.addPrefix = addPrefix;
        dictShowing = true;

        baiduView.setText((dictPlugin == null) ? R.string.high_line_dict_baidu : R.string.yd_more_translate);
        DictTranslateWordListener listener = new DictTranslateWordListener(selectedText);
        listener.setIsCiBa(dictPlugin == null);

        Boolean isChinese = StringUtil.isChinese(selectedText);
        String words2Translate = selectedText;
        if (isChinese && addPrefix)
        {
            words2Translate += TRANSLATE_SUFFIX;
        }
        // Loading is shown before the length check, so an over-long selection turns the loading
        // row into the message row.
        listener.showLoading();

        if (!isChinese && selectedText.length() > DICT_TRANSLATE_EN_MAX_CHARACTER_COUNT)
        {
            listener.TranslateCancel("选中内容太多，请查看百度翻译。");
            relayoutAtAnchor();
            return;
        }
        if (dictPlugin != null)
            dictPlugin.translateWord(words2Translate, listener);
        relayoutAtAnchor();
    }

    /**
     * Re-places the menu using the anchor and screen size stored by setParams, with no pop
     * animation.
     */
    private void relayoutAtAnchor()
    {
        int negTop = Util.dipToPixel(PluginRely.getAppContext(), 10);
        int showTop = Util.dipToPixel(PluginRely.getAppContext(), 60);
        int expandTop = Util.dipToPixel(PluginRely.getAppContext(), 5);
        // The arguments are passed in this order, so negMarginTop becomes 5dp, the gap above the
        // selection, and posMarginTop becomes 10dp, the gap below it.
        addLayoutListener(anchorPoint, screenWidth, screenHeight, showPosition,
                expandTop,
                negTop, false);
    }

    /**
     * Swaps the colour selector for the full colour row. Orange fades in over 100ms. Green, blue
     * and purple each slide in from one slot to the left, with delta being one diameter plus one
     * left margin, and are driven by ColorRevealUpdateListener from copyView's animation. Copy,
     * error and any visible dictionary buttons slide in from four slots away over 400ms with a
     * decelerating curve.
     */
    final void playEnterAnimation()
    {
        colorSelector.setVisibility(View.GONE);
        colorLayout.setVisibility(View.VISIBLE);
        orangeButton.setVisibility(View.VISIBLE);
        greenButton.setVisibility(View.INVISIBLE);
        blueButton.setVisibility(View.INVISIBLE);
        purpleButton.setVisibility(View.INVISIBLE);
        this.refreshScrollShadows();
        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        float delta = APP.getResources().getDimensionPixelSize(R.dimen.highlight_color_diameter)
                + APP.getResources().getDimensionPixelSize(R.dimen.highlight_color_margin_left);
        // Four flags, one for each colour animator, shared with ColorRevealUpdateListener.
        final boolean[] started = { false, false, false, false };
        ObjectAnimator animator;
        animator = ObjectAnimator.ofFloat(orangeButton, "alpha", 0, 1);
        animator.setInterpolator(interpolator);
        animator.setDuration(100);
        final ObjectAnimator orange = animator;
        animator = ObjectAnimator.ofFloat(greenButton, "translationX", -delta, 0);
        animator.setInterpolator(interpolator);
        animator.setDuration(100);
        final ObjectAnimator green = animator;
        animator = ObjectAnimator.ofFloat(blueButton, "translationX", -delta, 0);
        animator.setInterpolator(interpolator);
        animator.setDuration(100);
        final ObjectAnimator blue = animator;
        animator = ObjectAnimator.ofFloat(purpleButton, "translationX", -delta, 0);
        animator.setInterpolator(interpolator);
        animator.setDuration(100);
        final ObjectAnimator purple = animator;
        animator = ObjectAnimator.ofFloat(copyView, "translationX", -4 * delta, 0);
        final ObjectAnimator copyAnimator = animator;
        animator = ObjectAnimator.ofFloat(errorView, "translationX", -4 * delta, 0);
        final ObjectAnimator errorAnimator = animator;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(400);

        animatorSet.setInterpolator(interpolator);
        // Copy leads the set; error joins it, and dictContainer and baikeView join only when
        // visible, so hidden views are not animated.
        AnimatorSet.Builder builder = animatorSet.play(copyAnimator);
        if (dictContainer.getVisibility() == View.VISIBLE)
        {
            ObjectAnimator dictAnimator = ObjectAnimator.ofFloat(dictContainer, "translationX", -4 * delta, 0);
            builder.with(dictAnimator);
        }
        if (baikeView.getVisibility() == View.VISIBLE)
        {
            ObjectAnimator baikeAnimator = ObjectAnimator.ofFloat(baikeView, "translationX", -4 * delta, 0);
            builder.with(baikeAnimator);
        }
        builder.with(errorAnimator);

        // 随着按钮右移依次展开各个颜色
        copyAnimator.addUpdateListener(new ColorRevealUpdateListener(this, started, orange, green, blue, purple));
        animatorSet.start();
    }

    /**
     * Stores the anchor data, computes the base menu height and initial top, and refreshes the
     * shared dictionary install status.
     */
    public WindowReadHighlight(Context c, TwoPointF anchorPoint, int anchorX, int anchorY, int anchorWidth, int anchorHeight, int layoutPos,
            boolean showError)
    {
        super(c);
        this.anchorPoint = anchorPoint;
        this.anchorX = anchorX;
        this.anchorWidth = anchorWidth;
        menuHeightPx = Util.dipToPixel(APP.getAppContext(), menuHeightDip);
        // The initial top is set half a menu height below the selection's first (upper) point.
        anchorTop = (int) (anchorPoint.mPoint1.y + (menuHeightPx / 2));
        showPosition = layoutPos;
        initDictStatus();
        this.showError = showError;
    }

    public WindowReadHighlight(Context c, TwoPointF anchorPoint, int anchorX, int anchorY, int anchorWidth, int anchorHeight, int layoutPos,
            boolean showKnowledge, boolean showError)
    {
        this(c, anchorPoint, anchorX, anchorY, anchorWidth, anchorHeight, layoutPos, showError);
        // The knowledge flag is left false, so build hides knowledgeView.
        this.showKnowledge = false;
    }

    public WindowReadHighlight(Context c, TwoPointF anchorPoint, int anchorX, int anchorY, int anchorWidth, int anchorHeight, int layoutPos)
    {
        // This form has no error button and sets alt mode.
        this(c, anchorPoint, anchorX, anchorY, anchorWidth, anchorHeight, layoutPos, false);
        this.isAltMode = true;
    }

    public WindowReadHighlight(Context c, TwoPointF anchorPoint, boolean showRemoveButton, String bookId, String bookName, int anchorX, int anchorY, int anchorWidth, int anchorHeight,
            int layoutPos)
    {
        // Like the form above, and also stores the book id and name.
        this(c, anchorPoint, anchorX, anchorY, anchorWidth, anchorHeight, layoutPos, false);
        this.isAltMode = true;
        this.showKnowledge = false;
        this.bookId = bookId;
        this.bookName = bookName;
    }

    /**
     * Places a square icon of the given pixel size above the view's text.
     */
    private void setIconDrawable(TextView view, int resId, int size)
    {
        Drawable icon = getResources().getDrawable(resId);
        icon.setBounds(0, 0, size, size);
        view.setCompoundDrawables(null, icon, null, null);
    }

    /**
     * With focus the menu takes keys (Back closes it); without, keys go on to the page.
     */
    public void enableFocus() {
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Turns off what enableFocus turned on.
     */
    public void disableFocus() {
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    /**
     * Builds the menu in order: the default pop animation, then the inflated layout, kept
     * invisible at its initial geometry (anchorWidth × menuHeightPx at anchorX, anchorTop). Then
     * come view lookups, icons and tags, and dictionary visibility from the switch and install
     * status. Last are shadows, the colour selector, the enter animation, click wiring, adding the
     * root, hiding optional buttons and the scroll guide.
     */
    @Override
    public void build(int id)
    {
        super.build(id);

        popAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_dict_pop_open_top);
        popAnimation.setDuration(300);
        disableAnimation();
        rootView = inflate(getContext(), R.layout.read_highlight_menu, null);
        // Kept invisible until animateShow applies the final geometry.
        rootView.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(anchorWidth, menuHeightPx);
        params.leftMargin = anchorX;
        params.topMargin = anchorTop;
        rootView.setLayoutParams(params);
        panImage = (ImageView) rootView.findViewById(R.id.tex_read_highlight_pan);
        iconScrollView = (ObservableHorizontalScrollView) rootView.findViewById(R.id.highlight_icon_scroll_layout);
        shadowLeft = rootView.findViewById(R.id.scroll_shadow_left);
        shadowRight = rootView.findViewById(R.id.scroll_shadow_right);
        colorSelector = (TextView) rootView.findViewById(R.id.highlight_color_selector);
        colorLayout = (RelativeLayout) rootView.findViewById(R.id.color_layout);
        orangeButton = (ImageView) rootView.findViewById(R.id.tex_read_highlight_orange);
        greenButton = (ImageView) rootView.findViewById(R.id.tex_read_highlight_green);
        blueButton = (ImageView) rootView.findViewById(R.id.tex_read_highlight_blue);
        purpleButton = (ImageView) rootView.findViewById(R.id.tex_read_highlight_purple);
        lineButton = (TextView) rootView.findViewById(R.id.tex_read_highlight_line_clear);
        noteView = (TextView) rootView.findViewById(R.id.tex_read_highlight_note);
        knowledgeView = (TextView) rootView.findViewById(R.id.tex_read_highlight_knowledge);
        copyView = (TextView) rootView.findViewById(R.id.tex_read_highlight_copy);
        translateView = (TextView) rootView.findViewById(R.id.tex_read_highlight_transalte);
        errorView = (TextView) rootView.findViewById(R.id.tex_read_highlight_err);
        shareView = (TextView) rootView.findViewById(R.id.tex_read_highlight_share);
        dictContainer = (RelativeLayout) rootView.findViewById(R.id.tex_read_highlight_dict_layout);
        dictPoint = rootView.findViewById(R.id.tex_read_highlight_dict_point);
        dictButton = (TextView) rootView.findViewById(R.id.tex_read_highlight_dict);
        baikeView =  (TextView) rootView.findViewById(R.id.tex_read_highlight_baike);
        midLayout = (DictHighlightLinearLayout) rootView.findViewById(R.id.layout_read_hight_mid);
        dictScroll = (ScrollView) rootView.findViewById(R.id.dict_scroll);
        dictLayout = (LinearLayout) rootView.findViewById(R.id.layout_dict);
        dictTitleView = (TextView) rootView.findViewById(R.id.dict_title);
        dictSearchView = rootView.findViewById(R.id.dict_search_rl);
        baiduView = (TextView) rootView.findViewById(R.id.dict_baidu);
        dictByView = rootView.findViewById(R.id.dict_by);
        dictTextView = (TextView) rootView.findViewById(R.id.dict_text);
        // Clicks on the attribution area go to DictByClickConsumer.
        dictByView.setOnClickListener(new DictByClickConsumer(this));

        int size = Util.dipToPixel(getContext(), 24);
        setIconDrawable(shareView, R.drawable.icon_hignlight_share, size);
        setIconDrawable(noteView, R.drawable.icon_hignlight_idea, size);
        setIconDrawable(knowledgeView, R.drawable.icon_hignlight_knowledge, size);
        setIconDrawable(lineButton, showRubber ? R.drawable.icon_hignlight_lineation_clear : R.drawable.icon_hignlight_lineation, size);
        setIconDrawable(colorSelector, R.drawable.highlight_color_orange, size);
        setIconDrawable(copyView, R.drawable.icon_hignlight_copy, size);
        setIconDrawable(translateView, R.drawable.icon_highlight_translate, size);
        setIconDrawable(dictButton, R.drawable.icon_hignlight_dict, size);
        setIconDrawable(baikeView, R.drawable.icon_hignlight_baike, size);
        setIconDrawable(errorView, R.drawable.icon_hignlight_recovery, size);
        midLayout.setAnchorPoint(anchorPoint);

        dictSearchView.setOnClickListener(new DictSearchClickConsumer(this));
        baiduView.setText(R.string.high_line_dict_baidu);
        baiduView.setTag(DICT_YD_FLAG);
        baikeView.setTag(DICT_BAIKE_FLAG);

        // dictListener is attached here only if it was set before build.
        if (dictListener != null)
        {
            baiduView.setOnClickListener(dictListener);
            baikeView.setOnClickListener(dictListener);
        }
        if (!showRubber)
        {
            lineButton.setText(APP.getString(R.string.read_line));
        }
        // In rubber mode the button is labelled for clearing and the pan image is removed.
        if (showRubber)
        {
            lineButton.setText(APP.getString(R.string.read_clear));
            panImage.setVisibility(View.GONE);
        }
        else
        {
            lineButton.setText(APP.getString(R.string.read_line));
        }
        //根据是否配置截词翻译插件显示按钮
        if (SPHelperTemp.getInstance().getBoolean("dictionarySwitch", true) == false || mInstallDictStatus == DICT_STATUS_INSTALLED)
        {
            TaskMgr.getInstance().addFeatureTask(1);
            dictContainer.setVisibility(View.GONE);
            dictButton.setVisibility(View.GONE);
            dictPoint.setVisibility(View.GONE);
            baiduView.setVisibility(View.GONE);
        }
        else
        {
            if (mInstallDictStatus == DICT_STATUS_INSTALLED_OLD || mInstallDictStatus == DICT_STATUS_UPDATE)
            {
                dictContainer.setVisibility(View.VISIBLE);
                dictButton.setVisibility(View.VISIBLE);
                dictPoint.setVisibility(View.VISIBLE);
                baiduView.setVisibility(View.GONE);
            }
            else
            {
                dictContainer.setVisibility(View.VISIBLE);
                dictButton.setVisibility(View.VISIBLE);
                dictPoint.setVisibility(View.GONE);
                baiduView.setVisibility(View.GONE);
            }
        }
        refreshScrollShadows();
        updateColorSelector();
        applyEnterAnimation();
        // Every button shares menuClickListener, which tells them apart by identity.
        panImage.setOnClickListener(menuClickListener);
        colorSelector.setOnClickListener(menuClickListener);
        orangeButton.setOnClickListener(menuClickListener);
        greenButton.setOnClickListener(menuClickListener);
        blueButton.setOnClickListener(menuClickListener);
        purpleButton.setOnClickListener(menuClickListener);
        lineButton.setOnClickListener(menuClickListener);
        dictContainer.setOnClickListener(menuClickListener);
        noteView.setOnClickListener(menuClickListener);
        knowledgeView.setOnClickListener(menuClickListener);
        copyView.setOnClickListener(menuClickListener);
        translateView.setOnClickListener(menuClickListener);
        errorView.setOnClickListener(menuClickListener);
        shareView.setOnClickListener(menuClickListener);
        // Visibility of the error and knowledge buttons is decided after the root is added.
        addRoot(rootView);
        if (!showError)
            errorView.setVisibility(View.GONE);
        if (!showKnowledge)
            knowledgeView.setVisibility(View.GONE);
        showGuideIfNeeded();
    }

    private void showGuideIfNeeded()
    {
        // Touch interception is always switched off here. On a later UI pass the menu row sweeps
        // once to show it scrolls; the guide flag is stored when the sweep ends.
        interceptTouch = false;
        if (!SPHelperTemp.getInstance().getBoolean("guideHighlight", false))
        {
            // Posting to lineButton runs the guide after the view has been laid out.
            lineButton.post(new MenuScrollGuideTask(this));
        }
    }

    /**
     * Shadows track the scroll position through the scroll view's scroll listener. The posted run
     * sets their initial state once the layout has taken effect.
     */
    private void refreshScrollShadows()
    {
        iconScrollView.setOnScrollChangedListener(new IconScrollShadowListener(this));
        // Update left and right shadows after layout takes effect
        lineButton.post(new IconScrollShadowInitTask(this));
    }

    @Override
    public void onCloseAnimation()
    {
    }

    @Override
    public void onEnterAnimation()
    {

    }

    /**
     * The null check allows calls before build.
     */
    public void hideError()
    {
        if (errorView != null)
        {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns dictSearchView's x and y relative to its window, through getLocationInWindow.
     */
    public int[] getNoteLocationOnScreen()
    {
        int[] location = new int[2];

        dictSearchView.getLocationInWindow(location);
        return location;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Events outside rootView fall through to the default handling.
        if (interceptTouch)
        {
            if (contains(event.getX(), event.getY()))
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // Taking every event here keeps the menu's child buttons from receiving them.
        if (interceptTouch)
            return true;
        return super.onInterceptTouchEvent(event);
    }

    private void clearDictState()
    {

    }

    /**
     * Passing false also stores "guideDict" as true in SPHelperTemp.
     */
    public void setDictGuide(boolean dictGuide)
    {
        if (!dictGuide)
        {
            SPHelperTemp.getInstance().setBoolean("guideDict", true);
        }
        this.dictGuide = dictGuide;
    }

    public void setDictListener(View.OnClickListener onClickListener)
    {
        this.dictListener = onClickListener;
    }

    /**
     * Stores the screen size, left margin and width, resets menuHeight to the 81dp base, computes
     * the first top margin and registers the layout listener. The menuHeight argument is not used;
     * the height is recomputed from the dip constant.
     */
    public void setParams(int leftMargin, int topMargin, int menuWidth, int menuHeight, TwoPointF anchorPoint, int screenWidth, int screenHeight, int showPosition, int negMarginTop, int posMarginTop)
    {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        marginLeft = leftMargin;
        layoutWidth = menuWidth;
        this.menuHeight = Util.dipToPixel(APP.getAppContext(), menuHeightDip);

        float anchorTopF = anchorPoint.mPoint1.y + (menuHeightPx / 2);
        // The top sits half a menu below mPoint1.y unless that falls off screen, in which case it
        // is centred. The subtraction binds tighter than the shift. Example: screenHeight 1920,
        // menuHeight 243 and mPoint1.y -200 give -200 + 121 = -79 < 0, so the top is (1920 - 243)
        // >> 1 = 838.
        marginTop = (int) (anchorTopF < 0 || anchorTopF > screenHeight ? screenHeight - this.menuHeight >> 1 : anchorTopF);
        this.showPosition = showPosition;
        // negMarginTop is passed as the gap above the selection and posMarginTop as the gap below
        // it, with the pop animation enabled.
        this.addLayoutListener(anchorPoint, screenWidth, screenHeight, showPosition, negMarginTop, posMarginTop, true);
    }

    /**
     * Starts at UNINSTALL and moves to INSTALLED when the plugin is installed and its plugin.meta
     * exists. It moves to UPDATE when all three hold: the stored version is below the newest
     * server version, a download task exists for the plugin's path, and the plugin reports it
     * needs the update. Example: stored 3.0, server 4.0, a task present and isNeedUpdate true give
     * UPDATE.
     */
    private void initDictStatus()
    {
        mInstallDictStatus = DICT_STATUS_UNINSTALL;
        DictPlugin dictPlugin = (DictPlugin) PluginFactory.createPlugin("plugin_dict2");
        if (dictPlugin != null && dictPlugin.isInstall(0.0, false)
                && FILE.isExist(PluginUtil.getPlugDir("plugin_dict2") + "plugin.meta"))
        {
            mInstallDictStatus = DICT_STATUS_INSTALLED;
            float phoneVersion = SPHelperTemp.getInstance().getFloat("plugin_dict2_version", 0f);
            double serverVersion = PluginUtil.getPluginNewestVersion("plugin_dict2");
            if (phoneVersion < serverVersion)
            {
                String saveFilePath = FileDownloadConfig.getDownloadFullPath("plugin_dict2");
                if (FileDownloadManager.getInstance().getTask(saveFilePath) != null && dictPlugin.isNeedUpdate(serverVersion))
                {
                    mInstallDictStatus = DICT_STATUS_UPDATE;
                }
            }
        }
        // layoutDirty starts true only when no dictionary is installed.
        if (DICT_STATUS_UNINSTALL == mInstallDictStatus)
            layoutDirty = true;
        else
            layoutDirty = false;
    }

}
