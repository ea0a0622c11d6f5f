/*
 * A custom view that draws one circle for each page of a ViewPager and fills the circle of the
 * selected page. setViewPager moves this page-change listener to the new pager and reads its
 * current page. onPageSelected then keeps that page up to date. Each setter changes a paint or the
 * radius and calls invalidate, so the next onDraw uses the new value. While the radius is still 0,
 * the circles have no size.
 */
package com.zalrivo.battery.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One circle a page of the ViewPager it follows, in a row at its centre; the current page's
 * circle is filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius;
	private ViewPager viewPager;
	private int currentPage;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		strokePaint.setStyle(Paint.Style.STROKE);
	}

	public void setViewPager(ViewPager view) {
		// Detaches from the previous pager, so that pager's page changes stop moving this
		// indicator.
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = view;
		viewPager.addOnPageChangeListener(this);
		// Reads the page the pager already shows, so the indicator is right before any page
		// change.
		currentPage = viewPager.getCurrentItem();
		invalidate();
	}

	public void setRadius(float radius) {
		this.radius = radius;
		invalidate();
	}

	public void setPageColor(int color) {
		pagePaint.setColor(color);
		invalidate();
	}

	public void setFillColor(int color) {
		fillPaint.setColor(color);
		invalidate();
	}

	public void setStrokeColor(int color) {
		strokePaint.setColor(color);
		invalidate();
	}

	public void setStrokeWidth(float width) {
		strokePaint.setStrokeWidth(width);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no pager or no adapter there is no page count, so nothing is drawn.
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		float spacing = radius * 3;
		// Centres the row. With radius 10 and two pages, the spacing is 30, so the two centres sit
		// 15 left and 15 right of the middle.
		float left = (getWidth() - spacing * (count - 1)) / 2f;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			// Each circle is filled with the page colour, then outlined by the stroke paint on the
			// next line.
			canvas.drawCircle(left + i * spacing, y, radius, pagePaint);
			canvas.drawCircle(left + i * spacing, y, radius, strokePaint);
		}
		// Drawn after the loop, so the current page's fill covers both its page colour and its
		// outline.
		canvas.drawCircle(left + currentPage * spacing, y, radius, fillPaint);
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
