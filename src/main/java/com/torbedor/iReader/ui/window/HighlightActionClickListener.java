/*
 * Turns a click on one of the highlight popup's views into an integer action code and passes it to
 * the window's clickListener. Color buttons also store their color in highlightColor and repaint
 * the color backgrounds before reporting. The color selector repaints and calls playEnterAnimation
 * without reporting anything. The pan view and any unmatched id report action 0.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;

import com.torbedor.read.school.R;

class HighlightActionClickListener implements View.OnClickListener {
    final WindowReadHighlight window;

    HighlightActionClickListener(WindowReadHighlight window) {
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        int action = 0;
        if(id != R.id.tex_read_highlight_pan) {
            if(id == R.id.highlight_color_selector) {
                window.updateColorBackgrounds();
                window.playEnterAnimation();
                // Returns early, so the selector click never reaches clickListener.
                return;
            }

            if(id == R.id.tex_read_highlight_orange) {
                window.highlightColor = -36352;
                window.updateColorBackgrounds();
                action = 1;
            }
            else if(id == R.id.tex_read_highlight_green) {
                window.highlightColor = -11093194;
                window.updateColorBackgrounds();
                action = 2;
            }
            else if(id == R.id.tex_read_highlight_blue) {
                window.highlightColor = -12408335;
                window.updateColorBackgrounds();
                action = 3;
            }
            else if(id == R.id.tex_read_highlight_purple) {
                window.highlightColor = -6004769;
                window.updateColorBackgrounds();
                action = 4;
            }
            else if(id == R.id.tex_read_highlight_line_clear) {
                // Reports 5 when a highlight exists and 11 when only an underline exists. With
                // neither, it reports the code matching the current highlightColor, so the green
                // value gives 2, and any color outside the four known ones falls back to 1.
                if(window.highlightExists) {
                    action = 5;
                }
                else if(window.underlineExists) {
                    action = 11;
                }
                else {
                    int color = window.highlightColor;
                    if(color != -12408335) {
                        if(color != -11093194) {
                            if(color == -6004769) {
                                action = 4;
                            }
                            else {
                                action = 1;
                            }
                        }
                        else {
                            action = 2;
                        }
                    }
                    else {
                        action = 3;
                    }
                }
            }
            else if(id == R.id.tex_read_highlight_note) {
                action = 6;
            }
            else if(id == R.id.tex_read_highlight_copy) {
                action = 7;
            }
            else if(id == R.id.tex_read_highlight_err) {
                action = 8;
            }
            else if(id == R.id.tex_read_highlight_share) {
                action = 9;
            }
            else if(id == R.id.tex_read_highlight_dict_layout) {
                action = 10;
            }
            else if(id == R.id.tex_read_highlight_knowledge) {
                action = 12;
            }
            else if(id == R.id.tex_read_highlight_transalte) {
                // Calls a window helper with true before reporting 13.
                WindowReadHighlight.access$6000(window, true);
                action = 13;
            }
        }

        window.clickListener.onClick(action);
    }
}
