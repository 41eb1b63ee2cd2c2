/*
 * Shows the user's published activities in a pull-to-refresh list, with a selection mode for
 * deleting one activity and a tap action that opens its details. A resume or a header pull resets
 * page to 1 and calls loadCanjiahuodong, and a footer pull moves to the next page. The loader
 * fetches JSON with AsyncHttpClient, parses it with Gson into the shared list that backs
 * MyHuoDongAdapter, and then notifies the adapter. isFlag, set by onShanchuClick, decides whether
 * a list tap selects an item or opens it. The hosting activity must implement
 * WodeHuodongSharedMethods, because it is cast to that interface for callbacks.
 */
package com.dorvevan.dqccc.huodong;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.MyHuoDongAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseFragment;
import com.dorvevan.dqccc.interfaces.OnGuanLiBtnClickListener;
import com.dorvevan.dqccc.interfaces.WodeHuodongSharedMethods;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.result.entries.MyHuodongR;
import com.dorvevan.dqccc.result.entries.ResultCode;
import com.dorvevan.dqccc.utils.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>标题：发布的活动</p>
 * <p>功能：用于在我的活动里面，显示用户已经发布了的活动</p>
 */
public class FabudeFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,OnGuanLiBtnClickListener,AdapterView.OnItemClickListener{
    private DqcccApplication dApplication;
    private AsyncHttpClient async;
    /**
     * The adapter gets this same instance, so rows change only by clearing, adding or removing in
     * place and then calling notifyDataSetChanged; assigning a new list would leave the adapter on
     * the old one.
     */
    private List<MyHuodongR.MyHuoDong> list=new ArrayList<MyHuodongR.MyHuoDong>();
    private PullToRefreshView refreshView;
    private ListView lvFabu_huodong;
    private MyHuoDongAdapter mAdapter;
    private View pb_view;
    private LinearLayout show_view;
    private String uid;
    private String type="1";
    private String pageSize="20";
    /**
     * page is the 1-based page to request, and pageCount holds -1 until a successful response
     * supplies the real total.
     */
    private int page=1,pageCount=-1;
    private ProgressDialog mDialog;
    private boolean isFlag;//记录点击状态，是否显示了复选框
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.huodong_fabude, container,false);
    }

    @Override
    public void findViews() {
        pb_view=findViewById(R.id.pb_view);
        show_view=(LinearLayout)findViewById(R.id.show_view);
        refreshView=(PullToRefreshView)findViewById(R.id.refreshView);
        lvFabu_huodong=(ListView)findViewById(R.id.lvFabu_huodong);
    }

    @Override
    public void init() {
        dApplication=DqcccApplication.getInstance();
        async=new AsyncHttpClient();
        uid=dApplication.getUser_2().getUid();
        mAdapter=new MyHuoDongAdapter(getActivity(), list);
        // findViews must have run before this, since the adapter is attached to lvFabu_huodong.
        lvFabu_huodong.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so changes made on other screens show up; it starts again from
        // the first page so the list is replaced rather than appended to.
        page=1;
        loadCanjiahuodong(MiniLocationManager.getXY());
    }

    @Override
    public void registerEvents() {
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        lvFabu_huodong.setOnItemClickListener(this);
    }
    public void loadCanjiahuodong(String location){
        // page and pageSize go into the URL as strings, together with the current location string
        // from MiniLocationManager.
        String uri=Constant.Urls.myhuodong(uid,location,type,page+"", pageSize);
        async.setTimeout(5000);
        async.get(getActivity(), uri, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String json) {
                MyHuodongR mHuodongR= new Gson().fromJson(json, MyHuodongR.class);
                if (mHuodongR.getCode().equals("200")){
                    // The child count shows whether the no-data view is present: exactly 2
                    // children means it is absent and may be added, and more than 2 means it sits
                    // at index 1 and is removed once data arrives.
                    int count=show_view.getChildCount();
                    if (mHuodongR.getList().size()==0){
                        ((WodeHuodongSharedMethods)getActivity()).hideGuanLiBtn();
                        if (count==2){
                            ListViewWays.setShowNodataView(getActivity(), show_view, "亲，你还没有发布活动",1,null);
                        }
                    }else{
                        ((WodeHuodongSharedMethods)getActivity()).showGuanLiBtn();
                        if (count>2){
                            show_view.removeViewAt(1);
                        }
                        refreshView.setVisibility(View.VISIBLE);
                    }
                    // Page 1 replaces the rows and later pages append, so page 2 with 20 items
                    // after a full first page gives 40 rows.
                    if(page==1){
                        list.clear();
                    }
                    list.addAll(mHuodongR.getList());
                    // Replaces the page count on every successful load; onFooterRefresh stops
                    // paging once page reaches it, while the initial -1 never stops it.
                    pageCount=Integer.valueOf(mHuodongR.getPageCount());
                }
            }
            @Override
            protected void handleFailureMessage(Throwable e, String responseBody) {
                // Any network failure closes the hosting activity; the null check covers a
                // fragment that is no longer attached.
                toast("网络异常");
                if (getActivity()!=null)
                    getActivity().finish();
            }
            @Override
            public void onFinish() {
                // This runs after success or failure, so the spinner is hidden, both refresh views
                // are re-enabled and completed, and the adapter is redrawn in every case.
                pb_view.setVisibility(View.GONE);
                refreshView.showFooterView(true);
                refreshView.showHeaderView(true);
                if(mAdapter!=null)
                    mAdapter.notifyDataSetChanged();
                refreshView.onFooterRefreshComplete();
                refreshView.onHeaderRefreshComplete();
            }
        });
    }
    /**
     * With pageCount 3, a pull at page 3 shows the no-more-data toast, while a pull at page 2
     * raises page to 3 and loads it.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView arg0) {
        //没有更多的数据了
        if (pageCount>=0 && page>=pageCount){
            toast("没有更多的数据了");
            refreshView.onFooterRefreshComplete();
        }else{
            page++;
            loadCanjiahuodong(MiniLocationManager.getXY());
        }
    }
    @Override
    public void onHeaderRefresh(PullToRefreshView arg0) {
        // Starting again at page 1 makes the success handler clear the list instead of appending
        // to it.
        page=1;
        loadCanjiahuodong(MiniLocationManager.getXY());
    }
    @Override
    public void onShanchuClick() {

        // The first press only shows the checkboxes; a later press deletes the checked item, or
        // leaves selection mode if nothing is checked.
        if (!isFlag){
            mAdapter.showBox();
            isFlag=true;
        }else{
            if(mAdapter.isOneChecked()){
                MyHuodongR.MyHuoDong mHuoDong=mAdapter.getChecked();
                // The item's own stored list index is passed so the success handler can remove
                // that row without searching the list.
                loadDeleteHuodong( mHuoDong.getId(),mHuoDong.getListIndex());
            }else{
                mAdapter.hideBox();
                isFlag=false;
                //回调到主Activity，完成删除按钮的一些设置（显示图片）
                ((WodeHuodongSharedMethods)getActivity()).onShanchuFinished();
            }
        }
    }
    /**
     * position must still match the item's index in list when the response arrives, because the
     * row is removed by index.
     */
    public void loadDeleteHuodong(String huodongid, final int position){
        String uri=Constant.Urls.HuodongDelete(huodongid, uid);
        async.setTimeout(5000);
        async.get(getActivity(), uri,new AsyncHttpResponseHandler(){
            @Override
            public void onStart() {
                // The previous dialog is passed in so OtherWays.createDialog can work with it.
                mDialog= OtherWays.createDialog(getActivity(), "活动删除中。。。",mDialog);
            }

            @Override
            public void onSuccess(String content) {
                ResultCode rCode=new Gson().fromJson(content,ResultCode.class);
                if(rCode.getCode().equals("200")){
                    toast("删除成功");
                    // Removing by index shifts every later row up by one, so deleting index 2 of 5
                    // leaves 4 rows.
                    list.remove(position);
                    //如果已经没有数据了，显示没有活动的布局
                    if(list.size()==0){
                        ((WodeHuodongSharedMethods)getActivity()).hideGuanLiBtn();
                        // Uses the same child-count test as the loader so the no-data view is
                        // never added twice.
                        if (show_view.getChildCount()==2){
                            ListViewWays.setShowNodataView(getActivity(), show_view, "亲，你还没有发布活动",1,null);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }else{
                    // The server's description text is shown after the failure prefix.
                    toast("删除失败："+rCode.getDesc());
                }
            }
            @Override
            protected void handleFailureMessage(Throwable error,
                    String content) {
                toast("网络异常");
                mAdapter.hideBox();
                isFlag=false;
                if(mDialog!=null)
                    mDialog.dismiss();
                //回调到主Activity，完成删除按钮的一些设置（显示图片）
                ((WodeHuodongSharedMethods)getActivity()).onShanchuFinished();
            }
            @Override
            public void onFinish() {
                // onFinish follows any result, so selection mode is always left and the host is
                // told that deletion has ended.
                mAdapter.hideBox();
                isFlag=false;
                if(mDialog!=null)
                    mDialog.dismiss();
                //回调到主Activity，完成删除按钮的一些设置（显示图片）
                ((WodeHuodongSharedMethods)getActivity()).onShanchuFinished();
            }
        });
    }
    @Override
    public void onDestroy() {
        // Passing true lets requests that are already running be interrupted, so no callback
        // touches views after the fragment is gone.
        if(async!=null)
            async.cancelRequests(getActivity(), true);
        super.onDestroy();
    }
    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int position,long arg3) {
        // In selection mode a tap changes the checked row, and the host is told whether an item is
        // now selected.
        if (isFlag){
            //点击单选按钮
            mAdapter.setChecked(position);

            //回调到主Activity，判断是否选择了一项。
            ((WodeHuodongSharedMethods)getActivity()).isSelectedOneItem(mAdapter.isOneChecked());
        }else{
            // The details screen gets the activity id through the application object, so it has to
            // be set before the activity starts.
            dApplication.setHuodongid(list.get(position).getId());
            Intent huodong=new Intent(getActivity(),HuoDongDetalisActivity.class);
            startActivity(huodong);
        }
    }
    @Override
    public void showOrHideGuanliBtn() {
        // The host may call this while the fragment is detached, and then nothing is done.
        if (getActivity()!=null){
            if (list.size()==0){
                ((WodeHuodongSharedMethods)getActivity()).hideGuanLiBtn();
            }else{
                ((WodeHuodongSharedMethods)getActivity()).showGuanLiBtn();
            }
        }
    }
}
