/*
 * Shows a full-width category menu from the tongzhi_fenlei_item layout and reports the chosen
 * category to the fragment that opened it. The constructor casts that fragment to
 * FragmentTongzhiSharedMethods, so a fragment that does not implement it fails with
 * ClassCastException at construction. Each of the three buttons calls onSelect with its own code
 * and then dismisses the popup. A touch on the root below the top of pop_tongzhi also dismisses
 * it.
 */
package com.dorvevan.dqccc.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.interfaces.FragmentTongzhiSharedMethods;

public class TongZhiPopupWindow extends PopupWindow{

	private View btChengshi,btQuxian,btShenghuoquan;							//获得通知的分类
	private View mMenuView;
	private FragmentTongzhiSharedMethods sharedMethods;
	
	public TongZhiPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout is inflated with no parent, which is what the suppressed lint check flags, so
     * width and height are set on the popup instead.
     */
    @SuppressLint("InflateParams")
    public TongZhiPopupWindow(Context context, Fragment tongzhiFragment) {
        super();
        sharedMethods=(FragmentTongzhiSharedMethods) tongzhiFragment;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.tongzhi_fenlei_item, null);
        btChengshi = mMenuView.findViewById(R.id.btChengshi);
        btQuxian = mMenuView.findViewById(R.id.btQuxian);
        btShenghuoquan = mMenuView.findViewById(R.id.btShenghuoquan);
        
        //添加按钮的监听事件
        btChengshi.setOnClickListener(new View.OnClickListener() {
			// The codes are fixed per button: btChengshi sends 1, btQuxian 2 and btShenghuoquan 3.
			// onSelect runs before dismiss, so the fragment gets the choice while the popup is
			// still showing.
			@Override
			public void onClick(View v) {
				
				//点击后，改变选择的类型并发送到外界
				sharedMethods.onSelect(1);
				
				//点击后，自动关闭弹出菜单
				dismiss();
			}
		});
        
        btQuxian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击后，改变选择的类型并发送到外界
				sharedMethods.onSelect(2);
				
				//点击后，自动关闭弹出菜单
				dismiss();
			}
		});
        
        btShenghuoquan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击后，改变选择的类型并发送到外界
				sharedMethods.onSelect(3);
				
				//点击后，自动关闭弹出菜单
				dismiss();
			}
		});
        //设置菜单的布局界面
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        
        //设置弹出菜单是可以点击的
        this.setFocusable(true);
        
        //设置弹出和退出的动画效果
        this.setAnimationStyle(R.style.AnimBottom2);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        this.setBackgroundDrawable(dw);
        
        //设置触摸事件
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
                int height = mMenuView.findViewById(R.id.pop_tongzhi).getTop();	//找到布局先
                int y=(int) event.getY();
                // Here the dismiss test is y greater than the top of pop_tongzhi. With a top of
                // 300, an ACTION_UP at y 450 closes the popup and one at y 120 does not.
                if((event.getAction()==MotionEvent.ACTION_UP)&&(y>height)){
                	
                	//当手指抬起，且点击到弹出布局之外时，就关闭弹出
                	dismiss();
                }
                return true;
			}
		});
    }
}
