/*
 * Builds a full-width popup menu from the shequ_shoushuo_item layout with two buttons, btXiaoqu
 * and btXiezilou, and sends their clicks straight to the listener the caller supplies. The popup
 * does not react to those clicks itself, so closing it after a choice is up to that listener. A
 * touch listener on the inflated root closes the popup when a finger lifts above pop_shequ.
 */
package com.dorvevan.dqccc.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorvevan.dqccc.R;

public class ShequSoushuoPopupWindow extends PopupWindow{

	/**
	 * The buttons and content view are set up only by the listener constructor; the AttributeSet
	 * constructor just delegates and leaves them unset.
	 */
	private View btXiaoqu,btXiezilou;
	private View mMenuView;
	
	public ShequSoushuoPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShequSoushuoPopupWindow(Context context, View.OnClickListener itemOnClick) {
        super();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.shequ_shoushuo_item, null);
        btXiaoqu = mMenuView.findViewById(R.id.btXiaoqu);
        btXiezilou = mMenuView.findViewById(R.id.btXiezilou);
        
        //添加按钮的监听事件
        btXiaoqu.setOnClickListener(itemOnClick);
        btXiezilou.setOnClickListener(itemOnClick);
        
        //设置菜单的布局界面
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        
        //设置弹出菜单是可以点击的
        this.setFocusable(true);
        
        //设置弹出和退出的动画效果
        this.setAnimationStyle(R.style.AnimBottom2);
        // ARGB colour with alpha 0xB0 (176 of 255) over black, so what lies behind shows dimly
        // through the popup background.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        this.setBackgroundDrawable(dw);
        
        //设置触摸事件
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
                // A touch is treated as outside when it lands above the top of pop_shequ, measured
                // in the root view's coordinates; for example, a top of 300 dismisses on any
                // ACTION_UP with y below 300.
                int height = mMenuView.findViewById(R.id.pop_shequ).getTop();	//找到布局先
                int y=(int) event.getY();
                if((event.getAction()==MotionEvent.ACTION_UP)&&(y<height)){
                	
                	//当手指抬起，且点击到弹出布局之外时，就关闭弹出
                	dismiss();
                }
                // Returning true consumes every touch that reaches the root view, ACTION_DOWN
                // included, so the rest of that gesture, up to ACTION_UP, keeps arriving here.
                return true;
			}
		});
    }
}
