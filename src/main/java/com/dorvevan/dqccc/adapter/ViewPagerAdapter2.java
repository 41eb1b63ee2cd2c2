package com.dorvevan.dqccc.adapter;

import com.solreza.uustockcomponent.adapter.ViewPageAdapter;

/**
 * 与 ViewPageAdapter 相同：每页是 setShowView 给的一个视图。
 */
public class ViewPagerAdapter2 extends ViewPageAdapter {
}
