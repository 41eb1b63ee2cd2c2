/*
 * Shows a paged, pull-to-refresh list of users returned by the careshequuserlist URL, and opens a
 * chat with a tapped user. init reads the type, building id and user id from the application
 * singleton, binds the adapter to listData and loads page 1. Header pulls reset page to 1, and
 * footer pulls advance it until it equals the server's pageCount. The response handler changes
 * listData, the same list the adapter holds, and onFinish then refreshes the adapter and ends both
 * pull animations. findView must run before init, because init uses lvGuanzhu.
 */
package com.dorvevan.dqccc.shequ;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.GuanZhuAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.result.entries.SheQuGuanZhuListR;
import com.dorvevan.dqccc.utils.Constant;

import java.util.ArrayList;
import java.util.List;

import xmpp.client.ui.ChatsActivity;

/**
 * 写字楼关注列表
 */
public class XieZiLouGaunZhuListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener {

    private View btFanhui;
    private View pb_view;
    private LinearLayout show_view;
    private PullToRefreshView refreshView;
    private ListView lvGuanzhu;
    private AsyncHttpClient async;
    private GuanZhuAdapter mAdapter;
    //列表数据
    private List<SheQuGuanZhuListR.GuanZhuUser> listData = new ArrayList<SheQuGuanZhuListR.GuanZhuUser>();
    //请求参数
    private String shequid;
    private String type;
    private String uid;
    /**
     * Page size goes into the URL as text, with 20 rows requested per page.
     */
    private String pageSize = "20";
    /**
     * page is 1-based and a header pull resets it to 1. pageCount stays -1 until a non-empty
     * response sets it, so before that a footer pull never matches it and always requests the next
     * page.
     */
    private int page = 1;
    private int pageCount = -1;
    /**
     * Public, static and mutable; onItemClick sends whatever value it holds at that moment as the
     * chat's channel extra.
     */
    public static String nickname = "nickname2";

    private DqcccApplication dApplication;

    @Override
    public void findView() {
        setContentView(R.layout.shequ_guanzhu_list);
        btFanhui = findViewById(R.id.btFanhui);
        pb_view = findViewById(R.id.pb_view);
        show_view = (LinearLayout) findViewById(R.id.show_view);
        refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
        lvGuanzhu = (ListView) findViewById(R.id.lvGuanzhu);
    }

    @Override
    public void init() {
        dApplication = DqcccApplication.getInstance();
        async = new AsyncHttpClient();

        // These three values are read once here and reused in every request URL, so a change in
        // the application after init is not picked up.
        type = dApplication.getMyType();
        shequid = dApplication.getSheQuid();
        uid = dApplication.getUser_2().getUid();

        mAdapter = new GuanZhuAdapter(this, listData);
        lvGuanzhu.setAdapter(mAdapter);

        // Stores the derived type in the application; for example, my type "1" gives "3", and any
        // other type gives "2".
        dApplication.setNicknameNum(getTypeString(type));
        loadGuanzhu(MiniLocationManager.getXY());
    }

    @Override
    public void registeredEvents() {
        btFanhui.setOnClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        lvGuanzhu.setOnItemClickListener(this);
    }

    /**
     * 获取关注我的用户的类型
     *
     * @param myType
     * @return type  3 2
     */
    public String getTypeString(String myType) {
        // Only the exact string "1" maps to "3". Because equals is called on myType, a null type
        // throws NullPointerException.
        return myType.equals("1") ? "3" : "2";
    }

    /**
     * 关注我的人
     */
    public void loadGuanzhu(String location) {
        // The current page goes into the URL, so callers set page before calling; location is
        // taken from MiniLocationManager.getXY().
        String url = Constant.Urls.careshequuserlist(type, shequid, uid, location, page + "", pageSize);

        // A 5000 ms timeout is set on the shared client before every request.
        async.setTimeout(5000);
        async.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                Gson gson = new Gson();
                SheQuGuanZhuListR sZhuListR = gson.fromJson(content, SheQuGuanZhuListR.class);
                // Any code other than "200" changes nothing here, but onFinish still hides the
                // spinner and ends the pull animations.
                if (sZhuListR.getCode().equals("200")) {
                    // An empty page adds a no-data view only when show_view has exactly 3
                    // children. A non-empty page removes the child at index 2 when there are more
                    // than 3.
                    int count = show_view.getChildCount();
                    if (sZhuListR.getList().size() == 0) {
                        if (page == 1) {
                            // Only a first-page load clears old rows; an empty later page leaves
                            // the rows already loaded in place.
                            listData.clear();
                        }
                        if (count == 3) {
                            ListViewWays.setShowNodataView(context(),
                                    show_view, "改写楼没有人关注", 2, null);
                        }
                    } else {
                        refreshView.setVisibility(View.VISIBLE);
                        if (count > 3) {
                            show_view.removeViewAt(2);
                        }
                        if (page == 1) {
                            listData.clear();
                        }
                        listData.addAll(sZhuListR.getList());
                        // pageCount is replaced only from non-empty responses.
                        pageCount = sZhuListR.getPageCount();
                    }
                }
            }

            @Override
            protected void handleFailureMessage(Throwable error, String content) {
                // On any failure a toast is shown and the screen closes; page keeps any increment
                // made by a footer pull.
                toast(" 网络异常");
                finish();
            }

            @Override
            public void onFinish() {
                // Runs after success or failure, so the spinner hides and both pull animations end
                // either way. The adapter is notified here because onSuccess only changes
                // listData.
                pb_view.setVisibility(View.GONE);
                refreshView.showFooterView(true);
                refreshView.showHeaderView(true);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                refreshView.onFooterRefreshComplete();
                refreshView.onHeaderRefreshComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btFanhui:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Example: with pageCount 3 and page 3, the toast shows and the footer animation is ended
        // here, since no request follows to end it. With page 2, page becomes 3 and that page is
        // loaded.
        if (page == pageCount) {
            toast("没有更多数据了");
            refreshView.onFooterRefreshComplete();
        } else {
            page++;
            loadGuanzhu(MiniLocationManager.getXY());
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting to 1 makes the success handler clear listData before it adds the fresh first
        // page.
        page = 1;
        loadGuanzhu(MiniLocationManager.getXY());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // pos indexes listData directly, which matches only while the ListView has no header rows.
        // The uid is stored in the application first and read back below as toUid.
        dApplication.setLookUserid(listData.get(pos).getUid());
        Intent chat = new Intent(XieZiLouGaunZhuListActivity.this, ChatsActivity.class);
        chat.putExtra("USERID", DqcccApplication.getInstance().getUser_2()
                .getUid());
        chat.putExtra("toUid", DqcccApplication.getInstance().getLookUserid());
        chat.putExtra("toNickName", listData.get(pos).getNickname());
        chat.putExtra("toHead", listData.get(pos).getImage());
        chat.putExtra("channel", nickname);
        startActivity(chat);
    }
}
