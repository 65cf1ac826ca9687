package com.cymeto.wisdomchinaqinghe.mine;

import android.view.View;
import android.widget.ListView;

import com.cymeto.wisdomchinaqinghe.AppTest;

import java.util.ArrayList;
import java.util.List;


/** The rows of the pull-to-refresh lists under 我的 (position 0 is the list's header row). */
final class MineRows {
    private MineRows() {
    }

    static int count(ListView rows) {
        return rows.getAdapter() == null || rows.getVisibility() != View.VISIBLE ? 0 : rows.getAdapter().getCount() - 1;
    }

    /** The texts of the visible text views of one row, in layout order. */
    static List<String> texts(ListView rows, int position) {
        return AppTest.rowTexts(rows, position);
    }

    /** The texts of every row, one string per row. */
    static List<String> all(ListView rows) {
        List<String> all = new ArrayList<>();
        for (int i = 1; i <= count(rows); i++) {
            all.add(String.join(" ", texts(rows, i)));
        }
        return all;
    }
}
