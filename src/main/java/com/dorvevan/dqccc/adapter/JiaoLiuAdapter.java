/*
 * Lists exchange messages on a merchant page in the shangjia_jiaoliu_item layout. Each row shows
 * the poster, the text and the date, plus the merchant's reply when getIsreply() is 1. isShangjia,
 * fixed at construction, decides whether the reply button shows. A click stores the row's item in
 * the DqcccApplication singleton and starts JiaoLiuHuiFuActivity with a plain Intent, so the item
 * travels only through that singleton.
 */
package com.dorvevan.dqccc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.result.entries.ShangJiaJiaoLiuListR;
import com.dorvevan.dqccc.shangjia.JiaoLiuHuiFuActivity;

import java.util.List;

/**
 * 商家交流列表：头像、昵称、内容、时间、商家的回复；商家本人看时每条有“回复”，
 * 点击后把这条交流交给 DqcccApplication，打开 JiaoLiuHuiFuActivity
 */
public class JiaoLiuAdapter extends BaseAdapter {

	private Context c;
	private List<ShangJiaJiaoLiuListR.JiaoLiu> list;
	private boolean isShangjia;

	public JiaoLiuAdapter(Context context, List<ShangJiaJiaoLiuListR.JiaoLiu> list, boolean isShangjia) {
		this.c = context;
		this.list = list;
		this.isShangjia = isShangjia;
	}

	public int getCount() {
		return list.size();
	}

	public ShangJiaJiaoLiuListR.JiaoLiu getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.shangjia_jiaoliu_item, null);
		}
		// Declared final so that the click listener below can capture this row's item.
		final ShangJiaJiaoLiuListR.JiaoLiu jiaoLiu = list.get(position);
		OtherWays.setImg(c, jiaoLiu.getHeadpic(), (ImageView) convertView.findViewById(R.id.headpic));
		((TextView) convertView.findViewById(R.id.nickname)).setText(jiaoLiu.getNickname());
		((TextView) convertView.findViewById(R.id.content)).setText(jiaoLiu.getContent());
		((TextView) convertView.findViewById(R.id.adddate)).setText(jiaoLiu.getAdddate());
		TextView reply = (TextView) convertView.findViewById(R.id.replycontent);
		// Any value other than 1 hides the reply line, so a recycled row never shows another
		// message's reply.
		if (jiaoLiu.getIsreply() == 1) {
			reply.setVisibility(View.VISIBLE);
			// The text is a fixed label, the reply content, two spaces, then the reply date.
			reply.setText("商家回复：" + jiaoLiu.getReplycontent() + "  " + jiaoLiu.getReplydate());
		} else {
			reply.setVisibility(View.GONE);
		}
		View btHuifu = convertView.findViewById(R.id.btHuifu);
		btHuifu.setVisibility(isShangjia ? View.VISIBLE : View.GONE);
		// A new listener replaces the one from the row's previous use on every call, so a recycled
		// button always acts on the current item. The listener is set even when the button is
		// hidden.
		btHuifu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item is stored before the activity is started, so the singleton already
				// holds it when startActivity is called.
				DqcccApplication.getInstance().setJiaoLiu(jiaoLiu);
				c.startActivity(new Intent(c, JiaoLiuHuiFuActivity.class));
			}
		});
		return convertView;
	}
}
