/*
 * Edits an existing training listing. getMsg downloads the form's field definitions for the trade
 * category. jieXiJson turns each definition into an inflated row plus PeiXunFieldName records in
 * fieldNameList, reveals the form, and only then calls jieXiXiangQing. That method fills the rows
 * and fixed fields from the detail JSON passed in the intent, looking up each record's
 * FieldNameShow key. configParams walks the same list to validate, and sendFaBu walks it again to
 * post each value under that key. Inner dialogs pick a validity period, a single-choice option, or
 * a district with an optional sub-area, and write picks straight into the activity's fields.
 */
package com.dorvevan.dqccc.zhaotie.peixun;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.FangChanTiaoJianCell;
import com.dorvevan.dqccc.entries.PeiXunCheckBox;
import com.dorvevan.dqccc.entries.PeiXunFieldName;
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.entries.ShengHuoQuan;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.utils.BaseDataHelper;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.helper.StringUtil;

/**
 * Activity for editing one listing. The intent must carry classID (sent as tradeid), ID (sent as
 * dataid) and the detail JSON under the key context. The form stays hidden until the field
 * definitions parse. A successful update returns result code 11 and closes the screen.
 */
public class PeiXunUpdateActivity extends BasicActivity {

    /**
     * Current user's id, read in initView. It is sent as uid with both requests and is also fed to
     * Md5Utils.getMd5String_32 for the md5 parameter.
     */
    private String                    uid;
    /**
     * Id of the listing being edited, taken from the ID intent extra and sent as dataid. Inside
     * YouXiaoQiDialog the int field ID shadows it.
     */
    private String                    ID;
    /**
     * Trade category from the classID intent extra. It selects which field definitions getMsg
     * loads and is sent back as tradeid.
     */
    private String                    classID;
    private String                    title;
    private String                    content;
    /**
     * City used for the district list and the update. It starts from the roaming or current
     * location and is replaced by the detail's cityid when that key is present.
     */
    private String                    cityID;
    /**
     * District key. It stays blank until the detail supplies areaid or the user picks a district
     * in AreaDialog, and configParams refuses to submit while it is blank.
     */
    private String                    areaid;
    /**
     * Sub-area id. It is reset to an empty string whenever a district or the whole-district row is
     * picked, and it is only sent when non-blank.
     */
    private String                    focusid;
    private String                    linkman;
    private String                    mobile;
    private String                    qq;
    /**
     * Sex code sent with the update: "1" matches the left toggle button and "2" the right one. It
     * defaults to "1" in initView and may be overwritten by the detail.
     */
    private String                    sex;
    /**
     * Validity code sent as ValidateDate. It is set from the detail, or from the id of the option
     * picked in youXiaoQiDialog, for example "30" for the 30-day row.
     */
    private String                    validatedate;
    /**
     * Detail JSON string of the listing, from the context intent extra. jieXiXiangQing parses it
     * only after the dynamic fields exist.
     */
    private String                    xiangqing;
    private ImageView                 backImage;
    private ProgressBar               probar;
    private RelativeLayout            bottom_layout;
    private Button                    fabu_btn;
    private ScrollView                scrollview;
    private AreaDialog                areaDialog;
    private YouXiaoQiDialog           youXiaoQiDialog;
    private TextView                  btRetry;
    private LayoutInflater            mInflater;
    /**
     * One record per dynamic form value, in the order the rows were added. jieXiXiangQing,
     * configParams and sendFaBu all iterate it, so it must be filled before any of them run.
     */
    private List<PeiXunFieldName>     fieldNameList;
    /**
     * Fixed validity options, shared with youXiaoQiDialog by reference. getYouXiaoQiList builds
     * the list before the dialog is constructed.
     */
    private List<FangChanTiaoJianCell> youXiaoQiList;
    // 标题
    private EditText                  biaoti_textview;
    // 描述
    private EditText                  shuoming_textview;
    // 联系人
    private EditText                  lianxiren_textview;
    // 姓别右边按钮
    private Button                    xingbie_right_btn;
    // 姓别左边按钮
    private Button                    xingbie_left_btn;
    // 手机号
    private EditText                  shouji_textview;
    // QQ号
    private EditText                  qq_textview;
    // 有效期
    private TextView                  youxiaoqi_textview;
    // 范围
    private TextView                  fanwei_textview;
    // 添加View
    private LinearLayout              addview;
    // 范围的线性布局
    private RelativeLayout            fanwei_layout;
    // 有效期线性布局
    private RelativeLayout            youxiaoqi_layout;

    /**
     * 0/1 flags for the four checkbox slots, in layout order. The toggle listeners set and clear
     * them, and setNum raises them when the detail marks a matching value as selected.
     */
    int                               abs   = 0;
    int                               zhenpi = 0;
    int                               tianchuang = 0;
    int                               jiareqi = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peixunupdate);
        // Extras are read before initView because initView ends in initClick, which calls getMsg,
        // and that request sends classID.
        classID = getIntent().getStringExtra("classID");
        ID = getIntent().getStringExtra("ID");
        xiangqing = getIntent().getStringExtra("context");
        initView();
    }

    /**
     * Resolves the city, finds every fixed view and builds the two fixed dialogs. It then hides
     * the form and starts loading through initClick.
     */
    private void initView() {
        // When DqcccApplication.ManyouInfo.isManyouShow is set, the city comes from
        // ManyouInfo.location; otherwise it comes from MiniLocationManager's current location.
        if (DqcccApplication.ManyouInfo.isManyouShow) {
            cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
        } else {
            cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
        }
        // Must run before the YouXiaoQiDialog below is created, because the dialog keeps this list
        // and its adapter reads it when the dialog is first shown.
        getYouXiaoQiList();
        fieldNameList = new ArrayList<PeiXunFieldName>();
        mInflater = LayoutInflater.from(this);
        backImage = (ImageView) findViewById(R.id.btFanhui);
        // uid has to be set before getMsg runs, since that request sends it and hashes it.
        uid = myApplication.getUser_2().getUid();
        bottom_layout = (RelativeLayout) findViewById(R.id.bottom_layout);
        fabu_btn = (Button) findViewById(R.id.fabu_btn);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        probar = (ProgressBar) findViewById(R.id.probar);
        btRetry = (TextView) findViewById(R.id.btRetry);
        addview = (LinearLayout) findViewById(R.id.addview);
        fanwei_layout = (RelativeLayout) findViewById(R.id.fanwei_layout);
        fanwei_textview = (TextView) findViewById(R.id.fanwei_textview);
        // AreaDialog writes the chosen district, and any sub-area, into fanwei_textview and into
        // areaid and focusid.
        areaDialog = new AreaDialog(this, R.style.logindialog, fanwei_textview);
        biaoti_textview = (EditText) findViewById(R.id.biaoti_textview);
        shuoming_textview = (EditText) findViewById(R.id.shuoming_textview);
        lianxiren_textview = (EditText) findViewById(R.id.lianxiren_textview);
        xingbie_left_btn = (Button) findViewById(R.id.xingbie_left_btn);
        xingbie_right_btn = (Button) findViewById(R.id.xingbie_right_btn);
        shouji_textview = (EditText) findViewById(R.id.shouji_textview);
        qq_textview = (EditText) findViewById(R.id.qq_textview);
        youxiaoqi_layout = (RelativeLayout) findViewById(R.id.youxiaoqi_layout);
        youxiaoqi_textview = (TextView) findViewById(R.id.youxiaoqi_textview);
        // Mode 2 with no PeiXunFieldName: a pick is stored in validatedate instead of in a field
        // record.
        youXiaoQiDialog = new YouXiaoQiDialog(this, R.style.logindialog, youxiaoqi_textview,
                youXiaoQiList, "有效期", null,2);
        // The phone and QQ boxes only offer the numeric keyboard.
        shouji_textview.setInputType(InputType.TYPE_CLASS_NUMBER);
        qq_textview.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The form and submit bar stay hidden until jieXiJson has built the dynamic rows. A failed
        // load leaves them hidden and shows the retry button instead.
        scrollview.setVisibility(View.GONE);
        bottom_layout.setVisibility(View.GONE);
        // This default matches the initial left-button selection; the detail may override it.
        sex = "1";
        initClick();
    }

    /**
     * Wires every fixed control, then starts the first definition request. Listeners are set first
     * so the screen works as soon as the response arrives.
     */
    private void initClick() {
        backImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        btRetry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry rebuilds from nothing. A failed or partial parse may already have added
                // some rows and records, and without clearing them a second load would duplicate
                // them.
                btRetry.setVisibility(View.GONE);
                addview.removeAllViews();
                fieldNameList.clear();
                getMsg();
            }
        });
        fanwei_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                areaDialog.show();
            }
        });
        xingbie_left_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Selecting the left button gives it the pressed background and white text, gives
                // the right button the normal background and black text, and sets sex to "1".
                xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
                xingbie_left_btn.setTextColor(0xffffFFFF);
                xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
                xingbie_right_btn.setTextColor(0xff000000);
                sex = "1";

            }
        });

        xingbie_right_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mirror of the left handler: the right button is marked pressed and sex becomes
                // "2".
                xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
                xingbie_left_btn.setTextColor(0xff000000);
                xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
                xingbie_right_btn.setTextColor(0xffffFFFF);
                sex = "2";

            }
        });
        youxiaoqi_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                youXiaoQiDialog.show();
            }
        });
        fabu_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // configParams validates everything and only then calls sendFaBu.
                configParams();
            }
        });
        getMsg();

    }

    /**
     * Fetches the dynamic field definitions for classID with a GET. The success handler passes the
     * body to jieXiJson, which reveals the form when parsing succeeds.
     */
    private void getMsg() {
        String path = "http://mobileapi.portal.example/ClassInfo/peixun/PeixunField.aspx";
        RequestParams params = new RequestParams();
        params.put("tradeid", classID);
        params.put("uid", uid);
        // The md5 parameter is the value Md5Utils.getMd5String_32 derives from uid.
        params.put("md5", Md5Utils.getMd5String_32(uid));
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(path, params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                probar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // A blank body is not parsed, but the visibility check below still runs.
                if (!StringUtil.isBlank(content)) {
                    DebugLog.i("message", "发布界面返回的信息--------------->>>"
                            + content);
                    jieXiJson(content);
                }
                // jieXiJson only makes the scroll view visible when the body parses with code 200.
                // A form that is still hidden here therefore means the load failed, and a retry is
                // offered; an empty body ends up here too.
                if (scrollview.getVisibility() != View.VISIBLE) {
                    btRetry.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void handleFailureMessage(Throwable e, String responseBody) {
                super.handleFailureMessage(e, responseBody);
                // On a network or HTTP failure the form was never shown, so only the retry button
                // appears.
                btRetry.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, so the spinner is hidden on both paths.
                probar.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Parses the definition JSON; only code "200" builds anything. Each list entry becomes one
     * inflated row appended to addview and one or two PeiXunFieldName records in fieldNameList,
     * chosen by type1 and, when present, type2. After the loop the form is shown and
     * jieXiXiangQing fills it. A JSONException anywhere stops parsing, keeps the rows already
     * added and leaves the form hidden.
     */
    @SuppressWarnings("deprecation")
    private void jieXiJson(String content) {
        if (!StringUtil.isBlank(content)) {
            try {
                JSONObject json = new JSONObject(content);
                if (json.has("code")) {
                    String code = json.getString("code");
                    if (code.equals("200")) {
                        if (json.has("list")) {
                            JSONArray list = json.getJSONArray("list");
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject js = list.getJSONObject(i);
                                // Entries without type2 are single controls: input, danxuan,
                                // checkbox or textarea. Any other type1 is skipped and adds
                                // nothing.
                                if (!js.has("type2")) {
                                    String type1 = js.getString("type1");
                                    if (type1.equals("input")) {
                                        JSONArray ja = js
                                                .getJSONArray("SingleFieldShow");
                                        // The first SingleFieldShow element carries the value
                                        // type; "int" switches the editor to the numeric keyboard.
                                        String type = ja.getJSONObject(0)
                                                .getString("type");
                                        DebugLog.i("message", "type------------->>>>" + type);
                                        View input = mInflater.inflate(
                                                R.layout.peixun_input_item, null);
                                        TextView title = (TextView) input
                                                .findViewById(R.id.biaoti_text);
                                        EditText edit = (EditText) input
                                                .findViewById(R.id.biaoti_textview);
                                        if (type.equals("int")) {
                                            edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        }
                                        // Short labels are spread out to line up with longer ones.
                                        // A 2-character name "AB" shows as "A    B" (four spaces),
                                        // and a 3-character "ABC" shows as "A  B  C" (two spaces
                                        // each). Any other length is shown unchanged. The same
                                        // rule recurs in each branch below.
                                        if (js.getString("FieldNameC").length() == 2) {
                                            title.setText(js
                                                    .getString("FieldNameC")
                                                    .substring(0, 1)
                                                    + "    "
                                                    + js.getString(
                                                            "FieldNameC")
                                                            .substring(1, 2));
                                        } else if (js.getString("FieldNameC")
                                                .length() == 3) {
                                            title.setText(js
                                                    .getString("FieldNameC")
                                                    .substring(0, 1)
                                                    + "  "
                                                    + js.getString(
                                                            "FieldNameC")
                                                            .substring(1, 2)
                                                    + "  "
                                                    + js.getString(
                                                            "FieldNameC")
                                                            .substring(2, 3));
                                        } else {
                                            title.setText(js
                                                    .getString("FieldNameC"));
                                        }
                                        // The hint reads "please fill in" plus the name;
                                        // configParams names the same FieldNameC when the field is
                                        // left empty.
                                        edit.setHint("请填写"
                                                + js.getString("FieldNameC"));
                                        // The record keeps the EditText itself, so validation and
                                        // submission read the live text. FieldNameShow is the key
                                        // used both to look up the detail and to post the value.
                                        PeiXunFieldName fieldName = new PeiXunFieldName();
                                        fieldName.setFieldNameC(js
                                                .getString("FieldNameC"));
                                        fieldName.setFieldNameShow(js
                                                .getString("FieldNameShow"));
                                        fieldName.setType("input");
                                        fieldName.setEditText(edit);
                                        fieldNameList.add(fieldName);
                                        addview.addView(input);
                                    } else if (type1.equals("danxuan")) {
                                        View danxuan = mInflater.inflate(
                                                R.layout.peixun_danxuan_item, null);
                                        TextView title = (TextView) danxuan
                                                .findViewById(R.id.fangxing_text);
                                        final TextView text = (TextView) danxuan
                                                .findViewById(R.id.fangxing_textview);
                                        RelativeLayout fangxing_layout = (RelativeLayout) danxuan
                                                .findViewById(R.id.fangxing_layout);
                                        if (js.getString("FieldNameC").length() == 2) {
                                            title.setText(js
                                                    .getString("FieldNameC")
                                                    .substring(0, 1)
                                                    + "    "
                                                    + js.getString(
                                                            "FieldNameC")
                                                            .substring(1, 2));
                                        } else if (js.getString("FieldNameC")
                                                .length() == 3) {
                                            title.setText(js
                                                    .getString("FieldNameC")
                                                    .substring(0, 1)
                                                    + "  "
                                                    + js.getString(
                                                            "FieldNameC")
                                                            .substring(1, 2)
                                                    + "  "
                                                    + js.getString(
                                                            "FieldNameC")
                                                            .substring(2, 3));
                                        } else {
                                            title.setText(js
                                                    .getString("FieldNameC"));
                                        }
                                        // Captured by the click listener as the dialog heading.
                                        final String dialogTitle = js
                                                .getString("FieldNameC");
                                        text.setHint("请选择"
                                                + js.getString("FieldNameC"));
                                        final List<FangChanTiaoJianCell> lists = new ArrayList<FangChanTiaoJianCell>();
                                        JSONArray ja = js
                                                .getJSONArray("SingleFieldShow");
                                        // Each element j holds a danxuan array whose first object
                                        // supplies the option's value (stored as id) and its
                                        // display name. Further objects in that array are ignored.
                                        for (int j = 0; j < ja.length(); j++) {
                                            FangChanTiaoJianCell cell = new FangChanTiaoJianCell();
                                            JSONArray single = ja
                                                    .getJSONObject(j).getJSONArray(
                                                            "danxuan");
                                            cell.setId(single.getJSONObject(0)
                                                    .getString("value"));
                                            cell.setName(single
                                                    .getJSONObject(0).getString(
                                                            "name"));
                                            lists.add(cell);
                                        }
                                        // Declared final so the click listener can capture it. The
                                        // same object is added to fieldNameList, so a pick in the
                                        // dialog is seen by validation and submission.
                                        final PeiXunFieldName fieldName = new PeiXunFieldName();
                                        fieldName.setFieldNameC(js
                                                .getString("FieldNameC"));
                                        fieldName.setFieldNameShow(js
                                                .getString("FieldNameShow"));
                                        fieldName.setType("danxuan");
                                        fieldName.setTextView(text);
                                        // A new dialog is built on every tap in mode 1, so the
                                        // pick writes the option name into text and its id into
                                        // this row's record through setValue.
                                        fangxing_layout
                                                .setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(
                                                            View v) {
                                                        YouXiaoQiDialog dialog = new YouXiaoQiDialog(
                                                                PeiXunUpdateActivity.this,
                                                                R.style.logindialog,
                                                                text, lists,
                                                                dialogTitle,
                                                                fieldName,1);
                                                        dialog.show();
                                                    }
                                                });
                                        fieldNameList.add(fieldName);
                                        addview.addView(danxuan);
                                    } else if (type1.equals("checkbox")) {
                                        if (js.has("SingleFieldShow")) {
                                            JSONArray single = js
                                                    .getJSONArray("SingleFieldShow");
                                            // Any count other than four skips the entry entirely.
                                            // There is no row and no record, so the field is
                                            // neither validated nor submitted.
                                            if (single != null
                                                    && single.length() == 4) {
                                                View checkbox = mInflater
                                                        .inflate(
                                                                R.layout.peixun_checkbox_item,
                                                                null);
                                                TextView peixun_text = (TextView) checkbox.findViewById(R.id.peixun_text);
                                                final RelativeLayout abs_layout = (RelativeLayout) checkbox.findViewById(R.id.abs_layout);
                                                final TextView abs_text = (TextView) checkbox.findViewById(R.id.abs_text);
                                                final RelativeLayout zhenpi_layout = (RelativeLayout) checkbox.findViewById(R.id.zhenpi_layout);
                                                final TextView zhenpi_text = (TextView) checkbox.findViewById(R.id.zhenpi_text);
                                                final RelativeLayout tianchuang_layout = (RelativeLayout) checkbox.findViewById(R.id.tianchuang_layout);
                                                final TextView tianchuang_text = (TextView) checkbox.findViewById(R.id.tianchuang_text);
                                                final RelativeLayout jiareqi_layout = (RelativeLayout) checkbox.findViewById(R.id.jiareqi_layout);
                                                final TextView jiareqi_text = (TextView) checkbox.findViewById(R.id.jiareqi_text);
                                                peixun_text.setText(js.getString("FieldNameC"));
                                                // Slot k takes its label and value from the first
                                                // object of the checkbox array of element k, for k
                                                // from 0 to 3.
                                                abs_text.setText(single
                                                        .getJSONObject(0)
                                                        .getJSONArray("checkbox").getJSONObject(0).getString("name"));
                                                zhenpi_text.setText(single
                                                        .getJSONObject(1)
                                                        .getJSONArray("checkbox").getJSONObject(0).getString("name"));
                                                tianchuang_text.setText(single
                                                        .getJSONObject(2)
                                                        .getJSONArray("checkbox").getJSONObject(0).getString("name"));
                                                jiareqi_text.setText(single
                                                        .getJSONObject(3)
                                                        .getJSONArray("checkbox").getJSONObject(0).getString("name"));
                                                // Shared by the four toggle listeners and the
                                                // record. It holds the values of selected slots in
                                                // the order they were selected, and sendFaBu joins
                                                // it with commas.
                                                final List<String> valuesList = new ArrayList<String>();
                                                final String absString = single.getJSONObject(0)
                                                        .getJSONArray("checkbox").getJSONObject(0).getString("value");
                                                final String zhenpiString = single.getJSONObject(1)
                                                        .getJSONArray("checkbox").getJSONObject(0).getString("value");
                                                final String tianchuangString = single.getJSONObject(2)
                                                        .getJSONArray("checkbox").getJSONObject(0).getString("value");
                                                final String jiareqiString = single.getJSONObject(3)
                                                        .getJSONArray("checkbox").getJSONObject(0).getString("value");
                                                final List<PeiXunCheckBox> checkBoxList = new ArrayList<PeiXunCheckBox>();
                                                PeiXunCheckBox checBox1 = new PeiXunCheckBox();
                                                checBox1.setRelativeLayout(abs_layout);
                                                checBox1.setTextView(abs_text);
                                                checBox1.setValues(absString);
                                                PeiXunCheckBox checBox2 = new PeiXunCheckBox();
                                                checBox2.setRelativeLayout(zhenpi_layout);
                                                checBox2.setTextView(zhenpi_text);
                                                checBox2.setValues(zhenpiString);
                                                PeiXunCheckBox checBox3 = new PeiXunCheckBox();
                                                checBox3.setRelativeLayout(tianchuang_layout);
                                                checBox3.setTextView(tianchuang_text);
                                                checBox3.setValues(tianchuangString);
                                                PeiXunCheckBox checBox4 = new PeiXunCheckBox();
                                                checBox4.setRelativeLayout(jiareqi_layout);
                                                checBox4.setTextView(jiareqi_text);
                                                checBox4.setValues(jiareqiString);
                                                checkBoxList.add(checBox1);
                                                checkBoxList.add(checBox2);
                                                checkBoxList.add(checBox3);
                                                checkBoxList.add(checBox4);
                                                // Membership in valuesList decides the toggle state.
                                                // An unselected slot is highlighted, its flag set to
                                                // 1 and its value added; a selected slot gets its
                                                // normal colours back, flag 0, and its value
                                                // removed. The three listeners below do the same for
                                                // their slots.
                                                abs_layout.setOnClickListener(new View.OnClickListener() {
                                                    
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (!valuesList.contains(absString)) {
                                                            abs_layout.setBackgroundResource(R.color.qiche_pressed);
                                                            abs_text.setTextColor(0xffffffff);
                                                            abs = 1;
                                                            valuesList.add(absString);
                                                        } else {
                                                            abs_layout.setBackgroundResource(R.color.qiche_normal);
                                                            abs_text.setTextColor(getResources().getColor(R.color.qiche_text));
                                                            abs = 0;
                                                            valuesList.remove(absString);
                                                        }
                                                    }
                                                });
                                                zhenpi_layout.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        if (!valuesList.contains(zhenpiString)) {
                                                            zhenpi_layout.setBackgroundResource(R.color.qiche_pressed);
                                                            zhenpi_text.setTextColor(0xffffffff);
                                                            zhenpi = 1;
                                                            valuesList.add(zhenpiString);
                                                        } else {
                                                            zhenpi_layout.setBackgroundResource(R.color.qiche_normal);
                                                            zhenpi_text.setTextColor(getResources().getColor(R.color.qiche_text));
                                                            zhenpi = 0;
                                                            valuesList.remove(zhenpiString);
                                                        }
                                                    }
                                                });
                                                tianchuang_layout.setOnClickListener(new View.OnClickListener() {
                                                    
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (!valuesList.contains(tianchuangString)) {
                                                            tianchuang_layout.setBackgroundResource(R.color.qiche_pressed);
                                                            tianchuang_text.setTextColor(0xffffffff);
                                                            tianchuang = 1;
                                                            valuesList.add(tianchuangString);
                                                        } else {
                                                            tianchuang_layout.setBackgroundResource(R.color.qiche_normal);
                                                            tianchuang_text.setTextColor(getResources().getColor(R.color.qiche_text));
                                                            tianchuang = 0;
                                                            valuesList.remove(tianchuangString);
                                                        }
                                                    }
                                                });
                                                jiareqi_layout.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        if (!valuesList.contains(jiareqiString)) {
                                                            jiareqi_layout.setBackgroundResource(R.color.qiche_pressed);
                                                            jiareqi_text.setTextColor(0xffffffff);
                                                            jiareqi = 1;
                                                            valuesList.add(jiareqiString);
                                                        } else {
                                                            jiareqi_layout.setBackgroundResource(R.color.qiche_normal);
                                                            jiareqi_text.setTextColor(getResources().getColor(R.color.qiche_text));
                                                            jiareqi = 0;
                                                            valuesList.remove(jiareqiString);
                                                        }
                                                    }
                                                });
                                                // The record keeps both valuesList and the four
                                                // slots, so jieXiXiangQing can mark the slots whose
                                                // values it finds in the detail.
                                                PeiXunFieldName fieldName = new PeiXunFieldName();
                                                fieldName.setFieldNameC(js
                                                        .getString("FieldNameC"));
                                                fieldName.setFieldNameShow(js
                                                        .getString("FieldNameShow"));
                                                fieldName.setType("checkbox");
                                                fieldName.setValuesList(valuesList);
                                                fieldName.setCheckBox(checkBoxList);
                                                fieldNameList.add(fieldName);
                                                addview.addView(checkbox);
                                            }
                                        }
                                    } else if (type1.equals("textarea")) {
                                        View input = mInflater
                                                .inflate(
                                                        R.layout.peixun_diit_item,
                                                        null);
                                        TextView title = (TextView) input
                                                .findViewById(R.id.shuoming_text);
                                        EditText edit = (EditText) input
                                                .findViewById(R.id.shuoming_textview);
                                        if (js.getString("FieldNameC").length() == 2) {
                                            title.setText(js
                                                    .getString("FieldNameC")
                                                    .substring(0, 1)
                                                    + "    "
                                                    + js.getString(
                                                            "FieldNameC")
                                                            .substring(1, 2));
                                        } else if (js.getString("FieldNameC")
                                                .length() == 3) {
                                            title.setText(js
                                                    .getString("FieldNameC")
                                                    .substring(0, 1)
                                                    + "  "
                                                    + js.getString(
                                                            "FieldNameC")
                                                            .substring(1, 2)
                                                    + "  "
                                                    + js.getString(
                                                            "FieldNameC")
                                                            .substring(2, 3));
                                        } else {
                                            title.setText(js
                                                    .getString("FieldNameC"));
                                        }
                                        edit.setHint("请填写"
                                                + js.getString("FieldNameC"));
                                        PeiXunFieldName fieldName = new PeiXunFieldName();
                                        fieldName.setFieldNameC(js
                                                .getString("FieldNameC"));
                                        fieldName.setFieldNameShow(js
                                                .getString("FieldNameShow"));
                                        // Recorded with type "input", so validation, detail
                                        // filling and submission treat it exactly like a
                                        // single-line input.
                                        fieldName.setType("input");
                                        fieldName.setEditText(edit);
                                        fieldNameList.add(fieldName);
                                        addview.addView(input);
                                    }
                                } else {
                                    // Entries with type2 combine two controls. Only the input plus
                                    // danxuan pair is handled; any other pairing is skipped.
                                    String type1 = js.getString("type1");
                                    String type2 = js.getString("type2");
                                    if (type1.equals("input")
                                            && type2.equals("danxuan")) {
                                        // Element 0 of SingleFieldShow holds the value type for
                                        // the text box, and elements from 1 on are the unit
                                        // options.
                                        JSONArray ja = js
                                                .getJSONArray("SingleFieldShow");
                                        String type = ja.getJSONObject(0)
                                                .getString("type");
                                        View view3 = mInflater
                                                .inflate(
                                                        R.layout.peixun_input_danxuan_item,
                                                        null);
                                        TextView title = (TextView) view3
                                                .findViewById(R.id.zujin_text);
                                        EditText edit = (EditText) view3
                                                .findViewById(R.id.zujin_textview);
                                        final TextView zujindanwei_textview = (TextView) view3
                                                .findViewById(R.id.zujindanwei_textview);
                                        RelativeLayout zujindanwei_layout = (RelativeLayout) view3
                                                .findViewById(R.id.zujindanwei_layout);
                                        if (type.equals("int")) {
                                            edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        }
                                        if (js.getString("FieldNameC").length() == 2) {
                                            title.setText(js
                                                    .getString("FieldNameC")
                                                    .substring(0, 1)
                                                    + "    "
                                                    + js.getString(
                                                            "FieldNameC")
                                                            .substring(1, 2));
                                        } else if (js.getString("FieldNameC")
                                                .length() == 3) {
                                            title.setText(js
                                                    .getString("FieldNameC")
                                                    .substring(0, 1)
                                                    + "  "
                                                    + js.getString(
                                                            "FieldNameC")
                                                            .substring(1, 2)
                                                    + "  "
                                                    + js.getString(
                                                            "FieldNameC")
                                                            .substring(2, 3));
                                        } else {
                                            title.setText(js
                                                    .getString("FieldNameC"));
                                        }

                                        edit.setHint("请填写"
                                                + js.getString("FieldNameC"));

                                        // The prompt is set as text rather than as a hint, so
                                        // until a unit is picked the row reads "please select ...
                                        // unit". The record's value stays unset until a pick or a
                                        // detail value arrives, and configParams reports it as
                                        // empty.
                                        zujindanwei_textview.setText("请选择"
                                                + js.getString("FieldNameC")
                                                + "单位");

                                        final String dialogTitle = js
                                                .getString("FieldNameC")
                                                + "单位";
                                        final List<FangChanTiaoJianCell> lists = new ArrayList<FangChanTiaoJianCell>();
                                        String danwei = null;
                                        // Starts at 1 because element 0 is the type descriptor;
                                        // for example, four elements give three unit options.
                                        for (int j = 1; j < ja.length(); j++) {
                                            FangChanTiaoJianCell cell = new FangChanTiaoJianCell();
                                            JSONArray single = ja
                                                    .getJSONObject(j)
                                                    .getJSONArray("danxuan");
                                            cell.setId(single.getJSONObject(0)
                                                    .getString("value"));
                                            cell.setName(single
                                                    .getJSONObject(0).getString(
                                                            "name"));
                                            lists.add(cell);
                                        }
                                        // The post key for the unit comes from fieldnameshow of
                                        // the first option. If there is no element 1, this throws,
                                        // and the JSONException ends the whole parse with the form
                                        // hidden.
                                        danwei = ja.getJSONObject(1)
                                                .getJSONArray("danxuan")
                                                .getJSONObject(0)
                                                .getString("fieldnameshow");

                                        // The number and its unit become two records: an input
                                        // keyed by FieldNameShow and a danxuan keyed by danwei.
                                        // Each is validated and posted separately.
                                        PeiXunFieldName fieldName1 = new PeiXunFieldName();
                                        fieldName1.setFieldNameC(js
                                                .getString("FieldNameC"));
                                        fieldName1.setFieldNameShow(js
                                                .getString("FieldNameShow"));
                                        fieldName1.setEditText(edit);
                                        fieldName1.setType("input");
                                        fieldNameList.add(fieldName1);

                                        final PeiXunFieldName fieldName2 = new PeiXunFieldName();
                                        // The unit record's FieldNameC gets the unit suffix, so a
                                        // missing unit produces its own message in configParams.
                                        fieldName2.setFieldNameC(js
                                                .getString("FieldNameC")
                                                + "单位");
                                        fieldName2.setFieldNameShow(danwei);
                                        fieldName2.setTextView(zujindanwei_textview);
                                        fieldName2.setType("danxuan");

                                        zujindanwei_layout
                                                .setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            View v) {
                                                        YouXiaoQiDialog dialog = new YouXiaoQiDialog(
                                                                PeiXunUpdateActivity.this,
                                                                R.style.logindialog,
                                                                zujindanwei_textview,
                                                                lists,
                                                                dialogTitle,
                                                                fieldName2,1);
                                                        dialog.show();

                                                    }

                                                });
                                        // The unit record follows the number record, so messages
                                        // and parameters come in that order.
                                        fieldNameList.add(fieldName2);
                                        addview.addView(view3);
                                    }
                                }
                            }
                        }
                        // The form is shown after any code 200 response, even one without list.
                        // This visibility is what getMsg checks to decide on the retry button.
                        scrollview.setVisibility(View.VISIBLE);
                        bottom_layout.setVisibility(View.VISIBLE);
                        // Filling must follow row building, because jieXiXiangQing looks values up
                        // through the records in fieldNameList.
                        jieXiXiangQing(xiangqing);
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }
    }
    
    /**
     * Raises one of the four slot flags when value equals one of four fixed codes. Any other
     * value, or a blank one, changes nothing, and the flags are never cleared here.
     */
    private void setNum(String value) {
        if (!StringUtils.isBlank(value)) {
            if (value.equals("914001")) {
                abs = 1;
            } else if (value.equals("914002")) {
                zhenpi = 1;
            } else if (value.equals("914003")) {
                tianchuang = 1;
            } else if (value.equals("914004")) {
                jiareqi = 1;
            }
        }
    }

    /**
     * Fills the form from the detail JSON; only code "200" is used. The title, each dynamic record
     * (by its FieldNameShow key), the fixed contact fields, sex, validity and location are copied
     * when their keys exist, and getArea then resolves the area label. Missing keys leave the
     * defaults, and a JSONException stops at the failing step.
     */
    private void jieXiXiangQing(String xiangqing) {
        if (!StringUtils.isBlank(xiangqing)) {
            try {
                JSONObject json = new JSONObject(xiangqing);
                if (json.has("code")) {
                    String code = json.getString("code");
                    if (code.equals("200")) {
                        if (json.has("title")) {
                            title = json.getString("title");
                            if (!StringUtils.isBlank(title)) {
                                biaoti_textview.setText(title);
                            }
                        }
                        for (int i = 0; i < fieldNameList.size(); i++) {
                            String type = fieldNameList.get(i).getType();
                            String fieldNameShow = fieldNameList.get(i)
                                    .getFieldNameShow();
                            // Input values are copied into both the EditText and the record.
                            // Submission reads the EditText, so the user's edits win.
                            if (type.equals("input")) {
                                if (json.has(fieldNameShow)) {
                                    fieldNameList.get(i).getEditText()
                                            .setText(json.getString(fieldNameShow));
                                    fieldNameList.get(i).setValue(json.getString(fieldNameShow));
                                }
                            } else if (type.equals("checkbox")) {
                                if (json.has(fieldNameShow)) {
                                    // Checkbox values arrive as value_name pairs joined by commas.
                                    // For "a_x,b_y", values a and b are added to valuesList and
                                    // their slots are highlighted.
                                    List<PeiXunCheckBox> checkBox = fieldNameList.get(i).getCheckBox();
                                    List<String> strList = fieldNameList.get(i).getValuesList();
                                    String checkStr = json.getString(fieldNameShow);
                                    if (!StringUtils.isBlank(checkStr)) {
                                        if (checkStr.contains(",")) {
                                            String[] arr1 = checkStr.split(",");
                                            for (int j = 0; j < arr1.length; j++) {
                                                String[] arr2 = arr1[j].split("_");
                                                // Pieces without an underscore split into one part
                                                // and are skipped. A piece like "a_" also splits
                                                // into one part, because split drops trailing empty
                                                // strings.
                                                if (arr2.length > 1) {
                                                    // The value is added even if no slot matches it, so
                                                    // it will still be joined into the submitted list.
                                                    strList.add(arr2[0]);
                                                    for (int t = 0; t < checkBox.size(); t++) {
                                                        if (arr2[0].equals(checkBox.get(t).getValues())) {
                                                            checkBox.get(t).getRelativeLayout().setBackgroundResource(R.color.qiche_pressed);
                                                            checkBox.get(t).getTextView().setTextColor(0xffffFFFF);
                                                            setNum(arr2[0]);
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            // A single pair without a comma, such as "a_x", gets
                                            // the same handling as one piece above.
                                            String[] arr = checkStr.split("_");
                                            if (arr.length > 1) {
                                                strList.add(arr[0]);
                                                for (int j = 0; j < checkBox.size(); j++) {
                                                    if (arr[0].equals(checkBox.get(j).getValues())) {
                                                        checkBox.get(j).getRelativeLayout().setBackgroundResource(R.color.qiche_pressed);
                                                        checkBox.get(j).getTextView().setTextColor(0xffffFFFF);
                                                        setNum(arr[0]);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (type.equals("danxuan")) {
                                if (json.has(fieldNameShow)) {
                                    if (!StringUtils.isBlank(json
                                            .getString(fieldNameShow))) {
                                        // A single-choice value like "v_name" shows name and
                                        // stores v. A value without an underscore is ignored,
                                        // which leaves the row unset.
                                        if (json.getString(fieldNameShow)
                                                .contains("_")) {
                                            String[] arr = json.getString(
                                                    fieldNameShow).split("_");
                                            if (arr.length > 1) {
                                                fieldNameList.get(i).getTextView()
                                                        .setText(arr[1]);
                                                fieldNameList.get(i).setValue(arr[0]);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The content, linkman, mobile and qq values set here are overwritten from
                        // the views in configParams before sending.
                        if (json.has("content")) {
                            String contents = json.getString("content");
                            if (!StringUtils.isBlank(contents)) {
                                content = json.getString("content");
                                shuoming_textview.setText(contents);
                            }
                        }
                        if (json.has("linkman")) {
                            linkman = json.getString("linkman");
                            lianxiren_textview.setText(json
                                    .getString("linkman"));
                        }
                        if (json.has("telephone")) {
                            mobile = json.getString("telephone");
                            shouji_textview.setText(json
                                    .getString("telephone"));
                        }
                        if (json.has("qq")) {
                            qq = json.getString("qq");
                            qq_textview.setText(json.getString("qq"));
                        }
                        // "1" selects the left button and any other non-blank code selects the
                        // right one. A blank code leaves the buttons as they were while sex itself
                        // becomes blank.
                        if (json.has("sex")) {
                            sex = json.getString("sex");
                            if (!StringUtils.isBlank(sex)) {
                                if (sex.equals("1")) {
                                    xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
                                    xingbie_left_btn.setTextColor(0xffffFFFF);
                                    xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
                                    xingbie_right_btn.setTextColor(0xff000000);
                                } else {
                                    xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
                                    xingbie_left_btn.setTextColor(0xff000000);
                                    xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
                                    xingbie_right_btn.setTextColor(0xffffFFFF);
                                }
                            }

                        }
                        if (json.has("validatedate")) {
                            validatedate = json.getString("validatedate");
                            // The detail's validatedate string is shown as it is, while a pick
                            // from the dialog shows the option name, such as "30天".
                            youxiaoqi_textview.setText(validatedate);
                        }
                        // A detail cityid replaces the location-derived city, so getArea and the
                        // update use the listing's city. AreaDialog reads cityID when it is first
                        // shown, and later changes do not rebuild its list.
                        if (json.has("cityid")) {
                            cityID = json.getString("cityid");
                        }
                        if (json.has("areaid")) {
                            areaid = json.getString("areaid");
                        }
                        if (json.has("focusid")) {
                            focusid = json.getString("focusid");
                        }
                        // Resolves the district and sub-area names for fanwei_textview. It does
                        // nothing unless both cityID and areaid are non-blank.
                        getArea(cityID, areaid, focusid);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks, in order, the area, the title, each dynamic record in list order, the description,
     * contact, phone and QQ. The first failure shows a toast and stops. All text fields are
     * re-read from the views, so sendFaBu sends what is on screen.
     */
    private void configParams() {
        if (StringUtils.isBlank(areaid)) {
            Toast.makeText(this, "请选择区域!", Toast.LENGTH_SHORT).show();
        } else {
            title = biaoti_textview.getText().toString();
            if (!StringUtils.isBlank(title)) {
                for (int i = 0; i < fieldNameList.size(); i++) {
                    String type = fieldNameList.get(i).getType();
                    if (type.equals("input")) {
                        String text = fieldNameList.get(i).getEditText().getText().toString();
                        if (StringUtils.isBlank(text)) {
                            Toast.makeText(
                                    this,
                                    fieldNameList.get(i).getFieldNameC() + "不能为空",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else if (type.equals("checkbox")) {
                        // A null or empty selection blocks submission, which also keeps basePeiZhi
                        // from receiving an empty list.
                        List<String> list = fieldNameList.get(i).getValuesList();
                        if (list == null || list.size() == 0) {
                            Toast.makeText(this, fieldNameList.get(i).getFieldNameC() + "不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else if (type.equals("danxuan")) {
                        // Single-choice records hold a value only after a dialog pick or a detail
                        // value of the form value_name.
                        String value = fieldNameList.get(i).getValue();
                        if (StringUtils.isBlank(value)) {
                            Toast.makeText(this, fieldNameList.get(i).getFieldNameC() + "不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                content = shuoming_textview.getText().toString();
                if (StringUtils.isBlank(content)) {
                    Toast.makeText(this, "请填写简单描述", Toast.LENGTH_SHORT).show();
                    return;
                }
                linkman = lianxiren_textview.getText().toString();
                if (StringUtils.isBlank(linkman)) {
                    Toast.makeText(this, "请填写联系人", Toast.LENGTH_SHORT).show();
                    return;
                }
                mobile = shouji_textview.getText().toString();
                if (StringUtils.isBlank(mobile)) {
                    Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                qq = qq_textview.getText().toString();
                if (StringUtils.isBlank(qq)) {
                    Toast.makeText(this, "请填写QQ", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only reached once every check has passed.
                sendFaBu();
            } else {
                Toast.makeText(this, "请填写标题", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Joins the selected values with commas: ["a","b","c"] becomes "a,b,c", and a single element
     * is returned as it is. Callers must pass a non-empty list, which configParams ensures for
     * every checkbox record.
     */
    private String basePeiZhi(List<String> peiZhiList) {
            String baseconfig;
            if (peiZhiList.size() != 1) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < peiZhiList.size() - 1; i++) {
                    buffer.append(peiZhiList.get(i).toString()).append(",");
                }
                buffer.append(peiZhiList.get(peiZhiList.size() - 1).toString());
                baseconfig = buffer.toString();
            } else {
                baseconfig = peiZhiList.get(0).toString();
            }
            return baseconfig;
    }

    /**
     * Posts the update with the fixed fields plus one parameter per dynamic record, keyed by
     * FieldNameShow. On code "200" it shows a success toast, sets result 11 and finishes. Every
     * other outcome shows the failure toast and leaves the screen open for another try.
     */
    private void sendFaBu() {
        String path = "http://mobileapi.portal.example/ClassInfo/peixun/PeixunUpdate.aspx";
        RequestParams params = new RequestParams();
        params.put("dataid", ID);
        params.put("uid", uid);
        params.put("cityid", cityID);
        params.put("areaid", areaid);
        // focusid is omitted when blank, which covers a whole-district choice.
        if (!StringUtils.isBlank(focusid)) {
            params.put("focusid", focusid);
        }
        params.put("tradeid", classID);
        params.put("Title", title);
        params.put("Content", content);
        params.put("LinkMan", linkman);
        params.put("Telephone", mobile);
        params.put("QQ", qq);
        params.put("Sex", sex);
        params.put("ValidateDate",validatedate);
        params.put("md5",Md5Utils.getMd5String_32(uid));
        // The value from OtherWays.getPhoneid is sent under the ip key.
        params.put("ip",OtherWays.getPhoneid(this));
        // Uses the same iteration order and types as configParams. Input values are read from the
        // EditText, checkbox values are joined by basePeiZhi, and single-choice values come from
        // the record.
        for (int i = 0; i < fieldNameList.size(); i++) {
            String type = fieldNameList.get(i).getType();
            if (type.equals("input")) {
                String text = fieldNameList.get(i).getEditText().getText().toString();
                params.put(fieldNameList.get(i).getFieldNameShow(), text);
            } else if (type.equals("checkbox")) {
                List<String> list = fieldNameList.get(i).getValuesList();
                params.put(fieldNameList.get(i).getFieldNameShow(),basePeiZhi(list));     
            } else if (type.equals("danxuan")) {
                String value = fieldNameList.get(i).getValue();
                params.put(fieldNameList.get(i).getFieldNameShow(), value);
            }
        }
        DebugLog.i("message", "发布培训参数--------------->>>>" + params.toString());
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(path, params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // The checks keep the spinner from being toggled when it is already in the wanted
                // state.
                if (probar != null && probar.getVisibility() == View.GONE)
                    probar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (!StringUtils.isBlank(content)) {
                    DebugLog.i("message", "出租房发布时返回的结果--------->>>" + content.toString());
                    try {
                        JSONObject json = new JSONObject(content);
                        if (json.has("code")) {
                            if (json.getString("code").equals("200")) {
                                Toast.makeText(PeiXunUpdateActivity.this, "修改成功!", Toast.LENGTH_SHORT).show();
                                // Result code 11 tells the calling screen that the listing
                                // changed.
                                setResult(11);
                                finish();
                            } else {
                                // Any code other than "200", a body without code, unparsable JSON
                                // and an empty body all end in the failure toast.
                                Toast.makeText(PeiXunUpdateActivity.this, "修改失败!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(PeiXunUpdateActivity.this, "修改失败!", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(PeiXunUpdateActivity.this, "修改失败!", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(PeiXunUpdateActivity.this, "修改失败!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void handleFailureMessage(Throwable e, String responseBody) {
                super.handleFailureMessage(e, responseBody);
                Toast.makeText(PeiXunUpdateActivity.this, "修改失败!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (probar != null && probar.getVisibility() == View.VISIBLE)
                    probar.setVisibility(View.GONE);
            }

        });
    
    }

    // 有效期选项列表
	private void getYouXiaoQiList() {
		// Options in display order 30, 60, 15, 7 and 3 days. Each id is the day count as a string
		// and becomes validatedate when picked.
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
     * List dialog used both for validity and for single-choice rows. A tap shows the option's name
     * in the bound TextView. By mode, it then stores the option id in the record (1) or in
     * validatedate (2).
     */
    class YouXiaoQiDialog extends Dialog {

        private YouXiaoQiAdapter              fangXingAdapter;
        private List<FangChanTiaoJianCell>    cellList;
        private ListView                      listView;
        private TextView                      fxTextView;
        private TextView                      title;
        private String                        titleStr;
        private PeiXunFieldName               fieldName;
        /**
         * Mode selector, 1 or 2; any other value only updates the label.
         */
        private int                           ID;

        /**
         * titl is the dialog heading; fieldName may be null only in mode 2.
         */
        public YouXiaoQiDialog(Context context, int theme, TextView textView,
                List<FangChanTiaoJianCell> list, String titl,PeiXunFieldName fieldName,int ID) {
            super(context, theme);
            this.fxTextView = textView;
            this.titleStr = titl;
            this.cellList = list;
            this.fieldName = fieldName;
            this.ID = ID;
        }

        /**
         * Views are created when the dialog is first shown, so the list passed to the constructor
         * must be ready by then.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.jianzhuleibie_dialog);
            setCanceledOnTouchOutside(true);
            findView();
        }

        /**
         * cellList is used by reference, so the options shown are whatever the list holds when the
         * dialog is first shown.
         */
        private void findView() {
            title = (TextView) findViewById(R.id.title);
            listView = (ListView) findViewById(R.id.fangchanlistview);
            title.setText(titleStr);
            fangXingAdapter = new YouXiaoQiAdapter(PeiXunUpdateActivity.this, cellList);
            listView.setAdapter(fangXingAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    // The dialog is dismissed first, and the label and value are then updated from
                    // cellList at the tapped position.
                    YouXiaoQiDialog.this.dismiss();

                    fxTextView.setText(cellList.get(position).getName()
                            .toString());
                    if (ID == 1) {
                    // In mode 1 fieldName must be non-null; the validity dialog uses mode 2 and
                    // passes null.
                    fieldName.setValue(cellList.get(position).getId().toString());
                    } else if (ID == 2) {
                        validatedate = cellList.get(position).getId().toString();
                    }
                }
            });
        }

    }

    /**
     * Adapter that shows each option's name in a single-line row.
     */
    class YouXiaoQiAdapter extends BaseAdapter {

        private List<FangChanTiaoJianCell> fxList;
        private LayoutInflater             mInflater;

        public YouXiaoQiAdapter(Context context, List<FangChanTiaoJianCell> list) {
            this.fxList = list;
            this.mInflater = LayoutInflater.from(context);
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
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder vh = null;

            // Recycled rows keep their TextView in the tag, so only the text is reset.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = mInflater.inflate(R.layout.fangxing_dialog_item,
                        null);
                vh.text = (TextView) convertView.findViewById(R.id.fangxingtext);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.text.setText(fxList.get(position).getName().toString());

            return convertView;
        }

        public class ViewHolder {
            public TextView text;
        }

    }

    /**
     * Two-level area picker. The first list shows the districts of cityID. Tapping one stores it
     * in areaid, resets focusid, labels the row and loads that district's sub-areas into a second
     * list headed by a whole-district entry. Picking from the second list sets the label and
     * focusid and closes the dialog. Back returns to the first list and discards the sub-areas.
     */
    class AreaDialog extends Dialog {

        private TextView                    quxiao;
        private LinearLayout                quxiao_layout;
        private ListView                    quyulistview;
        private ListView                    shenghuoquanlistview;
        private RelativeLayout              secondView;
        private AreaAdapter                 mAdapter;
        private ShengHuoQuanAdapter         sAdapter;
        private QuxianValue[]               quxianArray;
        private List<ShengHuoQuan>          shengHuoQuanList;
        /**
         * Counter used to drop stale sub-area responses; each new request and each back press
         * increments it.
         */
        private int                         requestSeq;
        /**
         * Name of the selected district, used to build the label.
         */
        private String                      city;
        private TextView                    back;
        private LinearLayout                back_layout;
        private TextView                    title;
        /**
         * Activity view that shows the chosen area; the dialog writes its label there.
         */
        private TextView                    textView;
        private ProgressBar                 probar;

        public AreaDialog(Context context, int theme, TextView view) {
            super(context, theme);
            this.textView = view;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.area_dialog);
            setCanceledOnTouchOutside(true);
            findView();
        }

        // 通过id找到各控件
        private void findView() {
            // District list for the cityID that is current when the dialog is first shown.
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
            probar = (ProgressBar) findViewById(R.id.probar);
            mAdapter = new AreaAdapter(PeiXunUpdateActivity.this, quxianArray);
            quyulistview.setAdapter(mAdapter);
            quxiao.setText(Html.fromHtml("取消"));
            back.setText(Html.fromHtml("返回"));
            title.setText("选择区域");
            // At first the district list is visible, while back, the second list and the spinner
            // are hidden.
            back_layout.setVisibility(View.GONE);
            secondView.setVisibility(View.GONE);
            probar.setVisibility(View.GONE);
            initClick();
        }

        // 设置点击事件
        private void initClick() {
            quxiao_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AreaDialog.this.dismiss();
                }
            });
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back swaps from the sub-area list to the district list.
                    back_layout.setVisibility(View.GONE);
                    secondView.setVisibility(View.GONE);
                    quxiao_layout.setVisibility(View.VISIBLE);
                    quyulistview.setVisibility(View.VISIBLE);
                    // Incrementing invalidates any request in flight, so a late response cannot
                    // refill the list just cleared.
                    requestSeq++;
                    if (shengHuoQuanList != null
                            && shengHuoQuanList.size() != 0) {
                        shengHuoQuanList.clear();
                    }
                    if (sAdapter != null) {
                        sAdapter.notifyDataSetChanged();
                    }
                }
            });

            quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    back_layout.setVisibility(View.VISIBLE);
                    secondView.setVisibility(View.VISIBLE);
                    quxiao_layout.setVisibility(View.GONE);
                    quyulistview.setVisibility(View.GONE);
                    // The district's key and name are taken directly, so the pick counts even if
                    // the dialog is closed before a sub-area is chosen.
                    city = quxianArray[position].getValue();
                    areaid = quxianArray[position].getKey();
                    focusid = "";
                    textView.setText(city);
                    getShengHuoQuan(quxianArray[position].getKey(),
                            quxianArray[position].getValue());
                }
            });
            /** 生活圈点击事件 */
            shenghuoquanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {

                    // Row 0 is the synthetic whole-district entry: it keeps the plain district
                    // label and clears focusid. Other rows are labelled "district-subarea" and
                    // store that row's foucusid.
                    if (position == 0) {
                        textView.setText(city);
                        focusid = "";
                    } else {
                        textView.setText(city
                                + "-"
                                + shengHuoQuanList.get(position).getName());
                        focusid = shengHuoQuanList.get(position).getFoucusid();
                    }
                    AreaDialog.this.dismiss();
                }
            });
        }

        /**
         * Starts the sub-area list with a whole-district row named "全" plus the district name. It
         * then fetches the district's sub-areas and appends them if the response is still current.
         */
        private void getShengHuoQuan(String areaid, String name) {
            // Stored for comparison in onSuccess. For example: pick district A (seq 1), press back
            // (2), pick B (3); A's reply carries 1, which differs from 3, so it is dropped.
            final int seq = ++requestSeq;
            if (shengHuoQuanList != null) {
                ShengHuoQuan sa = new ShengHuoQuan();
                sa.setFoucusid(areaid);
                sa.setName("全" + name);
                shengHuoQuanList.add(sa);
                if (sAdapter != null) {
                    sAdapter.notifyDataSetChanged();
                }
            }

            AsyncHttpClient client = new AsyncHttpClient();
            client.get(Constant.Urls.roam(areaid),
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            probar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);
                            // On a stale reply nothing is added, and the spinner is still hidden
                            // by onFinish.
                            if (seq != requestSeq) return;
                            if (!TextUtils.isEmpty(content)) {
                                // Hidden here as soon as a body arrives; for an empty body,
                                // onFinish hides it.
                                probar.setVisibility(View.GONE);
                                DebugLog.i("message", "获取的生活圈信息--------->>>"
                                        + content);
                                try {
                                    JSONObject json = new JSONObject(content);
                                    if (json.has("code")) {
                                        String code = json.getString("code");
                                        if (code.equals("200")) {
                                            if (json.has("information")) {
                                                JSONArray jsonArray = json
                                                        .getJSONArray("information");
                                                for (int i = 0; i < jsonArray
                                                        .length(); i++) {
                                                    JSONObject js = jsonArray
                                                            .getJSONObject(i);
                                                    ShengHuoQuan shq = new ShengHuoQuan();
                                                    shq.setName(js
                                                            .getString("name"));
                                                    shq.setFoucusid(js
                                                            .getString("foucusid"));
                                                    shengHuoQuanList.add(shq);
                                                }
                                                // The adapter is created on the first successful
                                                // load and reused afterwards, because it holds the
                                                // same list object that later loads fill.
                                                if (sAdapter == null) {
                                                    sAdapter = new ShengHuoQuanAdapter(
                                                            PeiXunUpdateActivity.this,
                                                            shengHuoQuanList);
                                                    shenghuoquanlistview
                                                            .setAdapter(sAdapter);
                                                } else {
                                                    sAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        protected void handleFailureMessage(Throwable e,
                                String responseBody) {
                            super.handleFailureMessage(e, responseBody);
                            probar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            probar.setVisibility(View.GONE);
                        }

                    });
        }

    }

    /**
     * Adapter for the district array. Rows show each entry's value, while its key is what becomes
     * areaid.
     */
    class AreaAdapter extends BaseAdapter {

        private QuxianValue[] quxianArray;
        private LayoutInflater mInflater;

        public AreaAdapter(Context context, QuxianValue[] array) {
            this.quxianArray = array;
            this.mInflater = LayoutInflater.from(context);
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
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder vh = null;

            if (convertView == null) {
                vh = new ViewHolder();
                convertView = mInflater.inflate(R.layout.fangxing_dialog_item,
                        null);
                vh.text = (TextView) convertView.findViewById(R.id.fangxingtext);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            vh.text.setText(quxianArray[position].getValue());

            return convertView;
        }

        public class ViewHolder {
            public TextView text;
        }

    }

    /**
     * Adapter for the sub-area list, in which row 0 is the whole-district entry.
     */
    class ShengHuoQuanAdapter extends BaseAdapter {

        private List<ShengHuoQuan> list;
        private LayoutInflater     mInflater;

        public ShengHuoQuanAdapter(Context context, List<ShengHuoQuan> list) {
            this.list = list;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int item) {
            return list.get(item);
        }

        @Override
        public long getItemId(int itemId) {
            return itemId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated every time, so the fake-bold paint set on row 0 cannot carry
            // over to a recycled row.
            convertView = mInflater.inflate(R.layout.fangxing_dialog_item, null);
            TextView text = (TextView) convertView.findViewById(R.id.fangxingtext);
            // Row 0, the whole-district entry, is drawn in fake bold.
            if (position == 0) {
                TextPaint tPaint = text.getPaint();
                tPaint.setFakeBoldText(true);
            }
            text.setText(list.get(position).getName().toString());
            return convertView;
        }
    }

    /**
     * Turns the stored ids into the area label. It finds the district name for areaID in the
     * city's district array, then either shows it directly or, with a non-blank focusid, fetches
     * the sub-areas to add the sub-area name. A blank cityID or areaID leaves the label untouched,
     * and an unknown areaID yields an empty name.
     */
    private void getArea(String cityID, String areaID, String foucusid) {
        if (!StringUtils.isBlank(cityID) && !StringUtils.isBlank(areaID)) {
            String area = "";
            QuxianValue[] quxianArrays = BaseDataHelper.quxianArrays(cityID);
            for (int i = 0; i < quxianArrays.length; i++) {
                if (areaID.equals(quxianArrays[i].getKey())) {
                    area = quxianArrays[i].getValue();
                    break;
                }
            }
            if (!StringUtils.isBlank(foucusid)) {
                getShengHuoQuans(areaID, foucusid, area);
            } else {
                fanwei_textview.setText(area);
            }
        }
    }

    /**
     * Fetches the sub-areas of areaid and sets the label to "district-subarea" for the entry whose
     * foucusid matches. Without a match the label is left as it was.
     */
    private void getShengHuoQuans(String areaid, final String foucusid,
            final String area) {
        if (!StringUtils.isBlank(areaid) && !StringUtils.isBlank(foucusid)) {
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(Constant.Urls.roam(areaid),
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // This is the activity's spinner, not AreaDialog's.
                            probar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);
                            if (!TextUtils.isEmpty(content)) {
                                probar.setVisibility(View.GONE);
                                DebugLog.i("message", "获取的生活圈信息--------->>>"
                                        + content);
                                try {
                                    JSONObject json = new JSONObject(content);
                                    if (json.has("code")) {
                                        String code = json.getString("code");
                                        if (code.equals("200")) {
                                            if (json.has("information")) {
                                                JSONArray jsonArray = json
                                                        .getJSONArray("information");
                                                for (int i = 0; i < jsonArray
                                                        .length(); i++) {
                                                    JSONObject js = jsonArray
                                                            .getJSONObject(i);
                                                    // Stops at the first matching entry.
                                                    if (foucusid.equals(js.getString("foucusid"))) {
                                                        fanwei_textview.setText(area + "-" + js.getString("name"));
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        protected void handleFailureMessage(Throwable e,
                                String responseBody) {
                            super.handleFailureMessage(e, responseBody);
                            probar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            probar.setVisibility(View.GONE);
                        }

                    });
        }
    }
}
