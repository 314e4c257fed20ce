package com.torbedor.iReader.local.filelocal;

import pathtree.PathTreePopupWindow;

/**
 * A folder picked in the breadcrumb becomes the current folder.
 */
class PathTreeItemClickListener implements PathTreePopupWindow.PathClickListener {

    final LocalBookFragment fragment;
    final PathTreePopupWindow popupWindow;

    PathTreeItemClickListener(LocalBookFragment fragment, PathTreePopupWindow popupWindow) {
        this.fragment = fragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onPathClick(PathTreePopupWindow.PathTreeNode node) {
        popupWindow.dismiss();
        fragment.currentPathState.path = node.path;
        fragment.currentPathState.relativePath = LocalPathUtil.getRelativePath(fragment.rootPath, node.path);
        fragment.currentPathState.isRoot = false;
        fragment.enterCurrentDir(true);
    }
}
