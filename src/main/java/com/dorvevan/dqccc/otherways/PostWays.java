/*
 * Sends favourite and follow requests through a caller-supplied AsyncHttpClient and turns each
 * reply into shared state plus button text. Successful changes go through setShoucang or
 * setGuanzhu, which write the flag to DqcccApplication and then relabel the button. Plain replies
 * are read by isOk, and the favourite lookup by favoriteId. Cancelling a favourite is a chain of
 * two requests: look up the record id, then send the cancel.
 */
package com.dorvevan.dqccc.otherways;

import android.content.Context;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.result.entries.IsGuanzhuR;
import com.dorvevan.dqccc.result.entries.ResultCode;
import com.dorvevan.dqccc.utils.Constant;

import org.json.JSONObject;

/**
 * 收藏和关注的请求；结果记在 DqcccApplication 的 isShoucang / isGuanzhu("0"未收藏(关注)，"1"已收藏(关注))
 * 并显示在按钮上
 */
public class PostWays {

	/**
	 * 添加收藏：favoriteadd 返回 {"code":"200"}
	 */
	public static void postShouchang(final Context context, AsyncHttpClient async, RequestParams params,
			String uri, final TextView btShoucang) {
		// Posted with the caller's params; the button flips to 取消收藏 only when the reply's code is
		// "200".
		async.post(uri, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String json) {
				if (isOk(json)) {
					setShoucang(btShoucang, "1");
					OtherWays.showToast(context, "收藏成功");
				} else {
					OtherWays.showToast(context, "收藏失败");
				}
			}

			@Override
			protected void handleFailureMessage(Throwable arg0, String arg1) {
				OtherWays.showToast(context, "网络异常");
			}
		});
	}

	/**
	 * 查询是否已收藏：favoriteid 返回 {"code":"200","id":收藏记录的id，未收藏为"0"}
	 */
	public static void GetIsShouchang(final Context context, AsyncHttpClient async, String uri,
			final TextView btShoucang) {
		async.get(uri, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String json) {
				String id = favoriteId(json);
				// A null id means a non-200 or unreadable reply, and the button and shared flag
				// are then left as they were.
				if (id != null) {
					// Any id other than "0" means a record exists; for example, "57" marks the
					// item as favourited.
					setShoucang(btShoucang, "0".equals(id) ? "0" : "1");
				}
			}

			@Override
			protected void handleFailureMessage(Throwable arg0, String arg1) {
				OtherWays.showToast(context, "网络异常");
			}
		});
	}

	/**
	 * 取消收藏：先由 favoriteid(uri)取得收藏记录的id，再 favoritecancel
	 */
	public static void GetcancelShoucang(final TextView btShoucang, final Context context, String uri,
			final AsyncHttpClient async) {
		// Built before the lookup so that the lookup's success callback can hand it to the second
		// request.
		final AsyncHttpResponseHandler cancelHandler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String json) {
				if (isOk(json)) {
					setShoucang(btShoucang, "0");
					OtherWays.showToast(context, "取消收藏成功");
				} else {
					OtherWays.showToast(context, "取消收藏失败");
				}
			}

			@Override
			protected void handleFailureMessage(Throwable arg0, String arg1) {
				OtherWays.showToast(context, "网络异常");
			}
		};
		async.get(uri, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String json) {
				String id = favoriteId(json);
				// A missing record or a failed lookup stops here, and the cancel request is never
				// sent.
				if (id == null || "0".equals(id)) {
					OtherWays.showToast(context, "取消收藏失败");
				} else {
					// The cancel URL takes the current user's uid together with the record id from
					// the lookup.
					String uid = DqcccApplication.getInstance().getUser_2().getUid();
					async.get(Constant.Urls.favoritecancel(uid, id), cancelHandler);
				}
			}

			@Override
			protected void handleFailureMessage(Throwable arg0, String arg1) {
				OtherWays.showToast(context, "网络异常");
			}
		});
	}

	/**
	 * 查询是否已关注：MyShequIsExist 返回 IsGuanzhuR，isexist 为"0"或"1"
	 */
	public static void GetIsGuanzhu(AsyncHttpClient async, String uri, final TextView btGuanzhu) {
		async.get(uri, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String json) {
				IsGuanzhuR isGuanzhuR = new Gson().fromJson(json, IsGuanzhuR.class);
				// The code is compared as a string, and on "200" the flag becomes whatever isexist
				// holds.
				if ("200".equals(isGuanzhuR.getCode())) {
					setGuanzhu(btGuanzhu, isGuanzhuR.getIsexist());
				}
			}
		});
	}

	/**
	 * 添加关注：myshequadd 返回 ResultCode
	 */
	public static void GetGuanzhu(final Context context, AsyncHttpClient async, String uri, final TextView btGuanzhu) {
		// Follow and unfollow share GuanzhuHandler and differ only in the flag applied on success
		// and the toast word.
		async.get(uri, new GuanzhuHandler(context, btGuanzhu, "1", "关注"));
	}

	/**
	 * 取消关注：myshequdelete 返回 ResultCode
	 */
	public static void GetDeleteGuanzhu(final Context context, AsyncHttpClient async, String uri,
			final TextView btGuanzhu) {
		async.get(uri, new GuanzhuHandler(context, btGuanzhu, "0", "取消关注"));
	}

	/**
	 * Holds the flag to apply and the word used in toasts; for example, "0" with 取消关注 yields
	 * 取消关注成功 on a "200" reply.
	 */
	private static class GuanzhuHandler extends AsyncHttpResponseHandler {
		private Context context;
		private TextView btGuanzhu;
		private String isGuanzhu, action;

		GuanzhuHandler(Context context, TextView btGuanzhu, String isGuanzhu, String action) {
			this.context = context;
			this.btGuanzhu = btGuanzhu;
			this.isGuanzhu = isGuanzhu;
			this.action = action;
		}

		@Override
		public void onSuccess(String json) {
			if (isOk(json)) {
				setGuanzhu(btGuanzhu, isGuanzhu);
				OtherWays.showToast(context, action + "成功");
			} else {
				OtherWays.showToast(context, action + "失败");
			}
		}

		@Override
		protected void handleFailureMessage(Throwable arg0, String arg1) {
			OtherWays.showToast(context, "网络异常");
		}
	}

	private static boolean isOk(String json) {
		try {
			// Any parse failure, including an empty or null body for which fromJson returns null,
			// ends in the catch and counts as not OK.
			return "200".equals(new Gson().fromJson(json, ResultCode.class).getCode());
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * favoriteid 的 id；出错时为null
	 */
	private static String favoriteId(String json) {
		try {
			JSONObject result = new JSONObject(json);
			// Unlike isOk, this reads the code as a number. getString also returns a numeric id as
			// text, so 57 becomes "57".
			return result.getInt("code") == 200 ? result.getString("id") : null;
		} catch (Exception e) {
			return null;
		}
	}

	private static void setShoucang(TextView btShoucang, String isShoucang) {
		// Any value other than "0" labels the button 取消收藏, matching what was just stored in the
		// shared flag.
		DqcccApplication.getInstance().setIsShoucang(isShoucang);
		btShoucang.setText("0".equals(isShoucang) ? "收藏" : "取消收藏");
	}

	private static void setGuanzhu(TextView btGuanzhu, String isGuanzhu) {
		DqcccApplication.getInstance().setIsGuanzhu(isGuanzhu);
		btGuanzhu.setText("0".equals(isGuanzhu) ? "关注" : "取消关注");
	}
}
