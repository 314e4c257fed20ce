/*
 * Builds the bookshelf head view in code. A top row holds a sign button, a subtitle and a "阅读时长"
 * entry; below it sit a digest row with an icon and text, and a hidden progress bar. refresh pulls
 * SignController's SignData into the sign button and its DigestData into the digest row, where the
 * icon image loads asynchronously through VolleyLoader and DigestIconListener. Clicks on the sign
 * button, the entry, the digest text and the icon all go to the one listener given to
 * setClickListener or setOnDigestClickListener.
 */
package com.torbedor.iReader.sign;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.ui.view.widget.DigestTextView;
import com.torbedor.iReader.ui.view.widget.roundedimageview.RoundedImageView;
import com.torbedor.read.school.R;

public class DigestLayout extends FrameLayout implements View.OnClickListener {
    private OnClickListener mClickListener;
    private boolean mSelected;
    private LinearLayout mContainer;
    private TextView mTitleView;
    private TextView mSubTitleView;
    private TextView mMoreView;
    /**
     * Package-private so that DigestIconListener can read its tag and set the bitmap.
     */
    RoundedImageView mIconView;
    private DigestTextView mDigestText;
    private LinearLayout mIconContainer;
    private ProgressBar mProgressBar;

    public DigestLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public DigestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DigestLayout(Context context) {
        super(context);
        initView(context);
    }
    
    public LinearLayout getIconContainer() {
        return mIconContainer;
    }
    
    public TextView getSubTitleView() {
        return mSubTitleView;
    }
    
    public TextView getDigestText() {
        return mDigestText;
    }
    
    public ImageView getIconView() {
        return mIconView;
    }

    /**
     * 签到按钮（标题）、副标题、阅读活动入口（更多），书摘的图标与文字（文字在 RelativeLayout 中）
     */
    private void initView(Context context) {
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout top = new LinearLayout(context);
        mTitleView = new TextView(context);
        mSubTitleView = new TextView(context);
        mMoreView = new TextView(context);
        mMoreView.setText("阅读时长");
        top.addView(mTitleView);
        top.addView(mSubTitleView);
        top.addView(mMoreView);
        mContainer.addView(top);
        RelativeLayout digest = new RelativeLayout(context);
        mIconContainer = new LinearLayout(context);
        mIconView = new RoundedImageView(context);
        // The icon's width uses the same dimension as the text's left margin when the icon is
        // shown, so the text starts just past the icon.
        mIconContainer.addView(mIconView, new LinearLayout.LayoutParams(
                (int) APP.getResources().getDimension(R.dimen.shelf_digest_text_margin_left_contain_icon), LinearLayout.LayoutParams.WRAP_CONTENT));
        digest.addView(mIconContainer);
        mDigestText = new DigestTextView(context);
        // bindDigest casts this view's layout params to RelativeLayout.LayoutParams, which holds
        // because the view is added here with that type.
        digest.addView(mDigestText, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mContainer.addView(digest);
        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(View.GONE);
        mContainer.addView(mProgressBar);
        addView(mContainer);
        mTitleView.setOnClickListener(this);
        mMoreView.setOnClickListener(this);
        mDigestText.setOnClickListener(this);
        mIconView.setOnClickListener(this);
        // The view starts in the unsigned state with the default digest text until refresh is
        // called.
        resetViews();
    }

    public View getSignView() {
        return mTitleView;
    }

    public View getActivityView() {
        return mMoreView;
    }

    public TextView getDigestTextView() {
        return mDigestText;
    }

    public ImageView getDigestImageView() {
        return mIconView;
    }

    public void setOnDigestClickListener(OnClickListener listener) {
        setClickListener(listener);
    }

    /** 重新显示签到状态与书摘 */
    public void refresh() {
        loadSignData();
        bindDigest();
    }

    public void showUpdate() {
        refresh();
    }
    
    private void loadSignData() {
        bindSignData(SignController.getInstance().getSignData());
    }
    
    private void bindDigest() {
        DigestData bd = SignController.getInstance().getDigestData();
        // With no digest in the controller nothing is rebound, and the text already shown stays.
        if (bd == null) {
            return;
        }
       
        boolean showIcon = false;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mDigestText.getLayoutParams();
        // The default text and the no-network text are both treated as placeholders: no icon,
        // tertiary color and the narrower margin. When offline, the placeholder is switched to the
        // no-network text. That write goes into the controller's shared DigestData object, so
        // later reads see the changed text.
        if (APP.getString(R.string.sign_default_text1).equals(bd.mDigest)
                || APP.getString(R.string.book_shelf_digest_no_network).equals(bd.mDigest)) {
            if(Device.getNetType() == -1){
                bd.mDigest = APP.getString(R.string.book_shelf_digest_no_network);
            }
            mDigestText.setTextColor(getResources().getColor(R.color.color_common_text_tertiary));
            mIconView.setVisibility(View.GONE);
            lp.leftMargin = (int)APP.getResources().getDimension(R.dimen.shelf_digest_text_margin_left);
        } else {
            showIcon = true;
            mDigestText.setTextColor(getResources().getColor(R.color.color_common_text_primary));
            mIconView.setVisibility(View.VISIBLE);
            lp.leftMargin = (int)APP.getResources().getDimension(R.dimen.shelf_digest_text_margin_left_contain_icon);
        }

        mDigestText.setLayoutParams(lp);
        mDigestText.setShowIcon(showIcon);
        mDigestText.setText(bd.mDigest);
        // Default digests show the bundled logo. Clearing the tag makes any icon reply still in
        // flight fail DigestIconListener's key check.
        if(bd.isDefault){
            mIconView.setTag(R.id.bitmap_str_key, null);
            mIconView.setImageBitmap(VolleyLoader.getInstance().get(getContext(), R.drawable.logo));
            return;
        }
        String path = FileDownloadConfig.getDownloadFullIconPath(bd.mPic);
        // The tag is set before get is called, so any reply, including one delivered during the
        // call, is compared against this digest's path.
        mIconView.setTag(R.id.bitmap_str_key, path);
        VolleyLoader.getInstance().get(bd.mPic, path, new DigestIconListener(this));
    }
    
    public void setClickListener(OnClickListener listener) {
        this.mClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        mClickListener.onClick(v);
    }

    public void setSignedState(boolean signed){
        mSelected = signed;
        mTitleView.setText(signed ? "已签到" : "签到");
        // A signed title is disabled and ignores taps until setSignedState(false) runs or unsigned
        // SignData is bound.
        mTitleView.setEnabled(!signed);
    }

    public void bindSignData(SignData sign) {
        // A null SignData shows the unsigned state.
        setSignedState(sign != null && sign.signed);
    }
    
    public void resetViews() {
        setSignedState(false);
        mSubTitleView.setText("");
        mDigestText.setText(R.string.sign_default_text1);
    }
}
