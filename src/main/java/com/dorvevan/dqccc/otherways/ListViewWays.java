/*
 * Empty-state helpers for lists and linear layouts. The showLoadView overloads inflate a layout,
 * hide it, add it to the list's parent and register it with setEmptyView, so the list shows it
 * only while its adapter is empty. setShowNodataView adds a centered 18-size TextView to a
 * LinearLayout, optionally at a given index and with a click listener. The removeView overloads
 * detach the registered empty view from the list's parent.
 */
package com.dorvevan.dqccc.otherways;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvevan.dqccc.R;

/**
 * 处理数据相关的一些方法
 */
public class ListViewWays {

    /**
     * listview没有数据时设置一个弹框显示在listView上
     *
     * @param listView
     * @param context
     */
    public static void showLoadView(ListView listView, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.probar, null);
        // Starts GONE; AdapterView's empty-view handling makes it visible only when the adapter
        // has no items.
        view.setVisibility(View.GONE);
        ViewGroup vg = (ViewGroup) listView.getParent();
        // If the list has no parent yet, the view is still registered but is not in any layout, so
        // it never appears on screen.
        if (vg != null) {
            // MATCH sizes in both directions let the placeholder cover the parent; where it
            // actually lands depends on the parent's layout type.
            vg.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }
        listView.setEmptyView(view);
    }

    /**
     * listview没有数据时设置一个弹框显示在listView上
     *
     * @param listView
     * @param context
     */
    public static void showLoadView(ExpandableListView listView, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.probar, null);
        view.setVisibility(View.GONE);
        ViewGroup vg = (ViewGroup) listView.getParent();
        if (vg != null) {
            vg.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }
        listView.setEmptyView(view);
    }

    /**
     * 没有数据时，加载一个带提示语的页面
     *
     * @param listView
     * @param context
     * @param show     提示语
     */
    public static void showLoadView(ListView listView, Context context, String show) {
        View view = LayoutInflater.from(context).inflate(R.layout.listview_nodata_item, null);
        view.setVisibility(View.GONE);
        // The tv_show view must exist in listview_nodata_item, or findViewById returns null and
        // setText throws.
        TextView tv_show = (TextView) view.findViewById(R.id.tv_show);
        tv_show.setText(show);

        ViewGroup vg = (ViewGroup) listView.getParent();
        if (vg != null) {
            vg.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }
        listView.setEmptyView(view);
    }

    /**
     * 没有数据时，加载一个带提示语的页面
     *
     * @param context
     * @param parentView 父视图
     * @param text       提示语
     */
    public static void setShowNodataView(Context context, LinearLayout parentView, String text) {
        TextView tv_show = new TextView(context);
        tv_show.setGravity(Gravity.CENTER);
        // setTextSize(float) takes sp units, while the 10 px top and bottom padding is in pixels.
        tv_show.setTextSize(18);
        tv_show.setPadding(0, 10, 0, 10);
        tv_show.setText(text);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parentView.addView(tv_show, params);
    }
    /**
     * 没有数据时，加载一个带提示语的页面
     *
     * @param context
     * @param parentView 父视图
     * @param text       提示语
     * @param position   显示的位置
     * @param onItemClick 监听
     */

    public static void setShowNodataView(Context context, LinearLayout parentView, String text,int position,View.OnClickListener onItemClick) {
        // With a null context, nothing is created or added.
        if(context==null){
            return;
        }

        TextView tv_show = new TextView(context);
        tv_show.setGravity(Gravity.CENTER);
        tv_show.setTextSize(18);
        tv_show.setPadding(0, 10, 0, 10);
        tv_show.setText(text);
        tv_show.setOnClickListener(onItemClick);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        // position is the child index to insert at; -1 appends, and the text view fills the parent
        // in both directions.
        parentView.addView(tv_show,position, params);
    }


    /**
     * 从父布局中移除listView的空视图
     *
     * @param listView
     */
    public static void removeView(ListView listView) {
        ViewGroup vg = (ViewGroup) listView.getParent();
        if (vg != null) {
            // This only detaches the view from the parent; the list still keeps it as its empty
            // view.
            vg.removeView(listView.getEmptyView());
        }
    }

    /**
     * 从父布局中移除listView的空视图
     *
     * @param listView
     */
    public static void removeView(ExpandableListView listView) {
        ViewGroup vg = (ViewGroup) listView.getParent();
        if (vg != null) {
            // Same as the ListView version: the empty view leaves the parent but stays registered
            // on the list.
            vg.removeView(listView.getEmptyView());
        }
    }

}
