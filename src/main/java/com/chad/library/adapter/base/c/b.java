/*
 * Declares four view-holder callbacks: three take a holder and position, and one draws on a Canvas
 * with offsets and an active flag.
 */
package com.chad.library.adapter.base.c;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

public interface b {

	void a(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);

	void a(RecyclerView.ViewHolder viewHolder, int pos);

	void b(RecyclerView.ViewHolder viewHolder, int pos);

	void c(RecyclerView.ViewHolder viewHolder, int pos);
}
