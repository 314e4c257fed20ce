package com.torbedor.iReader.dict;

import android.view.View;

/** What a dictionary look-up of a word tells: its meaning (as data or as a ready view), or a failure. */
public interface TranslateWordListener {
    void TranslateOk(DictParaphrasisInfo result);

    void TranslateOk(View resultView);

    void TranslateError();
}
