/*
 * Lays a list of PageItem entries out as swipeable pages: setData cuts the list into pages of
 * pageSize items, each with its own GridView and GridItemAdapter inside a ViewPager, then calls
 * setCurrentItem, which moves the pager and rebuilds the dot indicator row. A tapped cell reports
 * a position local to its page; the page's listener adds currentPage times pageSize and forwards
 * that overall index to the listener set by setOnItemClickListener. currentPage is kept in step by
 * page-change listeners, and setCurrentItem depends on the pageCount that setData computes.
 */
package com.alroza.milsay.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alroza.milsay.R;

import java.util.ArrayList;
import java.util.List;

public class PageGridView<T extends PageGridView.PageItem> extends FrameLayout {
    public Context context;
    /**
     * Page requested through setCurrentItem; setData clamps it to the new page range.
     */
    public int currentItem;
    /**
     * Page currently shown, updated by page-change listeners and used to turn a cell's local
     * position into an overall index.
     */
    public int currentPage;
    public int gravity;
    public LinearLayout indicatorLayout;
    /**
     * -1 means unset, in which case the four side paddings below are used instead.
     */
    public int indicatorPadding;
    public int itemLayoutRes;
    public int normalIndicatorRes;
    public OnItemClickListener onItemClickListener;
    public int paddingBottom;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    /**
     * Number of pages from the last setData, rounded up so a partial last page counts.
     */
    public int pageCount;
    /**
     * GridViews for each page in page order, handed to GridPagerAdapter.
     */
    public ArrayList pages;
    public int selectedIndicatorRes;
    public ViewPager viewPager;
    public View rootView;
    public LayoutInflater inflater;
    public int pageSize;
    public boolean showIndicator;
    public int columns = 0;
    public int indicatorBackgroundColor;
    public int pagerBackgroundRes;
    public int pagerPadding;
    public List<PageItem> items;

    public interface OnItemClickListener {
        void onItemClick(int i);
    }

    public PageGridView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.currentPage = 0;
        this.currentItem = 0;
        // Attributes are read by index with defaults: 8 items per page, 4 columns, indicator
        // shown, centered, and a white pager background.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.fifteenAttrs);
        this.pageSize = typedArray.getInteger(10, 8);
        this.columns = typedArray.getInteger(9, 4);
        this.showIndicator = typedArray.getBoolean(7, true);
        this.selectedIndicatorRes = typedArray.getResourceId(11, R.drawable.icon_indicator_selected);
        this.normalIndicatorRes = typedArray.getResourceId(12, R.drawable.icon_indicator_normal);
        this.itemLayoutRes = typedArray.getResourceId(8, R.layout.widget_grid_item);
        this.gravity = typedArray.getInt(1, 1);
        this.paddingLeft = typedArray.getDimensionPixelOffset(4, 0);
        this.paddingRight = typedArray.getDimensionPixelOffset(5, 0);
        this.paddingTop = typedArray.getDimensionPixelOffset(6, 0);
        this.paddingBottom = typedArray.getDimensionPixelOffset(3, 0);
        // The -1 default marks the single indicator padding as not given.
        this.indicatorPadding = typedArray.getDimensionPixelOffset(2, -1);
        this.indicatorBackgroundColor = typedArray.getColor(0, -1);
        this.pagerBackgroundRes = typedArray.getResourceId(13, android.R.color.white);
        this.pagerPadding = typedArray.getDimensionPixelOffset(14, 0);
        // Recycled only after every attribute has been read, since a recycled TypedArray must not
        // be read again.
        typedArray.recycle();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Inflated without attaching, then added explicitly as this view's child.
        View inflate = this.inflater.inflate(R.layout.custom_pagegrid_layout, this, false);
        this.rootView = inflate;
        addView(inflate);
        this.viewPager = (ViewPager) this.rootView.findViewById(R.id.page_gridview);
        this.viewPager.setBackgroundResource(this.pagerBackgroundRes);
        this.viewPager.setPadding(this.pagerPadding, this.pagerPadding, this.pagerPadding, this.pagerPadding);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the height is overwritten just below.
        RelativeLayout.LayoutParams pagerLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        // pager height: rows per page times the item height, plus the padding on both sides
        int i = (int) Math.ceil((float) this.pageSize / this.columns) * this.inflater.inflate(this.itemLayoutRes, this, false).getLayoutParams().height;
        // For 8 items in 4 columns, ceil(2.0) = 2 rows; with 100 px items and 10 px padding the
        // pager is 2·100 + 2·10 = 220 px, which needs a fixed height in the item layout.
        pagerLayoutParams.height = (this.pagerPadding * 2) + i;
        this.viewPager.setLayoutParams(pagerLayoutParams);
        this.indicatorLayout = (LinearLayout) this.rootView.findViewById(R.id.indicator_layout);
        // 0 is left, 1 center, 2 right; any other value keeps the layout's default gravity.
        int gravity = this.gravity;
        if (gravity == 0) {
            this.indicatorLayout.setGravity(Gravity.LEFT);
        } else if (gravity == 1) {
            this.indicatorLayout.setGravity(Gravity.CENTER);
        } else if (gravity == 2) {
            this.indicatorLayout.setGravity(Gravity.RIGHT);
        }
        int padding = this.indicatorPadding;
        // A given single padding applies to all four sides; otherwise each side's own padding is
        // used.
        if (padding != -1) {
            this.indicatorLayout.setPadding(padding, padding, padding, padding);
        } else {
            this.indicatorLayout.setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom);
        }
        this.indicatorLayout.setBackgroundColor(this.indicatorBackgroundColor);
    }

    /**
     * Moves the pager to the given page, then rebuilds the indicator and registers a page-change
     * listener; with dots shown the page must be below pageCount, since its dot is looked up by
     * that index.
     */
    public void setCurrentItem(final int currentItem) {
        this.currentItem = currentItem;
        this.viewPager.setCurrentItem(currentItem);
        // Dots only appear for more than one page; a single page or a hidden indicator takes the
        // branch below.
        if (this.showIndicator && this.pageCount > 1) {
            if (this.indicatorLayout.getChildCount() > 0) {
                // Old dots are cleared so repeated calls do not stack rows of them.
                this.indicatorLayout.removeAllViews();
            }
            for (int i = 0; i < this.pageCount; i++) {
                // Every dot starts with the normal image; the current page's dot is switched to
                // the selected image right after the loop.
                this.indicatorLayout.addView(this.inflater.inflate(R.layout.custom_indicator_item, null));
                ((ImageView) this.indicatorLayout.getChildAt(i).findViewById(R.id.indicator)).setImageResource(this.normalIndicatorRes);
            }
            ((ImageView) this.indicatorLayout.getChildAt(this.currentItem).findViewById(R.id.indicator)).setImageResource(this.selectedIndicatorRes);
            // Listeners are added, not replaced, so listeners from earlier calls stay registered
            // too.
            this.viewPager.addOnPageChangeListener(new IndicatorPageListener(this));
            return;
        }
        if (this.indicatorLayout.getChildCount() > 0) {
            this.indicatorLayout.removeAllViews();
        }
        // Without dots, the listener only tracks currentPage for translating click positions.
        this.viewPager.addOnPageChangeListener(new SimplePageChangeListener() {
            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public final void onPageSelected(int position) {
                PageGridView.this.currentPage = position;
            }
        });
    }

    /**
     * Rebuilds every page from the list: 19 items with pageSize 8 give ceil(2.375) = 3 pages of 8,
     * 8 and 3, and an empty list gives 0 pages and an empty pager.
     */
    public void setData(List<PageItem> data) {
        this.items = data;
        this.pageCount = (int) Math.ceil((data.size() * 1.0d) / this.pageSize);
        this.pages = new ArrayList();
        // Reset because the new pager starts over; the listener that keeps it current is added by
        // setCurrentItem.
        this.currentPage = 0;
        for (int pageIndex = 0; pageIndex < this.pageCount; pageIndex++) {
            GridView gridView = new GridView(this.context);
            gridView.setNumColumns(this.columns);
            // 2 is OVER_SCROLL_NEVER, so the grid shows no overscroll effect inside the pager.
            gridView.setOverScrollMode(2);
            // Each adapter gets the whole list and its page index, and picks out its own slice.
            GridItemAdapter adapter = new GridItemAdapter(this.context, this.items, pageIndex, this.pageSize);
            gridView.setAdapter(adapter);
            this.pages.add(gridView);
            // Assigned after setAdapter but before any cell can be tapped, since taps read this
            // field at click time.
            adapter.itemClickListener = new OnItemClickListener() {
                @Override // com.alroza.milsay.ui.widget.PageGridView.OnItemClickListener
                public final void onItemClick(int position) {
                    if (PageGridView.this.onItemClickListener != null) {
                        // Overall index = currentPage · pageSize + local position, e.g. page 2,
                        // cell 1, pageSize 8 gives 17; this relies on currentPage naming the page
                        // whose cell was tapped.
                        PageGridView.this.onItemClickListener.onItemClick((PageGridView.this.currentPage * PageGridView.this.pageSize) + position);
                    }
                }
            };
        }
        this.viewPager.setAdapter(new GridPagerAdapter(this.pages));
        // Keeps the earlier page if it still exists: currentItem 4 with 3 pages becomes 2, and
        // with 0 pages it becomes 0.
        setCurrentItem(Math.min(this.currentItem, Math.max(this.pageCount - 1, 0)));
    }

    public List<PageItem> getDatas() {
        return this.items;
    }

    public ViewPager getViewPager() {
        return this.viewPager;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    /**
     * Serves the prebuilt page grids to the ViewPager; views are never created here, only attached
     * and detached.
     */
    public final class GridPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        public final List<View> pages;

        public GridPagerAdapter(List pages) {
            this.pages = pages;
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public final boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key returned by instantiateItem, so an identity check is
            // enough.
            return view == object;
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public final int getCount() {
            // A null page list counts as no pages.
            if (this.pages == null) {
                return 0;
            }
            return this.pages.size();
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public final Object instantiateItem(ViewGroup container, int position) {
            container.addView(this.pages.get(position));
            return this.pages.get(position);
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached; it stays in the list and is attached again when the page
            // comes back.
            container.removeView(this.pages.get(position));
        }
    }

    /**
     * Shows one page's slice of the full list: local position p maps to overall index page ·
     * pageSize + p.
     */
    public final class GridItemAdapter<T extends PageItem> extends BaseAdapter {
        public final LayoutInflater inflater;
        public OnItemClickListener itemClickListener;
        public final List<T> items;
        public final int page;
        public final int pageSize;

        public GridItemAdapter(Context context, List<T> items, int page, int pageSize) {
            this.inflater = LayoutInflater.from(context);
            this.items = items;
            this.page = page;
            this.pageSize = pageSize;
        }

        @Override
        // android.widget.Adapter
        public final long getItemId(int position) {
            // The id is the overall index, so ids are unique across pages.
            return (this.page * this.pageSize) + position;
        }

        @Override // android.widget.Adapter
        public final Object getItem(int position) {
            return this.items.get((this.page * this.pageSize) + position);
        }

        @Override // android.widget.Adapter
        public final int getCount() {
            int i = this.page;
            int i2 = this.pageSize;
            // Only the last page can be short: 19 items, pageSize 8, page 2 gives 19 ≤ 24, so 19 −
            // 16 = 3 cells; page 0 gives 8.
            if (this.items.size() <= (i + 1) * i2) {
                return this.items.size() - (this.page * i2);
            }
            return i2;
        }

        @Override // android.widget.Adapter
        public final View getView(final int position, View convertView, ViewGroup parent) {
            GridItemViewHolder holder;
            // A new cell view caches its child lookups in a holder stored as its tag; recycled
            // views reuse that holder.
            if (convertView == null) {
                convertView = this.inflater.inflate(PageGridView.this.itemLayoutRes, parent, false);
                holder = new GridItemViewHolder();
                holder.itemView = convertView;
                holder.icon = (ImageView) convertView.findViewById(R.id.widget_grid_icon);
                holder.name = (TextView) convertView.findViewById(R.id.widget_grid_name);
                convertView.setTag(holder);
            } else {
                holder = (GridItemViewHolder) convertView.getTag();
            }
            // position of the item within the whole data list
            int index = (this.page * this.pageSize) + position;
            TextView textView = holder.name;
            // The item layout may lack the name or icon view, in which case that part is skipped.
            if (textView != null) {
                textView.setText(this.items.get(index).getItemName());
            }
            if (holder.icon != null) {
                this.items.get(index).setIcon(PageGridView.this.context, holder.icon);
            }
            // Called on every bind, so each item receives the cell view that currently shows it; a
            // recycled view can move between items.
            this.items.get(index).setItemView(holder.itemView);
            // A fresh listener per bind replaces the old one, so a recycled view reports its new
            // position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View v) {
                    if (GridItemAdapter.this.itemClickListener != null) {
                        // Reports the position within this page; the listener set in setData turns
                        // it into an overall index.
                        GridItemAdapter.this.itemClickListener.onItemClick(position);
                    }
                }
            });
            return convertView;
        }

        public final class GridItemViewHolder {
            public View itemView;
            public ImageView icon;
            public TextView name;
        }
    }

    /**
     * Contract for grid entries: supply a label, fill the given icon view, and accept the cell
     * view that displays the entry.
     */
    public interface PageItem {
        String getItemName();

        void setIcon(Context context, ImageView imageView);

        void setItemView(View view);
    }

    /**
     * Makes the scroll callbacks final no-ops, so subclasses only supply onPageSelected.
     */
    public abstract class SimplePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
        public final void onPageScrollStateChanged(int state) {
        }
    }
}
