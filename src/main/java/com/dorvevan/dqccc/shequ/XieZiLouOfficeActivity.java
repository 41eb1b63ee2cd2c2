/*
 * Shows a paged, pull-to-refresh list of companies from the OfficeCompanyList URL and opens a
 * detail screen for the tapped one. init takes the building id from the application singleton,
 * binds the adapter to listData, enables the header and footer, and loads page 1. Header pulls
 * reset page to 1, footer pulls advance it until it equals pageCount, and a failed request rolls
 * back a footer increment. The response handler fills listData, which the adapter shares, and
 * onFinish refreshes the list.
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
import com.dorvevan.dqccc.adapter.SheQuOfficeAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.result.entries.SheQuOfficeR;
import com.dorvevan.dqccc.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class XieZiLouOfficeActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener {

    private View btFanhui;
    private View pb_view;
    private LinearLayout show_view;
    private PullToRefreshView refreshView;
    private ListView lvOffice;
    private AsyncHttpClient async;
    private SheQuOfficeAdapter mAdapter;
    //列表数据
    private List<SheQuOfficeR.Office> listData = new ArrayList<SheQuOfficeR.Office>();
    //请求参数
    private String shequid;
    private String pageSize = "20";
    /**
     * page is 1-based and goes into the URL. pageCount stays -1 until the first non-empty
     * response, so footer pulls before that always move on to the next page.
     */
    private int page = 1;
    private int pageCount = -1;

    private DqcccApplication dApplication;

    @Override
    public void findView() {
        setContentView(R.layout.shequ_xizilou_office);
        btFanhui = findViewById(R.id.btFanhui);
        pb_view = findViewById(R.id.pb_view);
        show_view = (LinearLayout) findViewById(R.id.show_view);
        refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
        lvOffice = (ListView) findViewById(R.id.lv_office);
    }

    @Override
    public void init() {
        dApplication = DqcccApplication.getInstance();
        async = new AsyncHttpClient();

        // Read once; every later request uses this building id.
        shequid = dApplication.getSheQuid();

        mAdapter = new SheQuOfficeAdapter(this, listData);
        lvOffice.setAdapter(mAdapter);

        // Both pull views are enabled before the first load and are not changed again in this
        // class.
        refreshView.showFooterView(true);
        refreshView.showHeaderView(true);
        loadOffice();
    }


    @Override
    public void registeredEvents() {
        btFanhui.setOnClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        lvOffice.setOnItemClickListener(this);
    }

    /**
     * 写字楼公司入驻列表
     */
    public void loadOffice() {
        String url = Constant.Urls.OfficeCompanyList(shequid, page + "", pageSize);

        // A 5000 ms timeout is set again on the shared client for each request.
        async.setTimeout(5000);
        async.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                Gson gson = new Gson();
                SheQuOfficeR sOfficeR = gson.fromJson(content, SheQuOfficeR.class);
                if (sOfficeR.getCode().equals("200")) {
                    // An empty page adds a no-data view only when show_view has exactly 3
                    // children. A non-empty page shows the list and removes the child at index 2
                    // if there are more than 3.
                    int count = show_view.getChildCount();
                    if (sOfficeR.getList().size() == 0) {
                        // An empty first page clears old rows; an empty later page keeps the rows
                        // already loaded.
                        if (page == 1) {
                            listData.clear();
                        }
                        if (count == 3) {
                            ListViewWays.setShowNodataView(context(),
                                    show_view, "该写字楼没有公司入驻", 2, null);
                        }
                    } else {
                        refreshView.setVisibility(View.VISIBLE);
                        if (count > 3) {
                            show_view.removeViewAt(2);
                        }
                        if (page == 1) {
                            listData.clear();
                        }
                        listData.addAll(sOfficeR.getList());
                        // pageCount is replaced only from non-empty responses.
                        pageCount = Integer.valueOf(sOfficeR.getPageCount());
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // Undoes the footer's increment so that the next pull asks for the same page
                // again. Example: page 2 becomes 3, the request fails, and page returns to 2. Page
                // 1 is left unchanged.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                // Runs after success or failure, so the spinner hides, the adapter shows the
                // changes in listData, and both pull animations end.
                pb_view.setVisibility(View.GONE);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                refreshView.onHeaderRefreshComplete();
                refreshView.onFooterRefreshComplete();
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
    public void onHeaderRefresh(PullToRefreshView view) {
        page = 1;
        loadOffice();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The toast path must end the footer animation itself, because no request follows and so
        // no onFinish runs. Example: pageCount 4 with page 4 stops here; page 3 moves to 4 and
        // loads.
        if (page == pageCount) {
            OtherWays.showToast(this, "没有更多数据了");
            refreshView.onFooterRefreshComplete();
        } else {
            page++;
            loadOffice();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The office id reaches SheQuOfficeDetails only through the application object; the intent
        // carries no extras.
        dApplication.setOfficeid(listData.get(pos).getId());
        Intent officeD = new Intent(XieZiLouOfficeActivity.this, SheQuOfficeDetails.class);
        startActivity(officeD);
    }
}
