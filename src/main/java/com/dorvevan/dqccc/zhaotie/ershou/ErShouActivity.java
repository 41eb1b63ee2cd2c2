/*
 * Shows a paged list of posts of three kinds, chosen by the tableTypeValue extra ("1", "2" or
 * "3"), fetched by HTTP GET with city, area, location and filter parameters. Startup runs
 * onCreate, initView, initClick and then getLocation, and a successful location fix makes the
 * first getLists call. Later filter changes, popup choices, pull-down, pull-up and retry taps set
 * the shared filter and page fields and call getLists again with a mode number. Those fields and
 * erShouList are shared by the activity and every inner popup and adapter, so clearing erShouList
 * and calling initAdapter empties the screen before a reload. Dragging the list slides a bottom
 * bar that switches between whole-city and nearby modes.
 */
package com.dorvevan.dqccc.zhaotie.ershou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.ErShouList;
import com.dorvevan.dqccc.entries.ErShous;
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.entries.ShengHuoQuan;
import com.dorvevan.dqccc.interfaces.SimpleLocationListener;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.utils.BaseDataHelper;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.solreza.uustockcomponent.view.PullToRefreshView.OnFooterRefreshListener;
import com.solreza.uustockcomponent.view.PullToRefreshView.OnHeaderRefreshListener;
import com.welvelix.client.util.RelativeDateFormat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description 二手列表
 */
public class ErShouActivity extends BasicActivity implements OnTouchListener
{

    // 返回|广场/全城-附近|二手物品发布|列表|附近|筛选
    private ImageView btFanhui;
    private RelativeLayout rightbtn;
    private RelativeLayout search_layout;
    private PullToRefreshView listview_layout;
    private ListView view_list;
    private ProgressBar probar;
    private TextView btRetry;
    private RelativeLayout shaixuan_layout;

    private LinearLayout fujin_layout, zujin_layout, huxing_layout;
    private TextView pinzhong_text, text_fujin;
    private ImageView line;
    private QuanChengPop quanChengPop;
    private FuJinPop fuJinPop;
    private LeiXing leiXingPop;// 类型
    private FaBuZhe faBuZhePop;// 发布者

    private View bottombar;
    private ImageView moveimage1, moveimage2;
    private TextView bottom_quancheng_btn, bottom_fujin_btn;

    // 参数
    private String cityID;
    private String location;
    /**
     * 1-based page number sent with each request. Filter changes and pull-down set it to 1,
     * pull-up adds one, and a failed pull-up takes that one back.
     */
    private int page = 1;
    /**
     * Rows asked for per page, sent as text, so 20 goes out as "20".
     */
    private int pageSize = 20;
    private String tableTypeValue;
    /**
     * "1" when onCreate finds the roaming flag set, else "0". It is sent unchanged with every list
     * request and passed on to the advanced search screen.
     */
    private String roaming = "0";
    private String nearby;// 是否附近
    /**
     * The nearby popup sets "500", "1000", "3000" or "5000" and the nearby bottom button sets
     * "50000". A blank value leaves the distance key out of the request.
     */
    private String distance;// 距离
    private String publisher;// 发布者(1：个人、2：商家)
    /**
     * Comes from the launching intent and is sent as Direction whenever gongQiu is blank. It is
     * also forwarded to the publish and advanced search screens.
     */
    private String direction;
    private String gongQiu;// 筛选的供求方向，空时按进来时的 direction
    private String typeID;// 类型
    private String resType;
    private String presentCondition;// 新旧
    // 求购只有
    private String serverItem;// 服务项目
    private String chargeType;// 费用类型
    // 搜索
    private String searchword;
    // 全城-附近
    private int currentNum = 0;// 选择二级页面的点击时候 0-全城 1-附近

    /**
     * Read from pageCount in each successful answer and 0 until the first one, so a pull-up before
     * that always reports no more data.
     */
    private int totalPage = 0;// 总页数

    // 第一次启动定位GONE
    private int isGang = 0;

    /**
     * Rows shown in the list. The adapter holds this same list object, so clear() and add() on it
     * are what it draws after notifyDataSetChanged.
     */
    private List<ErShouList> erShouList;
    /**
     * Created by the first initAdapter call and reused after that.
     */
    private ErShouAdapter erShouAdapter;

    /* 滑动时控制底部栏显示的参数 */
    private float mMotionY;// 用来记录上次触摸的y轴坐标
    /**
     * Difference between the current move's y and the previous event's y, truncated to int. Its
     * sign decides whether the bottom bar hides or shows.
     */
    private int mDeltaY;// 记录滑动的变化率

    // 发布者
    private List<ErShous> faBuZheList;
    // 新旧
    private List<ErShous> xinJiuList;
    // 服务项目
    private List<ErShous> fuWuLeiXingList;

    // 区县
    private String areaid;
    /**
     * Together with areaid, this limits the list to a district and one of its circles, and either
     * key is left out of the request when blank. onCreate sets it from the roaming location, the
     * circle popup sets it, and most other filter changes clear it.
     */
    private String focusid;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ershoulist);

        // tableTypeValue must be present, because initView and many handlers compare it with
        // equals. Both extras are read before initView, which uses the type to build its popup.
        direction = getIntent().getStringExtra("direction");
        tableTypeValue = getIntent().getStringExtra("tableTypeValue");

        // In roaming mode the city, area and focus ids all come from the roaming location, so the
        // first list is already narrowed. Otherwise only the city comes from the device location,
        // and areaid and focusid stay null until a filter sets them.
        if (DqcccApplication.ManyouInfo.isManyouShow)
        {
            roaming = "1";
            cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
            areaid = DqcccApplication.ManyouInfo.location.getArea().getAreaid();
            focusid = DqcccApplication.ManyouInfo.location.getFocus().getFocusid();
        }
        else
        {
            cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
        }
        // cityID must be set before this call, because the QuanChengPop built in initView reads
        // its district array for that city.
        initView();
    }

    private void initView()
    {
        // The option lists must exist before the popups below are built, because FaBuZhe and
        // LeiXing pass them to their adapters in their constructors.
        setFaBuZhe();
        getXinJiu();
        getFuWuXiangMu();
        // Created before any adapter or request, so every later clear() and add() reaches the same
        // list.
        erShouList = new ArrayList<ErShouList>();

        btFanhui = (ImageView) findViewById(R.id.btFanhui);
        rightbtn = (RelativeLayout) findViewById(R.id.rightbtn);
        search_layout = (RelativeLayout) findViewById(R.id.search_layout);
        listview_layout = (PullToRefreshView) findViewById(R.id.listview_layout);
        view_list = (ListView) findViewById(R.id.view_list);
        probar = (ProgressBar) findViewById(R.id.probar);
        btRetry = (TextView) findViewById(R.id.btRetry);
        shaixuan_layout = (RelativeLayout) findViewById(R.id.shaixuan_layout);

        fujin_layout = (LinearLayout) findViewById(R.id.fujin_layout);
        zujin_layout = (LinearLayout) findViewById(R.id.zujin_layout);

        pinzhong_text = (TextView) findViewById(R.id.pinzhong_text);
        text_fujin = (TextView) findViewById(R.id.text_fujin);
        huxing_layout = (LinearLayout) findViewById(R.id.huxing_layout);

        // 下拉刷新、上拉加载
        listview_layout.setOnHeaderRefreshListener(new HeaderRefesh());
        listview_layout.setOnFooterRefreshListener(new FooterRefesh());

        // 全城附近
        line = (ImageView) findViewById(R.id.line);
        moveimage1 = (ImageView) findViewById(R.id.moveimage1);
        moveimage2 = (ImageView) findViewById(R.id.moveimage2);

        // 点击按钮之后出现的底部
        bottombar = findViewById(R.id.bottombar);
        bottom_quancheng_btn = (TextView) findViewById(R.id.bottom_quancheng_btn);
        bottom_fujin_btn = (TextView) findViewById(R.id.bottom_fujin_btn);

        // QuanChengPop's constructor already starts a network request for the first district's
        // circles.
        faBuZhePop = new FaBuZhe(this);
        quanChengPop = new QuanChengPop(this);
        fuJinPop = new FuJinPop(this);

        // The activity watches touches on the list to slide the bottom bar; see onTouch.
        view_list.setOnTouchListener(this);

        // 二手的
        if (tableTypeValue.equals("1"))// 二手
        {
            // 二级类型
            leiXingPop = new LeiXing(this, myApplication.getErShouList());
            // The type popup and its header label follow tableTypeValue. "1" uses the
            // application's type list, "2" the condition list and "3" the service list.
            pinzhong_text.setText("类型");
        }
        else if (tableTypeValue.equals("2"))
        {
            leiXingPop = new LeiXing(this, xinJiuList);
            pinzhong_text.setText("新旧程度");
        }
        else if (tableTypeValue.equals("3"))
        {
            leiXingPop = new LeiXing(this, fuWuLeiXingList);
            pinzhong_text.setText("服务项目");
        }

        // 全城附近
        text_fujin.setText("区域");
        // This start state matches the whole-city button: first indicator shown, its text white
        // and the other grey, and currentNum still 0.
        moveimage1.setVisibility(View.VISIBLE);
        moveimage2.setVisibility(View.INVISIBLE);
        bottom_quancheng_btn.setTextColor(Color.parseColor("#ffffff"));
        bottom_fujin_btn.setTextColor(Color.parseColor("#808080"));

        // initClick ends by requesting the location, which starts the first list load.
        initClick();
    }

    private void initClick()
    {
        btFanhui.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        // 二手物品发布
        rightbtn.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Each type opens its own publish screen and passes on the direction and type this
                // screen was opened with.
                if (tableTypeValue.equals("1"))
                {
                    Intent intent = new Intent(ErShouActivity.this, ChuShouWuPinFaBuActivity.class);
                    intent.putExtra("direction", direction);
                    intent.putExtra("tableTypeValue", tableTypeValue);
                    startActivity(intent);
                }
                else if (tableTypeValue.equals("2"))
                {
                    Intent intent = new Intent(ErShouActivity.this, YiHuoFaBuActivity.class);
                    intent.putExtra("direction", direction);
                    intent.putExtra("tableTypeValue", tableTypeValue);
                    startActivity(intent);
                }
                else if (tableTypeValue.equals("3"))
                {
                    Intent intent = new Intent(ErShouActivity.this, ShouGouWuPinFaBuActivity.class);
                    intent.putExtra("direction", direction);
                    intent.putExtra("tableTypeValue", tableTypeValue);
                    startActivity(intent);
                }
            }
        });

        // 二手高级搜索
        search_layout.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // location is the last fix string and stays null until a fix arrives.
                Intent intent = new Intent(ErShouActivity.this, ErShouGaoJiShaiXuanActivity.class);
                intent.putExtra("cityID", cityID);
                intent.putExtra("location", location);
                intent.putExtra("roaming", roaming);
                intent.putExtra("direction", direction);
                intent.putExtra("tableTypeValue", tableTypeValue);
                startActivity(intent);
            }
        });

        // 重新获取数据
        btRetry.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // isGang is still 0 only while no first load has succeeded, so retry then repeats
                // the location request and the load. After that, retry only reloads the list in
                // spinner mode.
                btRetry.setVisibility(View.GONE);
                if (isGang == 0)
                {
                    getLocation();
                }
                else
                {
                    getLists(1);
                }
            }
        });

        shaixuan_layout.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // onActivityResult matches request code 10 and acts only when the filter screen
                // also returns result code 10.
                Intent intent = new Intent(ErShouActivity.this, ErShouShaiXuan.class);
                intent.putExtra("tableTypeValue", tableTypeValue);
                startActivityForResult(intent, 10);// 筛选
            }
        });

        fujin_layout.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // currentNum picks the popup: 0 opens the district and circle picker, 1 opens the
                // radius picker. Both drop down below the line view.
                if (currentNum == 0)
                {
                    quanChengPop.showAsDropDown(line);
                }
                else if (currentNum == 1)
                {
                    fuJinPop.showAsDropDown(line);
                }
            }
        });

        zujin_layout.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // leiXingPop was chosen in initView according to tableTypeValue.
                leiXingPop.showAsDropDown(line);
            }
        });

        huxing_layout.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                faBuZhePop.showAsDropDown(line);
            }
        });

        /* 点击事件 */
        view_list.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
            {
                // position is used directly as an index into erShouList, the list the adapter
                // draws.
                Intent intent = new Intent(ErShouActivity.this, ErShouXiangQingActivity.class);
                intent.putExtra("ID", erShouList.get(position).getId());
                intent.putExtra("tableTypeValue", tableTypeValue);

                // A blank distance is sent as "", so the detail screen always receives the extra.
                if (!StringUtils.isBlank(erShouList.get(position).getDis()))
                {
                    intent.putExtra("distance", erShouList.get(position).getDis());
                }
                else
                {
                    intent.putExtra("distance", "");
                }

                DebugLog.i("message", "ID----------->>>" + erShouList.get(position).getId());
                startActivity(intent);
            }
        });

        /* 底下样式 */
        bottom_quancheng_btn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only the indicators and text colours change here, back to the start state set in
                // initView.
                if (moveimage1.getVisibility() == View.INVISIBLE)
                {
                    moveimage1.setVisibility(View.VISIBLE);
                }

                if (moveimage2.getVisibility() == View.VISIBLE)
                {
                    moveimage2.setVisibility(View.INVISIBLE);
                }

                bottom_quancheng_btn.setTextColor(Color.parseColor("#ffffff"));
                bottom_fujin_btn.setTextColor(Color.parseColor("#808080"));

                // Whole-city mode resets every filter to its start value, with nearby "0" and no
                // area or focus. Any area and focus taken from the roaming location in onCreate
                // are dropped as well.
                currentNum = 0;

                text_fujin.setText("区域");
                btRetry.setVisibility(View.GONE);
                // 1、列表页的状态全部恢复到最初的状态
                page = 1;
                nearby = "0";
                distance = "";
                publisher = "";
                typeID = "";
                resType = "";
                presentCondition = "";
                serverItem = "";
                chargeType = "";
                searchword = "";
                gongQiu = "";
                focusid = "";
                areaid = "";

                // The list is emptied and redrawn before the request, so old rows disappear while
                // the spinner shows for the new page.
                erShouList.clear();
                initAdapter();
                getLists(1);
            }
        });

        bottom_fujin_btn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (moveimage1.getVisibility() == View.VISIBLE)
                {
                    moveimage1.setVisibility(View.INVISIBLE);
                }

                if (moveimage2.getVisibility() == View.INVISIBLE)
                {
                    moveimage2.setVisibility(View.VISIBLE);
                }
                bottom_quancheng_btn.setTextColor(Color.parseColor("#808080"));
                bottom_fujin_btn.setTextColor(Color.parseColor("#ffffff"));

                // From now on fujin_layout opens the radius popup instead of the district popup.
                currentNum = 1;

                text_fujin.setText("附近");
                btRetry.setVisibility(View.GONE);
                // 1、列表页的状态全部恢复到最初的状态
                page = 1;
                nearby = "1";
                distance = "50000";
                publisher = "";
                typeID = "";
                resType = "";
                presentCondition = "";
                serverItem = "";
                chargeType = "";
                searchword = "";
                gongQiu = "";
                focusid = "";
                // Nearby mode starts with a 50000 radius and blank other filters. Only for
                // tableTypeValue "1" in city "2" is areaid taken from the device's current area;
                // in every other case no area is sent.
                if (tableTypeValue.equals("1"))
                {
                    if (cityID.equals("2"))
                    {
                        areaid = MiniLocationManager.getMyLocation().getArea().getAreaid();
                    }
                    else
                    {
                        areaid = "";
                    }
                }
                else
                {
                    areaid = "";
                }
                erShouList.clear();
                initAdapter();
                getLists(1);
            }
        });

        getLocation();
    }

    private void getLocation()
    {
        // Mode 0 never shows the spinner in its own onStart, so the spinner shown by the loading
        // callback is the one that stays up during the first load.
        MiniLocationManager.requestLocation(new SimpleLocationListener()
        {
            @Override
            public void onXYLoading()
            {
                if (probar.getVisibility() == View.GONE)
                {
                    probar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onXYLoadSuccess(String x_y)
            {
                // The fix string is kept for every later list request and for the advanced search
                // screen.
                location = x_y;
                DebugLog.i("message", "location----------->>>" + location);
                getLists(0);
            }

            @Override
            public void onXYLoadFailure()
            {
                Toast.makeText(ErShouActivity.this, "位置信息获取(更新)失败", Toast.LENGTH_SHORT).show();
                probar.setVisibility(View.GONE);
                btRetry.setVisibility(View.VISIBLE);
            }

            @Override
            public void onXYLoadFinish()
            {

            }
        });
    }

    /**
     * 
     * 
     * @param num 控制刷新还是获取更多数据
     */
    private void getLists(int num)
    {
        String url = "http://mobileapi.example/ClassInfo/jiaoyi/JiaoYiCommList.aspx";
        // num sets the UI handling: 0 is the first load after a fix, 1 a reload with spinner after
        // a filter change, 2 a pull-down refresh and 3 a pull-up load-more. Any other value gets
        // only the parsing.
        RequestParams params = new RequestParams();
        // cityid, type, page, pageSize, roaming and location are always sent. Every other key is
        // added only when its field is not blank, so cleared filters drop out of the query instead
        // of being sent empty.
        params.put("cityid", cityID);
        // 防止空
        if (!StringUtils.isBlank(areaid))
        {
            params.put("areaid", areaid);
        }
        if (!StringUtils.isBlank(focusid))
        {
            params.put("focusid", focusid);
        }
        params.put("tableTypeValue", tableTypeValue);
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        params.put("roaming", roaming);
        params.put("location", location);

        if (!StringUtils.isBlank(nearby))
        {
            params.put("nearby", nearby);
        }
        if (!StringUtils.isBlank(distance))
        {
            params.put("distance", distance);
        }
        if (!StringUtils.isBlank(publisher))
        {
            params.put("Publisher", publisher);// 1、个人
        }
        // Direction is always sent, and a non-blank gongQiu from the filter screen takes
        // precedence. For example, a blank gongQiu with direction "d" sends "d".
        params.put("Direction", StringUtils.isBlank(gongQiu) ? direction : gongQiu);
        // 二手才有
        if (tableTypeValue.equals("1"))
        {
            // Type-specific keys: "1" may send TypeID, ResType and PresentCondition, "2" only
            // PresentCondition, and "3" ServerItem and ChargeType. A filter set under another type
            // is never sent.
            if (!StringUtils.isBlank(typeID))
            {
                params.put("TypeID", typeID);
            }
            if (!StringUtils.isBlank(resType))
            {
                params.put("ResType", resType);
            }
            if (!StringUtils.isBlank(presentCondition))
            {
                params.put("PresentCondition", presentCondition);
            }
        }
        if (tableTypeValue.equals("2"))
        {
            if (!StringUtils.isBlank(presentCondition))
            {
                params.put("PresentCondition", presentCondition);
            }
        }
        // 只有求购有
        if (tableTypeValue.equals("3"))
        {
            if (!StringUtils.isBlank(serverItem))
            {
                params.put("ServerItem", serverItem);
            }
            if (!StringUtils.isBlank(chargeType))
            {
                params.put("ChargeType", chargeType);
            }
        }
        if (!StringUtils.isBlank(searchword))
        {
            params.put("searchword", searchword);
        }

        DebugLog.i("message", "二手列表参数－－－－－－－－－－－－－－>>>>" + params.toString());

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, params, new AsyncHttpResponseHandler()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                // Only mode 1 shows the spinner here. Mode 0 relies on the spinner from the
                // location callback, and the pull modes use the pull view's own indicator, which
                // success and failure close.
                if (num == 1)
                {

                    if (probar != null && probar.getVisibility() == View.GONE)
                    {
                        probar.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onSuccess(String content)
            {
                super.onSuccess(content);

                // Only a mode 0 success sets isGang to 1, and only while the spinner is still
                // visible. From then on retry reloads instead of requesting the location again.
                if (num == 0)
                {
                    if (probar != null && probar.getVisibility() == View.VISIBLE)
                    {
                        probar.setVisibility(View.GONE);
                        isGang = 1;
                    }
                }
                else if (num == 1)
                {
                    if (probar != null && probar.getVisibility() == View.VISIBLE)
                    {
                        probar.setVisibility(View.GONE);
                    }
                }
                else if (num == 2)
                {
                    // A pull-down clears the old rows only once an answer has arrived, so the rows
                    // stay on screen during the pull. The list is then refilled from the new page
                    // 1.
                    erShouList.clear();
                    listview_layout.onHeaderRefreshComplete();
                }
                else if (num == 3)
                {
                    // Load-more keeps the existing rows, so the parsed page is appended after
                    // them.
                    listview_layout.onFooterRefreshComplete();
                }

                // A blank body skips both parsing and the adapter refresh. The header or footer
                // has already been closed above.
                if (!StringUtils.isBlank(content))

                {
                    DebugLog.i("message", "获取的二手信息列表--------------->>>" + content);
                    try
                    {
                        JSONObject json = new JSONObject(content);
                        // Only code "200" is parsed. Any other code leaves the list as cleared or
                        // kept above, and initAdapter still redraws it.
                        if (json.has("code") && json.getString("code").equals("200"))
                        {
                            if (json.has("pageCount"))
                            {
                                // pageCount arrives as a string and is parsed to int, and it
                                // bounds FooterRefesh. For example, "3" lets pull-up fetch pages 2
                                // and 3.
                                totalPage = Integer.parseInt(json.getString("pageCount"));
                            }

                            if (json.has("list"))
                            {
                                JSONArray jsonList = json.getJSONArray("list");
                                for (int i = 0; i < jsonList.length(); i++)
                                {
                                    JSONObject js = jsonList.getJSONObject(i);
                                    ErShouList erShou = new ErShouList();
                                    // Every row gets a non-null dis, "" when the key is missing,
                                    // which the adapter's getDis().toString() depends on.
                                    if (js.has("distance"))
                                    {
                                        erShou.setDis(js.getString("distance"));// 距离
                                    }
                                    else
                                    {
                                        erShou.setDis("");// 距离
                                    }

                                    // The fields read differ by type. Only "1" reads Price and
                                    // type, "2" reads PresentCondition, and "3" stores serveritem
                                    // in the presentCondition slot so the same list column shows
                                    // it. A missing key leaves its setter uncalled.
                                    if (tableTypeValue.equals("1"))// 二手
                                    {
                                        if (js.has("id"))
                                        {
                                            erShou.setId(js.getString("id"));
                                        }
                                        if (js.has("sFirstPic"))
                                        {
                                            erShou.setsFirstPic(js.getString("sFirstPic"));
                                        }
                                        if (js.has("title"))
                                        {
                                            erShou.setTitle(js.getString("title"));
                                        }
                                        if (js.has("Price"))
                                        {
                                            erShou.setPrice(js.getString("Price"));
                                        }
                                        if (js.has("PresentCondition"))
                                        {
                                            erShou.setPresentCondition(js.getString("PresentCondition"));
                                        }
                                        // 类型
                                        if (js.has("type"))
                                        {
                                            erShou.setType(js.getString("type"));
                                        }
                                        if (js.has("isTop"))
                                        {
                                            erShou.setIsTop(js.getString("isTop"));
                                        }
                                        if (js.has("pubdate"))
                                        {
                                            erShou.setPubdate(js.getString("pubdate"));
                                        }
                                    }
                                    else if (tableTypeValue.equals("3"))// 求购
                                    {
                                        if (js.has("id"))
                                        {
                                            erShou.setId(js.getString("id"));
                                        }
                                        if (js.has("sFirstPic"))
                                        {
                                            erShou.setsFirstPic(js.getString("sFirstPic"));
                                        }
                                        if (js.has("title"))
                                        {
                                            erShou.setTitle(js.getString("title"));
                                        }
                                        // 服务项目
                                        if (js.has("serveritem"))
                                        {
                                            erShou.setPresentCondition(js.getString("serveritem"));
                                        }
                                        if (js.has("isTop"))
                                        {
                                            erShou.setIsTop(js.getString("isTop"));
                                        }
                                        if (js.has("pubdate"))
                                        {
                                            erShou.setPubdate(js.getString("pubdate"));
                                        }
                                    }
                                    else if (tableTypeValue.equals("2"))// 易货
                                    {
                                        if (js.has("id"))
                                        {
                                            erShou.setId(js.getString("id"));
                                        }
                                        if (js.has("sFirstPic"))
                                        {
                                            erShou.setsFirstPic(js.getString("sFirstPic"));
                                        }
                                        if (js.has("title"))
                                        {
                                            erShou.setTitle(js.getString("title"));
                                        }
                                        // 成色
                                        if (js.has("PresentCondition"))
                                        {
                                            erShou.setPresentCondition(js.getString("PresentCondition"));
                                        }
                                        if (js.has("isTop"))
                                        {
                                            erShou.setIsTop(js.getString("isTop"));
                                        }
                                        if (js.has("pubdate"))
                                        {
                                            erShou.setPubdate(js.getString("pubdate"));
                                        }
                                    }
                                    erShouList.add(erShou);
                                }
                            }

                        }

                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    // Runs even after a JSONException, so rows added before the bad entry stay on
                    // screen.
                    initAdapter();
                }
            }

            @Override
            protected void handleFailureMessage(Throwable e, String responseBody)
            {
                super.handleFailureMessage(e, responseBody);

                if (num == 0)
                {
                    if (probar != null && probar.getVisibility() == View.VISIBLE)
                    {
                        probar.setVisibility(View.GONE);
                    }

                    // After a failed first load or reload the retry button is shown. A failed
                    // refresh only closes its spinner, and a failed load-more also steps the page back.
                    if (btRetry != null && btRetry.getVisibility() == View.GONE)
                    {
                        btRetry.setVisibility(View.VISIBLE);
                    }
                }
                else if (num == 1)
                {
                    if (probar != null && probar.getVisibility() == View.VISIBLE)
                    {
                        probar.setVisibility(View.GONE);
                    }

                    if (btRetry != null && btRetry.getVisibility() == View.GONE)
                    {
                        btRetry.setVisibility(View.VISIBLE);
                    }
                }
                else if (num == 2)
                {
                    listview_layout.onHeaderRefreshComplete();
                }
                else if (num == 3)
                {
                    // For example, a failed request for page 3 puts page back to 2, so the next
                    // pull-up asks for page 3 again.
                    page--;
                    listview_layout.onFooterRefreshComplete();
                }
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
            }
        });

        // This runs as soon as the request is queued; the answer's rows are shown by the call in
        // onSuccess.
        initAdapter();
    }

    /**
     * Binds the adapter on the first call and only notifies after that. Because the adapter holds
     * erShouList itself, callers change that list first and then call this.
     */
    private void initAdapter()
    {
        if (erShouAdapter == null)
        {
            erShouAdapter = new ErShouAdapter(this, erShouList, myApplication);
            view_list.setAdapter(erShouAdapter);
        }
        else
        {
            erShouAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 
     * 发布者
     */
    private void setFaBuZhe()
    {
        // Entries are appended on each call, so a second call would list each publisher twice;
        // initView calls this once.
        if (faBuZheList == null)
        {
            faBuZheList = new ArrayList<ErShous>();
        }

        // The IDs "1" and "2" are the values the publisher popup sends as Publisher.
        ErShous cw1 = new ErShous();
        cw1.setTitle("个人");
        cw1.setID("1");

        ErShous cw2 = new ErShous();
        cw2.setTitle("商家");
        cw2.setID("2");

        faBuZheList.add(cw1);
        faBuZheList.add(cw2);
    }

    /**
     * 
     * 新旧
     */
    private void getXinJiu()
    {
        // 新旧
        xinJiuList = new ArrayList<ErShous>();
        // Each entry pairs a shown title with the ID sent as PresentCondition when it is picked in
        // the type popup for tableTypeValue "2". List order is the popup's row order.
        ErShous cell1 = new ErShous();
        cell1.setTitle("全新");
        cell1.setID("720001");
        ErShous cell2 = new ErShous();
        cell2.setTitle("9成新以上");
        cell2.setID("720002");
        ErShous cell3 = new ErShous();
        cell3.setTitle("6-8成新");
        cell3.setID("720003");
        ErShous cell4 = new ErShous();
        cell4.setTitle("5成新及以下");
        cell4.setID("720004");

        xinJiuList.add(cell1);
        xinJiuList.add(cell2);
        xinJiuList.add(cell3);
        xinJiuList.add(cell4);
    }

    /**
     * 
     * 服务项目
     */
    private void getFuWuXiangMu()
    {
        // Same pattern for tableTypeValue "3": the picked entry's ID goes out as ServerItem. Each
        // call replaces the list with a new one.
        fuWuLeiXingList = new ArrayList<ErShous>();
        ErShous cell1 = new ErShous();
        cell1.setTitle("废铜烂铁");
        cell1.setID("721001");
        ErShous cell2 = new ErShous();
        cell2.setTitle("生活废品等");
        cell2.setID("721002");
        ErShous cell3 = new ErShous();
        cell3.setTitle("家电/办公家具/办公设备");
        cell3.setID("721003");
        ErShous cell4 = new ErShous();
        cell4.setTitle("机械设备");
        cell4.setID("721004");
        ErShous cell5 = new ErShous();
        cell5.setTitle("电脑/配件");
        cell5.setID("721005");
        ErShous cell6 = new ErShous();
        cell6.setTitle("衣柜/床/沙发/家具");
        cell6.setID("721006");
        ErShous cell7 = new ErShous();
        cell7.setTitle("被褥/衣服等");
        cell7.setID("721007");
        ErShous cell8 = new ErShous();
        cell8.setTitle("报纸/飞翔/杂志/书籍等");
        cell8.setID("721008");
        ErShous cell9 = new ErShous();
        cell9.setTitle("玩具");
        cell9.setID("721009");
        ErShous cell10 = new ErShous();
        cell10.setTitle("其他");
        cell10.setID("721010");

        fuWuLeiXingList.add(cell1);
        fuWuLeiXingList.add(cell2);
        fuWuLeiXingList.add(cell3);
        fuWuLeiXingList.add(cell4);
        fuWuLeiXingList.add(cell5);
        fuWuLeiXingList.add(cell6);
        fuWuLeiXingList.add(cell7);
        fuWuLeiXingList.add(cell8);
        fuWuLeiXingList.add(cell9);
        fuWuLeiXingList.add(cell10);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev)
    {
        // Only the y coordinate drives the bar; x is read just for the log line.
        final float y = ev.getY();
        final float x = ev.getX();
        Log.d("FloatListView", "onTouchEvent" + x + y);
        // 用于监听移动动作
        final int action = ev.getAction();
        // Masking removes the pointer index bits packed into the action, so only the action type
        // is compared.
        final int actionCode = action & MotionEvent.ACTION_MASK;
        switch (actionCode)
        {
            case MotionEvent.ACTION_DOWN:
                // 记下当前的Y坐标值
                mMotionY = y;
                break;
            // Each move is compared with the previous event, not with the first touch. y 300 then
            // 280 gives -20 and hides the bar, while 280 then 290 gives 10 and shows it. A change
            // of under one pixel truncates to 0 and counts as showing.
            case MotionEvent.ACTION_MOVE:
                // 当前位置的Y值减去之前的Y值得到移动的距离
                mDeltaY = (int) (y - mMotionY);
                mMotionY = y;
                if (mDeltaY < 0)
                {// 隐藏底部
                    hideBottomBar();
                }
                else
                {// 显示底部
                    showBottomBar();
                }
                break;
            default:
                break;
        }
        // Returns the result of Activity.onTouchEvent. When that is false, the list still receives
        // the touch and keeps its own scrolling and item clicks.
        return super.onTouchEvent(ev);
    }

    /**
     * 隐藏底部
     */
    private void hideBottomBar()
    {
        // Acts only while the bar is VISIBLE. The bar slides down by its own height over 200 ms
        // and becomes GONE at the end, which turns later calls into no-ops until showBottomBar
        // runs.
        if (bottombar != null && bottombar.getVisibility() == View.VISIBLE)
        {
            // Start and end x are both getLeft(), so the movement is vertical only.
            TranslateAnimation translateAnimation = new TranslateAnimation(bottombar.getLeft(), bottombar.getLeft(), 0, bottombar.getHeight());
            translateAnimation.setDuration(200);
            bottombar.startAnimation(translateAnimation);
            translateAnimation.setAnimationListener(new AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation)
                {
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {

                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    // GONE rather than INVISIBLE, so showBottomBar's guard matches and the bar
                    // stops taking layout space.
                    bottombar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 显示底部
     */
    public void showBottomBar()
    {
        // Acts only on a GONE bar. The bar slides from its height offset back to 0 and is set
        // VISIBLE when the animation starts.
        if (bottombar != null && bottombar.getVisibility() == View.GONE)
        {
            TranslateAnimation translateAnimation = new TranslateAnimation(bottombar.getLeft(), bottombar.getLeft(), bottombar.getHeight(), 0);
            translateAnimation.setDuration(200);
            bottombar.startAnimation(translateAnimation);
            translateAnimation.setAnimationListener(new AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation)
                {
                    bottombar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {
                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    bottombar.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /*
     * 监听筛选页关闭时返回筛选项
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10 with result 10 reloads. Any other result, such as backing out, keeps the
        // current list and filters.
        if (requestCode == 10)
        {
            switch (resultCode)
            {
                case 10:
                    // Every filter field is replaced from the returned extras, and an absent extra
                    // becomes null. nearby and distance are not touched, so a radius chosen
                    // earlier still applies.
                    page = 1;
                    // 以下的都是筛选的筛选参数
                    areaid = data.getStringExtra("areaid");
                    publisher = data.getStringExtra("publisher");// 发布者
                    typeID = data.getStringExtra("typeID");
                    resType = data.getStringExtra("resType");
                    presentCondition = data.getStringExtra("presentCondition");
                    serverItem = data.getStringExtra("serverItem");
                    chargeType = data.getStringExtra("chargeType");
                    searchword = data.getStringExtra("searchword");
                    // The screen returns this under "direction", but it is stored in gongQiu so
                    // the launch direction remains the fallback.
                    gongQiu = data.getStringExtra("direction");// 供求方向
                    // 依次将上面的筛选筛选再加地区筛选，然后重新调用数据
                    focusid = "";

                    erShouList.clear();
                    initAdapter();
                    getLists(1);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 
     * 二手列表适配器
     * 
     */
    class ErShouAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater;
        private List<ErShouList> erShouList;
        private DqcccApplication myApplication;
        private Context context;

        /**
         * context is used to inflate rows and decode the default picture, and myApplication
         * supplies the image loader.
         */
        public ErShouAdapter(Context context, List<ErShouList> erShouList, DqcccApplication myApplication)
        {
            this.context = context;
            this.erShouList = erShouList;
            this.myApplication = myApplication;
            mInflater = LayoutInflater.from(context);
        }

        public int getCount()
        {
            return erShouList.size();
        }

        public Object getItem(int position)
        {
            return erShouList.get(position);
        }

        public long getItemId(int position)
        {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder vh = null;
            // Holder reuse: a recycled row keeps its looked-up views in its tag, so only new rows
            // call findViewById.
            if (convertView == null)
            {
                vh = new ViewHolder();
                convertView = mInflater.inflate(R.layout.chongwu_item, null);
                vh.image = (ImageView) convertView.findViewById(R.id.image);
                vh.title = (TextView) convertView.findViewById(R.id.title);
                vh.price = (TextView) convertView.findViewById(R.id.price);
                vh.huxing = (TextView) convertView.findViewById(R.id.huxing);
                vh.time = (TextView) convertView.findViewById(R.id.time);
                vh.dis = (TextView) convertView.findViewById(R.id.dis);

                convertView.setTag(vh);
            }
            else
            {
                vh = (ViewHolder) convertView.getTag();
            }

            vh.title.setText(erShouList.get(position).getTitle());

            // 价格
            if (!StringUtils.isBlank(erShouList.get(position).getPrice()))
            {
                // Price is filled only for tableTypeValue "1", so other types show an empty price.
                // For example, "120" shows as "120元".
                vh.price.setText(erShouList.get(position).getPrice().toString() + "元");
            }
            else
            {
                vh.price.setText("");
            }

            // 户型
            String PC = erShouList.get(position).getPresentCondition();
            if (!StringUtils.isBlank(PC))
            {
                // The stored value is split on "_" and the second part is shown. For "a_b" the
                // cell shows "b". A value with no "_" is shown whole.
                String[] arr = PC.split("_");
                vh.huxing.setText(arr.length > 1 ? arr[1] : PC);
            }
            else
            {
                vh.huxing.setText("");
            }

            // 距离
            String distance = erShouList.get(position).getDis().toString();
            // The distance text is shown as the server sent it, with no unit added.
            if (!StringUtils.isBlank(distance))
            {
                vh.dis.setText(distance);
            }
            else
            {
                vh.dis.setText("");
            }

            // 时间
            String time = erShouList.get(position).getPubdate();
            DebugLog.i("message", "time---------->>>" + time);
            if (!StringUtils.isBlank(time))
            {
                // Publish time is shown relative to now through RelativeDateFormat.formatAgo; a
                // blank value shows nothing.
                vh.time.setText(RelativeDateFormat.formatAgo(time));
            }
            else
            {
                vh.time.setText("");
            }

            // 图片
            String imageUrls = erShouList.get(position).getsFirstPic();
            // An empty picture address shows the default drawable at once. Otherwise the
            // application's mFinalBitmap loads the address, with that same drawable passed twice
            // as its extra bitmaps.
            if (TextUtils.isEmpty(imageUrls))
            {
                vh.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.huijuan_tumoren));
            }
            else
            {
                myApplication.mFinalBitmap.display(vh.image, imageUrls, BitmapFactory.decodeResource(context.getResources(), R.drawable.huijuan_tumoren),
                        BitmapFactory.decodeResource(context.getResources(), R.drawable.huijuan_tumoren));
            }

            return convertView;
        }

        private class ViewHolder
        {
            ImageView image;
            TextView title;
            TextView price;
            TextView huxing;
            TextView time;
            TextView dis;
        }
    }

    /**
     * 
     * 全城PopWindow
     * 
     * 
     */
    class QuanChengPop extends PopupWindow
    {
        private Context context;
        private View contentView;
        private ListView shi_listview;
        private ListView quxian_listview;
        private LinearLayout bottom_layout;
        private int width;
        private AreaAdapter mAdapter;
        private QuxianValue[] quxianArray;// 市区
        private ShengHuoQuanAdapter sAdapter;
        private List<ShengHuoQuan> shengHuoQuanList;
        /**
         * The popup's own spinner, separate from the activity field of the same name; inside this
         * class the name refers to this one.
         */
        private ProgressBar probar; // 生活圈
        /**
         * Counts circle requests, and each request keeps its own number so that only the newest
         * one fills the list. For example, tapping district A and then B makes requests 1 and 2;
         * if A's answer arrives last, its 1 no longer matches and it is ignored.
         */
        private int requestSeq;

        public QuanChengPop(Context context)
        {
            this.context = context;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // District array for the current cityID. The constructor reads element 0 below, so the
            // array must not be empty.
            quxianArray = BaseDataHelper.quxianArrays(cityID);
            contentView = inflater.inflate(R.layout.quancheng_popwindow, null);
            shi_listview = (ListView) contentView.findViewById(R.id.shi_listview);
            quxian_listview = (ListView) contentView.findViewById(R.id.quxian_listview);
            bottom_layout = (LinearLayout) contentView.findViewById(R.id.bottom_layout);
            width = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
            probar = (ProgressBar) contentView.findViewById(R.id.probar);
            shengHuoQuanList = new ArrayList<ShengHuoQuan>();

            // Full-screen popup on a transparent background, set focusable and outside-touchable
            // so that touches outside it can dismiss it.
            setContentView(contentView);
            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.MATCH_PARENT);
            ColorDrawable dw = new ColorDrawable(0x00000000);
            this.setBackgroundDrawable(dw);// 实例化一个ColorDrawable颜色为透明
            setFocusable(true);
            setOutsideTouchable(true);
            update();

            // The district column is filled before the first circle load starts, so the popup
            // opens with district 0 already loading.
            mAdapter = new AreaAdapter(context, quxianArray);
            shi_listview.setAdapter(mAdapter);// 市区

            // 初始索引下
            getShengHuoQuan(quxianArray[0].getKey(), quxianArray[0].getValue(), 0);

            // The translucent area below the lists only closes the popup and leaves every filter
            // as it was.
            bottom_layout.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dismiss();
                }
            });

            shi_listview.setOnItemClickListener(new OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // A district tap only loads its circles; areaid is set when a circle is picked.

                    getShengHuoQuan(quxianArray[position].getKey(), quxianArray[position].getValue(), position);
                }
            });

            quxian_listview.setOnItemClickListener(new OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // Choosing a circle resets every other filter to its start value and takes
                    // areaid from row 0, the district's own entry, so the reload is limited to that
                    // district.
                    areaid = shengHuoQuanList.get(0).getFoucusid();
                    // The remaining filters are reset after areaid is set, so this choice replaces
                    // any earlier popup or filter-screen selection.
                    page = 1;
                    nearby = "0";
                    distance = "";
                    publisher = "";
                    typeID = "";
                    resType = "";
                    presentCondition = "";
                    serverItem = "";
                    chargeType = "";
                    searchword = "";
                    gongQiu = "";

                    // Row 0 is the whole-district entry, so choosing it sends only areaid. Any
                    // other row also sends that circle's focus id.
                    if (position == 0)
                    {
                        focusid = "";
                    }
                    else
                    {
                        focusid = shengHuoQuanList.get(position).getFoucusid();
                    }

                    dismiss();
                    erShouList.clear();
                    initAdapter();
                    getLists(1);
                }
            });
        }

        public void showPopupWindow(View parent)
        {
            // Toggles the popup: shows it below parent, shifted by the stored width and 18 pixels
            // down, or dismisses it when it is already showing.
            if (!this.isShowing())
            {
                showAsDropDown(parent, width, 18);
            }
            else
            {
                this.dismiss();
            }
        }

        // 根据市区去获取生活圈
        private void getShengHuoQuan(String areaid, String name, int pos)
        {
            // The counter goes up before any early return, so even the last-district path causes
            // answers still in flight to be ignored.
            final int seq = ++requestSeq;
            // 刷新区域
            if (shengHuoQuanList != null)
            {
                // The list is cleared and seeded at once. The new first row holds this district's
                // own id under the name "全" plus the district name, and fetched circles are
                // appended after it.
                shengHuoQuanList.clear();
                ShengHuoQuan sa = new ShengHuoQuan();
                sa.setFoucusid(areaid);
                sa.setName("全" + name);
                shengHuoQuanList.add(sa);

                // The last district in the array gets no circle request, only the synthetic "全…"
                // entry. This path creates the circle adapter if no earlier load has done so.
                if (pos == quxianArray.length - 1)
                {
                    if (sAdapter == null)
                    {
                        sAdapter = new ShengHuoQuanAdapter(context, shengHuoQuanList);
                        quxian_listview.setAdapter(sAdapter);
                    }
                    else
                    {
                        sAdapter.notifyDataSetChanged();
                    }
                    return;
                }
            }

            AsyncHttpClient client = new AsyncHttpClient();
            // The request address comes from Constant.Urls.roam for this district id.
            client.get(Constant.Urls.roam(areaid), new AsyncHttpResponseHandler()
            {
                @Override
                public void onStart()
                {
                    super.onStart();
                    probar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(String content)
                {
                    super.onSuccess(content);
                    // Stale answers stop here, before they touch the shared list; onFinish still
                    // hides the spinner for them.
                    if (seq != requestSeq)
                    {
                        return;
                    }
                    if (!TextUtils.isEmpty(content))
                    {
                        probar.setVisibility(View.GONE);
                        DebugLog.i("message", "获取的生活圈信息--------->>>" + content);
                        try
                        {
                            JSONObject json = new JSONObject(content);
                            // Only code "200" with an information array is read. Each item needs
                            // name and foucusid, and a missing key throws and ends the loop.
                            if (json.has("code") && json.getString("code").equals("200") && json.has("information"))
                            {
                                JSONArray jsonArray = json.getJSONArray("information");
                                for (int i = 0; i < jsonArray.length(); i++)
                                {
                                    JSONObject js = jsonArray.getJSONObject(i);
                                    ShengHuoQuan shq = new ShengHuoQuan();
                                    shq.setName(js.getString("name"));
                                    shq.setFoucusid(js.getString("foucusid"));

                                    shengHuoQuanList.add(shq);
                                }

                                // The circle adapter is created on the first filled answer and
                                // shares shengHuoQuanList, so later loads only need a notify.
                                if (sAdapter == null)
                                {
                                    sAdapter = new ShengHuoQuanAdapter(context, shengHuoQuanList);
                                    quxian_listview.setAdapter(sAdapter);
                                }
                                else
                                {
                                    sAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                protected void handleFailureMessage(Throwable e, String responseBody)
                {
                    super.handleFailureMessage(e, responseBody);
                    probar.setVisibility(View.GONE);
                }

                @Override
                public void onFinish()
                {
                    super.onFinish();
                    // The spinner is also hidden here, so it goes away for stale and empty answers
                    // too.
                    probar.setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * 
     * 市区
     * 
     */
    class AreaAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater;
        private QuxianValue[] quxianArray;

        public AreaAdapter(Context context, QuxianValue[] quxianArray)
        {
            this.quxianArray = quxianArray;
            mInflater = LayoutInflater.from(context);
        }

        public int getCount()
        {
            return quxianArray.length;
        }

        public Object getItem(int position)
        {
            return quxianArray[position];
        }

        public long getItemId(int position)
        {
            return position;
        }

        /**
         * Views are recycled but not held in a tag, so each call looks up the text view again
         * before showing the district's value.
         */
        public View getView(int position, View contentView, ViewGroup parent)
        {
            if (contentView == null)
            {
                contentView = mInflater.inflate(R.layout.quxian_item, null);
            }
            ViewHolder vh = new ViewHolder();
            vh.text = (TextView) contentView.findViewById(R.id.text);
            vh.text.setText(quxianArray[position].getValue().toString());
            return contentView;
        }

        private class ViewHolder
        {
            public TextView text;
        }
    }

    /**
     * 
     * 生活圈
     * 
     */
    class ShengHuoQuanAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater;
        private List<ShengHuoQuan> shengHuoQuanList;

        public ShengHuoQuanAdapter(Context context, List<ShengHuoQuan> shengHuoQuanList)
        {
            this.shengHuoQuanList = shengHuoQuanList;
            mInflater = LayoutInflater.from(context);
        }

        public int getCount()
        {
            return shengHuoQuanList.size();
        }

        public Object getItem(int position)
        {
            return shengHuoQuanList.get(position);
        }

        public long getItemId(int position)
        {
            return position;
        }

        /**
         * Same approach for circles. Row 0 is the whole-district entry seeded by getShengHuoQuan.
         */
        public View getView(int position, View contentView, ViewGroup parent)
        {
            if (contentView == null)
            {
                contentView = mInflater.inflate(R.layout.quxian_item, null);
            }
            ViewHolder vh = new ViewHolder();
            vh.text = (TextView) contentView.findViewById(R.id.text);
            vh.text.setText(shengHuoQuanList.get(position).getName().toString());
            return contentView;
        }

        private class ViewHolder
        {
            public TextView text;
        }
    }

    /**
     * 
     * 底部 区域、分类、服务区域 【附近菜单】 入口
     * 
     */
    class FuJinPop extends PopupWindow
    {
        private View contentView;
        private LinearLayout fujinlayout1;
        private LinearLayout fujinlayout2;
        private LinearLayout fujinlayout3;
        private LinearLayout fujinlayou4;
        private TextView fujintext1;
        private TextView fujintext2;
        private TextView fujintext3;
        private TextView fujintext4;
        private LinearLayout bottom_layout;// 半透明
        private int width;
        private int height;

        public FuJinPop(Context context)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.fujin_popwindow, null);
            fujinlayout1 = (LinearLayout) contentView.findViewById(R.id.fujinlayout1);
            fujinlayout2 = (LinearLayout) contentView.findViewById(R.id.fujinlayout2);
            fujinlayout3 = (LinearLayout) contentView.findViewById(R.id.fujinlayout3);
            fujinlayou4 = (LinearLayout) contentView.findViewById(R.id.fujinlayou4);
            fujintext1 = (TextView) contentView.findViewById(R.id.fujintext1);
            fujintext2 = (TextView) contentView.findViewById(R.id.fujintext2);
            fujintext3 = (TextView) contentView.findViewById(R.id.fujintext3);
            fujintext4 = (TextView) contentView.findViewById(R.id.fujintext4);
            bottom_layout = (LinearLayout) contentView.findViewById(R.id.bottom_layout);

            width = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
            height = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            // Same full-screen, transparent, focusable setup as the district popup.
            setContentView(contentView);
            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.MATCH_PARENT);
            ColorDrawable dw = new ColorDrawable(0x00000000);
            this.setBackgroundDrawable(dw);// 实例化一个ColorDrawable颜色为透明
            setFocusable(true);
            setOutsideTouchable(true);
            update();

            // Each of the four rows sets nearby "1" with its own radius (500, 1000, 3000 or 5000)
            // and clears every other filter, area and focus included. It then closes the popup and
            // reloads from page 1.
            fujinlayout1.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    page = 1;
                    nearby = "1";
                    distance = "500";
                    publisher = "";
                    typeID = "";
                    resType = "";
                    presentCondition = "";
                    serverItem = "";
                    chargeType = "";
                    searchword = "";
                    gongQiu = "";
                    areaid = "";
                    focusid = "";

                    dismiss();
                    erShouList.clear();
                    initAdapter();
                    getLists(1);
                }
            });
            // Same reset as the first row, with a 1000 radius.
            fujinlayout2.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    page = 1;
                    nearby = "1";
                    distance = "1000";
                    publisher = "";
                    typeID = "";
                    resType = "";
                    presentCondition = "";
                    serverItem = "";
                    chargeType = "";
                    searchword = "";
                    gongQiu = "";
                    areaid = "";
                    focusid = "";

                    dismiss();
                    erShouList.clear();
                    initAdapter();
                    getLists(1);
                }
            });

            // Same reset, with a 3000 radius.
            fujinlayout3.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    page = 1;
                    nearby = "1";
                    distance = "3000";
                    publisher = "";
                    typeID = "";
                    resType = "";
                    presentCondition = "";
                    serverItem = "";
                    chargeType = "";
                    searchword = "";
                    gongQiu = "";
                    areaid = "";
                    focusid = "";

                    dismiss();
                    erShouList.clear();
                    initAdapter();
                    getLists(1);
                }
            });

            // Same reset, with a 5000 radius.
            fujinlayou4.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    page = 1;
                    nearby = "1";
                    distance = "5000";
                    publisher = "";
                    typeID = "";
                    resType = "";
                    presentCondition = "";
                    serverItem = "";
                    chargeType = "";
                    searchword = "";
                    gongQiu = "";
                    areaid = "";
                    focusid = "";

                    dismiss();
                    erShouList.clear();
                    initAdapter();
                    getLists(1);
                }
            });

            // Closes the popup without changing any filter.
            bottom_layout.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dismiss();
                }
            });
        }

        public void showPopupWindow(View parent)
        {
            if (!this.isShowing())
            {
                showAsDropDown(parent, width, 18);
            }
            else
            {
                this.dismiss();
            }
        }
    }

    /**
     * 
     * 类型
     * 
     */
    class LeiXing extends PopupWindow
    {
        private View contentView;
        private LinearLayout bottom_layout;// 半透明
        private int width;
        private int height;
        private ListView listView;
        private FuJinAdapter mAdapter;

        /**
         * The list passed in decides what rows are shown. The click handler reads the ID from the
         * matching source list by tableTypeValue, so that list's order must match what initView
         * passed.
         */
        public LeiXing(Context context, final List<ErShous> list)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.chongwu_pinzhong, null);
            bottom_layout = (LinearLayout) contentView.findViewById(R.id.bottom_layout);
            listView = (ListView) contentView.findViewById(R.id.listview);
            mAdapter = new FuJinAdapter(list);
            listView.setAdapter(mAdapter);
            width = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
            height = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            setContentView(contentView);
            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.MATCH_PARENT);
            ColorDrawable dw = new ColorDrawable(0x00000000);
            this.setBackgroundDrawable(dw);// 实例化一个ColorDrawable颜色为透明
            setFocusable(true);
            setOutsideTouchable(true);
            update();

            bottom_layout.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dismiss();
                }
            });

            listView.setOnItemClickListener(new OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // Picking an entry clears every other filter, nearby included, and sets only
                    // one field: TypeID for "1", PresentCondition for "2", ServerItem for "3".
                    if (tableTypeValue.equals("1"))// 二手
                    {
                        page = 1;
                        nearby = "0";
                        distance = "";
                        publisher = "";
                        // Read through the same getter that initView used to build this popup, so
                        // the position lines up with the shown row.
                        typeID = myApplication.getErShouList().get(position).getID();// 类型
                        resType = "";
                        presentCondition = "";
                        serverItem = "";
                        chargeType = "";
                        searchword = "";
                        gongQiu = "";
                        areaid = "";
                        focusid = "";
                    }
                    else if (tableTypeValue.equals("2"))// 易货
                    {
                        page = 1;
                        nearby = "0";
                        distance = "";
                        publisher = "";
                        typeID = "";
                        resType = "";
                        presentCondition = xinJiuList.get(position).getID();// 新旧
                        serverItem = "";
                        chargeType = "";
                        searchword = "";
                        gongQiu = "";
                        areaid = "";
                        focusid = "";
                    }
                    else if (tableTypeValue.equals("3"))// 求购
                    {
                        page = 1;
                        nearby = "0";
                        distance = "";
                        publisher = "";
                        typeID = "";
                        resType = "";
                        presentCondition = "";
                        serverItem = fuWuLeiXingList.get(position).getID();// 服务项目
                        chargeType = "";
                        searchword = "";
                        gongQiu = "";
                        areaid = "";
                        focusid = "";
                    }
                    // The list is emptied before the reload, so the spinner shows over an empty
                    // list.
                    dismiss();
                    erShouList.clear();
                    initAdapter();
                    getLists(1);
                }
            });
        }

        public void showPopupWindow(View parent)
        {
            if (!this.isShowing())
            {
                showAsDropDown(parent, width, 18);
            }
            else
            {
                this.dismiss();
            }
        }
    }

    /**
     * 
     * 发布者
     * 
     */
    class FaBuZhe extends PopupWindow
    {
        private View contentView;
        private LinearLayout bottom_layout;// 半透明
        private int width;
        private int height;
        private ListView listView;
        private FuJinAdapter mAdapter;

        public FaBuZhe(Context context)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.chongwu_pinzhong, null);
            bottom_layout = (LinearLayout) contentView.findViewById(R.id.bottom_layout);
            listView = (ListView) contentView.findViewById(R.id.listview);

            // Shows faBuZheList, so setFaBuZhe must have run before this constructor.
            mAdapter = new FuJinAdapter(faBuZheList);
            listView.setAdapter(mAdapter);
            width = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
            height = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            setContentView(contentView);
            setWidth(LayoutParams.MATCH_PARENT);
            setHeight(LayoutParams.MATCH_PARENT);
            ColorDrawable dw = new ColorDrawable(0x00000000);
            this.setBackgroundDrawable(dw);// 实例化一个ColorDrawable颜色为透明
            setFocusable(true);
            setOutsideTouchable(true);
            update();

            bottom_layout.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dismiss();
                }
            });

            listView.setOnItemClickListener(new OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // Sets only the publisher and resets the rest, so picking a publisher drops
                    // any type, area or radius filter.
                    page = 1;
                    nearby = "0";
                    distance = "";
                    publisher = faBuZheList.get(position).getID();// 发布者
                    typeID = "";
                    resType = "";
                    presentCondition = "";
                    serverItem = "";
                    chargeType = "";
                    searchword = "";
                    gongQiu = "";
                    areaid = "";
                    focusid = "";

                    dismiss();
                    erShouList.clear();
                    initAdapter();
                    getLists(1);
                }
            });
        }

        public void showPopupWindow(View parent)
        {
            if (!this.isShowing())
            {
                showAsDropDown(parent, width, 18);
            }
            else
            {
                this.dismiss();
            }
        }
    }

    /* 下拉刷新 */
    class HeaderRefesh implements OnHeaderRefreshListener
    {
        @Override
        public void onHeaderRefresh(PullToRefreshView view)
        {
            // Page 1 is requested, but mode 2 clears the list only when the answer arrives, so the
            // rows stay visible during the pull.
            page = 1;
            getLists(2);
        }
    }

    /* 上拉获取更多 */
    class FooterRefesh implements OnFooterRefreshListener
    {
        @Override
        public void onFooterRefresh(PullToRefreshView view)
        {
            // page is raised first and then compared with totalPage. With 3 pages and page 2
            // loaded, the pull asks for page 3; at page 3, page becomes 4, which exceeds 3, so the
            // pull only closes the footer and shows a toast.
            page++;
            if (page <= totalPage)
            {
                getLists(3);
            }
            else
            {
                listview_layout.onFooterRefreshComplete();
                Toast.makeText(ErShouActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 适配器
    class FuJinAdapter extends BaseAdapter
    {
        /**
         * Shared by the type and publisher popups. It shows only each entry's title, and the
         * popups map the clicked position back to an ID.
         */
        private List<ErShous> pinZhongList;

        public FuJinAdapter(List<ErShous> pinZhongList)
        {
            this.pinZhongList = pinZhongList;
        }

        @Override
        public int getCount()
        {
            return pinZhongList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return pinZhongList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder vh;
            if (convertView == null)
            {
                vh = new ViewHolder();
                // Inflates with the activity itself as the context rather than a stored context.
                convertView = LayoutInflater.from(ErShouActivity.this).inflate(R.layout.zhaotielist_item, null);
                vh.text = (TextView) convertView.findViewById(R.id.item_text);
                convertView.setTag(vh);
            }
            else
            {
                vh = (ViewHolder) convertView.getTag();
            }

            vh.text.setText(pinZhongList.get(position).getTitle().toString());

            return convertView;
        }

        private class ViewHolder
        {
            TextView text;
        }

    }

}
