/*
 * When the relation loader calls back, stores the relation on the fragment and sets its mIsLoading
 * flag to true.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.voice.entity.Relation;

import relation.RelationLoader;

class RelationListener implements RelationLoader.RelationCallback {
    
    final BookBrowserFragment fragment;

    RelationListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    public void onRelation(Relation v) {
        fragment.mRelation = v;
        fragment.mIsLoading = true;
    }
}
