/*
 * Runs the second-hand house publishing form: it fills option lists, lets the user pick an area,
 * options and up to four photos, checks the inputs and posts the listing. initView binds the
 * views, fills the option lists from myApplication.getFangChanList() or from fixed entries, builds
 * the picker dialogs and ends by calling initClick. Each picker dialog writes its choice into an
 * activity field that the publish button later reads. The house type choice also sets
 * currentClick, which decides both which form sections are visible and which fields are required.
 * Photos upload as soon as they are picked. datalist and uploadImageID stay index-aligned, so the
 * server ids can be joined into imageids at publish time, and deleting a photo also removes its
 * server copy.
 */
package com.dorvevan.dqccc.zhaotie.fangchan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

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
 * 二手房发布界面
 *
 */
public class ErShouFaBuActivity extends BasicActivity{

	// 城市ID
	private String cityID;

	// 区域ID
	private String areaid;

	// 所属区域返回的焦点ID
	private String focusID;

	// 房型ID
	private String huxingID;

	// 二手房标题
	private String titleStr;

	// 二手房户型(室)
	private String shiStr;

	// 二手房户型(厅)
	private String tingStr;

	// 二手房户型(卫)
	private String weiStr;

	// 二手房户型(阳台)
	private String yangStr;

	// 二手房房屋产权
	private String jzleibieStr;

	// 二手房建筑类型
	private String jianzhuleibieStr;

	// 二手房位置
	private String weiZhiStr;

	// 二手房所在楼层
	private String louceng;

	// 二手房总楼层
	private String zonglouceng;

	// 二手所在小区地图的坐标
	private String mapStr;

	// 二手房建筑面积
	private String builderarea;

	// 二手房使用面积
	private String usearea;

	// 二手房建造年份
	private String buildtime;

	// 二手房单价
	private String danJiaStr;

	// 二手房总价
	private String priceStr;

	// 二手房价格条件
	private String priceconditio;

	// 二手房价格描述
	private String jiagemiaoshuStr;

	// 二手房装修程度
	private String zhuangxiuchengduStr;

	// 二手房有效期
	private String yxqStr;

	// 二手房说明
	private String infoStr;

	// 联系人
	private String linkStr;

	// 联系电话
	private String phoneStr;

	// QQ
	private String qqStr;

	// 是否中介，默认是1
	private String isAgency;

	// 用户的性别，默认是1
	private String xingbieStr;

	// 电梯，默认是0
	private String isDianTi;

	// 上一界面传入的发布类型
	private String tableType;

	// 用户的uid
	private String uid;

	// 图片路径
	private String imagePath;

	// 发布图片的数量
	private int currentImageNum = 0;

	// 所选房型的分类，决定发布时需要校验的内容
	private int currentClick = 0;

	// 图片数据 存储
	private List<PaiZhao> datalist;

	// 图片上传成功后返回的id值
	private List<String> uploadImageID;

	// 房型列表
	private List<FangChanTiaoJianCell> fangXingList;

	// 二手房产权 列表
	private List<FangChanTiaoJianCell> chanquanlist;

	// 二手房 建筑类型列表
	private List<FangChanTiaoJianCell> jianzhuleibielist;

	// 二手房 价格条件列表
	private List<FangChanTiaoJianCell> jgTiaoJianList;

	// 二手房 价格描述 列表
	private List<FangChanTiaoJianCell> jiagemiaoshulist;

	// 二手房 装修程度列表
	private List<FangChanTiaoJianCell> zhuangxiuchengdulist;

	// 二手房 有效期列表
	private List<FangChanTiaoJianCell> youXiaoQiList;

	// 二手房发布选择区域界面
	private AreaDialog areaDialog;

	// 房型选择界面
	private FangXingDialog fxDialog;

	// 二手房产权选择界面
	private JZLBDialog chanQuanDialog;

	// 二手房建筑类型选择界面
	private JZLBDialog jianZhuLeiBieDialog;

	// 二手房价格条件选择界面
	private JZLBDialog jgTiaoJianDialog;

	// 二手房价格描述选择界面
	private JZLBDialog jiaGeMiaoShuDialog;

	// 二手房装修程度选择界面
	private JZLBDialog zhuangxiuchengduDialog;

	// 二手房有效期选择界面
	private JZLBDialog youXiaoQiDialog;

	// 拍照Dialog的布局
	private View paiZhao;

	// 拍照Dialog界面
	private Dialog paiZhaoDialog;

	// 拍照
	private Button paizhao_btn;

	// 从相册中选择
	private Button xiangce_btn;

	// 取消按键
	private Button quxiao_btn;

	// 关闭二手房发布页面
	private ImageView btFanhui;

	// 二手房发布
	private Button fb_button;

	/**
	 * Page spinner, shown in a publish request's onStart and hidden in its onFinish; AreaDialog
	 * has its own probar field.
	 */
	private ProgressBar probar;

	// 区域
	private RelativeLayout fanwei_layout;
	/**
	 * Shows the chosen district, or the district and focus area; the text is only for display, and
	 * the values sent are areaid and focusID.
	 */
	private TextView quyu_textview;

	// 房型
	private RelativeLayout fangxing_layout;
	/**
	 * Shows the chosen house type name, written by FangXingDialog or, for tableType "12", by
	 * getMoRenCanShu; the id sent is huxingID.
	 */
	private TextView fangxing_textview;

	// 添加从相册或者相机获取到的图片
	private ImageView dtjtupian;

	// 发布图片
	private ImageView fabu_image1;
	/**
	 * fabu_image1 to fabu_image4 show datalist entries 0 to 3 in order, and getImageView maps an
	 * index to its slot.
	 */
	private ImageView fabu_image2;
	private ImageView fabu_image3;
	private ImageView fabu_image4;

	// 二手房发布图片的删除按钮
	private ImageView deleteimage1;
	/**
	 * Each delete button is visible only while its slot holds a photo; setImage and getImageView
	 * toggle them.
	 */
	private ImageView deleteimage2;
	private ImageView deleteimage3;
	private ImageView deleteimage4;

	// 二手房发布图片时显示的动画加载图标
	private ProgressBar loadingimage1;
	/**
	 * Each spinner is shown while the upload started for that slot index runs, and is hidden in
	 * its onFinish or by setImage.
	 */
	private ProgressBar loadingimage2;
	private ProgressBar loadingimage3;
	private ProgressBar loadingimage4;

	// 标题
	private EditText biaoti_textview;

	// 二手房户型(室)
	private EditText shi_textview;

	// 二手房户型(厅)
	private EditText ting_textview;

	// 二手房 户型（卫）
	private EditText wei_textview;

	// 二手房户型（阳台）
	private EditText yangtai_textview;

	// 二手房产权
	private RelativeLayout chanquan_layout;
	/**
	 * Shows the ownership name; the id that is sent as ownership is kept in jzleibieStr, not in a
	 * field named after this view.
	 */
	private TextView chanquan_textview;

	// 建筑类型
	private RelativeLayout jianzhu_layout;
	/**
	 * Shows the building type name; its id goes into jianzhuleibieStr and is sent as buildtype.
	 */
	private TextView jianzhuleibie_textview;

	// 具体位置
	private EditText weizhi_textview;

	// 地图坐标
	private RelativeLayout ditu_layout;
	/**
	 * Its text is the map value itself: onActivityResult writes the location extra here, and
	 * validation reads it back as mapStr.
	 */
	private TextView ditu_textview;

	// 建造年份
	private EditText jianzaonianfen_textview;

	// 单价
	private EditText danjia_textview;

	// 总价
	private EditText zongjia_textview;

	// 建筑面积
	private EditText mianji_textview;

	// 使用面积
	private EditText shiyongmianji_textview;

	// 价格条件
	private RelativeLayout jiagetiaojian_layout;
	/**
	 * Shows the price condition name; the chosen id goes into priceconditio.
	 */
	private TextView jiagetiaojian_textview;

	// 价格描述
	private RelativeLayout jiagemiaoshu_layout;
	/**
	 * Shows the price description name; the id goes into jiagemiaoshuStr and is sent as pricetype.
	 */
	private TextView jiagemiaoshu_textview;

	// 装修程度
	private RelativeLayout zhuangxiu_layout;
	/**
	 * Shows the decoration degree name; the id goes into zhuangxiuchengduStr and is sent as
	 * decorationdegree.
	 */
	private TextView zhuangxiuchengdu_textview;

	// 是否中介
	private Button zhongjie_left_btn;
	/**
	 * The two agency buttons work as a pair: tapping one sets isAgency, gives it the pressed style
	 * and gives the other the normal style.
	 */
	private Button zhongjie_right_btn;

	// 有效期
	private RelativeLayout youxiaoqi_layout;
	/**
	 * Shows the validity choice; its id, kept in yxqStr, is sent as validatedate.
	 */
	private TextView youxiaoqi_textview;

	// 说明
	private EditText shuoming_textview;

	// 联系人
	private EditText lianxiren_textview;

	// 联系电话
	private EditText shoujihao_textview;

	// QQ号码
	private EditText qqhaoma_textview;

	// 联系人性别 男
	private Button male_btn;

	// 联系人性别 女
	private Button female_btn;

	// 二手房楼层
	private EditText louceng_textview;

	// 二手房总楼层
	private EditText zonglouceng_textview;

	// 是否有电梯
	private ToggleButton dianti_togbutton;

	// 是否有电梯 开闭时的描述文字
	private TextView dianti_textview;

	// 建筑类型、户型、装修程度所在的布局
	private LinearLayout jianzhuleixing_layout;
	/**
	 * Hidden or shown by FangXingDialog, together with jianzhuleixing_layout, to match the fields
	 * that currentClick requires.
	 */
	private LinearLayout huxing_layout;
	private LinearLayout zhuangxiuchengdu_layout;

	/**
	 * Reads the tableTypeValue extra before initView, because initClick, which initView ends with,
	 * compares it with "12".
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ershoufangfabu);
		tableType = getIntent().getStringExtra("tableTypeValue");
		initView();

	}

	/**
	 * 初始化数据
	 */
	private void initView() {

		// The city id sets the scope of AreaDialog's district list and is sent as cityid. When
		// DqcccApplication.ManyouInfo.isManyouShow is set, it comes from ManyouInfo.location;
		// otherwise it comes from MiniLocationManager.getMyLocation().
		if (DqcccApplication.ManyouInfo.isManyouShow) {
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
		}else {
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		}

		// Starts as an empty list. getFangXingList replaces the reference if the application data
		// has a category "100", and fxDialog gets whichever list the field holds when it is built
		// further down.
		fangXingList = new ArrayList<FangChanTiaoJianCell>();

		probar = (ProgressBar) findViewById(R.id.probar);

		// 获取二手房-房产-产权
		getChanQuan();

		//获取二手房-装修程度
		getZhuangXiuChengDu();

		// 获取二手房房型
		getFangXingList();

		// 获取二手房建筑类型
		getJianZhuLeiBie();

		// 二手房价格描述
		getJiaGeMiaoShu();

		// 二手房有效期
		getYouXiaoQi();

		// 二手房价格条件
		getJiaGeTiaoJian();

		// The option lookups above must run before the dialogs are built below, because each
		// dialog constructor stores the list reference it receives; replacing a list field later
		// would not reach its dialog.
		btFanhui = (ImageView) findViewById(R.id.btFanhui);

		// datalist and uploadImageID are kept the same length and index-aligned, so entry i of
		// each belongs to photo slot i; currentImageNum tracks their size.
		datalist = new ArrayList<PaiZhao>();

		uploadImageID = new ArrayList<String>();

		// 获取用户的uid
		uid = myApplication.getUser_2().getUid();

		fb_button = (Button) findViewById(R.id.fabu_btn);

		// 拍照和从相册中获取照片的Dialog
		paiZhao = LayoutInflater.from(this).inflate(R.layout.paizhao_dialog, null);

		fanwei_layout = (RelativeLayout) findViewById(R.id.fanwei_layout);
		fangxing_layout = (RelativeLayout) findViewById(R.id.fangxing_layout);

		// 发布二手房发布的地址区域
		quyu_textview = (TextView) findViewById(R.id.fanwei_textview);

		// 二手房发布 房型选择
		fangxing_textview = (TextView) findViewById(R.id.fangxing_textview);

		// 照片和相册的按键
		xiangce_btn = (Button) paiZhao.findViewById(R.id.xiangce_btn);
		// These buttons belong to the inflated paizhao_dialog layout, so they are looked up on
		// paiZhao rather than on the activity.
		paizhao_btn = (Button) paiZhao.findViewById(R.id.zhaoxiang_btn);
		quxiao_btn = (Button) paiZhao.findViewById(R.id.quxiao_btn);

		// 照片和相册的Dialog
		paiZhaoDialog = DialogUtils.getMenuDialog(this, paiZhao);
		// A tap outside closes the photo source menu without starting a picker.
		paiZhaoDialog.setCanceledOnTouchOutside(true);

		// 添加照片
		dtjtupian = (ImageView) findViewById(R.id.tianjia);

		// 发布图片
		fabu_image1 = (ImageView) findViewById(R.id.image1);
		deleteimage1 = (ImageView) findViewById(R.id.deleteimage1);
		loadingimage1 = (ProgressBar) findViewById(R.id.loadingimage1);

		// 发布图片
		fabu_image2 = (ImageView) findViewById(R.id.image2);
		deleteimage2 = (ImageView) findViewById(R.id.deleteimage2);
		loadingimage2 = (ProgressBar) findViewById(R.id.loadingimage2);

		// 发布图片
		fabu_image3 = (ImageView) findViewById(R.id.image3);
		deleteimage3 = (ImageView) findViewById(R.id.deleteimage3);
		loadingimage3 = (ProgressBar) findViewById(R.id.loadingimage3);

		// 发布图片
		fabu_image4 = (ImageView) findViewById(R.id.image4);
		deleteimage4 = (ImageView) findViewById(R.id.deleteimage4);
		loadingimage4 = (ProgressBar) findViewById(R.id.loadingimage4);

		//标题
		biaoti_textview = (EditText) findViewById(R.id.biaoti_textview);

		//户型（室）
		shi_textview = (EditText) findViewById(R.id.huxing_shi_textview);

		//户型（厅）
		ting_textview = (EditText) findViewById(R.id.huxing_ting_textview);

		//户型（卫）
		wei_textview = (EditText) findViewById(R.id.huxing_wei_textview);

		//户型（阳台）
		yangtai_textview = (EditText) findViewById(R.id.huxing_yang_textview);

		//二手房产权选择
		chanquan_layout = (RelativeLayout) findViewById(R.id.chanquan_layout);
		chanquan_textview = (TextView) findViewById(R.id.chanquan_textview);

		//二手房建筑类型
		jianzhu_layout = (RelativeLayout) findViewById(R.id.jianzhu_layout);
		jianzhuleibie_textview = (TextView) findViewById(R.id.jianzhu_textview);

		//二手房坐落详情
		weizhi_textview = (EditText) findViewById(R.id.weizhi_textview);

		//二手房地图位置坐标选择
		ditu_layout = (RelativeLayout) findViewById(R.id.ditu_layout);
		ditu_textview = (TextView) findViewById(R.id.ditu_textview);

		//建造年份
		jianzaonianfen_textview = (EditText) findViewById(R.id.nianfen_textview);

		//单价
		danjia_textview = (EditText) findViewById(R.id.danjia_textview);

		//总价
		zongjia_textview = (EditText) findViewById(R.id.zongjia_textview);

		//建筑面积
		mianji_textview = (EditText) findViewById(R.id.mianji_textview);

		//使用面积
		shiyongmianji_textview = (EditText) findViewById(R.id.shiyong_textview);

		//价格条件
		jiagetiaojian_layout = (RelativeLayout) findViewById(R.id.jiagetiaojian_layout);
		jiagetiaojian_textview = (TextView) findViewById(R.id.jiagetiaojian_textview);

		//价格描述
		jiagemiaoshu_layout = (RelativeLayout) findViewById(R.id.jiagemiaoshu_layout);
		jiagemiaoshu_textview = (TextView) findViewById(R.id.jiagemiaoshu_textview);

		//装修程度
		zhuangxiu_layout = (RelativeLayout) findViewById(R.id.zhuangxiu_layout);
		zhuangxiuchengdu_textview = (TextView) findViewById(R.id.zhuangxiu_textview);

		// 是否中介
		zhongjie_left_btn = (Button) findViewById(R.id.zhongjie_left_btn);
		zhongjie_right_btn = (Button) findViewById(R.id.zhongjie_right_btn);

		// 有效期选择
		youxiaoqi_layout = (RelativeLayout) findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview = (TextView) findViewById(R.id.youxiaoqi_textview);

		//说明
		shuoming_textview = (EditText) findViewById(R.id.shuoming_textview);

		// 联系人
		lianxiren_textview = (EditText) findViewById(R.id.lianxiren_textview);

		// 电话号码
		shoujihao_textview = (EditText) findViewById(R.id.shouji_textview);

		// QQ号码
		qqhaoma_textview = (EditText) findViewById(R.id.qq_textview);

		// 男用户
		male_btn = (Button) findViewById(R.id.xingbie_left_btn);

		// 女用户
		female_btn = (Button) findViewById(R.id.xingbie_right_btn);

		// 所在楼层
		louceng_textview = (EditText) findViewById(R.id.di_textview);

		// 总楼层
		zonglouceng_textview = (EditText) findViewById(R.id.gong_textview);

		//是否有电梯
		dianti_togbutton = (ToggleButton) findViewById(R.id.dianti_togbutton);
		dianti_textview = (TextView) findViewById(R.id.dianti_textview);

		// These are the sections that FangXingDialog hides or shows for the chosen house type.
		jianzhuleixing_layout = (LinearLayout) findViewById(R.id.jianzhuleixing_layout);
		huxing_layout = (LinearLayout) findViewById(R.id.huxing_layout);
		zhuangxiuchengdu_layout = (LinearLayout) findViewById(R.id.zhuangxiuchengdu_layout);

		// 二手房区域选择
		areaDialog = new AreaDialog(this, R.style.logindialog, quyu_textview);

		//房型选择界面
		fxDialog = new FangXingDialog(this, R.style.logindialog, fangxing_textview, fangXingList, "房型");

		// 二手房的产权选择
		chanQuanDialog = new JZLBDialog(this, R.style.logindialog, chanquan_textview, chanquanlist, "房屋产权", 0);

		// 二手房建筑类型
		jianZhuLeiBieDialog = new JZLBDialog(this, R.style.logindialog, jianzhuleibie_textview, jianzhuleibielist, "建筑类型", 1);

		// 价格条件
		jgTiaoJianDialog = new JZLBDialog(this, R.style.logindialog, jiagetiaojian_textview, jgTiaoJianList, "价格条件", 2);

		//价格描述
		jiaGeMiaoShuDialog = new JZLBDialog(this, R.style.logindialog, jiagemiaoshu_textview, jiagemiaoshulist, "价格描述", 3);

		//装修程度
		zhuangxiuchengduDialog = new JZLBDialog(this, R.style.logindialog, zhuangxiuchengdu_textview, zhuangxiuchengdulist, "装修程度", 4);

		//有效期
		youXiaoQiDialog = new JZLBDialog(this, R.style.logindialog, youxiaoqi_textview, youXiaoQiList, "有效期", 5);

		// Every delete button and spinner starts hidden, because no slot holds a photo yet.
		deleteimage1.setVisibility(View.GONE);
		loadingimage1.setVisibility(View.GONE);

		deleteimage2.setVisibility(View.GONE);
		loadingimage2.setVisibility(View.GONE);

		deleteimage3.setVisibility(View.GONE);
		loadingimage3.setVisibility(View.GONE);

		deleteimage4.setVisibility(View.GONE);
		loadingimage4.setVisibility(View.GONE);

		EditTextUtils.setHint(biaoti_textview);
		EditTextUtils.setHint(danjia_textview);
		EditTextUtils.setHint(louceng_textview);
		EditTextUtils.setHint(zonglouceng_textview);
		EditTextUtils.setHint(shi_textview);
		EditTextUtils.setHint(ting_textview);
		EditTextUtils.setHint(wei_textview);
		EditTextUtils.setHint(yangtai_textview);
		EditTextUtils.setHint(lianxiren_textview);
		EditTextUtils.setHint(mianji_textview);
		EditTextUtils.setHint(jianzaonianfen_textview);
		EditTextUtils.setHint(qqhaoma_textview);
		EditTextUtils.setHint(shiyongmianji_textview);
		EditTextUtils.setHint(shoujihao_textview);
		EditTextUtils.setHint(shuoming_textview);
		EditTextUtils.setHint(weizhi_textview);
		EditTextUtils.setHint(zongjia_textview);

		// These values are sent if the user never taps the toggles: sex "1", elevator "0" and
		// agency "1".
		xingbieStr = "1";
		isDianTi = "0";
		isAgency = "1";

		// initClick runs last because its listeners use every view and dialog bound above, and its
		// last step may start the default house type request.
		initClick();

	}

	/**
	 * 初始化监听事件
	 */
	private void initClick() {

		// 关闭二手房发布页面
		btFanhui.setOnClickListener(new View.OnClickListener() {

			// Leaves without calling setResult, so the caller receives the default
			// RESULT_CANCELED.
			@Override
			public void onClick(View v) {

				finish();

			}
		});

		// 二手房发布，按所选房型的分类对输入框做非空验证
		fb_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Branch 0 is the default before any house type is picked, and it requires every
				// field, building type included. Each input is read into its field just before its
				// check, so the first blank one in form order stops the chain with its own toast,
				// and later inputs are not read on that tap.
				if (currentClick == 0) {
					// areaid is set only by a pick in AreaDialog; huxingID is set by
					// FangXingDialog or by getMoRenCanShu.
					if (!StringUtils.isBlank(areaid)) {
						if (!StringUtils.isBlank(huxingID)) {
							titleStr = biaoti_textview.getText().toString();
							if (!StringUtils.isBlank(titleStr)) {
								shiStr = shi_textview.getText().toString();
								if (!StringUtils.isBlank(shiStr)) {
									tingStr = ting_textview.getText().toString();
									if (!StringUtils.isBlank(tingStr)) {
										weiStr = wei_textview.getText().toString();
										if (!StringUtils.isBlank(weiStr)) {
											yangStr = yangtai_textview.getText().toString();
											if (!StringUtils.isBlank(yangStr)) {
												// jzleibieStr holds the ownership id from
												// chanQuanDialog, and jianzhuleibieStr holds the
												// building type id checked two steps later.
												if (!StringUtils.isBlank(jzleibieStr)) {
													weiZhiStr = weizhi_textview.getText().toString();
													// Building type is checked only on this branch,
													// matching the section that stays visible only when
													// currentClick is 0.
													if (!StringUtils.isBlank(jianzhuleibieStr)) {
														if (!StringUtils.isBlank(weiZhiStr)) {
															louceng = louceng_textview.getText().toString();
															if (!StringUtils.isBlank(louceng)) {
																zonglouceng = zonglouceng_textview.getText().toString();
																if (!StringUtils.isBlank(zonglouceng)) {
																	// The coordinate is whatever text the map activity's
																	// result placed in ditu_textview.
																	mapStr = ditu_textview.getText().toString();
																	if (!StringUtils.isBlank(mapStr)) {
																		builderarea = mianji_textview.getText().toString();
																		if (!StringUtils.isBlank(builderarea)) {
																			usearea = shiyongmianji_textview.getText().toString();
																			if (!StringUtils.isBlank(usearea)) {
																				buildtime = jianzaonianfen_textview.getText().toString();
																				if (!StringUtils.isBlank(buildtime)) {
																					danJiaStr = danjia_textview.getText().toString();
																					if (!StringUtils.isBlank(danJiaStr)) {
																						priceStr = zongjia_textview.getText().toString();
																						if (!StringUtils.isBlank(priceStr)) {
																							if (!StringUtils.isBlank(priceconditio)) {
																								if (!StringUtils.isBlank(jiagemiaoshuStr)) {
																									if (!StringUtils.isBlank(zhuangxiuchengduStr)) {
																										if (!StringUtils.isBlank(yxqStr)) {
																											linkStr = lianxiren_textview.getText().toString();
																											if (!StringUtils.isBlank(linkStr)) {
																												phoneStr = shoujihao_textview.getText().toString();
																												if (!StringUtils.isBlank(phoneStr)) {
																													qqStr = qqhaoma_textview.getText().toString();
																													if (!StringUtils.isBlank(qqStr)) {
																														// The description is read but not required;
																														// publishFangChan sends it only when it is not
																														// blank.
																														infoStr = shuoming_textview.getText().toString();
																														// At this point every required value sits in an
																														// activity field, and publishFangChan reads it from
																														// there.
																														publishFangChan();
																													}else {
																														Toast.makeText(ErShouFaBuActivity.this, "请填写QQ号码!", Toast.LENGTH_SHORT).show();
																													}
																												}else {
																													Toast.makeText(ErShouFaBuActivity.this, "请填写手机号码!", Toast.LENGTH_SHORT).show();
																												}
																											}else {
																												Toast.makeText(ErShouFaBuActivity.this, "请填写联系人!", Toast.LENGTH_SHORT).show();
																											}
																										}else {
																											Toast.makeText(ErShouFaBuActivity.this, "请选择有效期!", Toast.LENGTH_SHORT).show();
																										}
																									}else {
																										Toast.makeText(ErShouFaBuActivity.this, "请选择装修程度!", Toast.LENGTH_SHORT).show();
																									}
																								}else {
																									Toast.makeText(ErShouFaBuActivity.this, "请选择价格描述!", Toast.LENGTH_SHORT).show();
																								}
																							}else {
																								Toast.makeText(ErShouFaBuActivity.this, "请选择价格条件!", Toast.LENGTH_SHORT).show();
																							}
																						}else {
																							Toast.makeText(ErShouFaBuActivity.this, "请填写总价!", Toast.LENGTH_SHORT).show();
																						}
																					}else {
																						Toast.makeText(ErShouFaBuActivity.this, "请填写单价!", Toast.LENGTH_SHORT).show();
																					}
																				}else {
																					Toast.makeText(ErShouFaBuActivity.this, "请填写建筑时间!", Toast.LENGTH_SHORT).show();
																				}
																			}else {
																				Toast.makeText(ErShouFaBuActivity.this, "请填写使用面积!", Toast.LENGTH_SHORT).show();
																			}
																		}else {
																			Toast.makeText(ErShouFaBuActivity.this, "请填写建筑面积!", Toast.LENGTH_SHORT).show();
																		}
																	}else {
																		Toast.makeText(ErShouFaBuActivity.this, "请标注地图坐标!", Toast.LENGTH_SHORT).show();
																	}
																}else {
																	Toast.makeText(ErShouFaBuActivity.this, "请填写总楼层数!", Toast.LENGTH_SHORT).show();
																}
															}else {
																Toast.makeText(ErShouFaBuActivity.this, "请填写楼层数!", Toast.LENGTH_SHORT).show();
															}
														}else {
															Toast.makeText(ErShouFaBuActivity.this, "请填写具体位置!", Toast.LENGTH_SHORT).show();
														}
													}else {
														Toast.makeText(ErShouFaBuActivity.this, "请选择建筑类型!", Toast.LENGTH_SHORT).show();
													}
												}else {
													Toast.makeText(ErShouFaBuActivity.this, "请选择房屋产权!", Toast.LENGTH_SHORT).show();
												}
											}else {
												Toast.makeText(ErShouFaBuActivity.this, "请填写阳台数量!", Toast.LENGTH_SHORT).show();
											}
										}else {
											Toast.makeText(ErShouFaBuActivity.this, "请填写卫生间数量!", Toast.LENGTH_SHORT).show();
										}
									}else {
										Toast.makeText(ErShouFaBuActivity.this, "请填写客厅数量!", Toast.LENGTH_SHORT).show();
									}
								}else {
									Toast.makeText(ErShouFaBuActivity.this, "请填写卧室数量!", Toast.LENGTH_SHORT).show();
								}
							}else {
								Toast.makeText(ErShouFaBuActivity.this, "请填写标题!", Toast.LENGTH_SHORT).show();
							}
						}else {
							Toast.makeText(ErShouFaBuActivity.this, "请选择房型!", Toast.LENGTH_SHORT).show();
						}
					}else {
						Toast.makeText(ErShouFaBuActivity.this, "请选择区域!", Toast.LENGTH_SHORT).show();
					}
				} else if (currentClick == 1) {
					// Branch 1 is branch 0 without the building type check, since that section is
					// hidden for these house types; jianzhuleibieStr is not checked here and is
					// sent as it stands.
					if (!StringUtils.isBlank(areaid)) {
						if (!StringUtils.isBlank(huxingID)) {
							titleStr = biaoti_textview.getText().toString();
							if (!StringUtils.isBlank(titleStr)) {
								shiStr = shi_textview.getText().toString();
								if (!StringUtils.isBlank(shiStr)) {
									tingStr = ting_textview.getText().toString();
									if (!StringUtils.isBlank(tingStr)) {
										weiStr = wei_textview.getText().toString();
										if (!StringUtils.isBlank(weiStr)) {
											yangStr = yangtai_textview.getText().toString();
											if (!StringUtils.isBlank(yangStr)) {
												if (!StringUtils.isBlank(jzleibieStr)) {
													weiZhiStr = weizhi_textview.getText().toString();
													if (!StringUtils.isBlank(weiZhiStr)) {
														louceng = louceng_textview.getText().toString();
														if (!StringUtils.isBlank(louceng)) {
															zonglouceng = zonglouceng_textview.getText().toString();
															if (!StringUtils.isBlank(zonglouceng)) {
																mapStr = ditu_textview.getText().toString();
																if (!StringUtils.isBlank(mapStr)) {
																	builderarea = mianji_textview.getText().toString();
																	if (!StringUtils.isBlank(builderarea)) {
																		usearea = shiyongmianji_textview.getText().toString();
																		if (!StringUtils.isBlank(usearea)) {
																			buildtime = jianzaonianfen_textview.getText().toString();
																			if (!StringUtils.isBlank(buildtime)) {
																				danJiaStr = danjia_textview.getText().toString();
																				if (!StringUtils.isBlank(danJiaStr)) {
																					priceStr = zongjia_textview.getText().toString();
																					if (!StringUtils.isBlank(priceStr)) {
																						if (!StringUtils.isBlank(priceconditio)) {
																							if (!StringUtils.isBlank(jiagemiaoshuStr)) {
																								if (!StringUtils.isBlank(zhuangxiuchengduStr)) {
																									if (!StringUtils.isBlank(yxqStr)) {
																										linkStr = lianxiren_textview.getText().toString();
																										if (!StringUtils.isBlank(linkStr)) {
																											phoneStr = shoujihao_textview.getText().toString();
																											if (!StringUtils.isBlank(phoneStr)) {
																												qqStr = qqhaoma_textview.getText().toString();
																												if (!StringUtils.isBlank(qqStr)) {
																													infoStr = shuoming_textview.getText().toString();
																													publishFangChan();
																												}else {
																													Toast.makeText(ErShouFaBuActivity.this, "请填写QQ号码!", Toast.LENGTH_SHORT).show();
																												}
																											}else {
																												Toast.makeText(ErShouFaBuActivity.this, "请填写手机号码!", Toast.LENGTH_SHORT).show();
																											}
																										}else {
																											Toast.makeText(ErShouFaBuActivity.this, "请填写联系人!", Toast.LENGTH_SHORT).show();
																										}
																									}else {
																										Toast.makeText(ErShouFaBuActivity.this, "请选择有效期!", Toast.LENGTH_SHORT).show();
																									}
																								}else {
																									Toast.makeText(ErShouFaBuActivity.this, "请选择装修程度!", Toast.LENGTH_SHORT).show();
																								}
																							}else {
																								Toast.makeText(ErShouFaBuActivity.this, "请选择价格描述!", Toast.LENGTH_SHORT).show();
																							}
																						}else {
																							Toast.makeText(ErShouFaBuActivity.this, "请选择价格条件!", Toast.LENGTH_SHORT).show();
																						}
																					}else {
																						Toast.makeText(ErShouFaBuActivity.this, "请填写总价!", Toast.LENGTH_SHORT).show();
																					}
																				}else {
																					Toast.makeText(ErShouFaBuActivity.this, "请填写单价!", Toast.LENGTH_SHORT).show();
																				}
																			}else {
																				Toast.makeText(ErShouFaBuActivity.this, "请填写建筑时间!", Toast.LENGTH_SHORT).show();
																			}
																		}else {
																			Toast.makeText(ErShouFaBuActivity.this, "请填写使用面积!", Toast.LENGTH_SHORT).show();
																		}
																	}else {
																		Toast.makeText(ErShouFaBuActivity.this, "请填写建筑面积!", Toast.LENGTH_SHORT).show();
																	}
																}else {
																	Toast.makeText(ErShouFaBuActivity.this, "请标注地图坐标!", Toast.LENGTH_SHORT).show();
																}
															}else {
																Toast.makeText(ErShouFaBuActivity.this, "请填写总楼层数!", Toast.LENGTH_SHORT).show();
															}
														}else {
															Toast.makeText(ErShouFaBuActivity.this, "请填写楼层数!", Toast.LENGTH_SHORT).show();
														}
													}else {
														Toast.makeText(ErShouFaBuActivity.this, "请填写具体位置!", Toast.LENGTH_SHORT).show();
													}
												}else {
													Toast.makeText(ErShouFaBuActivity.this, "请选择房屋产权!", Toast.LENGTH_SHORT).show();
												}
											}else {
												Toast.makeText(ErShouFaBuActivity.this, "请填写阳台数量!", Toast.LENGTH_SHORT).show();
											}
										}else {
											Toast.makeText(ErShouFaBuActivity.this, "请填写卫生间数量!", Toast.LENGTH_SHORT).show();
										}
									}else {
										Toast.makeText(ErShouFaBuActivity.this, "请填写客厅数量!", Toast.LENGTH_SHORT).show();
									}
								}else {
									Toast.makeText(ErShouFaBuActivity.this, "请填写卧室数量!", Toast.LENGTH_SHORT).show();
								}
							}else {
								Toast.makeText(ErShouFaBuActivity.this, "请填写标题!", Toast.LENGTH_SHORT).show();
							}
						}else {
							Toast.makeText(ErShouFaBuActivity.this, "请选择房型!", Toast.LENGTH_SHORT).show();
						}
					}else {
						Toast.makeText(ErShouFaBuActivity.this, "请选择区域!", Toast.LENGTH_SHORT).show();
					}
				} else if (currentClick == 2) {
					// Branch 2 also skips the room, hall, toilet and balcony counts, whose section
					// is hidden. Those fields are not read again here, so publishFangChan sends
					// whatever they currently hold.
					if (!StringUtils.isBlank(areaid)) {
						if (!StringUtils.isBlank(huxingID)) {
							titleStr = biaoti_textview.getText().toString();
							if (!StringUtils.isBlank(titleStr)) {
								if (!StringUtils.isBlank(jzleibieStr)) {
									weiZhiStr = weizhi_textview.getText().toString();
									if (!StringUtils.isBlank(weiZhiStr)) {
										louceng = louceng_textview.getText().toString();
										if (!StringUtils.isBlank(louceng)) {
											zonglouceng = zonglouceng_textview.getText().toString();
											if (!StringUtils.isBlank(zonglouceng)) {
												mapStr = ditu_textview.getText().toString();
												if (!StringUtils.isBlank(mapStr)) {
													builderarea = mianji_textview.getText().toString();
													if (!StringUtils.isBlank(builderarea)) {
														usearea = shiyongmianji_textview.getText().toString();
														if (!StringUtils.isBlank(usearea)) {
															buildtime = jianzaonianfen_textview.getText().toString();
															if (!StringUtils.isBlank(buildtime)) {
																danJiaStr = danjia_textview.getText().toString();
																if (!StringUtils.isBlank(danJiaStr)) {
																	priceStr = zongjia_textview.getText().toString();
																	if (!StringUtils.isBlank(priceStr)) {
																		if (!StringUtils.isBlank(priceconditio)) {
																			if (!StringUtils.isBlank(jiagemiaoshuStr)) {
																				if (!StringUtils.isBlank(zhuangxiuchengduStr)) {
																					if (!StringUtils.isBlank(yxqStr)) {
																						linkStr = lianxiren_textview.getText().toString();
																						if (!StringUtils.isBlank(linkStr)) {
																							phoneStr = shoujihao_textview.getText().toString();
																							if (!StringUtils.isBlank(phoneStr)) {
																								qqStr = qqhaoma_textview.getText().toString();
																								if (!StringUtils.isBlank(qqStr)) {
																									infoStr = shuoming_textview.getText().toString();
																									publishFangChan();
																								}else {
																									Toast.makeText(ErShouFaBuActivity.this, "请填写QQ号码!", Toast.LENGTH_SHORT).show();
																								}
																							}else {
																								Toast.makeText(ErShouFaBuActivity.this, "请填写手机号码!", Toast.LENGTH_SHORT).show();
																							}
																						}else {
																							Toast.makeText(ErShouFaBuActivity.this, "请填写联系人!", Toast.LENGTH_SHORT).show();
																						}
																					}else {
																						Toast.makeText(ErShouFaBuActivity.this, "请选择有效期!", Toast.LENGTH_SHORT).show();
																					}
																				}else {
																					Toast.makeText(ErShouFaBuActivity.this, "请选择装修程度!", Toast.LENGTH_SHORT).show();
																				}
																			}else {
																				Toast.makeText(ErShouFaBuActivity.this, "请选择价格描述!", Toast.LENGTH_SHORT).show();
																			}
																		}else {
																			Toast.makeText(ErShouFaBuActivity.this, "请选择价格条件!", Toast.LENGTH_SHORT).show();
																		}
																	}else {
																		Toast.makeText(ErShouFaBuActivity.this, "请填写总价!", Toast.LENGTH_SHORT).show();
																	}
																}else {
																	Toast.makeText(ErShouFaBuActivity.this, "请填写单价!", Toast.LENGTH_SHORT).show();
																}
															}else {
																Toast.makeText(ErShouFaBuActivity.this, "请填写建筑时间!", Toast.LENGTH_SHORT).show();
															}
														}else {
															Toast.makeText(ErShouFaBuActivity.this, "请填写使用面积!", Toast.LENGTH_SHORT).show();
														}
													}else {
														Toast.makeText(ErShouFaBuActivity.this, "请填写建筑面积!", Toast.LENGTH_SHORT).show();
													}
												}else {
													Toast.makeText(ErShouFaBuActivity.this, "请标注地图坐标!", Toast.LENGTH_SHORT).show();
												}
											}else {
												Toast.makeText(ErShouFaBuActivity.this, "请填写总楼层数!", Toast.LENGTH_SHORT).show();
											}
										}else {
											Toast.makeText(ErShouFaBuActivity.this, "请填写楼层数!", Toast.LENGTH_SHORT).show();
										}
									}else {
										Toast.makeText(ErShouFaBuActivity.this, "请填写具体位置!", Toast.LENGTH_SHORT).show();
									}
								}else {
									Toast.makeText(ErShouFaBuActivity.this, "请选择房屋产权!", Toast.LENGTH_SHORT).show();
								}
							}else {
								Toast.makeText(ErShouFaBuActivity.this, "请填写标题!", Toast.LENGTH_SHORT).show();
							}
						}else {
							Toast.makeText(ErShouFaBuActivity.this, "请选择房型!", Toast.LENGTH_SHORT).show();
						}
					}else {
						Toast.makeText(ErShouFaBuActivity.this, "请选择区域!", Toast.LENGTH_SHORT).show();
					}
				} else if (currentClick == 3) {
					// Branch 3 also skips decoration degree, so it requires neither building type,
					// room counts nor decoration; every other check matches branch 2.
					if (!StringUtils.isBlank(areaid)) {
						if (!StringUtils.isBlank(huxingID)) {
							titleStr = biaoti_textview.getText().toString();
							if (!StringUtils.isBlank(titleStr)) {
								if (!StringUtils.isBlank(jzleibieStr)) {
									weiZhiStr = weizhi_textview.getText().toString();
									if (!StringUtils.isBlank(weiZhiStr)) {
										louceng = louceng_textview.getText().toString();
										if (!StringUtils.isBlank(louceng)) {
											zonglouceng = zonglouceng_textview.getText().toString();
											if (!StringUtils.isBlank(zonglouceng)) {
												mapStr = ditu_textview.getText().toString();
												if (!StringUtils.isBlank(mapStr)) {
													builderarea = mianji_textview.getText().toString();
													if (!StringUtils.isBlank(builderarea)) {
														usearea = shiyongmianji_textview.getText().toString();
														if (!StringUtils.isBlank(usearea)) {
															buildtime = jianzaonianfen_textview.getText().toString();
															if (!StringUtils.isBlank(buildtime)) {
																danJiaStr = danjia_textview.getText().toString();
																if (!StringUtils.isBlank(danJiaStr)) {
																	priceStr = zongjia_textview.getText().toString();
																	if (!StringUtils.isBlank(priceStr)) {
																		if (!StringUtils.isBlank(priceconditio)) {
																			if (!StringUtils.isBlank(jiagemiaoshuStr)) {
																				if (!StringUtils.isBlank(yxqStr)) {
																					linkStr = lianxiren_textview.getText().toString();
																					if (!StringUtils.isBlank(linkStr)) {
																						phoneStr = shoujihao_textview.getText().toString();
																						if (!StringUtils.isBlank(phoneStr)) {
																							qqStr = qqhaoma_textview.getText().toString();
																							if (!StringUtils.isBlank(qqStr)) {
																								infoStr = shuoming_textview.getText().toString();
																								publishFangChan();
																							}else {
																								Toast.makeText(ErShouFaBuActivity.this, "请填写QQ号码!", Toast.LENGTH_SHORT).show();
																							}
																						}else {
																							Toast.makeText(ErShouFaBuActivity.this, "请填写手机号码!", Toast.LENGTH_SHORT).show();
																						}
																					}else {
																						Toast.makeText(ErShouFaBuActivity.this, "请填写联系人!", Toast.LENGTH_SHORT).show();
																					}
																				}else {
																					Toast.makeText(ErShouFaBuActivity.this, "请选择有效期!", Toast.LENGTH_SHORT).show();
																				}
																			}else {
																				Toast.makeText(ErShouFaBuActivity.this, "请选择价格描述!", Toast.LENGTH_SHORT).show();
																			}
																		}else {
																			Toast.makeText(ErShouFaBuActivity.this, "请选择价格条件!", Toast.LENGTH_SHORT).show();
																		}
																	}else {
																		Toast.makeText(ErShouFaBuActivity.this, "请填写总价!", Toast.LENGTH_SHORT).show();
																	}
																}else {
																	Toast.makeText(ErShouFaBuActivity.this, "请填写单价!", Toast.LENGTH_SHORT).show();
																}
															}else {
																Toast.makeText(ErShouFaBuActivity.this, "请填写建筑时间!", Toast.LENGTH_SHORT).show();
															}
														}else {
															Toast.makeText(ErShouFaBuActivity.this, "请填写使用面积!", Toast.LENGTH_SHORT).show();
														}
													}else {
														Toast.makeText(ErShouFaBuActivity.this, "请填写建筑面积!", Toast.LENGTH_SHORT).show();
													}
												}else {
													Toast.makeText(ErShouFaBuActivity.this, "请标注地图坐标!", Toast.LENGTH_SHORT).show();
												}
											}else {
												Toast.makeText(ErShouFaBuActivity.this, "请填写总楼层数!", Toast.LENGTH_SHORT).show();
											}
										}else {
											Toast.makeText(ErShouFaBuActivity.this, "请填写楼层数!", Toast.LENGTH_SHORT).show();
										}
									}else {
										Toast.makeText(ErShouFaBuActivity.this, "请填写具体位置!", Toast.LENGTH_SHORT).show();
									}
								}else {
									Toast.makeText(ErShouFaBuActivity.this, "请选择房屋产权!", Toast.LENGTH_SHORT).show();
								}
							}else {
								Toast.makeText(ErShouFaBuActivity.this, "请填写标题!", Toast.LENGTH_SHORT).show();
							}
						}else {
							Toast.makeText(ErShouFaBuActivity.this, "请选择房型!", Toast.LENGTH_SHORT).show();
						}
					}else {
						Toast.makeText(ErShouFaBuActivity.this, "请选择区域!", Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

		/**
		 * 是否有电梯
		 */
		dianti_togbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// The string flag is what publishFangChan sends as ishaselevator: "1" when checked
				// and "0" otherwise; the label only mirrors it.
				if (isChecked) {

					dianti_textview.setText("有");

					isDianTi = "1";

				} else {

					dianti_textview.setText("无");

					isDianTi = "0";
				}

			}
		});

		// 是否中介
		zhongjie_left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Agency is "1" from the left button and "0" from the right one; only the flag is
				// sent, and the styles are for display.
				isAgency = "1";

				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				zhongjie_left_btn.setTextColor(Color.WHITE);

				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				zhongjie_right_btn.setTextColor(Color.BLACK);

			}
		});

		// 是否中介
		zhongjie_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				isAgency = "0";

				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				zhongjie_left_btn.setTextColor(Color.BLACK);

				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				zhongjie_right_btn.setTextColor(Color.WHITE);

			}
		});

		// 联系人 性别 男
		male_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Male sets "1" and female sets "2", sent as sex; the button styles swap the same
				// way as for the agency pair.
				xingbieStr = "1";

				male_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				male_btn.setTextColor(Color.WHITE);

				female_btn.setBackgroundResource(R.drawable.right_btn_normal);
				female_btn.setTextColor(Color.BLACK);

			}
		});

		// 联系人 性别 女
		female_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				xingbieStr = "2";

				male_btn.setBackgroundResource(R.drawable.left_btn_normal);
				male_btn.setTextColor(Color.BLACK);

				female_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				female_btn.setTextColor(Color.WHITE);

			}
		});

		dtjtupian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// currentImageNum counts the photos in datalist, so a value above 3 means all four
				// slots are full. A value from 0 to 3 is also the slot index the next photo will
				// take.
				if (currentImageNum > 3) {

					Toast.makeText(ErShouFaBuActivity.this, "最多能选四张图片", Toast.LENGTH_SHORT).show();

				} else {

					if (paiZhaoDialog != null) {

						paiZhaoDialog.show();
					}
				}

			}
		});

		// 相册
		xiangce_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (paiZhaoDialog != null) {

					if (paiZhaoDialog.isShowing()) {

						paiZhaoDialog.dismiss();
					}
				}

				// The menu is closed first so it is not left showing behind the picker. ImageWays
				// starts the picker, and the result returns through onActivityResult, which
				// handles request codes 2 and 3.
				ImageWays.getXiangce(ErShouFaBuActivity.this);

			}
		});

		// 照相
		paizhao_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (paiZhaoDialog != null) {

					if (paiZhaoDialog.isShowing()) {

						paiZhaoDialog.dismiss();
					}
				}

				// Same as the album button, with ImageWays.getXiangji starting the other photo
				// source.
				ImageWays.getXiangji(ErShouFaBuActivity.this);

			}
		});

		// 取消
		quxiao_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (paiZhaoDialog != null) {

					if (paiZhaoDialog.isShowing()) {

						paiZhaoDialog.dismiss();
					}
				}

			}
		});

		deleteimage1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Deletes slot 0. The count drops, and the photo leaves datalist before the id at
				// the same index is checked.
				currentImageNum--;
				datalist.remove(0);

				// An empty id is the placeholder added in onActivityResult while an upload is
				// pending, so nothing is on the server yet. When that upload later succeeds,
				// upLoadImage no longer finds its item in datalist and deletes the new server
				// image itself.
				if (uploadImageID.get(0) != null) {

					if (uploadImageID.get(0).trim().length() != 0) {

						deleteImage(uploadImageID.get(0).toString());
					}

				}
				// Removing the id at the same index keeps uploadImageID aligned with datalist.
				if (uploadImageID.size() > 0) {

					uploadImageID.remove(0);
				}
				// setImage redraws from datalist, so the photos after the removed one move one
				// slot left. For example, deleting slot 0 of three photos moves photos two and
				// three into fabu_image1 and fabu_image2 and clears fabu_image3.
				setImage();

			}
		});

		deleteimage2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				currentImageNum--;
				// Same steps as slot 0, at index 1. This delete button is visible only while
				// datalist holds at least two photos.
				datalist.remove(1);
				if (uploadImageID.get(1) != null) {

					if (uploadImageID.get(1).trim().length() != 0) {

						deleteImage(uploadImageID.get(1).toString());
					}

				}
				if (uploadImageID.size() > 1) {

					uploadImageID.remove(1);
				}
				setImage();

			}
		});

		deleteimage3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				currentImageNum--;
				// Same steps at index 2; the button shows only with at least three photos.
				datalist.remove(2);
				if (uploadImageID.get(2) != null) {

					if (uploadImageID.get(2).trim().length() != 0) {

						deleteImage(uploadImageID.get(2).toString());
					}

				}
				if (uploadImageID.size() > 2) {

					uploadImageID.remove(2);
				}
				setImage();

			}
		});

		deleteimage4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				currentImageNum--;
				// Same steps at index 3; the button shows only when all four slots are full.
				datalist.remove(3);
				if (uploadImageID.get(3) != null) {

					if (uploadImageID.get(3).trim().length() != 0) {

						deleteImage(uploadImageID.get(3).toString());
					}

				}
				if (uploadImageID.size() > 3) {

					uploadImageID.remove(3);
				}
				setImage();

			}
		});

		// 二手房区域
		fanwei_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// AreaDialog builds its views on its first show, using the cityID set in initView.
				areaDialog.show();
			}
		});

		//房型选择
		fangxing_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				fxDialog.show();
			}
		});

		// 二手房产权
		chanquan_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				chanQuanDialog.show();

			}
		});

		// 二手房建筑类型
		jianzhu_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				jianZhuLeiBieDialog.show();

			}
		});

		//二手房地图位置坐标选择
		ditu_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(ErShouFaBuActivity.this, DiTuActivity.class);
				// Request code 101 sends the returned location extra into ditu_textview in
				// onActivityResult.
				startActivityForResult(intent, 101);
			}
		});

		// 价格描述
		jiagemiaoshu_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				jiaGeMiaoShuDialog.show();

			}
		});

		//装修程度
		zhuangxiu_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				zhuangxiuchengduDialog.show();
			}
		});

		//有效期
		youxiaoqi_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				youXiaoQiDialog.show();
			}
		});

		//价格条件
		jiagetiaojian_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				jgTiaoJianDialog.show();
			}
		});

		// 发布类型为12时，从服务器获取默认房型
		if (tableType.equals("12")) {

			// A default house type is fetched only for tableType "12"; for other types huxingID
			// starts unset and must be picked.
			getMoRenCanShu();
		}

	}

	/**
	 * 默认参数
	 */
	private void getMoRenCanShu() {

		// Sends tableType to the publish-target endpoint; the response may name a house type to
		// preselect.
		String url = "http://mobileapi.classinfo.example/ClassInfo/house/PublishTarget.aspx";

		RequestParams params = new RequestParams();
		params.put("tableTypeValue", tableType);

		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.get(url, params,new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!StringUtils.isBlank(content)) {

					try {
						JSONObject json = new JSONObject(content);

						// Only the HouseType key is used. Its id becomes huxingID, and its name is
						// looked up in application category "100", the one getFangXingList uses;
						// an id that is not found leaves the label empty.
						if (json.has("HouseType")) {

							huxingID = json.getString("HouseType");

							// This sets huxingID but not currentClick, so the required fields stay
							// as they were, which at first is the full set of branch 0.
							fangxing_textview.setText(getPriceUnit(huxingID, "100"));
						}

					} catch (JSONException e) {

						// A malformed body leaves the house type unchosen, and the user must pick
						// one.
						e.printStackTrace();
					}

				}

			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				// Failures are silent; the user can still pick a house type by hand.
				super.handleFailureMessage(e, responseBody);
			}

			@Override
			public void onFinish() {
				super.onFinish();

			}
		});

	}

	/**
	 * <p>
	 * 二手房发布
	 * </p>
	 */
	private void publishFangChan(){

		// Posts the listing as form parameters. Every value comes from fields filled by the
		// validation chain, the dialogs and the toggles; uid and cityID are set in initView.
		String url = "http://mobileapi.classinfo.example/ClassInfo/house/HouseSaleAdd.aspx";

		RequestParams params = new RequestParams();

		params.put("uid", uid); //用户uid
		params.put("cityid", cityID); //城市id
		params.put("areaid", areaid); //区域id
		// focusid is "" when the whole-district row was picked in AreaDialog, and is the focus
		// area's id otherwise.
		params.put("focusid", focusID); //所属生活圈id
		params.put("housetype", huxingID); //房型
		params.put("title", titleStr); //二手房标题
		params.put("buildtype", jianzhuleibieStr);//二手房建筑类型
		params.put("room", shiStr); //室
		params.put("hall", tingStr); //厅
		params.put("toilet", weiStr); //卫
		params.put("veanda", yangStr); //阳台
		params.put("ownership", jzleibieStr); //房屋产权
		params.put("address", weiZhiStr); //具体位置
		params.put("map", mapStr); //二手房位置坐标
		params.put("builderarea", builderarea); //建筑面积
		params.put("usearea", usearea); //使用面积
		params.put("buildtime", buildtime); //建造年份
		params.put("unitprice", danJiaStr); //单价
		params.put("totalprice", priceStr); //总价
		params.put("priceconditio", priceconditio); //价格条件
		params.put("pricetype", jiagemiaoshuStr); //价格描述
		params.put("decorationdegree", zhuangxiuchengduStr); //装修程度
		params.put("validatedate", yxqStr); //有效期
		params.put("floor", louceng); //所在楼层
		params.put("floortotal", zonglouceng); //总楼层
		params.put("ishaselevator", isDianTi); //是否有电梯
		params.put("isagency", isAgency); //是否中介
		params.put("linkman", linkStr); //联系人
		params.put("sex", xingbieStr); //联系人性别
		params.put("mobile", phoneStr); //联系电话
		params.put("qq", qqStr); //联系QQ

		// The optional values are added only when they are not blank: the description and the
		// comma-joined image ids.
		if (!StringUtils.isBlank(infoStr)) { //说明

			params.put("description",infoStr);

		}
		// getImageIDs rebuilds the string from uploadImageID on each call, so the logged value and
		// the sent value are built separately but from the same list.
		if (!StringUtils.isBlank(getImageIDs())) { //向服务器上传的图片ID

			DebugLog.i("message", "上传图片数据--------->>>" + getImageIDs().toString());
			params.put("imageids", getImageIDs());
		}

		// md5 is Md5Utils.getMd5String_32 of the uid, the same value that goes with image upload
		// and delete.
		params.put("md5", Md5Utils.getMd5String_32(uid));
		params.put("ip",OtherWays.getPhoneid(this));

		DebugLog.i("message", "出租房发表时参数--------->>>" + params.toString());

		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.post(url, params,new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				// Shows the page spinner while the request runs; onFinish hides it again after
				// success or failure.
				if (probar != null) {
					if (probar.getVisibility() == View.GONE) {

						probar.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "出租房发布时返回的结果--------->>>"+content.toString());

					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {

							// Only code "200" counts as success: it returns RESULT_OK to the
							// caller with the original intent and closes the page. Any other code,
							// a missing code, bad JSON, an empty body or a transport failure ends
							// in the same failure toast and keeps the form filled.
							if (json.getString("code").equals("200")) {
								Toast.makeText(ErShouFaBuActivity.this, "发布成功!", Toast.LENGTH_SHORT).show();

								Intent intent = getIntent();
								setResult(RESULT_OK, intent);
								finish();

							}else {
								Toast.makeText(ErShouFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
							}

						}else {

							Toast.makeText(ErShouFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();

						}
					} catch (JSONException e) {

						e.printStackTrace();
						Toast.makeText(ErShouFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
					}

				}else {

					DebugLog.i("message", "出租房发布时返回的结果--------->>>null" );
					Toast.makeText(ErShouFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				Toast.makeText(ErShouFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (probar != null) {
					if (probar.getVisibility() == View.VISIBLE) {

						probar.setVisibility(View.GONE);
					}
				}
			}
		});

	}

	/**
	 * 获取图片的id，多个id以逗号分隔
	 */
	private String getImageIDs() {

		// Returns null when there are no ids, the single id when there is one, and the ids joined
		// with commas otherwise. For ["31","32","33"] the buffer becomes "31,32,33,", and the
		// substring drops the final character to give "31,32,33".
		String image_ID = null;
		StringBuffer buffer = null;

		if (uploadImageID != null) {

			if (uploadImageID.size() != 0) {

				if (uploadImageID.size() != 1) {

					buffer = new StringBuffer();

					for (int i = 0; i < uploadImageID.size(); i++) {

						buffer.append(uploadImageID.get(i).toString());
						buffer.append(",");

					}

					image_ID = buffer.toString().substring(0, buffer.toString().length() - 1);

				} else {

					image_ID = uploadImageID.get(0).toString();

				}
			}
		}

		return image_ID;

	}

	/**
	 * <p>
	 * 获取二手房房型
	 * </p>
	 */
	private void getFangXingList() {

		// Takes the cells of the first application category whose id is "100". If none matches,
		// fangXingList stays the empty list set in initView.
		for (int i = 0; i < myApplication.getFangChanList().size(); i++) {

			if (myApplication.getFangChanList().get(i).getId().equals("100")) {

				fangXingList = myApplication.getFangChanList().get(i).getCell();

				DebugLog.i("message", "size------>>>"+myApplication.getFangChanList().get(i).getCell().size());

				break;
			}

		}

	}

	/**
	 * <p>
	 * 获取二手房装修程度
	 * </p>
	 */
	private void getZhuangXiuChengDu(){

		// Same lookup for category "105", which fills the decoration degree picker; with no match
		// the field keeps its prior value.
		for (int i = 0; i < myApplication.getFangChanList().size(); i++) {

			if (myApplication.getFangChanList().get(i).getId().equals("105")) {

				zhuangxiuchengdulist = myApplication.getFangChanList().get(i).getCell();

				DebugLog.i("message", "size------>>>"+myApplication.getFangChanList().get(i).getCell().size());

				break;
			}

		}
	}

	/**
	 * <p>
	 * 获取二手房产权
	 * </p>
	 */
	private void getChanQuan() {

		// Same lookup for category "101", which fills the ownership picker chanQuanDialog.
		for (int i = 0; i < myApplication.getFangChanList().size(); i++) {

			if (myApplication.getFangChanList().get(i).getId().equals("101")) {

				chanquanlist = myApplication.getFangChanList().get(i).getCell();

				DebugLog.i("message", "size------>>>"+myApplication.getFangChanList().get(i).getCell().size());

				break;
			}

		}

	}

	/**
	 * <p>
	 * 获取二手房-建筑类型
	 * </p>
	 */
	private void getJianZhuLeiBie() {

		// Same lookup for category "108", which fills the building type picker.
		for (int i = 0; i < myApplication.getFangChanList().size(); i++) {

			if (myApplication.getFangChanList().get(i).getId().equals("108")) {

				jianzhuleibielist = myApplication.getFangChanList().get(i).getCell();

				DebugLog.i("message", "size------>>>"+myApplication.getFangChanList().get(i).getCell().size());

				break;
			}

		}

	}

	/**
	 * <p>
	 * 价格描述
	 * </p>
	 */
	private void getJiaGeMiaoShu(){

		// Same lookup for category "104", which fills the price description picker.
		for (int i = 0; i < myApplication.getFangChanList().size(); i++) {

			if (myApplication.getFangChanList().get(i).getId().equals("104")) {

				jiagemiaoshulist = myApplication.getFangChanList().get(i).getCell();

				DebugLog.i("message", "size------>>>"+myApplication.getFangChanList().get(i).getCell().size());

				break;
			}

		}

	}

	/**
	 * <p>
	 * 价格条件
	 * </p>
	 */
	private void getJiaGeTiaoJian() {

		// The price conditions are fixed here rather than read from the application data; the
		// chosen id, "103011" or "103012", is sent as priceconditio.
		jgTiaoJianList = new ArrayList<FangChanTiaoJianCell>();

		FangChanTiaoJianCell c = new FangChanTiaoJianCell();
		c.setName("净价");
		c.setId("103011");

		FangChanTiaoJianCell c1 = new FangChanTiaoJianCell();
		c1.setName("各自付税");
		c1.setId("103012");

		jgTiaoJianList.add(c);
		jgTiaoJianList.add(c1);

	}

	/**
	 * <p>
	 * 有效期
	 * </p>
	 */
	private void getYouXiaoQi() {

		// The validity options are fixed, and each id is the day count from its label, sent as
		// validatedate. The dialog lists them in the order they are added: 30, 60, 15, 7, 3.
		youXiaoQiList = new ArrayList<FangChanTiaoJianCell>();

		FangChanTiaoJianCell y1 = new FangChanTiaoJianCell();
		y1.setName("30天");
		y1.setId("30");

		FangChanTiaoJianCell y2 = new FangChanTiaoJianCell();
		y2.setName("60天");
		y2.setId("60");

		FangChanTiaoJianCell y3 = new FangChanTiaoJianCell();
		y3.setName("15天");
		y3.setId("15");

		FangChanTiaoJianCell y4 = new FangChanTiaoJianCell();
		y4.setName("7天");
		y4.setId("7");

		FangChanTiaoJianCell y5 = new FangChanTiaoJianCell();
		y5.setName("3天");
		y5.setId("3");

		youXiaoQiList.add(y1);
		youXiaoQiList.add(y2);
		youXiaoQiList.add(y3);
		youXiaoQiList.add(y4);
		youXiaoQiList.add(y5);

	}

	/**
	 * 按已选图片刷新图片显示
	 */
	private void setImage() {

		// 设置手机发布图片上面的动画图标
		loadingimage1.setVisibility(View.GONE);
		// All spinners are hidden first, because after a removal the slots no longer match the
		// uploads that showed them.
		loadingimage2.setVisibility(View.GONE);
		loadingimage3.setVisibility(View.GONE);
		loadingimage4.setVisibility(View.GONE);

		// Redraws every slot from datalist: slots below its size show their photo and delete
		// button, and the rest are cleared. Each PaiZhao's num picks the getImgPath overload: 0
		// takes the context version used for request code 2, and any other value takes the
		// data-only version used for request code 3.
		if (datalist != null && datalist.size() != 0) {

			if (datalist.size() == 1) {

				int num1 = datalist.get(0).getNum();

				if (num1 == 0) {

					ImageWays.getImgPath(this, datalist.get(0).getData(), fabu_image1);
				} else {

					ImageWays.getImgPath(datalist.get(0).getData(), fabu_image1);
				}

				deleteimage1.setVisibility(View.VISIBLE);

				fabu_image2.setImageBitmap(null);
				deleteimage2.setVisibility(View.GONE);

				fabu_image3.setImageBitmap(null);
				deleteimage3.setVisibility(View.GONE);

				fabu_image4.setImageBitmap(null);
				deleteimage4.setVisibility(View.GONE);

			} else if (datalist.size() == 2) {

				int num1 = datalist.get(0).getNum();

				if (num1 == 0) {

					ImageWays.getImgPath(ErShouFaBuActivity.this, datalist.get(0).getData(), fabu_image1);
				} else {

					ImageWays.getImgPath(datalist.get(0).getData(), fabu_image1);
				}

				int num2 = datalist.get(1).getNum();

				if (num2 == 0) {

					ImageWays.getImgPath(ErShouFaBuActivity.this, datalist.get(1).getData(), fabu_image2);
				} else {

					ImageWays.getImgPath(datalist.get(1).getData(), fabu_image2);
				}

				deleteimage1.setVisibility(View.VISIBLE);

				deleteimage2.setVisibility(View.VISIBLE);

				fabu_image3.setImageBitmap(null);
				deleteimage3.setVisibility(View.GONE);

				fabu_image4.setImageBitmap(null);
				deleteimage4.setVisibility(View.GONE);

			} else if (datalist.size() == 3) {

				int num1 = datalist.get(0).getNum();

				if (num1 == 0) {

					ImageWays.getImgPath(ErShouFaBuActivity.this, datalist.get(0).getData(), fabu_image1);
				} else {

					ImageWays.getImgPath(datalist.get(0).getData(), fabu_image1);
				}

				int num2 = datalist.get(1).getNum();

				if (num2 == 0) {

					ImageWays.getImgPath(ErShouFaBuActivity.this, datalist.get(1).getData(), fabu_image2);
				} else {

					ImageWays.getImgPath(datalist.get(1).getData(), fabu_image2);
				}

				int num3 = datalist.get(2).getNum();

				if (num3 == 0) {

					ImageWays.getImgPath(ErShouFaBuActivity.this, datalist.get(2).getData(), fabu_image3);
				} else {

					ImageWays.getImgPath(datalist.get(2).getData(), fabu_image3);
				}

				deleteimage1.setVisibility(View.VISIBLE);

				deleteimage2.setVisibility(View.VISIBLE);

				deleteimage3.setVisibility(View.VISIBLE);

				fabu_image4.setImageBitmap(null);

				deleteimage4.setVisibility(View.GONE);

			} else if (datalist.size() == 4) {

				int num1 = datalist.get(0).getNum();

				if (num1 == 0) {

					ImageWays.getImgPath(ErShouFaBuActivity.this, datalist.get(0).getData(), fabu_image1);

				} else {

					ImageWays.getImgPath(datalist.get(0).getData(), fabu_image1);
				}

				int num2 = datalist.get(1).getNum();

				if (num2 == 0) {

					ImageWays.getImgPath(ErShouFaBuActivity.this, datalist.get(1).getData(), fabu_image2);
				} else {

					ImageWays.getImgPath(datalist.get(1).getData(), fabu_image2);
				}

				int num3 = datalist.get(2).getNum();

				if (num3 == 0) {

					ImageWays.getImgPath(ErShouFaBuActivity.this, datalist.get(2).getData(), fabu_image3);
				} else {

					ImageWays.getImgPath(datalist.get(2).getData(), fabu_image3);
				}

				int num4 = datalist.get(3).getNum();

				if (num4 == 0) {

					ImageWays.getImgPath(ErShouFaBuActivity.this, datalist.get(3).getData(), fabu_image4);
				} else {

					ImageWays.getImgPath(datalist.get(3).getData(), fabu_image4);
				}

				deleteimage1.setVisibility(View.VISIBLE);

				deleteimage2.setVisibility(View.VISIBLE);

				deleteimage3.setVisibility(View.VISIBLE);

				deleteimage4.setVisibility(View.VISIBLE);

			}

		} else {

			// With an empty list, all four slots and their delete buttons are cleared.
			fabu_image1.setImageBitmap(null);
			deleteimage1.setVisibility(View.GONE);

			fabu_image2.setImageBitmap(null);
			deleteimage2.setVisibility(View.GONE);

			fabu_image3.setImageBitmap(null);
			deleteimage3.setVisibility(View.GONE);

			fabu_image4.setImageBitmap(null);
			deleteimage4.setVisibility(View.GONE);

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK results are handled, so a cancelled picker or map screen leaves all state
		// unchanged.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {

			case 2:

				// Order matters here. The photo joins datalist first, because upLoadImage reads
				// datalist.get(current). The preview call returns the path that upLoadImage sends.
				// The "" placeholder keeps uploadImageID aligned until the server id arrives.
				// currentImageNum is used as the slot index before it is incremented, so with two
				// photos already, the new one takes index 2 and fabu_image3.
				PaiZhao pz = new PaiZhao();

				pz.setData(data);
				pz.setNum(0);

				datalist.add(pz);

				imagePath = ImageWays.getImgPath(ErShouFaBuActivity.this, data, getImageView(currentImageNum));

				uploadImageID.add("");

				upLoadImage(currentImageNum);

				currentImageNum++;

				break;

			case 3:

				PaiZhao pz1 = new PaiZhao();
				pz1.setData(data);
				pz1.setNum(1);
				datalist.add(pz1);
				// Same steps as request code 2, but with num 1 and the data-only getImgPath
				// overload, which setImage repeats when it redraws.
				imagePath = ImageWays.getImgPath(data, getImageView(currentImageNum));

				uploadImageID.add("");

				upLoadImage(currentImageNum);

				currentImageNum++;

				break;

			case 101:

				// 地图界面返回的坐标
				String location = data.getStringExtra("location");

				// The map result is kept only as the text of ditu_textview, which validation reads
				// as mapStr.
				ditu_textview.setText(location);

				break;

			default:
				break;
			}

		}

	}

	/**
	 * 获得ImageView
	 */
	private ImageView getImageView(int imageNum) {

		ImageView view = null;

		// Maps slot index 0 to 3 to its ImageView and shows that slot's delete button; any other
		// index returns null.
		switch (imageNum) {

		case 0:

			deleteimage1.setVisibility(View.VISIBLE);

			view = fabu_image1;

			break;

		case 1:

			deleteimage2.setVisibility(View.VISIBLE);

			view = fabu_image2;

			break;

		case 2:

			deleteimage3.setVisibility(View.VISIBLE);

			view = fabu_image3;

			break;

		case 3:

			deleteimage4.setVisibility(View.VISIBLE);

			view = fabu_image4;

			break;
		}

		return view;
	}

	/**
	 * 上传图片到服务器
	 */
	private void upLoadImage(final int current) {

		// Uploads the file at imagePath as a multipart post with uid, md5, infoid "0" and tableid
		// "2". imagePath must already hold the path returned by the getImgPath call just before in
		// onActivityResult.
		String url = "http://mobileapi.classinfo.example/ClassInfo/house/HousePictureAdd.aspx";

		// The PaiZhao object is kept rather than relying on the index alone, because deletions
		// during the upload can shift or remove its position; the callbacks find it again with
		// indexOf.
		final PaiZhao item = datalist.get(current);

		RequestParts rp = new RequestParts();
		rp.put("uid", uid);

		DebugLog.i("message", "imagePath---------->>>" + imagePath);

		rp.put("image", new File(imagePath));

		rp.put("infoid", "0");
		rp.put("tableid", "2");
		rp.put("md5", Md5Utils.getMd5String_32(uid));

		MiniHttpClient.doPost(url, rp, new ResponseHandler() {

			@Override
			public void onStart() {

				super.onStart();

				// current is the slot the photo took when it was picked, and onFinish hides the
				// spinner for that same slot.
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

					try {
						JSONObject data = new JSONObject(body);
						if (data.has("code")) {

							String code = data.getString("code");

							// A "501" code with a desc carries this image's server id; any other
							// code leaves the "" placeholder in place.
							if (code.equals("501")) {

								if (data.has("desc")) {

									// If the photo is still listed, its id replaces the
									// placeholder at its current index. If it was deleted in the
									// meantime, the just-uploaded server copy is deleted so it is
									// not left behind.
									int index = datalist.indexOf(item);
									if (index >= 0) {
										uploadImageID.set(index, data.getString("desc"));
									} else {
										deleteImage(data.getString("desc"));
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
			public void onFailure(Throwable e, String failureMessage) {

				super.onFailure(e, failureMessage);

				// On failure, the photo, its placeholder and one count are removed and the slots
				// are redrawn; if the photo was already deleted, only the toast is shown.
				int index = datalist.indexOf(item);
				if (index >= 0) {
					datalist.remove(index);
					uploadImageID.remove(index);
					currentImageNum--;
					setImage();
				}
				Toast.makeText(ErShouFaBuActivity.this, "图片上传失败!", Toast.LENGTH_SHORT).show();

			}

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
	 * 删除服务器图片
	 */
	private void deleteImage(String id) {

		// Asks the server to delete an uploaded image by id, sending uid and md5. The reply is
		// parsed but its code is not acted on, and the callers update their local lists whatever
		// the result.
		String url = "http://mobileapi.classinfo.example/ClassInfo/house/HousePictureDelete.aspx";

		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("md5", Md5Utils.getMd5String_32(uid));
		params.put("id", id);

		DebugLog.i("message", "删除图片的params------->>>" + params.toString());

		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				if (content != null) {

					if (content.trim().length() != 0) {

						DebugLog.i("message", "删除图片返回的结果------>>>" + content.toString());

						try {
							JSONObject data = new JSONObject(content);

							if (data.has("code")) {

								// 删除结果不做处理
								data.getString("code").equals("200");

							}
						} catch (JSONException e) {

							e.printStackTrace();
						}

					}
				}

			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
			}

			@Override
			public void onFinish() {
				super.onFinish();

			}
		});
	}

	/**
	 * 在房产条件中按条件ID和条目ID查找条目名称
	 */
	private String getPriceUnit(String id, String cellID) {

		// Returns null when either argument is blank, "" when no cell matches, and otherwise the
		// name of the cell whose id is id inside the category whose id is cellID. The break ends
		// only the inner loop, and the outer loop goes on scanning categories.
		String s = null;

		if (!StringUtils.isBlank(id) && !StringUtils.isBlank(cellID)) {

			s = "";

			for (int i = 0; i < myApplication.getFangChanList().size(); i++) {

				if (myApplication.getFangChanList().get(i).getId().equals(cellID)) {

					for (int j = 0; j < myApplication.getFangChanList().get(i).getCell().size(); j++) {

						if (myApplication.getFangChanList().get(i).getCell().get(j).getId().equals(id)) {

							s = myApplication.getFangChanList().get(i).getCell().get(j).getName();

							break;
						}
					}
				}
			}
		}

		return s;
	}

	/**
	 * <p>
	 * 二手房-区域
	 * </p>
	 */
	class AreaDialog extends Dialog {

		/**
		 * The activity's quyu_textview, written when the final pick is made.
		 */
		private TextView textView;

		private TextView quxiao;

		private TextView title;

		private TextView back;

		private LinearLayout quxiao_layout;

		// 城市区域列表
		private ListView quyulistview;

		// 生活圈列表
		private ListView shenghuoquanlistview;

		private LinearLayout back_layout;

		private RelativeLayout secondView;

		private ProgressBar probar;

		/**
		 * Focus area rows for the current district, with row 0 a whole-district entry made here.
		 * sAdapter holds the same list, so adding or clearing rows and then calling
		 * notifyDataSetChanged updates the view.
		 */
		private List<ShengHuoQuan> list;

		/**
		 * Counts area requests. Each request keeps its own number and drops its response if a
		 * later request or a back tap has moved the counter on.
		 */
		private int requestSeq;

		/**
		 * city is the district name and cityKey is its key; both are set when a district is tapped
		 * and used on the final pick.
		 */
		private String city, cityKey;

		private QuxianValue[] quxianArray;

		private AreaAdapter mAdapter;

		private ShengHuoQuanAdapter sAdapter;

		/**
		 * Stores only the target label; the views are built in onCreate, which a Dialog runs on
		 * its first show.
		 */
		public AreaDialog(Context context, int theme, TextView text) {
			super(context, theme);

			textView = text;

		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.area_dialog);
			setCanceledOnTouchOutside(true);

			findView();
		}

		/**
		 * 初始化Dialog界面
		 */
		private void findView() {

			// The districts of cityID come from BaseDataHelper. This runs once, on first show, so
			// the list reflects cityID as it was then.
			quxianArray = BaseDataHelper.quxianArrays(cityID);

			quxiao_layout = (LinearLayout) findViewById(R.id.quxiao_layout);

			list = new ArrayList<ShengHuoQuan>();

			quxiao = (TextView) findViewById(R.id.quxiao);

			back_layout = (LinearLayout) findViewById(R.id.back_layout);

			back = (TextView) findViewById(R.id.back);

			title = (TextView) findViewById(R.id.title);

			quyulistview = (ListView) findViewById(R.id.quyulistview);

			secondView = (RelativeLayout) findViewById(R.id.secondview);

			shenghuoquanlistview = (ListView) findViewById(R.id.shenghuoquanlistview);

			sAdapter = new ShengHuoQuanAdapter(ErShouFaBuActivity.this, list);

			shenghuoquanlistview.setAdapter(sAdapter);

			probar = (ProgressBar) findViewById(R.id.probar);

			mAdapter = new AreaAdapter(ErShouFaBuActivity.this, quxianArray);

			quyulistview.setAdapter(mAdapter);

			quxiao.setText(Html.fromHtml("取消"));

			back.setText(Html.fromHtml("返回"));

			title.setText("选择区域");

			// Opens on the district page: back and the focus area page are hidden, and cancel is
			// shown.
			back_layout.setVisibility(View.GONE);

			secondView.setVisibility(View.GONE);

			probar.setVisibility(View.GONE);

			initClick();

		}

		/**
		 * 初始化监听事件
		 */
		private void initClick() {

			quxiao_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dismiss();
				}
			});

			// Back returns to the district page and increases requestSeq, so a pending response
			// for the old district is dropped. It also clears the focus area rows so the next
			// district starts with an empty list.
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					back_layout.setVisibility(View.GONE);

					secondView.setVisibility(View.GONE);

					quxiao_layout.setVisibility(View.VISIBLE);

					quyulistview.setVisibility(View.VISIBLE);

					requestSeq++;

					if (list != null) {

						if (list.size() != 0) {

							list.clear();
						}
					}

					if (sAdapter != null) {

						sAdapter.notifyDataSetChanged();
					}

				}
			});

			quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					back_layout.setVisibility(View.VISIBLE);

					secondView.setVisibility(View.VISIBLE);

					quxiao_layout.setVisibility(View.GONE);

					quyulistview.setVisibility(View.GONE);

					// Stores the district name and key before loading its focus areas.
					city = quxianArray[position].getValue();

					cityKey = quxianArray[position].getKey();

					getShengHuoQuan(quxianArray[position].getKey(), quxianArray[position].getValue());

				}
			});

			shenghuoquanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// Row 0 is the whole-district entry: the label shows only the district, and
					// focusID becomes "". Any other row shows district and focus area and sends
					// that row's id. For example, district A with focus area B gives the label
					// "A-B".
					if (position == 0) {

						textView.setText(city);

						focusID = "";

					} else {

						textView.setText(city + "-" + list.get(position).getName());

						focusID = list.get(position).getFoucusid();

					}

					// areaid is always the district key, whichever row was tapped.
					areaid = cityKey;

					dismiss();

				}
			});

		}

		/**
		 * <p>
		 * 获取生活圈信息
		 * </p>
		 * 
		 * @param id
		 *            区域的id
		 */
		private void getShengHuoQuan(String id, String name) {
			// Takes a new sequence number, then adds the whole-district row, named "全" plus the
			// district name, before the request, so that row stays at index 0 ahead of the fetched
			// rows.
			final int seq = ++requestSeq;

			if (list != null) {

				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(id);
				sa.setName("全" + name);

				list.add(sa);
				sAdapter.notifyDataSetChanged();
			}

			// Constant.Urls.roam builds the request address from the district id.
			String param = Constant.Urls.roam(id);

			AsyncHttpClient httpClient = new AsyncHttpClient();
			httpClient.get(param, new AsyncHttpResponseHandler() {

				@Override
				public void onStart() {
					super.onStart();

					probar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// The response is stale: back was tapped or another district was chosen after
					// this request started.
					if (seq != requestSeq) return;

					if (!TextUtils.isEmpty(content)) {

						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>" + content);

						try {
							JSONObject json = new JSONObject(content);
							if (json.has("code")) {

								String isok = json.getString("code");

								// Only code "200" with an information array adds rows, and each
								// item supplies a name and a foucusid.
								if (isok.equals("200")) {

									if (json.has("information")) {

										JSONArray js1 = json.getJSONArray("information");

										for (int i = 0; i < js1.length(); i++) {

											JSONObject js = js1.getJSONObject(i);

											ShengHuoQuan shq = new ShengHuoQuan();
											shq.setName(js.getString("name"));
											shq.setFoucusid(js.getString("foucusid"));

											list.add(shq);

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
				protected void handleFailureMessage(Throwable e, String responseBody) {
					super.handleFailureMessage(e, responseBody);

					probar.setVisibility(View.GONE);
				}

				@Override
				public void onFinish() {
					super.onFinish();

					// The spinner is hidden here for every outcome, dropped stale responses
					// included.
					probar.setVisibility(View.GONE);
				}
			});

		}

	}

	/**
	 * Lists the district array, showing each QuxianValue's value; rows are reused through a
	 * ViewHolder tag.
	 */
	class AreaAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		private QuxianValue[] quxianArray;

		public AreaAdapter(Context context, QuxianValue[] quxianArray) {

			this.quxianArray = quxianArray;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return quxianArray.length;
		}

		@Override
		public Object getItem(int postion) {
			return quxianArray[postion];
		}

		@Override
		public long getItemId(int postion) {
			return postion;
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
	 * Adapts the focus area list it shares with AreaDialog.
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
		public Object getItem(int postion) {
			return list.get(postion);
		}

		@Override
		public long getItemId(int postion) {
			return postion;
		}

		@Override
		public View getView(int postion, View views, ViewGroup parent) {

			// A new row is inflated on every call, so the bold text set for row 0 cannot carry
			// over to a reused row at another position.
			View view = mInflater.inflate(R.layout.fangxing_dialog_item, null);

			TextView text = (TextView) view.findViewById(R.id.fangxingtext);

			if (postion == 0) {

				text.getPaint().setFakeBoldText(true);
			}

			text.setText(list.get(postion).getName().toString());

			return view;
		}

	}

	/**
	 * <p>
	 * 二手房-房产-房型
	 * </p>
	 */
	class FangXingDialog extends Dialog {

		/**
		 * The same list object that fangXingList held when the dialog was built.
		 */
		private List<FangChanTiaoJianCell> cellList;

		private String titleStr;

		private ListView listView;

		private FangXingAdapter fangXingAdapter;

		private TextView title;

		private TextView fxTextView;

		public FangXingDialog(Context context, int theme, TextView text, List<FangChanTiaoJianCell> list, String title) {
			super(context, theme);

			fxTextView = text;

			this.titleStr = title;

			cellList = list;

		}

		/**
		 * The views are built on the first show, from the list passed to the constructor.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {

			super.onCreate(savedInstanceState);

			setContentView(R.layout.fangxing_dialog);
			setCanceledOnTouchOutside(true);

			findView();

		}

		private void findView() {

			title = (TextView) findViewById(R.id.title);

			listView = (ListView) findViewById(R.id.fangchanlistview);

			title.setText(titleStr);

			fangXingAdapter = new FangXingAdapter(ErShouFaBuActivity.this, cellList);

			listView.setAdapter(fangXingAdapter);

			// 按所选房型的位置决定需要填写的内容
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					dismiss();

					fxTextView.setText(cellList.get(position).getName().toString());

					huxingID = cellList.get(position).getId().toString();

					DebugLog.i("message", "房型-------->>>"+huxingID);

					// The position, not the id, picks the category. Positions 0 to 1 and 4 to 11
					// give currentClick 1 and hide building type. Positions 2 to 3 give 0 and show
					// all three sections. Positions 12 to 13 give 2 and hide building type and
					// room counts. Any other position gives 3 and also hides decoration. For
					// example, position 5 keeps room counts and decoration visible and required.
					if ((position >= 0 && position < 2)||(position >= 4 && position < 12)) {

						currentClick = 1;

						// Each visibility changes only when it differs from the target, and the
						// null checks skip a layout the page does not contain.
						if(jianzhuleixing_layout != null){

							if (jianzhuleixing_layout.getVisibility() == View.VISIBLE) {

								jianzhuleixing_layout.setVisibility(View.GONE);
							}
						}
						if(huxing_layout != null){

							if (huxing_layout.getVisibility() == View.GONE) {

								huxing_layout.setVisibility(View.VISIBLE);
							}
						}
						if(zhuangxiuchengdu_layout != null){

							if (zhuangxiuchengdu_layout.getVisibility() == View.GONE) {

								zhuangxiuchengdu_layout.setVisibility(View.VISIBLE);
							}
						}

					}else if (position >= 2 && position < 4) {

						currentClick = 0;

						if(jianzhuleixing_layout != null){

							if (jianzhuleixing_layout.getVisibility() == View.GONE) {

								jianzhuleixing_layout.setVisibility(View.VISIBLE);
							}
						}
						if(huxing_layout != null){

							if (huxing_layout.getVisibility() == View.GONE) {

								huxing_layout.setVisibility(View.VISIBLE);
							}
						}
						if(zhuangxiuchengdu_layout != null){

							if (zhuangxiuchengdu_layout.getVisibility() == View.GONE) {

								zhuangxiuchengdu_layout.setVisibility(View.VISIBLE);
							}
						}

					}else if (position >= 12 && position < 14) {

						currentClick = 2;

						if(jianzhuleixing_layout != null){

							if (jianzhuleixing_layout.getVisibility() == View.VISIBLE) {

								jianzhuleixing_layout.setVisibility(View.GONE);
							}
						}
						if(huxing_layout != null){

							if (huxing_layout.getVisibility() == View.VISIBLE) {

								huxing_layout.setVisibility(View.GONE);
							}
						}
						if(zhuangxiuchengdu_layout != null){

							if (zhuangxiuchengdu_layout.getVisibility() == View.GONE) {

								zhuangxiuchengdu_layout.setVisibility(View.VISIBLE);
							}
						}

					}else {

						currentClick = 3;

						if(jianzhuleixing_layout != null){

							if (jianzhuleixing_layout.getVisibility() == View.VISIBLE) {

								jianzhuleixing_layout.setVisibility(View.GONE);
							}
						}
						if(huxing_layout != null){

							if (huxing_layout.getVisibility() == View.VISIBLE) {

								huxing_layout.setVisibility(View.GONE);
							}
						}

						if(zhuangxiuchengdu_layout != null){

							if (zhuangxiuchengdu_layout.getVisibility() == View.VISIBLE) {

								zhuangxiuchengdu_layout.setVisibility(View.GONE);
							}
						}

					}

				}
			});

		}
	}

	/**
	 * <p>
	 * 二手房-房产条件选择，ID决定选中值保存到哪个字段
	 * </p>
	 */
	class JZLBDialog extends Dialog {

		/**
		 * One class serves six pickers. The ID given in initView selects the activity field that
		 * receives the chosen cell id: 0 ownership, 1 building type, 2 price condition, 3 price
		 * description, 4 decoration degree, 5 validity.
		 */
		private List<FangChanTiaoJianCell> cellList;

		private String titleStr;

		private ListView listView;

		private FangXingAdapter fangXingAdapter;

		private TextView title;

		private TextView fxTextView;

		private int ID;

		public JZLBDialog(Context context, int theme, TextView text, List<FangChanTiaoJianCell> list, String title, int ID) {
			super(context, theme);

			fxTextView = text;

			this.titleStr = title;

			cellList = list;

			this.ID = ID;

		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {

			super.onCreate(savedInstanceState);

			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);

			findView();

		}

		private void findView() {

			title = (TextView) findViewById(R.id.title);

			listView = (ListView) findViewById(R.id.fangchanlistview);

			title.setText(titleStr);

			fangXingAdapter = new FangXingAdapter(ErShouFaBuActivity.this, cellList);

			listView.setAdapter(fangXingAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					dismiss();

					fxTextView.setText(cellList.get(position).getName().toString());

					// An ID outside 0 to 5 updates only the label.
					if (ID == 0) {

						jzleibieStr = cellList.get(position).getId().toString();

					}else if (ID == 1) {

						jianzhuleibieStr = cellList.get(position).getId().toString();

					}else if (ID == 2) {

						priceconditio = cellList.get(position).getId().toString();

					}else if (ID == 3) {

						jiagemiaoshuStr = cellList.get(position).getId().toString();

					}else if (ID == 4) {

						zhuangxiuchengduStr = cellList.get(position).getId().toString();

					}else if (ID == 5) {

						yxqStr = cellList.get(position).getId().toString();
					}

				}
			});

		}
	}

	/**
	 * Used by both dialog classes; shows each cell's name and reuses rows through a ViewHolder
	 * tag.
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
		public Object getItem(int postion) {

			return fxList.get(postion);
		}

		@Override
		public long getItemId(int postion) {

			return postion;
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

			vh.text.setText(fxList.get(postion).getName().toString());

			return views;
		}

		public class ViewHolder {

			public TextView text;
		}
	}
}
