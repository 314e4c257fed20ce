package pathtree;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The breadcrumb of the local folder browser: the folders from the storage root down to the
 * current one, indented by level; a tap goes to that folder.
 */
public class PathTreePopupWindow extends PopupWindow {

    public static class PathTreeNode {
        public boolean checked;
        public String name;
        public int level;
        public String path;
    }

    public interface PathClickListener {
        void onPathClick(PathTreeNode node);
    }

    private final Context context;
    private final ArrayList<PathTreeNode> nodes = new ArrayList<>();
    private PathClickListener pathClickListener;

    public PathTreePopupWindow(View contentView, Drawable background, Context context, boolean focusable) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        this.context = context;
        setBackgroundDrawable(background);
        setOutsideTouchable(true);
    }

    /** With first, the node goes before the others (nodes are added from the bottom up). */
    public void addNode(PathTreeNode node, boolean first) {
        if (first) {
            nodes.add(0, node);
        } else {
            nodes.add(node);
        }
    }

    public void setPathClickListener(PathClickListener listener) {
        pathClickListener = listener;
    }

    public void build() {
        ViewGroup container = (ViewGroup) getContentView();
        container.removeAllViews();
        int minLevel = nodes.isEmpty() ? 0 : nodes.get(0).level;
        for (final PathTreeNode node : nodes) {
            TextView row = new TextView(context);
            row.setText(node.name);
            row.setPadding(24 + 24 * (node.level - minLevel), 16, 24, 16);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pathClickListener != null) {
                        pathClickListener.onPathClick(node);
                    }
                }
            });
            container.addView(row);
        }
    }

    /** Marks the node of the given level as the current folder. */
    public void selectLevel(int level) {
        ViewGroup container = (ViewGroup) getContentView();
        for (int i = 0; i < nodes.size(); i++) {
            nodes.get(i).checked = nodes.get(i).level == level;
            container.getChildAt(i).setSelected(nodes.get(i).checked);
        }
    }
}
