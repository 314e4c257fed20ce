/*
 * Fragment that shows one page of downloadable chapters in a ListView built in code. The page
 * index and the chapter list come from the fragment arguments in onCreate, so the arguments must
 * hold "index" and "chapterList". The adapter is stored as the list view's tag, which lets
 * SelectionsFragment.refreshAll find it and notify it. The first visible row and its pixel offset
 * are saved under keys built from the index, and are restored both when the view is created and
 * when its state is restored.
 */
package com.torbedor.iReader.batch.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torbedor.iReader.batch.adapter.DownloadListAdapter;
import com.torbedor.iReader.batch.model.DownloadData;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.read.school.R;

import java.util.List;

public class SelectionItemFragment extends BaseFragment
{
    public static final String TAG = "SelectionItemFragment";

    private List<DownloadData> chapters;

    private int index;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Arguments are required: with none set, getArguments() returns null and this line throws.
        // The index keeps the scroll keys of several pages separate when they share one state
        // bundle.
        index = getArguments().getInt("index");
        //noinspection unchecked
        chapters = (List<DownloadData>) getArguments().getSerializable("chapterList");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {

        ListView listView = new ListView(getActivity());

        // With setClipToPadding(false), rows draw into the bottom padding while scrolling, and the
        // last row can still scroll clear of the bottom area.
        int paddingBottom = getResources().getDimensionPixelSize(R.dimen.download_bottom_storage);
        listView.setPadding(0, 0, 0, paddingBottom); //留出底部缝隙
        listView.setClipToPadding(false);
        listView.setFastScrollEnabled(true);
        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setDividerHeight(0);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The list is handed over as given; a null list from the arguments reaches the adapter
        // unchanged.
        DownloadListAdapter adapter = new DownloadListAdapter<>(getActivity(), chapters);
        listView.setAdapter(adapter);

        if (container != null)
        {
            container.addView(listView);
        }

        // SelectionsFragment.refreshAll looks for a DownloadListAdapter tag on the pager's
        // children, so this tag is what lets the page be refreshed from outside.
        listView.setTag(adapter);

        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Restore runs here and again in onViewStateRestored; both read the same keys and set the
        // same position.
        restoreScrollPosition(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        View view = getView();
        // Before the view exists, or after it is destroyed, no scroll position is saved, and a
        // later restore falls back to the top.
        if (view == null)
            return;
        ListView listView = (ListView) getView();

        int lastFirstVisiblePosition = listView.getFirstVisiblePosition();
        View childView = listView.getChildAt(0);
        // The top padding is 0, so the offset is just the first child's top edge, which is zero or
        // negative when that row is partly scrolled off. Example: row 12 with its top at -40 is
        // saved as position 12 with offset -40, and setSelectionFromTop later puts row 12 40 px
        // above the top edge.
        int scrollY = childView != null ? childView.getTop() - listView.getPaddingTop() : 0;

        // For page 2 the keys become "listView2scrollY" and "listView2lastPosition".
        outState.putInt("listView" + index + "scrollY", scrollY);
        outState.putInt("listView" + index + "lastPosition", lastFirstVisiblePosition);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        restoreScrollPosition(savedInstanceState);
    }

    private void restoreScrollPosition(@Nullable Bundle savedInstanceState)
    {
        if(savedInstanceState == null)
            return;
        if (getView() == null)
            return;
        ListView listView = (ListView) getView();

        // A missing key reads as 0, so a bundle without this page's entries scrolls the list to
        // the top.
        int firstVisiblePosition = savedInstanceState.getInt("listView" + index + "lastPosition");
        int scrollY = savedInstanceState.getInt("listView" + index + "scrollY");
        listView.setSelectionFromTop(firstVisiblePosition, scrollY);
    }
}
