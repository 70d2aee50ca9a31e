/*
 * Declares three callbacks on RecyclerView view holders and positions; one takes a source and
 * target pair.
 */
package com.chad.library.adapter.base.c;

import android.support.v7.widget.RecyclerView;

public interface a {

    void a(RecyclerView.ViewHolder viewHolder, int pos);

    void a(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void b(RecyclerView.ViewHolder viewHolder, int pos);

}
