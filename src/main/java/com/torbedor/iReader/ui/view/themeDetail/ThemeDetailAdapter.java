package com.torbedor.iReader.ui.view.themeDetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * One preview image per drawable.
 */
public class ThemeDetailAdapter extends RecyclerView.Adapter<ThemeDetailAdapter.Holder> {
    private final Context mContext;
    private final List<Drawable> mDrawables;

    public ThemeDetailAdapter(Context context, List<Drawable> drawables) {
        mContext = context;
        mDrawables = drawables;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(mContext);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth() * 2 / 3, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((ImageView) holder.itemView).setImageDrawable(mDrawables.get(position));
    }

    @Override
    public int getItemCount() {
        return mDrawables == null ? 0 : mDrawables.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView view) {
            super(view);
        }
    }
}
