/*
 * Runs a form for publishing a listing. Plain fields are typed into EditTexts, while area,
 * sub-area, the xinJiu option and the validity option are chosen in dialogs that write straight
 * into this activity's fields. A map location comes back from ErShouDiTuActivity. Up to four
 * photos are uploaded to the server as soon as they are picked, and the ids the server returns are
 * kept in a list that runs in step with the list of picked photos. On publish, clickQueRen checks
 * the fields in a fixed order, then sendFaBu posts them together with the comma-joined image ids
 * and closes the screen with RESULT_OK when the server replies with code "200".
 */
package com.dorvevan.dqccc.zhaotie.ershou;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.minihttpclient.core.MiniHttpClient;
import com.android.minihttpclient.core.RequestParts;
import com.android.minihttpclient.core.ResponseHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.FangChanTiaoJianCell;
import com.dorvevan.dqccc.entries.PaiZhao;
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.entries.ShengHuoQuan;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.ImageWays;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.utils.BaseDataHelper;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.DialogUtils;
import com.dorvevan.dqccc.utils.EditTextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Values that come from dialogs (areaid, focusid, presentcondition, validatedate) are set when the
 * user picks them. Values that come from EditTexts are copied into their String fields only inside
 * clickQueRen, just before sendFaBu reads them.
 */
public class YiHuoFaBuActivity extends BasicActivity {
    // 区域
    private RelativeLayout fanwei_layout;
    private TextView fanwei_textview;
    /**
     * Built in initView, but its views exist only after the first show(). On a pick it sets
     * areaid, focusid and the text of fanwei_textview.
     */
    private AreaDialog areaDialog;
    // 标题
    private EditText biaoti_textview;
    // 新旧程度
    private RelativeLayout jianzhu_layout;
    private TextView jianzhu_textview;
    /**
     * A JZLBDialog with ID 1, so a pick stores the chosen cell's id in presentcondition and its
     * name in jianzhu_textview.
     */
    private JZLBDialog XinJiuDialog;
    // 地图定位
    private RelativeLayout ditu_layout;
    private TextView ditu_textview;
    // 有效期
    private RelativeLayout youxiaoqi_layout;
    private TextView youxiaoqi_textview;
    /**
     * Filled by getYouXiaoQiList before youXiaoQiDialog is constructed. Each cell's id is the day
     * count that is sent as validatedate.
     */
    private List<FangChanTiaoJianCell> youXiaoQiList;
    /**
     * A JZLBDialog with ID 2, so a pick writes validatedate and the text of youxiaoqi_textview.
     */
    private JZLBDialog youXiaoQiDialog;

    private EditText shuoming_textview;// 详细说明
    private EditText lianxiren_textview;// 联系人
    private EditText shouji_textview;// 手机
    private EditText qq_textview;// QQ
    // 照片
    private ImageView tianjia;
    private ImageView deleteimage1;
    private ImageView deleteimage2;
    private ImageView deleteimage3;
    private ImageView deleteimage4;
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private ImageView image4;
    /**
     * Set in onActivityResult from the return value of ImageWays.getImgPath, just before
     * upLoadImage runs. upLoadImage reads it to build the image file part, so it always refers to
     * the most recently picked photo.
     */
    private String imagePath;
    /**
     * Number of photos currently held, which is also the slot index the next pick will fill (0 to
     * 3). It goes up in onActivityResult and down when a photo is deleted or its upload fails.
     */
    private int currentNum = 0;
    // 发布按钮
    private Button fabu_btn;
    private Button zhongjie_left_btn;
    private Button zhongjie_right_btn;
    /**
     * Either "1" or "2", toggled by the zhongjie button pair. initView sets it to "1".
     */
    private String publisher;

    // 性别
    private Button xingbie_left_btn;
    private Button xingbie_right_btn;
    /**
     * Either "1" or "2", toggled by the xingbie button pair. initView sets it to "1".
     */
    private String sex;
    // 拍照dialog

    private Dialog paiZhaoDialog;
    private View paiZhao;
    private Button xiangce_btn;
    private Button zhaoxiang_btn;
    private Button quxiao_btn;
    private String direction;
    /**
     * Set by AreaDialog to the key of the district the user picked. clickQueRen refuses to publish
     * while it is blank.
     */
    private String areaid;// 区域ID
    /**
     * Set to "" when the whole district row is picked. sendFaBu then leaves the focusid parameter
     * out entirely.
     */
    private String focusid;// 商圈ID
    private String title;// 信息标题
    private String presentcondition;// 新旧程度
    /**
     * Not taken from the map result directly; clickQueRen reads it back from ditu_textview at
     * submit time.
     */
    private String map;// 坐标
    private String validatedate;// 有效期 (格式,30,60,15,7,3)
    private String content;// 详细说明
    private String linkman;// 联系人名称
    private String mobile;
    private String qq;// 电话/QQ
    /**
     * Chosen in initView. AreaDialog uses it to load its district list, and sendFaBu sends it as
     * cityid.
     */
    private String cityID;// 城市ID
    private String uid;// 用户ID

    private ImageView btFanhui;
    private ProgressBar probar;
    /**
     * The picked photos, in slot order: entry i is shown in image(i+1) and matches upLoadImageID
     * entry i. Every add and remove has to touch both lists at the same index.
     */
    private List<PaiZhao> dataList;
    /*********************** 发布时需要的参数 *************************/
    private List<String> upLoadImageID;
    private List<FangChanTiaoJianCell> xinJiuList;
    private String tableTypeValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yihuo);
        direction = getIntent().getStringExtra("direction");
        tableTypeValue = getIntent().getStringExtra("tableTypeValue");
        // Must run after setContentView, because initView looks up every view from the inflated
        // layout.
        initView();
    }

    private void initView() {
        // In roaming mode the city comes from ManyouInfo; otherwise it comes from the current
        // location.
        if (DqcccApplication.ManyouInfo.isManyouShow) {
            cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
        } else {
            cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
        }
        // Both option lists must exist before the JZLBDialog constructors below, because those
        // constructors keep the list reference they are given. Building the lists afterwards would
        // leave the dialogs holding null.
        getXinJiu();
        getYouXiaoQiList();
        probar = (ProgressBar) findViewById(R.id.probar);
        dataList = new ArrayList<PaiZhao>();
        upLoadImageID = new ArrayList<String>();
        // Read once here. Every request uses uid both directly and as the input to the md5
        // parameter.
        uid = myApplication.getUser_2().getUid();
        btFanhui = (ImageView) findViewById(R.id.btFanhui);
        fabu_btn = (Button) findViewById(R.id.fabu_btn);
        // The chooser layout is inflated once. DialogUtils wraps it in a menu dialog that tianjia
        // reopens for each new photo.
        paiZhao = LayoutInflater.from(YiHuoFaBuActivity.this).inflate(R.layout.paizhao_dialog, null);
        xiangce_btn = (Button) paiZhao.findViewById(R.id.xiangce_btn);
        zhaoxiang_btn = (Button) paiZhao.findViewById(R.id.zhaoxiang_btn);
        quxiao_btn = (Button) paiZhao.findViewById(R.id.quxiao_btn);
        paiZhaoDialog = DialogUtils.getMenuDialog(YiHuoFaBuActivity.this, paiZhao);
        paiZhaoDialog.setCanceledOnTouchOutside(true);
        tianjia = (ImageView) findViewById(R.id.tianjia);
        image1 = (ImageView) findViewById(R.id.image1);
        deleteimage1 = (ImageView) findViewById(R.id.deleteimage1);
        loadingimage1 = (ProgressBar) findViewById(R.id.loadingimage1);
        image2 = (ImageView) findViewById(R.id.image2);
        deleteimage2 = (ImageView) findViewById(R.id.deleteimage2);
        loadingimage2 = (ProgressBar) findViewById(R.id.loadingimage2);
        image3 = (ImageView) findViewById(R.id.image3);
        deleteimage3 = (ImageView) findViewById(R.id.deleteimage3);
        loadingimage3 = (ProgressBar) findViewById(R.id.loadingimage3);
        image4 = (ImageView) findViewById(R.id.image4);
        deleteimage4 = (ImageView) findViewById(R.id.deleteimage4);
        loadingimage4 = (ProgressBar) findViewById(R.id.loadingimage4);
        fanwei_layout = (RelativeLayout) findViewById(R.id.fanwei_layout);
        fanwei_textview = (TextView) findViewById(R.id.fanwei_textview);
        // fanwei_textview is handed in so the dialog can write the district label itself.
        areaDialog = new AreaDialog(YiHuoFaBuActivity.this, R.style.logindialog, fanwei_textview);
        biaoti_textview = (EditText) findViewById(R.id.biaoti_textview);
        jianzhu_layout = (RelativeLayout) findViewById(R.id.jianzhu_layout);
        jianzhu_textview = (TextView) findViewById(R.id.jianzhu_textview);
        // ID 1 makes the dialog's item listener write presentcondition and jianzhu_textview.
        XinJiuDialog = new JZLBDialog(YiHuoFaBuActivity.this, R.style.logindialog, jianzhu_textview, xinJiuList, "新旧程度", 1);
        ditu_layout = (RelativeLayout) findViewById(R.id.ditu_layout);
        ditu_textview = (TextView) findViewById(R.id.ditu_textview);
        zhongjie_left_btn = (Button) findViewById(R.id.zhongjie_left_btn);
        zhongjie_right_btn = (Button) findViewById(R.id.zhongjie_right_btn);
        youxiaoqi_layout = (RelativeLayout) findViewById(R.id.youxiaoqi_layout);
        youxiaoqi_textview = (TextView) findViewById(R.id.youxiaoqi_textview);
        // ID 2 makes the dialog's item listener write validatedate and youxiaoqi_textview.
        youXiaoQiDialog = new JZLBDialog(YiHuoFaBuActivity.this, R.style.logindialog, youxiaoqi_textview, youXiaoQiList, "有效期", 2);
        shuoming_textview = (EditText) findViewById(R.id.shuoming_textview);
        lianxiren_textview = (EditText) findViewById(R.id.lianxiren_textview);
        xingbie_left_btn = (Button) findViewById(R.id.xingbie_left_btn);
        xingbie_right_btn = (Button) findViewById(R.id.xingbie_right_btn);
        shouji_textview = (EditText) findViewById(R.id.shouji_textview);
        qq_textview = (EditText) findViewById(R.id.qq_textview);
        // No slot holds a photo yet, so every delete button and upload spinner starts hidden.
        deleteimage1.setVisibility(View.GONE);
        loadingimage1.setVisibility(View.GONE);
        deleteimage2.setVisibility(View.GONE);
        loadingimage2.setVisibility(View.GONE);
        deleteimage3.setVisibility(View.GONE);
        loadingimage3.setVisibility(View.GONE);
        deleteimage4.setVisibility(View.GONE);
        loadingimage4.setVisibility(View.GONE);
        EditTextUtils.setHint(biaoti_textview);
        EditTextUtils.setHint(shuoming_textview);
        EditTextUtils.setHint(lianxiren_textview);
        EditTextUtils.setHint(shouji_textview);
        EditTextUtils.setHint(qq_textview);
        // These defaults match the left button of each toggle pair, so publishing without touching
        // either pair sends "1" for both publisher and sex.
        publisher = "1";
        sex = "1";
        initClick();
    }

    private void initClick() {

        btFanhui.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Publishing always goes through the field checks in clickQueRen before any request is
        // sent.
        fabu_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                clickQueRen();
            }
        });
        fanwei_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                areaDialog.show();
            }
        });
        jianzhu_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                XinJiuDialog.show();
            }
        });
        // Request code 101 is handled in onActivityResult, which copies the returned location
        // extra into ditu_textview.
        ditu_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(YiHuoFaBuActivity.this, ErShouDiTuActivity.class);
                startActivityForResult(intent, 101);
            }
        });
        youxiaoqi_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                youXiaoQiDialog.show();
            }
        });

        // Each toggle stores its code and swaps the pressed and normal backgrounds and text
        // colours across the pair, so only one button of the pair looks selected.
        zhongjie_left_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                publisher = "1";
                zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
                zhongjie_left_btn.setTextColor(Color.WHITE);
                zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
                zhongjie_right_btn.setTextColor(Color.BLACK);
            }
        });
        zhongjie_right_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                publisher = "2";
                zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
                zhongjie_left_btn.setTextColor(Color.BLACK);
                zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
                zhongjie_right_btn.setTextColor(Color.WHITE);
            }
        });
        // The xingbie pair works the same way as the zhongjie pair but stores its choice in sex.
        xingbie_left_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                sex = "1";
                xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
                xingbie_left_btn.setTextColor(Color.WHITE);
                xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
                xingbie_right_btn.setTextColor(Color.BLACK);
            }
        });
        xingbie_right_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                sex = "2";
                xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
                xingbie_left_btn.setTextColor(Color.BLACK);
                xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
                xingbie_right_btn.setTextColor(Color.WHITE);
            }
        });
        tianjia.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // currentNum above 3 means all four slots are full. In that case a toast is shown
                // and the chooser stays closed.
                if (currentNum > 3) {
                    Toast.makeText(YiHuoFaBuActivity.this, "最多能选四张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (paiZhaoDialog != null) {
                    paiZhaoDialog.show();
                }
            }
        });
        // Deleting slot 0 removes it from both parallel lists, asks the server to delete the image
        // if an id has already arrived, and then setImage redraws the remaining photos shifted
        // left. For example, with photos A, B and C, deleting slot 0 leaves B in image1 and C in
        // image2.
        deleteimage1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                currentNum--;
                dataList.remove(0);
                // The id must be read before the remove on the next lines. A blank id means the
                // upload has not answered yet, so there is nothing to delete on the server.
                if (upLoadImageID.get(0) != null && upLoadImageID.get(0).toString().trim().length() != 0) {
                    deleteImage(upLoadImageID.get(0).toString());
                }
                if (upLoadImageID.size() > 0) {
                    upLoadImageID.remove(0);
                }
                // Re-renders all four slots from the shortened dataList instead of clearing only
                // the deleted one.
                setImage();
            }
        });
        // Same steps as slot 0, applied to index 1.
        deleteimage2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                currentNum--;
                dataList.remove(1);
                if (upLoadImageID.get(1) != null && upLoadImageID.get(1).toString().trim().length() != 0) {
                    deleteImage(upLoadImageID.get(1).toString());
                }
                if (upLoadImageID.size() > 1) {
                    upLoadImageID.remove(1);
                }

                setImage();
            }
        });
        // Same steps as slot 0, applied to index 2.
        deleteimage3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                currentNum--;
                dataList.remove(2);
                if (upLoadImageID.get(2) != null && upLoadImageID.get(2).toString().trim().length() != 0) {
                    deleteImage(upLoadImageID.get(2).toString());
                }
                if (upLoadImageID.size() > 2) {
                    upLoadImageID.remove(2);
                }
                setImage();
            }
        });
        // Same steps as slot 0, applied to index 3.
        deleteimage4.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                currentNum--;
                dataList.remove(3);
                if (upLoadImageID.get(3) != null && upLoadImageID.get(3).toString().trim().length() != 0) {
                    deleteImage(upLoadImageID.get(3).toString());
                }
                if (upLoadImageID.size() > 3) {
                    upLoadImageID.remove(3);
                }
                setImage();
            }
        });
        // Closes the chooser before handing off to the gallery picker. The result comes back to
        // onActivityResult under the request code that ImageWays uses.
        xiangce_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (paiZhaoDialog != null && paiZhaoDialog.isShowing())
                    paiZhaoDialog.dismiss();
                ImageWays.getXiangce(YiHuoFaBuActivity.this);
            }
        });
        // Same flow as the gallery button, but starts the camera.
        zhaoxiang_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (paiZhaoDialog != null && paiZhaoDialog.isShowing())
                    paiZhaoDialog.dismiss();
                ImageWays.getXiangji(YiHuoFaBuActivity.this);
            }
        });
        quxiao_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (paiZhaoDialog != null && paiZhaoDialog.isShowing())
                    paiZhaoDialog.dismiss();
            }
        });
    }

    // 删除服务器的图片
    private void deleteImage(String id) {
        // Sends a GET with uid, the md5 of uid and the image id. The reply is only logged and
        // failures are not acted on, so the local removal in the delete handlers goes ahead
        // whatever the server answers.
        String url = "http://mobileapi.dqccc.com/ClassInfo/jiaoyi/PictureJiaoyiDelete.aspx";
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("md5", Md5Utils.getMd5String_32(uid));
        params.put("id", id);
        DebugLog.i("message", "删除图片的params------->>>" + params.toString());
        AsyncHttpClient client = new AsyncHttpClient();
        // A new AsyncHttpClient is created for each call, and the handler's callbacks are used
        // only for logging.
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (content != null && content.trim().length() != 0) {
                    DebugLog.i("message", "删除图片返回的结果------>>>" + content.toString());
                }
            }

            @Override
            protected void handleFailureMessage(Throwable arg0, String arg1) {
                super.handleFailureMessage(arg0, arg1);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });

    }

    /**
     * One spinner per photo slot, assigned in initView. upLoadImage shows the spinner while that
     * slot's upload runs.
     */
    private ProgressBar loadingimage1;
    private ProgressBar loadingimage2;
    private ProgressBar loadingimage3;
    private ProgressBar loadingimage4;

    /**
     * Redraws every slot from dataList. It hides all spinners, fills the first dataList.size()
     * slots with their photos and delete buttons, and clears the image and hides the delete button
     * of each slot that is left over.
     */
    private void setImage() {
        {
            loadingimage1.setVisibility(View.GONE);
            loadingimage2.setVisibility(View.GONE);
            loadingimage3.setVisibility(View.GONE);
            loadingimage4.setVisibility(View.GONE);
        }
        // With no photos left, all four slots are blanked.
        if (dataList == null || dataList.size() == 0) {
            image1.setImageBitmap(null);
            deleteimage1.setVisibility(View.GONE);
            image2.setImageBitmap(null);
            deleteimage2.setVisibility(View.GONE);
            image3.setImageBitmap(null);
            deleteimage3.setVisibility(View.GONE);
            image4.setImageBitmap(null);
            deleteimage4.setVisibility(View.GONE);
        } else if (dataList.size() == 1) {

            // getNum 0 marks a photo received under request code 2, which is loaded with the
            // context overload. Any other value, as set for code 3, uses the overload without a
            // context, mirroring onActivityResult.
            int i1 = dataList.get(0).getNum();
            if (i1 == 0) {
                ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
            } else {
                ImageWays.getImgPath(dataList.get(0).getData(), image1);
            }

            deleteimage1.setVisibility(View.VISIBLE);
            image2.setImageBitmap(null);
            deleteimage2.setVisibility(View.GONE);
            image3.setImageBitmap(null);
            deleteimage3.setVisibility(View.GONE);
            image4.setImageBitmap(null);
            deleteimage4.setVisibility(View.GONE);
        } else if (dataList.size() == 2) {
            int i1 = dataList.get(0).getNum();
            if (i1 == 0) {
                ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
            } else {
                ImageWays.getImgPath(dataList.get(0).getData(), image1);
            }
            int i2 = dataList.get(1).getNum();
            if (i2 == 0) {
                ImageWays.getImgPath(this, dataList.get(1).getData(), image2);
            } else {
                ImageWays.getImgPath(dataList.get(1).getData(), image2);
            }

            deleteimage1.setVisibility(View.VISIBLE);
            deleteimage2.setVisibility(View.VISIBLE);
            image3.setImageBitmap(null);
            deleteimage3.setVisibility(View.GONE);
            image4.setImageBitmap(null);
            deleteimage4.setVisibility(View.GONE);
        } else if (dataList.size() == 3) {
            int i1 = dataList.get(0).getNum();
            if (i1 == 0) {
                ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
            } else {
                ImageWays.getImgPath(dataList.get(0).getData(), image1);
            }
            int i2 = dataList.get(1).getNum();
            if (i2 == 0) {
                ImageWays.getImgPath(this, dataList.get(1).getData(), image2);
            } else {
                ImageWays.getImgPath(dataList.get(1).getData(), image2);
            }

            int i3 = dataList.get(2).getNum();
            if (i3 == 0) {
                ImageWays.getImgPath(this, dataList.get(2).getData(), image3);
            } else {
                ImageWays.getImgPath(dataList.get(2).getData(), image3);
            }
            deleteimage1.setVisibility(View.VISIBLE);
            deleteimage2.setVisibility(View.VISIBLE);
            deleteimage3.setVisibility(View.VISIBLE);
            image4.setImageBitmap(null);
            deleteimage4.setVisibility(View.GONE);
        } else if (dataList.size() == 4) {

            int i1 = dataList.get(0).getNum();
            if (i1 == 0) {
                ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
            } else {
                ImageWays.getImgPath(dataList.get(0).getData(), image1);
            }
            int i2 = dataList.get(1).getNum();
            if (i2 == 0) {
                ImageWays.getImgPath(this, dataList.get(1).getData(), image2);
            } else {
                ImageWays.getImgPath(dataList.get(1).getData(), image2);
            }

            int i3 = dataList.get(2).getNum();
            if (i3 == 0) {
                ImageWays.getImgPath(this, dataList.get(2).getData(), image3);
            } else {
                ImageWays.getImgPath(dataList.get(2).getData(), image3);
            }
            int i4 = dataList.get(3).getNum();
            if (i4 == 0) {
                ImageWays.getImgPath(this, dataList.get(3).getData(), image4);
            } else {
                ImageWays.getImgPath(dataList.get(3).getData(), image4);
            }

            deleteimage1.setVisibility(View.VISIBLE);
            deleteimage2.setVisibility(View.VISIBLE);
            deleteimage3.setVisibility(View.VISIBLE);
            deleteimage4.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Builds the four fixed options for XinJiuDialog. The id of each cell is the value sent as
     * presentcondition, and the name is what the row and jianzhu_textview show.
     */
    private void getXinJiu() {
        xinJiuList = new ArrayList<FangChanTiaoJianCell>();
        FangChanTiaoJianCell cell1 = new FangChanTiaoJianCell();
        cell1.setName("全新");
        cell1.setId("720001");

        FangChanTiaoJianCell cell2 = new FangChanTiaoJianCell();
        cell2.setName("9成新以上");
        cell2.setId("720002");

        FangChanTiaoJianCell cell3 = new FangChanTiaoJianCell();
        cell3.setName("6-8成新");
        cell3.setId("720003");

        FangChanTiaoJianCell cell4 = new FangChanTiaoJianCell();
        cell4.setName("5成新及以下");
        cell4.setId("720004");
        xinJiuList.add(cell1);
        xinJiuList.add(cell2);
        xinJiuList.add(cell3);
        xinJiuList.add(cell4);
    }

    /**
     * Builds the five validity options in display order 30, 60, 15, 7, 3. The id of each cell is
     * the day count that is stored in validatedate.
     */
    private void getYouXiaoQiList() {
        youXiaoQiList = new ArrayList<FangChanTiaoJianCell>();
        FangChanTiaoJianCell cell1 = new FangChanTiaoJianCell();
        cell1.setName("30天");
        cell1.setId("30");

        FangChanTiaoJianCell cell2 = new FangChanTiaoJianCell();
        cell2.setName("60天");
        cell2.setId("60");

        FangChanTiaoJianCell cell3 = new FangChanTiaoJianCell();
        cell3.setName("15天");
        cell3.setId("15");

        FangChanTiaoJianCell cell4 = new FangChanTiaoJianCell();
        cell4.setName("7天");
        cell4.setId("7");

        FangChanTiaoJianCell cell5 = new FangChanTiaoJianCell();
        cell5.setName("3天");
        cell5.setId("3");
        youXiaoQiList.add(cell1);
        youXiaoQiList.add(cell2);
        youXiaoQiList.add(cell3);
        youXiaoQiList.add(cell4);
        youXiaoQiList.add(cell5);

    }

    /**
     * The row adapter for JZLBDialog, showing the name of each cell in fxList.
     */
    class FangXingAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<FangChanTiaoJianCell> fxList;

        public FangXingAdapter(Context context, List<FangChanTiaoJianCell> list) {
            fxList = list;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return fxList.size();
        }

        @Override
        public Object getItem(int position) {
            return fxList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int postion, View views, ViewGroup parent) {
            ViewHolder vh = null;
            // A fresh row is inflated only when there is no view to reuse, and its TextView is
            // cached in a ViewHolder tag. Recycled rows just get new text.
            if (views == null) {
                vh = new ViewHolder();
                views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
                vh.text = (TextView) views.findViewById(R.id.fangxingtext);
                views.setTag(vh);
            } else {
                vh = (ViewHolder) views.getTag();
            }
            vh.text.setText(fxList.get(postion).getName().toString());
            return views;
        }

        public class ViewHolder {
            public TextView text;
        }

    }

    /**
     * A single-choice list dialog shared by two pickers. ID tells the item listener which activity
     * field and label to write.
     */
    class JZLBDialog extends Dialog {
        private TextView title;
        private ListView listView;
        private FangXingAdapter fangXingAdapter;
        private List<FangChanTiaoJianCell> cellList;
        private String titleStr;
        private int ID;

        public JZLBDialog(Context context, int theme, TextView text, List<FangChanTiaoJianCell> list, String title,
                int ID) {
            super(context, theme);
            this.titleStr = title;
            this.cellList = list;
            this.ID = ID;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Views are built in onCreate, so the first show() inflates the layout and fills the
            // list from cellList.
            setContentView(R.layout.jianzhuleibie_dialog);
            setCanceledOnTouchOutside(true);
            findView();
        }

        private void findView() {
            title = (TextView) findViewById(R.id.title);
            listView = (ListView) findViewById(R.id.fangchanlistview);
            title.setText(titleStr);
            fangXingAdapter = new FangXingAdapter(YiHuoFaBuActivity.this, cellList);
            listView.setAdapter(fangXingAdapter);
            listView.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
                    // For example, picking the "60天" row in youXiaoQiDialog (ID 2) sets
                    // validatedate to "60" and shows "60天". An ID other than 1 or 2 only dismisses
                    // the dialog.
                    if (ID == 1) {
                        presentcondition = cellList.get(pos).getId().toString();
                        jianzhu_textview.setText(cellList.get(pos).getName().toString());
                    } else if (ID == 2) {
                        validatedate = cellList.get(pos).getId().toString();
                        youxiaoqi_textview.setText(cellList.get(pos).getName().toString());
                    }
                    dismiss();
                }
            });

        }
    }

    /**
     * The row adapter for the first level of AreaDialog; each row shows getValue() of one
     * QuxianValue.
     */
    class AreaAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private QuxianValue[] quxianArray;

        public AreaAdapter(Context context, QuxianValue[] q) {
            quxianArray = q;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return quxianArray.length;
        }

        @Override
        public Object getItem(int position) {

            return quxianArray[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int postion, View views, ViewGroup parent) {
            ViewHolder vh = null;
            if (views == null) {
                vh = new ViewHolder();
                views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
                vh.text = (TextView) views.findViewById(R.id.fangxingtext);
                views.setTag(vh);
            } else {
                vh = (ViewHolder) views.getTag();
            }
            vh.text.setText(quxianArray[postion].getValue());
            return views;
        }

        public class ViewHolder {
            public TextView text;
        }

    }

    /**
     * A two-level picker. The first list shows the districts of cityID. Tapping one switches to a
     * second list fetched over HTTP, and that list starts with a synthetic row for the whole
     * district. requestSeq makes sure that only the reply for the most recent district is applied.
     */
    class AreaDialog extends Dialog {
        private TextView quxiao;
        private TextView back;
        private TextView title;
        private ListView quyulistview;
        private LinearLayout back_layout;
        private LinearLayout quxiao_layout;
        private RelativeLayout secondView;
        private ListView shenghuoquanlistview;
        private AreaAdapter mAdapter;
        private ShengHuoQuanAdapter sAdapter;
        private QuxianValue[] quxianArray;
        private ProgressBar probar;
        private String city;
        private String cityKey;// 所选区域ID
        private List<ShengHuoQuan> shengHuoQuanList;
        /**
         * Increased on every fetch and on every back press. A reply whose captured seq no longer
         * matches is dropped.
         */
        private int requestSeq;
        private TextView textView;

        public AreaDialog(Context context, int theme, TextView textView) {
            super(context, theme);
            this.textView = textView;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.area_dialog);
            setCanceledOnTouchOutside(true);
            findView();
        }

        private void findView() {
            // Loaded once, when the dialog is first shown, for the cityID in effect at that
            // moment.
            quxianArray = BaseDataHelper.quxianArrays(cityID);
            quxiao_layout = (LinearLayout) findViewById(R.id.quxiao_layout);
            shengHuoQuanList = new ArrayList<ShengHuoQuan>();
            quxiao = (TextView) findViewById(R.id.quxiao);
            back_layout = (LinearLayout) findViewById(R.id.back_layout);
            back = (TextView) findViewById(R.id.back);
            title = (TextView) findViewById(R.id.title);
            quyulistview = (ListView) findViewById(R.id.quyulistview);
            secondView = (RelativeLayout) findViewById(R.id.secondview);
            shenghuoquanlistview = (ListView) findViewById(R.id.shenghuoquanlistview);
            // The sub-area list and its adapter share one list object, so changes followed by
            // notifyDataSetChanged show up in the list directly.
            sAdapter = new ShengHuoQuanAdapter(YiHuoFaBuActivity.this, shengHuoQuanList);
            shenghuoquanlistview.setAdapter(sAdapter);
            probar = (ProgressBar) findViewById(R.id.probar);
            mAdapter = new AreaAdapter(YiHuoFaBuActivity.this, quxianArray);
            quyulistview.setAdapter(mAdapter);
            quxiao.setText(Html.fromHtml("取消"));
            back.setText(Html.fromHtml("返回"));
            title.setText("选择区域");
            // The dialog opens on the first level: the back control, the second list and the
            // spinner are hidden.
            back_layout.setVisibility(View.GONE);
            secondView.setVisibility(View.GONE);
            probar.setVisibility(View.GONE);
            initClick();
        }

        private void initClick() {
            quxiao_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dismiss();
                }
            });
            // Returns to the district list. It bumps requestSeq so that a reply still in flight is
            // ignored, and it clears the sub-area list so the next district starts from empty.
            back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    back_layout.setVisibility(View.GONE);
                    secondView.setVisibility(View.GONE);
                    quxiao_layout.setVisibility(View.VISIBLE);
                    quyulistview.setVisibility(View.VISIBLE);
                    requestSeq++;
                    if (shengHuoQuanList != null && shengHuoQuanList.size() != 0) {
                        shengHuoQuanList.clear();
                    }
                    if (sAdapter != null) {
                        sAdapter.notifyDataSetChanged();
                    }
                }
            });

            // Switches to the second level and remembers the district's name and key for the label
            // and areaid set when a sub-area is picked.
            quyulistview.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
                    back_layout.setVisibility(View.VISIBLE);
                    secondView.setVisibility(View.VISIBLE);
                    quxiao_layout.setVisibility(View.GONE);
                    quyulistview.setVisibility(View.GONE);
                    city = quxianArray[pos].getValue();
                    cityKey = quxianArray[pos].getKey();
                    getShengHuoQuan(quxianArray[pos].getKey(), quxianArray[pos].getValue());
                }
            });
            shenghuoquanlistview.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                    // areaid is set for any row. Row 0 is the synthetic whole-district row: the
                    // label is just the district and focusid is "". Any other row shows
                    // "district-subarea" and supplies its own focus id; a district "X" and row "Y"
                    // give "X-Y".
                    areaid = cityKey;
                    if (pos == 0) {
                        textView.setText(city);
                        focusid = "";
                    } else {
                        textView.setText(city + "-" + shengHuoQuanList.get(pos).getName());
                        focusid = shengHuoQuanList.get(pos).getFoucusid();
                    }

                    dismiss();
                }
            });
        }

        private void getShengHuoQuan(String areaid, String name) {
            // The sequence number is taken before the request is sent, and the response handler
            // compares against it.
            final int seq = ++requestSeq;
            // The synthetic row goes in first so it sits at index 0, where the row-click listener
            // and ShengHuoQuanAdapter treat it specially.
            if (shengHuoQuanList != null) {
                ShengHuoQuan sa = new ShengHuoQuan();
                sa.setFoucusid(areaid);
                sa.setName("全" + name);
                shengHuoQuanList.add(sa);
                sAdapter.notifyDataSetChanged();
            }
            String url = Constant.Urls.roam(areaid);
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(url, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    probar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    // This drops replies that arrive after the user went back or opened another
                    // district. For example: open A (seq 1), press back (2), open B (3); A's reply
                    // still carries 1 and is ignored.
                    if (seq != requestSeq) return;
                    if (!TextUtils.isEmpty(content)) {
                        probar.setVisibility(View.GONE);
                        DebugLog.i("message", "获取的生活圈信息--------->>>" + content);
                        try {
                            JSONObject json = new JSONObject(content);
                            if (json.has("code")) {
                                // Rows are appended only when code is "200" and an information
                                // array is present. Each item supplies name and foucusid and is
                                // placed after the synthetic row.
                                if (json.getString("code").equals("200")) {
                                    if (json.has("information")) {
                                        JSONArray jsonArray = json.getJSONArray("information");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject js = jsonArray.getJSONObject(i);
                                            ShengHuoQuan shq = new ShengHuoQuan();
                                            shq.setName(js.getString("name"));
                                            shq.setFoucusid(js.getString("foucusid"));
                                            shengHuoQuanList.add(shq);
                                        }
                                        sAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                protected void handleFailureMessage(Throwable arg0, String arg1) {
                    super.handleFailureMessage(arg0, arg1);
                    probar.setVisibility(View.GONE);
                }

                // onFinish hides the spinner whatever the outcome, including replies that were
                // dropped as stale or had empty bodies.
                @Override
                public void onFinish() {
                    super.onFinish();
                    probar.setVisibility(View.GONE);
                }

            });

        }

    }

    /**
     * The adapter for the sub-area list, showing getName() of each ShengHuoQuan.
     */
    class ShengHuoQuanAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<ShengHuoQuan> list;

        public ShengHuoQuanAdapter(Context context, List<ShengHuoQuan> list) {
            this.list = list;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {

            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int postion, View views, ViewGroup parent) {
            // A new row is inflated on every call rather than reused, so the bold applied to row 0
            // can never carry over into another row's recycled view.
            View view = mInflater.inflate(R.layout.fangxing_dialog_item, null);
            TextView text = (TextView) view.findViewById(R.id.fangxingtext);
            // Row 0 is the synthetic whole-district row, drawn in fake bold to set it apart.
            if (postion == 0) {
                text.getPaint().setFakeBoldText(true);
            }
            text.setText(list.get(postion).getName().toString());
            return view;
        }

    }

    /**
     * Handles the two photo request codes and the map result (101). Unknown codes and cancelled
     * results change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // The PaiZhao is appended to dataList before upLoadImage is called, because upLoadImage
        // reads dataList.get(current). For example, with two photos already held, the new one
        // lands in slot 2 (image3), uploads as index 2, and currentNum becomes 3.
        case 2:
            if (resultCode == RESULT_OK) {
                PaiZhao pz = new PaiZhao();
                pz.setData(data);
                pz.setNum(0);
                dataList.add(pz);
                imagePath = ImageWays.getImgPath(this, data, getImageView(currentNum));
                // Reserves this photo's place in upLoadImageID with "" so both lists keep the same
                // length until the server id arrives.
                upLoadImageID.add("");
                upLoadImage(currentNum);
                // Incremented only after the upload has been started with the old value, which is
                // the slot index.
                currentNum++;
            }
            break;
        // Same as code 2, but marked with num 1 and loaded with the getImgPath overload that takes
        // no context.
        case 3:
            if (resultCode == RESULT_OK) {
                PaiZhao pz = new PaiZhao();
                pz.setData(data);
                pz.setNum(1);
                dataList.add(pz);
                imagePath = ImageWays.getImgPath(data, getImageView(currentNum));
                upLoadImageID.add("");
                upLoadImage(currentNum);
                currentNum++;
            }
            break;
        // The text is shown as-is, and clickQueRen later reads it back from ditu_textview as map.
        case 101:// 地图坐标
            if (resultCode == RESULT_OK) {
                String location = data.getStringExtra("location");
                ditu_textview.setText(location);
            }
            break;
        }

    }

    /**
     * Maps slot 0 to 3 onto image1 to image4 and makes that slot's delete button visible. Any
     * other value returns null.
     */
    private ImageView getImageView(int current) {
        ImageView image = null;
        switch (current) {
        case 0:
            deleteimage1.setVisibility(View.VISIBLE);
            image = image1;
            break;
        case 1:
            deleteimage2.setVisibility(View.VISIBLE);
            image = image2;
            break;
        case 2:
            deleteimage3.setVisibility(View.VISIBLE);
            image = image3;
            break;
        case 3:
            deleteimage4.setVisibility(View.VISIBLE);
            image = image4;
            break;
        }
        return image;
    }

    /**
     * Sends a multipart POST with uid, the image file, infoid, tableid and md5. The server id from
     * the reply is stored against the photo object rather than against the slot number.
     */
    private void upLoadImage(final int current) {
        String urls = "http://mobileapi.dqccc.com/ClassInfo/jiaoyi/PictureJiaoyiAdd.aspx";
        // The PaiZhao reference is captured so the reply can find the photo's current index, even
        // if deletions have shifted the list in the meantime.
        final PaiZhao uploading = dataList.get(current);
        RequestParts requestParts = new RequestParts();
        requestParts.put("uid", uid);
        DebugLog.i("message", "imagePath---------->>>" + imagePath);
        // Reads the imagePath field, which onActivityResult sets immediately before calling this
        // method.
        requestParts.put("image", new File(imagePath));
        requestParts.put("infoid", "0");
        requestParts.put("tableid", "3");// 对应数据库表ID
        requestParts.put("md5", Md5Utils.getMd5String_32(uid));
        MiniHttpClient.doPost(urls, requestParts, new ResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The spinner is chosen by the slot at send time (current), not by the photo's
                // index after any shifts.
                if (current == 0) {
                    loadingimage1.setVisibility(View.VISIBLE);
                } else if (current == 1) {
                    loadingimage2.setVisibility(View.VISIBLE);
                } else if (current == 2) {
                    loadingimage3.setVisibility(View.VISIBLE);
                } else if (current == 3) {
                    loadingimage4.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onSuccess(String body) {
                super.onSuccess(body);
                if (body != null) {
                    DebugLog.i("message", "图片上传返回的数据--------->>>" + body.toString());
                    JSONObject json;
                    try {
                        json = new JSONObject(body);
                        if (json.has("code")) {
                            String code = json.getString("code");
                            // Only a reply whose code is "501" yields an id, which is read from
                            // desc.
                            if (code.equals("501")) {
                                if (json.has("desc")) {
                                    String id = json.getString("desc");
                                    // indexOf finds where the photo sits now. For example, if A
                                    // and B are uploading and A is deleted first, B is now at
                                    // index 0 and its id goes to index 0.
                                    int index = dataList.indexOf(uploading);
                                    // A negative index means the photo was already removed
                                    // locally, so the id is not stored.
                                    if (index >= 0) {
                                        upLoadImageID.set(index, id);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            // A failed upload removes the photo from both parallel lists, gives its slot back and
            // redraws, so the user can pick again.
            @Override
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
                int index = dataList.indexOf(uploading);
                if (index >= 0) {
                    dataList.remove(index);
                    upLoadImageID.remove(index);
                    currentNum--;
                    setImage();
                }
                Toast.makeText(YiHuoFaBuActivity.this, "图片上传失败!", Toast.LENGTH_SHORT).show();
            }

            // Hides the spinner of the slot used when the upload started.
            @Override
            public void onFinish() {
                super.onFinish();
                if (current == 0) {
                    loadingimage1.setVisibility(View.GONE);
                } else if (current == 1) {
                    loadingimage2.setVisibility(View.GONE);
                } else if (current == 2) {
                    loadingimage3.setVisibility(View.GONE);
                } else if (current == 3) {
                    loadingimage4.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Checks the fields in a fixed order: area, title, xinJiu option, map, validity, description,
     * contact, mobile, QQ. The first blank value shows its toast and stops the check. For example,
     * with an area chosen but no title, only the title toast appears. Text fields are copied from
     * their EditTexts into the String fields as each check is reached.
     */
    private void clickQueRen() {
        if (StringUtils.isBlank(areaid)) {
            Toast.makeText(this, "请选择区域!", Toast.LENGTH_SHORT).show();
            return;
        } else {
            title = biaoti_textview.getText().toString();
            if (StringUtils.isBlank(title)) {
                Toast.makeText(this, "请填写标题!", Toast.LENGTH_SHORT).show();
                return;
            } else {
                if (StringUtils.isBlank(presentcondition)) {
                    Toast.makeText(this, "请选择新旧程度!", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The map value is taken from the label that onActivityResult filled in for
                    // request code 101.
                    map = ditu_textview.getText().toString();
                    if (StringUtils.isBlank(map)) {
                        Toast.makeText(this, "请标注地图坐标!", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if (StringUtils.isBlank(validatedate)) {
                            Toast.makeText(this, "请选择有效期!", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            content = shuoming_textview.getText().toString();
                            if (StringUtils.isBlank(content)) {
                                Toast.makeText(this, "请填写详细说明!", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                linkman = lianxiren_textview.getText().toString();
                                if (StringUtils.isBlank(linkman)) {
                                    Toast.makeText(this, "请填写联系人!", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    mobile = shouji_textview.getText().toString();
                                    if (StringUtils.isBlank(mobile)) {
                                        Toast.makeText(this, "请填写手机号!", Toast.LENGTH_SHORT).show();
                                        return;
                                    } else {
                                        qq = qq_textview.getText().toString();
                                        if (StringUtils.isBlank(qq)) {
                                            Toast.makeText(this, "请填写QQ!", Toast.LENGTH_SHORT).show();
                                            return;
                                        } else {
                                            // Reached only when every field is non-blank. Photos
                                            // are not required.
                                            sendFaBu();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts the form. focusid is sent only for a specific sub-area, and imageids only when at
     * least one upload has returned an id. A "200" code finishes the activity with RESULT_OK;
     * every other outcome shows a failure toast and keeps the form open.
     */
    private void sendFaBu() {
        String url = "http://mobileapi.dqccc.com/ClassInfo/jiaoyi/ResExchangeAdd.aspx";
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("cityid", cityID);
        params.put("areaid", areaid);
        // A whole-district pick leaves focusid as "", so the parameter is left out.
        if (!StringUtils.isBlank(focusid)) {
            params.put("focusid", focusid);
        }
        params.put("title", title);
        params.put("presentcondition", presentcondition);
        params.put("map", map);
        params.put("publisher", publisher);
        params.put("validatedate", validatedate);
        params.put("content", content);
        params.put("linkman", linkman);
        params.put("sex", sex);
        params.put("mobile", mobile);
        params.put("qq", qq);
        params.put("md5", Md5Utils.getMd5String_32(uid));
        params.put("ip", OtherWays.getPhoneid(this));
        // getImageIDs returns null when there are no photos and "" when no ids have arrived; the
        // check skips both cases.
        if (!StringUtils.isBlank(getImageIDs())) {
            DebugLog.i("message", "上传图片数据--------->>>" + getImageIDs().toString());
            params.put("imageids", getImageIDs());
        }
        DebugLog.i("message", "出租房发表时参数--------->>>" + params.toString());
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // This probar is the activity's own spinner, not the one inside AreaDialog, which
                // has a field of the same name.
                if (probar != null && probar.getVisibility() == View.GONE)
                    probar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (!StringUtils.isBlank(content)) {
                    DebugLog.i("message", "出租房发布时返回的结果--------->>>" + content.toString());
                    JSONObject json;
                    try {
                        json = new JSONObject(content);
                        if (json.has("code")) {
                            // The listing counts as published only when the JSON code is "200".
                            if (json.getString("code").equals("200")) {
                                Toast.makeText(YiHuoFaBuActivity.this, "发布成功!", Toast.LENGTH_SHORT).show();
                                // The launching intent is returned unchanged as the result data.
                                Intent intent = getIntent();
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                Toast.makeText(YiHuoFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(YiHuoFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(YiHuoFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    DebugLog.i("message", "出租房发布时返回的结果--------->>>" + null);
                    Toast.makeText(YiHuoFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
                }
            }

            // Transport failures show the same failure toast as a non-200 reply.
            @Override
            protected void handleFailureMessage(Throwable arg0, String arg1) {
                super.handleFailureMessage(arg0, arg1);
                Toast.makeText(YiHuoFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (probar != null && probar.getVisibility() == View.VISIBLE) {
                    probar.setVisibility(View.GONE);
                }
            }

        });

    }

    /**
     * Builds the imageids value from upLoadImageID. It returns null when there are no photos. With
     * several photos, only the non-blank ids are joined with commas.
     */
    private String getImageIDs() {
        if (upLoadImageID != null && upLoadImageID.size() != 0) {
            // With one photo its id is returned as-is, even when it is still "". sendFaBu's blank
            // check then leaves imageids out.
            if (upLoadImageID.size() == 1) {
                return upLoadImageID.get(0).toString();
            } else {
                // For example, ["12", "", "34"] appends "12," and "34,", which becomes "12,34"
                // once the trailing comma is cut.
                StringBuffer buffer = new StringBuffer();
                int length = upLoadImageID.size();
                for (int i = 0; i < length; i++) {
                    if (!StringUtils.isBlank(upLoadImageID.get(i).toString())) {
                        buffer.append(upLoadImageID.get(i).toString());
                        buffer.append(",");
                    }
                }
                // no image has an uploaded id yet
                if (buffer.length() == 0) {
                    // Returning "" here keeps the substring below from running on an empty buffer.
                    return "";
                }
                // Drops the single trailing comma left by the last append.
                String str = buffer.toString().substring(0, buffer.toString().length() - 1);
                return str;
            }

        } else {
            // null here means no photo is held at all.
            return null;
        }
    }
}
