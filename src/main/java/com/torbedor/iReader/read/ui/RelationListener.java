package com.torbedor.iReader.read.ui;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.voice.entity.Relation;

import relation.RelationLoader;

class RelationListener implements RelationLoader.RelationCallback {
    
    final BookBrowserFragment fragment;

    RelationListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
        // never runs, only references Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public void onRelation(Relation v) {
        fragment.mRelation = v;
        fragment.mIsLoading = true;
    }
}
