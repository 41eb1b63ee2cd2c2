/*
 * Collects a house-rental listing in a form, uploads up to four photos as soon as each is picked,
 * and posts the whole form to the server. onCreate reads the table type and runs initView, which
 * fills the option lists, builds the picker dialogs and then calls initClick to wire every
 * control. The dialogs share state with the activity by writing chosen ids straight into its
 * request fields, and FangXingDialog also sets currentClick, which picks how much the publish
 * button checks. Photos live in two index-aligned lists, dataList and upLoadImageID, counted by
 * currentNum. sendFaBu reads all of these fields when the form passes its checks.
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
 * 标题：出租房发布
 */

public class ChuZuFangFaBuActivity extends BasicActivity {
	/**
	 * The four photo slots image1..image4 each pair with the delete and loading views of the same
	 * number. Slot position k always shows entry k of dataList.
	 */
	private ImageView btFanhui,image1,image2,image3,image4,deleteimage1,deleteimage2,deleteimage3,deleteimage4,tianjia;
	private EditText biaoti_textview,huxing_shi_textview,huxing_ting_textview,huxing_wei_textview,
	huxing_yang_textview,shouji_textview,weizhi_textview,zujin_textview,mianji_textview,
	shuoming_textview,lianxiren_textview,qq_textview,di_textview,gong_textview,xiaoqu_textview;
	private Button fabu_btn,xiangce_btn,zhaoxiang_btn,quxiao_btn;
	private RelativeLayout fanwei_layout,fangxing_layout,jianzhu_layout,zulin_layout,zuqi_layout,
	zujindanwei_layout,jiagemiaoshu_layout,fukuan_layout,yajin_layout,youxiaoqi_layout,
	xiaoqu_quick_layout,ditu_layout;
	private LinearLayout jianzhuleixing_layout,huxing_layout,geduanjian_layout;
	/**
	 * Menu dialog built from the inflated paiZhao view. Its three buttons choose album, camera or
	 * cancel before a photo is added.
	 */
	private Dialog paiZhaoDialog;
	private TextView fanwei_textview,fangxing_textview,jianzhu_textview,zulin_textview,zuqi_textview,
	zujindanwei_textview,jiagemiaoshu_textview,fukuan_textview,yajin_textview,youxiaoqi_textview,
	dianti_textview,geduan_textview,ditu_textview;
	private View paiZhao;
	private ProgressBar probar,loadingimage1,loadingimage2,loadingimage3,loadingimage4;
	/**
	 * Each picker dialog is created once in initView and keeps the TextView and option list it was
	 * given. Each JZLBDialog also holds an int ID (1 to 8) that decides which request field its
	 * choice is written to.
	 */
	private FangXingDialog fxDialog;
	private JZLBDialog jzDialog;
	private AreaDialog areaDialog;
	private JZLBDialog zuLinDialog;
	private JZLBDialog zuQiDialog;
	private JZLBDialog zujindanweiDialog;
	private JZLBDialog jiaGeMiaoShuDialog;
	private JZLBDialog fuKuanDialog;
	private JZLBDialog yaJinDialog;
	private JZLBDialog youXiaoQiDialog;
	/**
	 * Option lists for the pickers. Most are taken by reference from the application's condition
	 * categories, and zuQiList and youXiaoQiList are built locally.
	 */
	private List<FangChanTiaoJianCell> fangXingList;
	private List<FangChanTiaoJianCell> jianZhuList;
	private List<FangChanTiaoJianCell> zuLinList;
	private List<FangChanTiaoJianCell> zuQiList;
	private List<FangChanTiaoJianCell> zuJinDanWeiList;
	private List<FangChanTiaoJianCell> jiaGeMiaoShuList;
	private List<FangChanTiaoJianCell> fuKuanList;
	private List<FangChanTiaoJianCell> yaJinList;
	private List<FangChanTiaoJianCell> youXiaoQiList;
	/**
	 * Paired buttons work as two-way switches. The zhongjie pair sets isagency and the xingbie
	 * pair sets sex, and each click swaps the pressed and normal drawables between the two
	 * buttons.
	 */
	private Button zhongjie_left_btn,zhongjie_right_btn,xingbie_left_btn,xingbie_right_btn;
	private ToggleButton geduan_togbutton,dianti_togbutton;
	/**
	 * Picked photos in slot order. Each entry keeps the returned Intent and a source flag: 0 for
	 * the camera path and 1 for the album path.
	 */
	private List<PaiZhao> dataList;
	/**
	 * Must stay equal to dataList.size(). Adding, deleting and failed uploads all change both
	 * together.
	 */
	private int currentNum = 0; //当前上传图片的数量
	/**
	 * Set in onActivityResult just before upLoadImage runs. The upload reads this field rather
	 * than taking a parameter, so the two calls must stay adjacent.
	 */
	private String imagePath;  //当前上传图片的路径
	/**
	 * Kept index-aligned with dataList. An empty string is added as a placeholder when a photo is
	 * picked, replaced by the server id when the upload succeeds, and removed together with the
	 * dataList entry on delete or failure.
	 */
	private List<String> upLoadImageID; //上传图片返回的ID
	//请求的参数
	private String uid,cityID,areaid,focusid,housetype,title,buildtype,room,hall,toilet,veranda,garden,address,
	map,floor,floortotal,ishaselevator,renttype,buildarea,validatedate,rentmindays,price,
	pricetype,priceunit,isagency,linkman,sex,mobile,qq,description,imageids,ishasseparate,paymentterms,depositterms;
	//方发布时所选的类型
	private String tableType;
	//根据所选房型决定需要校验的字段
	private int currentClick = 0;
	private String md5;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_czffb);
		tableType = getIntent().getStringExtra("tableTypeValue");
		initView();
	}
	/**
	 * Order matters here: the option lists must be assigned before the dialogs are constructed,
	 * because each dialog keeps the list reference it receives. For example, getFangXingList may
	 * replace the empty list created just below, and fxDialog then receives the replaced list.
	 */
	private void initView(){
		// cityID comes from the roaming location when roaming display is on, and otherwise from
		// the device location. It is later sent with the listing, used to load districts in
		// AreaDialog and passed to the community picker.
		if(DqcccApplication.ManyouInfo.isManyouShow){
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
		}else{
		    cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		jianzhuleixing_layout = (LinearLayout)findViewById(R.id.jianzhuleixing_layout);
		huxing_layout = (LinearLayout)findViewById(R.id.huxing_layout);
		geduanjian_layout = (LinearLayout)findViewById(R.id.geduanjian_layout);
		
		probar = (ProgressBar)findViewById(R.id.probar);
		dataList = new ArrayList<PaiZhao>();
		fangXingList = new ArrayList<FangChanTiaoJianCell>();
		upLoadImageID = new ArrayList<String>();
		// uid identifies the poster in every request, and its MD5 is sent alongside it as the md5
		// parameter.
		uid = myApplication.getUser_2().getUid();
		btFanhui = (ImageView)findViewById(R.id.btFanhui);
		fabu_btn = (Button)findViewById(R.id.fabu_btn);
		// This view is inflated without a parent and handed to DialogUtils.getMenuDialog as the
		// dialog content. Touching outside the dialog cancels it.
		paiZhao = LayoutInflater.from(this).inflate(R.layout.paizhao_dialog, null);
		xiangce_btn = (Button)paiZhao.findViewById(R.id.xiangce_btn);
		zhaoxiang_btn = (Button)paiZhao.findViewById(R.id.zhaoxiang_btn);
		quxiao_btn = (Button)paiZhao.findViewById(R.id.quxiao_btn);
		paiZhaoDialog = DialogUtils.getMenuDialog(this, paiZhao);
		paiZhaoDialog.setCanceledOnTouchOutside(true);
		tianjia = (ImageView)findViewById(R.id.tianjia);
		image1 = (ImageView)findViewById(R.id.image1);
		deleteimage1 = (ImageView)findViewById(R.id.deleteimage1);
		loadingimage1 = (ProgressBar)findViewById(R.id.loadingimage1);
		image2 = (ImageView)findViewById(R.id.image2);
		deleteimage2 = (ImageView)findViewById(R.id.deleteimage2);
		loadingimage2 = (ProgressBar)findViewById(R.id.loadingimage2);
		image3 = (ImageView)findViewById(R.id.image3);
		deleteimage3 = (ImageView)findViewById(R.id.deleteimage3);
		loadingimage3 = (ProgressBar)findViewById(R.id.loadingimage3);
		image4 = (ImageView)findViewById(R.id.image4);
		deleteimage4 = (ImageView)findViewById(R.id.deleteimage4);
		loadingimage4 = (ProgressBar)findViewById(R.id.loadingimage4);
		biaoti_textview = (EditText)findViewById(R.id.biaoti_textview);
		huxing_shi_textview = (EditText)findViewById(R.id.huxing_shi_textview);
		huxing_ting_textview = (EditText)findViewById(R.id.huxing_ting_textview);
		huxing_wei_textview = (EditText)findViewById(R.id.huxing_wei_textview);
		huxing_yang_textview = (EditText)findViewById(R.id.huxing_yang_textview);
		weizhi_textview = (EditText)findViewById(R.id.weizhi_textview);
		zujin_textview = (EditText)findViewById(R.id.zujin_textview);
		mianji_textview = (EditText)findViewById(R.id.mianji_textview);
		shuoming_textview = (EditText)findViewById(R.id.shuoming_textview);
		lianxiren_textview = (EditText)findViewById(R.id.lianxiren_textview);
		shouji_textview = (EditText)findViewById(R.id.shouji_textview);
		qq_textview = (EditText)findViewById(R.id.qq_textview);
		di_textview = (EditText)findViewById(R.id.di_textview);
		gong_textview = (EditText)findViewById(R.id.gong_textview);
		//初始化所有的数据
		getFangXingList();
		getJianZhuList();
		getZuLinList();
		getZuQiList();
		getZuJinDanWeiList();
		getJiaGeMiaoShuList();
		getFuKuanYaoQiuList();
		getYaJinYaoQiuList();
		getYouXiaoQiList();
		//初始化Layout
		fanwei_layout = (RelativeLayout)findViewById(R.id.fanwei_layout);
		fanwei_textview = (TextView)findViewById(R.id.fanwei_textview);
		// AreaDialog writes the chosen district label into fanwei_textview and sets areaid and
		// focusid on the activity.
		areaDialog = new AreaDialog(this, R.style.logindialog,fanwei_textview);
		fangxing_layout = (RelativeLayout)findViewById(R.id.fangxing_layout);
		fangxing_textview = (TextView)findViewById(R.id.fangxing_textview);
		fxDialog = new FangXingDialog(this, R.style.logindialog, fangxing_textview,fangXingList,"房型");
		
		jianzhu_layout = (RelativeLayout)findViewById(R.id.jianzhu_layout);
		jianzhu_textview = (TextView)findViewById(R.id.jianzhu_textview);
		// The final argument is the routing ID. Here 1 makes the choice fill buildtype, and 2 to 8
		// below fill renttype, rentmindays, priceunit, pricetype, paymentterms, depositterms and
		// validatedate in that order.
		jzDialog = new JZLBDialog(this, R.style.logindialog, jianzhu_textview,jianZhuList,"建筑类别",1);
		
		zulin_layout = (RelativeLayout)findViewById(R.id.zulin_layout);
		zulin_textview = (TextView)findViewById(R.id.zulin_textview);
		zuLinDialog = new JZLBDialog(this, R.style.logindialog, zulin_textview,zuLinList,"租赁方式",2);
		zuqi_layout = (RelativeLayout)findViewById(R.id.zuqi_layout);
		zuqi_textview = (TextView)findViewById(R.id.zuqi_textview);
		zuQiDialog = new JZLBDialog(this, R.style.logindialog, zuqi_textview,zuQiList,"最短租期",3);
		zujindanwei_layout = (RelativeLayout)findViewById(R.id.zujindanwei_layout);
		zujindanwei_textview = (TextView)findViewById(R.id.zujindanwei_textview);
		zujindanweiDialog = new JZLBDialog(this, R.style.logindialog, zujindanwei_textview,zuJinDanWeiList,"租金单位",4);
		jiagemiaoshu_layout = (RelativeLayout)findViewById(R.id.jiagemiaoshu_layout);
		jiagemiaoshu_textview = (TextView)findViewById(R.id.jiagemiaoshu_textview);
		jiaGeMiaoShuDialog = new JZLBDialog(this, R.style.logindialog, jiagemiaoshu_textview,jiaGeMiaoShuList,"价格描述",5);
		fukuan_layout = (RelativeLayout)findViewById(R.id.fukuan_layout);
		fukuan_textview = (TextView)findViewById(R.id.fukuan_textview);
		fuKuanDialog = new JZLBDialog(this, R.style.logindialog, fukuan_textview,fuKuanList,"付款要求",6);
		yajin_layout = (RelativeLayout)findViewById(R.id.yajin_layout);
		yajin_textview = (TextView)findViewById(R.id.yajin_textview);
		yaJinDialog = new JZLBDialog(this, R.style.logindialog, yajin_textview,yaJinList,"押金要求",7);
		youxiaoqi_layout = (RelativeLayout)findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview = (TextView)findViewById(R.id.youxiaoqi_textview);
		youXiaoQiDialog = new JZLBDialog(this, R.style.logindialog,youxiaoqi_textview,youXiaoQiList,"有效期",8);
		
		zhongjie_left_btn = (Button)findViewById(R.id.zhongjie_left_btn);
		zhongjie_right_btn = (Button)findViewById(R.id.zhongjie_right_btn);
		xingbie_left_btn = (Button)findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn = (Button)findViewById(R.id.xingbie_right_btn);
		geduan_togbutton = (ToggleButton)findViewById(R.id.geduan_togbutton);
		geduan_textview = (TextView)findViewById(R.id.geduan_textview);
		dianti_togbutton = (ToggleButton)findViewById(R.id.dianti_togbutton);
		dianti_textview = (TextView)findViewById(R.id.dianti_textview);
		xiaoqu_quick_layout = (RelativeLayout)findViewById(R.id.xiaoqu_quick_layout);
		xiaoqu_textview = (EditText)findViewById(R.id.xiaoqu_textview);
		ditu_layout = (RelativeLayout)findViewById(R.id.ditu_layout);
		ditu_textview = (TextView)findViewById(R.id.ditu_textview);
		
		// The community shortcut stays hidden until AreaDialog selects a sub-area rather than the
		// whole district.
		xiaoqu_quick_layout.setVisibility(View.GONE);
		
		//隐藏默认值
		deleteimage1.setVisibility(View.GONE);
		loadingimage1.setVisibility(View.GONE);
		deleteimage2.setVisibility(View.GONE);
		loadingimage2.setVisibility(View.GONE);
		deleteimage3.setVisibility(View.GONE);
		loadingimage3.setVisibility(View.GONE);
		deleteimage4.setVisibility(View.GONE);
		loadingimage4.setVisibility(View.GONE);
		// These are the values sent when the user never touches the matching switches: no
		// elevator, isagency "1", sex "1" and no separate rooms.
		ishaselevator = "0";
		isagency = "1";
		sex = "1";
		ishasseparate = "0";
		
		EditTextUtils.setHint(biaoti_textview);
		EditTextUtils.setHint(di_textview);
		EditTextUtils.setHint(gong_textview);
		EditTextUtils.setHint(huxing_shi_textview);
		EditTextUtils.setHint(huxing_ting_textview);
		EditTextUtils.setHint(huxing_wei_textview);
		EditTextUtils.setHint(huxing_yang_textview);
		EditTextUtils.setHint(lianxiren_textview);
		EditTextUtils.setHint(mianji_textview);
		EditTextUtils.setHint(qq_textview);
		EditTextUtils.setHint(shouji_textview);
		EditTextUtils.setHint(shuoming_textview);
		EditTextUtils.setHint(weizhi_textview);
		EditTextUtils.setHint(xiaoqu_textview);
		EditTextUtils.setHint(zujin_textview);
		
		// initClick needs every view and dialog above to be assigned first, because it attaches
		// listeners to them and may start the defaults request.
		initClick();
	}
	private void initClick(){
		btFanhui.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}});
		//发布
		fabu_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//此处进行判断
				if(currentClick ==0 ){
				if(!StringUtils.isBlank(areaid)){
				if(!StringUtils.isBlank(housetype)){
				// Values picked in dialogs (areaid, housetype, buildtype, renttype and so on) are
				// only tested here. They stay null until a dialog or getMoRenCanShu sets them, and
				// null counts as blank.
				title = biaoti_textview.getText().toString();	//标题
				if(!StringUtils.isBlank(title)){
				if(!StringUtils.isBlank(buildtype)){
				room = huxing_shi_textview.getText().toString(); //室
				if(!StringUtils.isBlank(room)){
				hall = huxing_ting_textview.getText().toString(); //厅
				if(!StringUtils.isBlank(hall)){
				toilet = huxing_wei_textview.getText().toString(); //卫
				if(!StringUtils.isBlank(toilet)){
				veranda = huxing_yang_textview.getText().toString(); //阳台
				if(!StringUtils.isBlank(veranda)){
				garden = xiaoqu_textview.getText().toString(); //小区名称
				if(!StringUtils.isBlank(garden)){
				address = weizhi_textview.getText().toString(); //具体地址
				if(!StringUtils.isBlank(address)){
				map = ditu_textview.getText().toString(); //地图坐标
				if(!StringUtils.isBlank(map)){
				floor = di_textview.getText().toString(); //第几楼层
				if(!StringUtils.isBlank(floor)){
				floortotal = gong_textview.getText().toString(); //公楼层总数
				if(!StringUtils.isBlank(floortotal)){
				if(!StringUtils.isBlank(renttype)){
				if(!StringUtils.isBlank(rentmindays)){
				price = zujin_textview.getText().toString(); //租金
				if(!StringUtils.isBlank(price)){
				if(!StringUtils.isBlank(priceunit)){
				if(!StringUtils.isBlank(pricetype)){
				if(!StringUtils.isBlank(paymentterms)){
				if(!StringUtils.isBlank(depositterms)){
				buildarea = mianji_textview.getText().toString(); //建筑面积
				if(!StringUtils.isBlank(buildarea)){
				if(!StringUtils.isBlank(validatedate)){
				linkman = lianxiren_textview.getText().toString(); //联系人
				if(!StringUtils.isBlank(linkman)){
				mobile = shouji_textview.getText().toString(); //手机号
				if(!StringUtils.isBlank(mobile)){
				qq = qq_textview.getText().toString(); //qq
				if(!StringUtils.isBlank(qq)){
				description = shuoming_textview.getText().toString(); //描述
				sendFaBu(); //发布
				}else{
					Toast.makeText(ChuZuFangFaBuActivity.this, "请填写QQ号!", Toast.LENGTH_SHORT).show();
				}
				}else{
					Toast.makeText(ChuZuFangFaBuActivity.this, "请填写手机号!", Toast.LENGTH_SHORT).show();
				}
				}else{
					Toast.makeText(ChuZuFangFaBuActivity.this, "请填写联系人!", Toast.LENGTH_SHORT).show();
				}
				}else{
					Toast.makeText(ChuZuFangFaBuActivity.this, "请选择有效期!", Toast.LENGTH_SHORT).show();
				}
				}else{
					Toast.makeText(ChuZuFangFaBuActivity.this, "请填写建筑面积!", Toast.LENGTH_SHORT).show();
				}
				}else{
					Toast.makeText(ChuZuFangFaBuActivity.this, "请选择押金要求!", Toast.LENGTH_SHORT).show();
				}
				}else{
					Toast.makeText(ChuZuFangFaBuActivity.this, "请选择付款要求!", Toast.LENGTH_SHORT).show();
				}
				}else{
					Toast.makeText(ChuZuFangFaBuActivity.this, "请选择价格描述!", Toast.LENGTH_SHORT).show();
				}
				}else{
					Toast.makeText(ChuZuFangFaBuActivity.this, "请选择租金单位!", Toast.LENGTH_SHORT).show();
				}
				}else{
					Toast.makeText(ChuZuFangFaBuActivity.this, "请填写租金!", Toast.LENGTH_SHORT).show();
				}
				}else{
					Toast.makeText(ChuZuFangFaBuActivity.this, "请选择最短租期!", Toast.LENGTH_SHORT).show();
				}
				}else{
					Toast.makeText(ChuZuFangFaBuActivity.this, "请选择租赁方式!", Toast.LENGTH_SHORT).show();
				}
				}else{
					Toast.makeText(ChuZuFangFaBuActivity.this, "请填楼层总数!", Toast.LENGTH_SHORT).show();
				}
				}else{
					Toast.makeText(ChuZuFangFaBuActivity.this, "请填第几楼层!", Toast.LENGTH_SHORT).show();
				}
				}else{
					Toast.makeText(ChuZuFangFaBuActivity.this, "请填写地图坐标!", Toast.LENGTH_SHORT).show();
				}
				}else{
					Toast.makeText(ChuZuFangFaBuActivity.this, "请填写具体地址!", Toast.LENGTH_SHORT).show();
				}
				}else{
					Toast.makeText(ChuZuFangFaBuActivity.this, "请填写小区名称!", Toast.LENGTH_SHORT).show();
				}
				}else{
					Toast.makeText(ChuZuFangFaBuActivity.this, "请填写阳台数量!", Toast.LENGTH_SHORT).show();
				}
				}else{
					Toast.makeText(ChuZuFangFaBuActivity.this, "请填写卫生间数量!", Toast.LENGTH_SHORT).show();
				}
				}else{
					Toast.makeText(ChuZuFangFaBuActivity.this, "请填写客厅数量!", Toast.LENGTH_SHORT).show();
				}
				}else{
					Toast.makeText(ChuZuFangFaBuActivity.this, "请填写卧室数量!", Toast.LENGTH_SHORT).show();
				}
				}else{
					Toast.makeText(ChuZuFangFaBuActivity.this, "请选择建筑类别!", Toast.LENGTH_SHORT).show();
				}
				}else{
					Toast.makeText(ChuZuFangFaBuActivity.this, "请填写标题!", Toast.LENGTH_SHORT).show();
				}
				}else{
					Toast.makeText(ChuZuFangFaBuActivity.this, "请选择房型!", Toast.LENGTH_SHORT).show();
				}
				}else{
					Toast.makeText(ChuZuFangFaBuActivity.this, "请选择区域!", Toast.LENGTH_SHORT).show();
				}
				}else if(currentClick == 1){
					if(!StringUtils.isBlank(areaid)){ //区域
					if(!StringUtils.isBlank(housetype)){ //房型
					title = biaoti_textview.getText().toString();
					if(!StringUtils.isBlank(title)){
					room = huxing_shi_textview.getText().toString(); //室
					if(!StringUtils.isBlank(room)){
					hall = huxing_ting_textview.getText().toString(); //厅
					if(!StringUtils.isBlank(hall)){
					toilet = huxing_wei_textview.getText().toString(); //卫
					if(!StringUtils.isBlank(toilet)){
					veranda = huxing_yang_textview.getText().toString(); //阳台
					if(!StringUtils.isBlank(veranda)){
					garden = xiaoqu_textview.getText().toString(); //小区名称
					if(!StringUtils.isBlank(garden)){
					address = weizhi_textview.getText().toString(); //具体地址
					if(!StringUtils.isBlank(address)){
					map = ditu_textview.getText().toString(); //地图坐标
					if(!StringUtils.isBlank(map)){
					floor = di_textview.getText().toString(); //第几楼层
					if(!StringUtils.isBlank(floor)){
					floortotal = gong_textview.getText().toString(); //公楼层总数
					if(!StringUtils.isBlank(floortotal)){
					if(!StringUtils.isBlank(renttype)){
					if(!StringUtils.isBlank(rentmindays)){
					price = zujin_textview.getText().toString(); //租金
					if(!StringUtils.isBlank(price)){
					if(!StringUtils.isBlank(priceunit)){
					if(!StringUtils.isBlank(pricetype)){
					if(!StringUtils.isBlank(paymentterms)){
					if(!StringUtils.isBlank(depositterms)){
					buildarea = mianji_textview.getText().toString(); //建筑面积
					if(!StringUtils.isBlank(buildarea)){
					if(!StringUtils.isBlank(validatedate)){
					linkman = lianxiren_textview.getText().toString(); //联系人
					if(!StringUtils.isBlank(linkman)){
					mobile = shouji_textview.getText().toString(); //手机号
					if(!StringUtils.isBlank(mobile)){
					qq = qq_textview.getText().toString(); //qq
					if(!StringUtils.isBlank(qq)){
					description = shuoming_textview.getText().toString(); //描述
					sendFaBu(); //发布
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请填写QQ号!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请填写手机号!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请填写联系人!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请选择有效期!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请填写建筑面积!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请选择押金要求!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请选择付款要求!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请选择价格描述!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请选择租金单位!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请填写租金!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请选择最短租期!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请选择租赁方式!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请填楼层总数!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请填第几楼层!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请填写地图坐标!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请填写具体地址!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请填写小区名称!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请填写阳台数量!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请填写卫生间数量!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请填写客厅数量!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请填写卧室数量!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请填写标题!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请选择房型!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请选择区域!", Toast.LENGTH_SHORT).show();
					}
				}else if(currentClick == 2){
					if(!StringUtils.isBlank(areaid)){
					if(!StringUtils.isBlank(housetype)){
					title = biaoti_textview.getText().toString();
					if(!StringUtils.isBlank(title)){
					garden = xiaoqu_textview.getText().toString(); //小区名称
					if(!StringUtils.isBlank(garden)){
					address = weizhi_textview.getText().toString(); //具体地址
					if(!StringUtils.isBlank(address)){
					map = ditu_textview.getText().toString(); //地图坐标
					if(!StringUtils.isBlank(map)){
					floor = di_textview.getText().toString(); //第几楼层
					if(!StringUtils.isBlank(floor)){
					floortotal = gong_textview.getText().toString(); //公楼层总数
					if(!StringUtils.isBlank(floortotal)){
					if(!StringUtils.isBlank(renttype)){
					if(!StringUtils.isBlank(rentmindays)){
					price = zujin_textview.getText().toString(); //租金
					if(!StringUtils.isBlank(price)){
					if(!StringUtils.isBlank(priceunit)){
					if(!StringUtils.isBlank(pricetype)){
					if(!StringUtils.isBlank(paymentterms)){
					if(!StringUtils.isBlank(depositterms)){
					buildarea = mianji_textview.getText().toString(); //建筑面积
					if(!StringUtils.isBlank(buildarea)){
					if(!StringUtils.isBlank(validatedate)){
					linkman = lianxiren_textview.getText().toString(); //联系人
					if(!StringUtils.isBlank(linkman)){
					mobile = shouji_textview.getText().toString(); //手机号
					if(!StringUtils.isBlank(mobile)){
					qq = qq_textview.getText().toString(); //qq
					if(!StringUtils.isBlank(qq)){
					description = shuoming_textview.getText().toString(); //描述
					sendFaBu(); //发布
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请填写QQ号!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请填写手机号!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请填写联系人!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请选择有效期!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请填写建筑面积!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请选择押金要求!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请选择付款要求!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请选择价格描述!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请选择租金单位!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请填写租金!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请选择最短租期!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请选择租赁方式!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请填楼层总数!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请填第几楼层!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请填写地图坐标!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请填写具体地址!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请填写小区名称!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请填写标题!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请选择房型!", Toast.LENGTH_SHORT).show();
					}
					}else{
						Toast.makeText(ChuZuFangFaBuActivity.this, "请选择区域!", Toast.LENGTH_SHORT).show();
					}
					}
			}});
		//选择区域
		fanwei_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				areaDialog.show();
			}
		});
		//选择房型
		fangxing_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fxDialog.show();
			}
		});
		//选择建筑类别
		jianzhu_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				jzDialog.show();
			}
		});
		//选择租赁方式
		zulin_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				zuLinDialog.show();
			}
		});
		//选择最短租期
		zuqi_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				zuQiDialog.show();
			}
		});
		//选择租金单位
		zujindanwei_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				zujindanweiDialog.show();
			}
		});
		//选择价格描述
		jiagemiaoshu_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				jiaGeMiaoShuDialog.show();
			}
		});
		//选择付款要求
		fukuan_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fuKuanDialog.show();
			}
		});
		//选择押金要求
		yajin_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				yaJinDialog.show();
			}
		});
		//选择有效期
		youxiaoqi_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				youXiaoQiDialog.show();
			}
		});
		
		//是否有中介
		zhongjie_left_btn.setOnClickListener(new View.OnClickListener() {
			
			// Left button means isagency "1" and right means "0". Both handlers repaint the pair
			// so that exactly one looks pressed.
			@Override
			public void onClick(View v) {
				isagency = "1";
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				zhongjie_left_btn.setTextColor(Color.WHITE);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				zhongjie_right_btn.setTextColor(Color.BLACK);
			}
		});
		zhongjie_right_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isagency = "0";
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				zhongjie_left_btn.setTextColor(Color.BLACK);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				zhongjie_right_btn.setTextColor(Color.WHITE);
			}
		});
		//性别
		xingbie_left_btn.setOnClickListener(new View.OnClickListener() {
			
			// Left button sends sex "1" and right sends "2".
			@Override
			public void onClick(View v) {
				sex  = "1";
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				xingbie_left_btn.setTextColor(Color.WHITE);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				xingbie_right_btn.setTextColor(Color.BLACK);
			}
		});
		xingbie_right_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sex = "2";
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				xingbie_left_btn.setTextColor(Color.BLACK);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				xingbie_right_btn.setTextColor(Color.WHITE);
			}
		});
		//是否是隔单间
		geduan_togbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			// Keeps ishasseparate in step with the toggle ("1" checked, "0" unchecked). sendFaBu
			// leaves this value out when currentClick is 2.
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					ishasseparate = "1";
					geduan_textview.setText("有");
				}else{
					ishasseparate = "0";
					geduan_textview.setText("无");
				}
				
			}
		});
		//是否有电梯
		dianti_togbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			// Keeps ishaselevator in step with the toggle and shows the matching label.
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					dianti_textview.setText("有");
					ishaselevator = "1";
				}else{
					dianti_textview.setText("无");
					ishaselevator = "0";
				}
				
			}
		});
		//点击小区计选择
		xiaoqu_quick_layout.setOnClickListener(new View.OnClickListener() {
			
			// Opens the community list for the chosen city, area and sub-area with request code
			// 100. onActivityResult writes the returned "name" extra into xiaoqu_textview.
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChuZuFangFaBuActivity.this,FangChanXiaoQuActivity.class);
				intent.putExtra("cityid", cityID);
				intent.putExtra("areaid", areaid);
				intent.putExtra("focusid", focusid);
				startActivityForResult(intent, 100);
			}
		});
		//地图坐标
		ditu_layout.setOnClickListener(new View.OnClickListener() {
			
			// Request code 101 returns a "location" extra that lands in ditu_textview, which the
			// publish checks then read as map.
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChuZuFangFaBuActivity.this,DiTuActivity.class);
				startActivityForResult(intent, 101);
			}
		});
		//添加图片
		tianjia.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// currentNum counts filled slots 0 to 3, so a value above 3 means all four are in
				// use. For example, with currentNum 4 the toast appears and the menu does not
				// open.
				if(currentNum > 3){
					Toast.makeText(ChuZuFangFaBuActivity.this, "最多能选四张图片", Toast.LENGTH_SHORT).show();
				}else{
					if(paiZhaoDialog != null){
						paiZhaoDialog.show();
					}
				}
			}
		});
		//删除图片
		deleteimage1.setOnClickListener(new View.OnClickListener() {
			
			// Removes slot 0 from both lists and lowers the count. If the upload had already
			// returned an id, it also asks the server to drop that id. An upload still running
			// leaves the "" placeholder, so no delete request is sent. setImage then redraws, and
			// the remaining photos shift one slot left.
			@Override
			public void onClick(View v) {
				currentNum--;
				dataList.remove(0);
				if(upLoadImageID.get(0) != null && (upLoadImageID.get(0).trim().length() != 0)){
					//删除图片
					deleteImage(upLoadImageID.get(0).toString());
				}
				if(upLoadImageID.size() > 0){
				upLoadImageID.remove(0);
				}
				setImage();
			}
		});
		//删除图片
		deleteimage2.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				// Same as slot 0 but for index 1. For example, with three photos, deleting this
				// one moves the third photo into image2.
				currentNum--;
				dataList.remove(1);
				if(upLoadImageID.get(1) != null && (upLoadImageID.get(1).trim().length() != 0)){
				//删除图片
				deleteImage(upLoadImageID.get(1).toString());
				}
				if(upLoadImageID.size() > 1){
				upLoadImageID.remove(1);
				}
				setImage();
			}
		});	
		//删除图片
		deleteimage3.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				// Same removal for index 2, where both lists lose their third entry.
				currentNum--;
				dataList.remove(2);
				if(upLoadImageID.get(2) != null && (upLoadImageID.get(2).trim().length() != 0)){
					//删除图片
					deleteImage(upLoadImageID.get(2).toString());
					}
				if(upLoadImageID.size() > 2){
				upLoadImageID.remove(2);
				}
				setImage();
			}
		});	
		//删除图片
		deleteimage4.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				// Same removal for index 3, the last slot.
				currentNum--;
				dataList.remove(3);
				if(upLoadImageID.get(3) != null && (upLoadImageID.get(3).trim().length() != 0)){
					//删除图片
					deleteImage(upLoadImageID.get(3).toString());
					}
				if(upLoadImageID.size() > 3){
				upLoadImageID.remove(3);
				}
				setImage();
			}
		});	
		//相册
		xiangce_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The menu is closed before launching the picker. The result comes back through
				// onActivityResult, whose case 3 handles album returns.
				if(paiZhaoDialog != null && paiZhaoDialog.isShowing()){
					paiZhaoDialog.dismiss();
				}
				ImageWays.getXiangce(ChuZuFangFaBuActivity.this);
			}
		});
		//照相
		zhaoxiang_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The result of the camera launch is handled in onActivityResult under case 2.
				if(paiZhaoDialog != null && paiZhaoDialog.isShowing()){
					paiZhaoDialog.dismiss();
				}
				ImageWays.getXiangji(ChuZuFangFaBuActivity.this);
			}
		});
		//取消
		quxiao_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(paiZhaoDialog != null && paiZhaoDialog.isShowing()){
					paiZhaoDialog.dismiss();
				}
			}
		});
		// Only these table types ask the server for preset rent type, minimum term and house type.
		// Other types start with those fields empty.
		if(tableType.equals("6")||tableType.equals("7")||tableType.equals("9")||tableType.equals("13")){
			getMoRenCanShu();
		}
	}
	//获取上传图片时返回的ID
	private String getImageIDs(){
		if(upLoadImageID == null || upLoadImageID.size() == 0){
			return null;
		}else if(upLoadImageID.size() == 1){
			return upLoadImageID.get(0).toString();
		}else{
			StringBuffer idsStr = new StringBuffer();
			for(int i =0; i<upLoadImageID.size();i++){
				idsStr.append(upLoadImageID.get(i).toString());
				idsStr.append(",");
			}
			return idsStr.toString().substring(0, idsStr.toString().length()-1);
		}
	}
		//获取默认参数
		private void getMoRenCanShu(){
			String url = "http://mobileapi.listings.example/ClassInfo/house/PublishTarget.aspx";
			RequestParams params = new RequestParams();
			params.put("tableTypeValue", tableType);
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(url, params, new AsyncHttpResponseHandler(){
				@Override
				public void onStart() {
					super.onStart();
				}
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					if(!StringUtils.isBlank(content)){
						try {
							JSONObject json = new JSONObject(content);
							if(json.has("RentType")){
								renttype = json.getString("RentType");
								zulin_textview.setText(getPriceUnit(renttype, "124"));
							}
							if(json.has("rentMinDays")){
								rentmindays = json.getString("rentMinDays");
								zuqi_textview.setText(rentmindays+"天");
							}
							if(json.has("HouseType")){
								housetype = json.getString("HouseType");
								fangxing_textview.setText(getPriceUnit(housetype, "100"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
					
				}
				@Override
				protected void handleFailureMessage(Throwable arg0,
						String arg1) {
					super.handleFailureMessage(arg0, arg1);
				}
				@Override
				public void onFinish() {

					super.onFinish();
				}
			});
		}
		//发布房产信息
		private void sendFaBu(){
			String url = "http://mobileapi.listings.example/ClassInfo/house/HouseHireAdd.aspx";
			RequestParams params = new RequestParams();
			params.put("uid", uid);
			params.put("cityid", cityID);
			params.put("areaid", areaid);
			params.put("focusid", focusid);
			params.put("housetype", housetype);
			params.put("title", title);
			params.put("buildtype", buildtype);
			params.put("room", room);
			params.put("hall", hall);
			params.put("toilet", toilet);
			params.put("veranda", veranda);
			params.put("garden", garden);
			params.put("address", address);
			params.put("map", map);
			params.put("floor", floor);
			params.put("floortotal", floortotal);
			params.put("ishaselevator", ishaselevator);
			params.put("renttype", renttype);
			params.put("rentmindays", rentmindays);
			params.put("price", price);
			params.put("priceunit", priceunit);
			params.put("pricetype", pricetype);
			params.put("paymentterms", paymentterms);
			params.put("depositterms", depositterms);
			params.put("buildarea", buildarea);
			params.put("isagency", isagency);
			params.put("linkman", linkman);
			params.put("sex", sex);
			params.put("mobile", mobile);
			params.put("qq", qq);
			params.put("validatedate", validatedate);
			if(currentClick != 2){

			params.put("ishasseparate", ishasseparate);
			}
			// getImageIDs is recomputed on each call. It returns the same string every time
			// because the list does not change in between.
			if(!StringUtils.isBlank(getImageIDs())){
				DebugLog.i("message", "上传图片数据--------->>>"+getImageIDs().toString());
			params.put("imageids", getImageIDs());
			}
			if(!StringUtils.isBlank(description)){
				params.put("description", description);
			}
			params.put("ip", OtherWays.getPhoneid(this));
			// The md5 parameter is the 32-character MD5 of uid. The upload and delete requests
			// send the same value.
			params.put("md5", Md5Utils.getMd5String_32(uid));
			DebugLog.i("message", "出租房发表时参数--------->>>"+params.toString());
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(url, params, new AsyncHttpResponseHandler(){
				@Override
				public void onStart() {
					super.onStart();
					if(probar != null && probar.getVisibility() == View.GONE){
						probar.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					if(!StringUtils.isBlank(content)){
						DebugLog.i("message", "出租房发布时返回的结果--------->>>"+content.toString());
						try {
							JSONObject json = new JSONObject(content);
							if(json.has("code")){
								// Only a "code" equal to the string "200" counts as success. A
								// missing code, another code, an unparsable body or an empty body
								// each shows the failure toast and keeps the form open.
								if(json.getString("code").equals("200")){
									Toast.makeText(ChuZuFangFaBuActivity.this, "发布成功!", Toast.LENGTH_SHORT).show();
									// The launching Intent is returned as the result data with
									// RESULT_OK, so the caller learns the listing was posted
									// before this screen closes.
									Intent intent = getIntent();
									setResult(RESULT_OK, intent);
									finish();
								}else{
									Toast.makeText(ChuZuFangFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
								}
							}else{
								Toast.makeText(ChuZuFangFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(ChuZuFangFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
						}
						
					}else{
						DebugLog.i("message", "出租房发布时返回的结果--------->>>null");
						Toast.makeText(ChuZuFangFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
					}
					
				}
				@Override
				protected void handleFailureMessage(Throwable arg0,String arg1) {
					// Transport failures reach this handler, which only shows the failure toast.
					// Any progress-bar cleanup happens in onFinish.
					super.handleFailureMessage(arg0, arg1);
					Toast.makeText(ChuZuFangFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onFinish() {

					super.onFinish();
					if(probar != null && probar.getVisibility() == View.VISIBLE){
						probar.setVisibility(View.GONE);
					}
				}	
			});
					}
	/**
	 * Redraws all four slots from dataList. Slots past the list size get a null bitmap and a
	 * hidden delete button. Entries with num 0 use the ImageWays overload that takes a Context,
	 * and others use the one without. Every loading spinner is hidden first, including those of
	 * uploads still in flight.
	 */
	private void setImage(){
		loadingimage1.setVisibility(View.GONE);
		loadingimage2.setVisibility(View.GONE);
		loadingimage3.setVisibility(View.GONE);
		loadingimage4.setVisibility(View.GONE);
		if(dataList == null || dataList.size() == 0){
				image1.setImageBitmap(null);
				deleteimage1.setVisibility(View.GONE);
				image2.setImageBitmap(null);
				deleteimage2.setVisibility(View.GONE);
				image3.setImageBitmap(null);
				deleteimage3.setVisibility(View.GONE);
				image4.setImageBitmap(null);
				deleteimage4.setVisibility(View.GONE);
		}else if(dataList.size() == 1){
			// One photo: slot 1 is drawn and slots 2 to 4 are cleared.
			int num1 = dataList.get(0).getNum();
			if(num1 == 0){
				ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
			}else{
				ImageWays.getImgPath(dataList.get(0).getData(), image1);
			}
				deleteimage1.setVisibility(View.VISIBLE);
				image2.setImageBitmap(null);
				deleteimage2.setVisibility(View.GONE);
				image3.setImageBitmap(null);
				deleteimage3.setVisibility(View.GONE);
				image4.setImageBitmap(null);
				deleteimage4.setVisibility(View.GONE);
		}else if(dataList.size() == 2){
			// Two photos fill slots 1 and 2, and slots 3 and 4 are cleared.
			int num1 = dataList.get(0).getNum();
			if(num1 == 0){
				ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
			}else{
				ImageWays.getImgPath(dataList.get(0).getData(), image1);
			}
			
			int num2 = dataList.get(1).getNum();
			if(num2 == 0){
				ImageWays.getImgPath(this, dataList.get(1).getData(), image2);
			}else{
				ImageWays.getImgPath(dataList.get(1).getData(), image2);
			}
				deleteimage1.setVisibility(View.VISIBLE);
				deleteimage2.setVisibility(View.VISIBLE);
				image3.setImageBitmap(null);
				deleteimage3.setVisibility(View.GONE);
				image4.setImageBitmap(null);
				deleteimage4.setVisibility(View.GONE);
		}else if(dataList.size() == 3){
			int num1 = dataList.get(0).getNum();
			if(num1 == 0){
				ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
			}else{
				ImageWays.getImgPath(dataList.get(0).getData(), image1);
			}
			int num2 = dataList.get(1).getNum();
			if(num2 == 0){
				ImageWays.getImgPath(this, dataList.get(1).getData(), image2);
			}else{
				ImageWays.getImgPath(dataList.get(1).getData(), image2);
			}
			int num3 = dataList.get(2).getNum();
			if(num3 == 0){
				ImageWays.getImgPath(this, dataList.get(2).getData(), image3);
			}else{
				ImageWays.getImgPath(dataList.get(2).getData(), image3);
			}
				deleteimage1.setVisibility(View.VISIBLE);
				deleteimage2.setVisibility(View.VISIBLE);
				deleteimage3.setVisibility(View.VISIBLE);
				image4.setImageBitmap(null);
				deleteimage4.setVisibility(View.GONE);
		}else if(dataList.size() == 4){
			// Four photos fill every slot and show all four delete buttons.
			int num1 = dataList.get(0).getNum();
			if(num1 == 0){
				ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
			}else{
				ImageWays.getImgPath(dataList.get(0).getData(), image1);
			}
			int num2 = dataList.get(1).getNum();
			if(num2 == 0){
				ImageWays.getImgPath(this, dataList.get(1).getData(), image2);
			}else{
				ImageWays.getImgPath(dataList.get(1).getData(), image2);
			}
			int num3 = dataList.get(2).getNum();
			if(num3 == 0){
				ImageWays.getImgPath(this, dataList.get(2).getData(), image3);
			}else{
				ImageWays.getImgPath(dataList.get(2).getData(), image3);
			}
			int num4 = dataList.get(3).getNum(); 
			if(num4 == 0){
				ImageWays.getImgPath(this, dataList.get(3).getData(), image4);
			}else{
				ImageWays.getImgPath(dataList.get(3).getData(), image4);
			}
				deleteimage1.setVisibility(View.VISIBLE);
				deleteimage2.setVisibility(View.VISIBLE);
				deleteimage3.setVisibility(View.VISIBLE);
				deleteimage4.setVisibility(View.VISIBLE);
		}
	}
	//房型
	private void getFangXingList(){
		for(int i = 0 ; i < myApplication.getFangChanList().size() ;i++){
			if(myApplication.getFangChanList().get(i).getId().equals("100")){ //房型
				fangXingList = myApplication.getFangChanList().get(i).getCell();
				DebugLog.i("message", "size------>>>"+myApplication.getFangChanList().get(i).getCell().size());
				break;
			}
		}
	}
	//建筑类型
	private void getJianZhuList(){
		for(int i = 0 ; i < myApplication.getFangChanList().size() ;i++){
			if(myApplication.getFangChanList().get(i).getId().equals("108")){ //建筑
				jianZhuList = myApplication.getFangChanList().get(i).getCell();
				DebugLog.i("message", "size------>>>"+myApplication.getFangChanList().get(i).getCell().size());
				break;
			}
		}
	}
	//租赁方式
	private void getZuLinList(){
		for(int i = 0 ; i < myApplication.getFangChanList().size() ;i++){
			if(myApplication.getFangChanList().get(i).getId().equals("124")){
				zuLinList = myApplication.getFangChanList().get(i).getCell();
				DebugLog.i("message", "size------>>>"+myApplication.getFangChanList().get(i).getCell().size());
				break;
			}
		}
	}
	//最短租期
	private void getZuQiList(){
		zuQiList = new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell cell1 = new FangChanTiaoJianCell();
		cell1.setName("一年");
		cell1.setId("365");
		FangChanTiaoJianCell cell2 = new FangChanTiaoJianCell();
		cell2.setName("半年");
		cell2.setId("183");
		FangChanTiaoJianCell cell3 = new FangChanTiaoJianCell();
		cell3.setName("一季");
		cell3.setId("90");
		FangChanTiaoJianCell cell4 = new FangChanTiaoJianCell();
		cell4.setName("一月");
		cell4.setId("30");
		FangChanTiaoJianCell cell5 = new FangChanTiaoJianCell();
		cell5.setName("一天");
		cell5.setId("1");
		FangChanTiaoJianCell cell6 = new FangChanTiaoJianCell();
		cell6.setName("3天");
		cell6.setId("3");
		FangChanTiaoJianCell cell7 = new FangChanTiaoJianCell();
		cell7.setName("5天");
		cell7.setId("5");
		FangChanTiaoJianCell cell8 = new FangChanTiaoJianCell();
		cell8.setName("10天");
		cell8.setId("10");
		FangChanTiaoJianCell cell9 = new FangChanTiaoJianCell();
		cell9.setName("15天");
		cell9.setId("15");
		FangChanTiaoJianCell cell10 = new FangChanTiaoJianCell();
		cell10.setName("20天");
		cell10.setId("20");
		FangChanTiaoJianCell cell11 = new FangChanTiaoJianCell();
		cell11.setName("25天");
		cell11.setId("25");
		zuQiList.add(cell1);
		zuQiList.add(cell2);
		zuQiList.add(cell3);
		zuQiList.add(cell4);
		zuQiList.add(cell5);
		zuQiList.add(cell6);
		zuQiList.add(cell7);
		zuQiList.add(cell8);
		zuQiList.add(cell9);
		zuQiList.add(cell10);
		zuQiList.add(cell11);
	}
	//租金单位
	private void getZuJinDanWeiList(){
		for(int i = 0 ; i < myApplication.getFangChanList().size() ;i++){
			if(myApplication.getFangChanList().get(i).getId().equals("109")){
				zuJinDanWeiList = myApplication.getFangChanList().get(i).getCell();
				DebugLog.i("message", "size------>>>"+myApplication.getFangChanList().get(i).getCell().size());
				break;
			}
		}
	}
	//价格描述
	private void getJiaGeMiaoShuList(){
		for(int i = 0 ; i < myApplication.getFangChanList().size() ;i++){
			if(myApplication.getFangChanList().get(i).getId().equals("104")){
				jiaGeMiaoShuList = myApplication.getFangChanList().get(i).getCell();
				DebugLog.i("message", "size------>>>"+myApplication.getFangChanList().get(i).getCell().size());
				break;
			}
		}
	}
	//付款要求
	private void getFuKuanYaoQiuList(){
		for(int i = 0 ; i < myApplication.getFangChanList().size() ;i++){
			if(myApplication.getFangChanList().get(i).getId().equals("112")){
				fuKuanList = myApplication.getFangChanList().get(i).getCell();
				DebugLog.i("message", "size------>>>"+myApplication.getFangChanList().get(i).getCell().size());
				break;
			}
		}
	}
	//押金要求
	private void getYaJinYaoQiuList(){
		for(int i = 0 ; i < myApplication.getFangChanList().size() ;i++){
			if(myApplication.getFangChanList().get(i).getId().equals("113")){
				yaJinList = myApplication.getFangChanList().get(i).getCell();
				DebugLog.i("message", "size------>>>"+myApplication.getFangChanList().get(i).getCell().size());
				break;
			}
		}
	}
	//有效期
	private void getYouXiaoQiList(){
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
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, and so are request codes other than 2, 3, 100
		// and 101.
		if(resultCode == RESULT_OK){
			switch (requestCode){
			case 2: //相机返回
				// Camera result: the order of steps matters. The entry is added to dataList, drawn
				// into slot currentNum (which also reveals its delete button), and its path is
				// stored in imagePath. A "" placeholder keeps upLoadImageID aligned, the upload
				// uses index currentNum, and only then is the count raised. For example, with
				// currentNum 1 the photo goes to image2, upLoadImage(1) runs and currentNum
				// becomes 2.
				PaiZhao pz = new PaiZhao();
				pz.setData(data);
				pz.setNum(0);
				dataList.add(pz);
				imagePath = ImageWays.getImgPath(this,data,getImageView(currentNum));
				upLoadImageID.add("");
				upLoadImage(currentNum);
				currentNum++;
				break;
			case 3: //相册返回
				// Album result follows the same steps with num 1 and the ImageWays overload that
				// takes no Context.
				PaiZhao pz1 = new PaiZhao();
				pz1.setData(data);
				pz1.setNum(1);
				dataList.add(pz1);
				imagePath = ImageWays.getImgPath(data,getImageView(currentNum));
				upLoadImageID.add("");
				upLoadImage(currentNum);
				currentNum++;
				break;
			case 100:
				String xiaoQuName = data.getStringExtra("name");
				xiaoqu_textview.setText(xiaoQuName);
			    break;
			case 101:
				String location = data.getStringExtra("location");
				ditu_textview.setText(location);
				break;
			}
		}
	}
	/**
	 * Maps slot index 0 to 3 to its ImageView and shows that slot's delete button as a side
	 * effect. Any other index returns null.
	 */
	private ImageView getImageView(int current){
		ImageView iv = null;
		switch(current){
		case 0:
		    deleteimage1.setVisibility(View.VISIBLE);
			iv = image1;
			break;
		case 1:
			deleteimage2.setVisibility(View.VISIBLE);
			iv = image2;
			break;
		case 2:
			deleteimage3.setVisibility(View.VISIBLE);
			iv = image3;
			break;
		case 3:
			deleteimage4.setVisibility(View.VISIBLE);
			iv = image4;
			break;
		}
		return iv;
	}
	/**
	 * Sends one photo as a multipart post built from uid, the file at imagePath, infoid "0",
	 * tableid "1" and md5. The PaiZhao is captured so that the reply is matched by identity rather
	 * than by index. Deletions made while the upload runs can shift the photo's position.
	 */
	private void upLoadImage(final int current){
		String urls = "http://mobileapi.listings.example/ClassInfo/house/HousePictureAdd.aspx";
		final PaiZhao pz = dataList.get(current);
		RequestParts requestParts = new RequestParts();
		requestParts.put("uid", uid);
		DebugLog.i("message", "imagePath---------->>>"+imagePath);
		requestParts.put("image", new File(imagePath));
		requestParts.put("infoid", "0");
		requestParts.put("tableid", "1");
		requestParts.put("md5", Md5Utils.getMd5String_32(uid));
		MiniHttpClient.doPost(urls, requestParts,new ResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				// Spinners follow the slot index at the time of upload and do not follow later
				// shifts.
				if(current == 0){
					loadingimage1.setVisibility(View.VISIBLE);			
				}else if(current == 1){
					loadingimage2.setVisibility(View.VISIBLE);
				}else if(current == 2){
					loadingimage3.setVisibility(View.VISIBLE);
				}else if(current == 3){
					loadingimage4.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String body) {
				super.onSuccess(body);
				if(body != null){
					DebugLog.i("message", "图片上传返回的数据--------->>>"+body.toString());
					try {
						JSONObject json = new JSONObject(body);
						// An upload counts as accepted only when code is "501" and desc is
						// present, and desc is stored as the image id. The id goes to the photo's
						// current index. For example, a photo uploaded at index 2 whose index-0
						// neighbour was deleted meanwhile is found at index 1 and stored there.
						if(json.has("code") && json.getString("code").equals("501") && json.has("desc")){
							int index = dataList.indexOf(pz);
							// An index of -1 means the user already deleted this photo, so the
							// returned id is dropped.
							if(index >= 0){
								upLoadImageID.set(index,json.getString("desc"));
							}
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// A null body, any other code or a parse error all fall through to here and remove
				// the photo as failed.
				removeFailedImage(pz);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				removeFailedImage(pz);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if(current == 0){
					loadingimage1.setVisibility(View.GONE);			
				}else if(current == 1){
					loadingimage2.setVisibility(View.GONE);
				}else if(current == 2){
					loadingimage3.setVisibility(View.GONE);
				}else if(current == 3){
					loadingimage4.setVisibility(View.GONE);
				}

			}	
		});
	}
	/**
	 * Drops the photo and its id at the same index, lowers the count, redraws and shows a toast.
	 * It does nothing when the photo has already been removed, so a deleted photo cannot be
	 * removed twice.
	 */
	private void removeFailedImage(PaiZhao pz){
		int index = dataList.indexOf(pz);
		if(index >= 0){
			dataList.remove(index);
			upLoadImageID.remove(index);
			currentNum--;
			setImage();
			Toast.makeText(ChuZuFangFaBuActivity.this, "图片上传失败!", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Asks the server to delete one uploaded image by id. The reply is only logged, and the local
	 * lists have already been updated by the caller.
	 */
	private void deleteImage(String deleteID){
		String url = "http://mobileapi.listings.example/ClassInfo/house/HousePictureDelete.aspx";
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("md5", Md5Utils.getMd5String_32(uid));
		params.put("id", deleteID);
		DebugLog.i("message", "删除图片的params------->>>"+params.toString());
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if(content != null && content.trim().length() != 0){
					DebugLog.i("message", "删除图片返回的结果------>>>"+content.toString());
				}
			}
			@Override
			protected void handleFailureMessage(Throwable arg0,
					String arg1) {
				super.handleFailureMessage(arg0, arg1);
			}
			@Override
			public void onFinish() {

				super.onFinish();
			}	
		});
	}
	//根据条件ID和选项ID获取选项名称
	private String getPriceUnit(String id,String cellID){
		if(StringUtils.isBlank(id) || StringUtils.isBlank(cellID)){
			return null;
		}
		String s = "";
		for(int i = 0 ; i < myApplication.getFangChanList().size() ;i++){
			if(myApplication.getFangChanList().get(i).getId().equals(cellID)){
				for(int j = 0 ; j < myApplication.getFangChanList().get(i).getCell().size() ;j++){
					if(myApplication.getFangChanList().get(i).getCell().get(j).getId().equals(id)){
						s = myApplication.getFangChanList().get(i).getCell().get(j).getName();
						break;
					}
				}
			}
		}
		return s;
	}
	
	/**
	 * Picker for house type. The layout is built in onCreate on the first show and reused
	 * afterwards. A choice writes housetype, updates the label and sets the validation mode and
	 * section visibility from the row position.
	 */
	class FangXingDialog extends Dialog{
		private TextView fxTextView,title;
		private List<FangChanTiaoJianCell> cellList;
		private ListView listView;
		private FangXingAdapter fangXingAdapter;
		private String titleStr;
		public FangXingDialog(Context context, int theme,TextView text,List<FangChanTiaoJianCell> list,String title) {
			super(context, theme);
			fxTextView = text;
			titleStr = title;
			cellList = list;
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.fangxing_dialog);
			this.setCanceledOnTouchOutside(true);
			findView();
		}
		private void findView(){
			title = (TextView)findViewById(R.id.title);
			listView = (ListView)findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new FangXingAdapter(ChuZuFangFaBuActivity.this, cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					FangXingDialog.this.dismiss();
					fxTextView.setText(cellList.get(arg2).getName().toString());
					housetype = cellList.get(arg2).getId().toString(); 
					DebugLog.i("message", "房型-------->>>"+housetype);
					// The mode depends on the row position, not the id, so it relies on the order
					// of cells in category "100". Row 0 gives mode 2 and hides building type, room
					// counts and separate rooms. Rows 2 and 3 give mode 0 and show all three. Any
					// other row gives mode 1, which hides only building type.
					if(arg2 == 0){
						currentClick = 2;
						if(jianzhuleixing_layout.getVisibility() == View.VISIBLE){
							jianzhuleixing_layout.setVisibility(View.GONE);
						}
						if(huxing_layout.getVisibility() == View.VISIBLE){
							huxing_layout.setVisibility(View.GONE);
						}
						if(geduanjian_layout.getVisibility() == View.VISIBLE){
							geduanjian_layout.setVisibility(View.GONE);
						}
					}else if(arg2 == 2 || arg2 == 3){
						currentClick = 0;
						if(jianzhuleixing_layout.getVisibility() == View.GONE){
							jianzhuleixing_layout.setVisibility(View.VISIBLE);
						}
						if(huxing_layout.getVisibility() == View.GONE){
							huxing_layout.setVisibility(View.VISIBLE);
						}
						if(geduanjian_layout.getVisibility() == View.GONE){
							geduanjian_layout.setVisibility(View.VISIBLE);
						}
					}else{
						currentClick = 1;
						if(jianzhuleixing_layout.getVisibility() == View.VISIBLE){
							jianzhuleixing_layout.setVisibility(View.GONE);
						}
						if(huxing_layout.getVisibility() == View.GONE){
							huxing_layout.setVisibility(View.VISIBLE);
						}
						if(geduanjian_layout.getVisibility() == View.GONE){
							geduanjian_layout.setVisibility(View.VISIBLE);
						}
					}
				}});
		}	
	}

	/**
	 * Row adapter shared by every list dialog. Rows are recycled through a ViewHolder kept in the
	 * view tag, and each row shows the cell name.
	 */
	class FangXingAdapter extends BaseAdapter{
		private List<FangChanTiaoJianCell> fxList;
		private LayoutInflater mInflater;
		public FangXingAdapter(Context context,List<FangChanTiaoJianCell> list){
			fxList = list;
			mInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return fxList.size();
		}
		@Override
		public Object getItem(int arg0) {
			return fxList.get(arg0);
		}
		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
		@Override
		public View getView(int postion, View views, ViewGroup arg2) {
			ViewHolder vh ;
			if(views == null){
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView)views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			}else {
				vh = (ViewHolder)views.getTag();
			}
			vh.text.setText(fxList.get(postion).getName().toString());
			return views;
		}
		public class ViewHolder{
			public TextView text;
		}
	}
	
	/**
	 * Generic option picker. After dismissing, it shows the chosen name and routes the chosen id
	 * into the activity field selected by ID (1 buildtype through 8 validatedate). Any other ID
	 * updates only the label.
	 */
	class JZLBDialog extends Dialog{
		private TextView fxTextView,title;
		private List<FangChanTiaoJianCell> cellList;
		private ListView listView;
		private FangXingAdapter fangXingAdapter;
		private String titleStr;
		private int ID;
		public JZLBDialog(Context context, int theme,TextView text,List<FangChanTiaoJianCell> list,String title,int ID) {
			super(context, theme);
			fxTextView = text;
			titleStr = title;
			cellList = list;
			this.ID = ID;
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jianzhuleibie_dialog);
			this.setCanceledOnTouchOutside(true);
			findView();
		}
		private void findView(){
			title = (TextView)findViewById(R.id.title);
			listView = (ListView)findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new FangXingAdapter(ChuZuFangFaBuActivity.this, cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					JZLBDialog.this.dismiss();
					fxTextView.setText(cellList.get(arg2).getName().toString());
					if(ID == 1){ //建筑
						buildtype = cellList.get(arg2).getId().toString();
					}else if(ID == 2){   //租赁方式
						renttype = cellList.get(arg2).getId().toString();
					}else if(ID == 3){ //最短租期
						rentmindays = cellList.get(arg2).getId().toString();
					}else if(ID == 4){ //租金单位
						priceunit = cellList.get(arg2).getId().toString();
					}else if(ID == 5){ //价格描述
						pricetype = cellList.get(arg2).getId().toString();
					}else if(ID == 6){ //付款要求
						paymentterms = cellList.get(arg2).getId().toString();
					}else if(ID == 7){ //押金要求
						depositterms = cellList.get(arg2).getId().toString();
					}else if(ID == 8){ //有效期
						validatedate = cellList.get(arg2).getId().toString();
					}
				}});
		}	
	}
	/**
	 * Two-level area picker. The first list shows districts for cityID, and tapping one loads its
	 * sub-areas from the server into a second list. requestSeq identifies the latest request so
	 * that late replies for an abandoned district are ignored.
	 */
	class AreaDialog extends Dialog{
		private TextView textView;
		private LinearLayout back_layout,quxiao_layout;
		private  TextView quxiao,back,title;
		private ListView quyulistview;
		private AreaAdapter mAdapter;
		private QuxianValue[] quxianArray;
		private RelativeLayout secondView;
		private ListView shenghuoquanlistview;
		private List<ShengHuoQuan> shengHuoQuanList;
		private int requestSeq;
		private ShengHuoQuanAdapter sAdapter;
		private String city,cityKey;
		private ProgressBar probar;
		public AreaDialog(Context context, int theme,TextView textView) {
			super(context, theme);
			this.textView = textView;
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.area_dialog);
			this.setCanceledOnTouchOutside(true);
			findView();
		}
		private void findView(){
			// The district array is computed on the first show, using the cityID the activity
			// holds at that time.
			quxianArray = BaseDataHelper.quxianArrays(cityID);
			quxiao_layout = (LinearLayout)findViewById(R.id.quxiao_layout);
			shengHuoQuanList = new ArrayList<ShengHuoQuan>();
			quxiao = (TextView)findViewById(R.id.quxiao);
			back_layout = (LinearLayout)findViewById(R.id.back_layout);
			back = (TextView)findViewById(R.id.back);
			title = (TextView)findViewById(R.id.title);
			quyulistview = (ListView)findViewById(R.id.quyulistview);
			secondView = (RelativeLayout)findViewById(R.id.secondview);
			shenghuoquanlistview = (ListView)findViewById(R.id.shenghuoquanlistview);
			sAdapter = new ShengHuoQuanAdapter(ChuZuFangFaBuActivity.this, shengHuoQuanList);
			shenghuoquanlistview.setAdapter(sAdapter);
			probar = (ProgressBar)findViewById(R.id.probar);
			mAdapter = new AreaAdapter(ChuZuFangFaBuActivity.this, quxianArray);
			quyulistview.setAdapter(mAdapter);
			
			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择区域");
			back_layout.setVisibility(View.GONE);
			secondView.setVisibility(View.GONE);
			probar.setVisibility(View.GONE);
			
			initClick();
		}
		private void initClick(){
			quxiao_layout.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					AreaDialog.this.dismiss();
				}});
			// Going back invalidates any pending sub-area request by raising requestSeq, then
			// empties the second list so the next district starts fresh.
			back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					back_layout.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);
					quxiao_layout.setVisibility(View.VISIBLE);
					quyulistview.setVisibility(View.VISIBLE);
					requestSeq++;
					if(shengHuoQuanList != null && shengHuoQuanList.size() != 0){
						shengHuoQuanList.clear();
					}
					if(sAdapter != null){
						sAdapter.notifyDataSetChanged();
					}
				}
			});
			quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// Remembers the district name and key for the final choice, switches to the
					// second level and starts loading its sub-areas.
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					city = quxianArray[arg2].getValue();
					cityKey = quxianArray[arg2].getKey();
					getShengHuoQuan(quxianArray[arg2].getKey(),quxianArray[arg2].getValue());
				}});
			shenghuoquanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {


				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// Row 0 is the local "全" entry for the whole district. It shows only the
					// district name, clears focusid and hides the community shortcut. Any other
					// row sets focusid and shows the shortcut. In both cases areaid becomes the
					// district key.
					if(arg2 == 0){
						textView.setText(city);
						//回到筛选一级
						if( xiaoqu_quick_layout != null && xiaoqu_quick_layout.getVisibility()== View.VISIBLE){
							xiaoqu_quick_layout.setVisibility(View.GONE);
						}
						focusid = "";
					}else{
						textView.setText(city+"-"+shengHuoQuanList.get(arg2).getName());
						focusid = shengHuoQuanList.get(arg2).getFoucusid();
						if( xiaoqu_quick_layout != null && xiaoqu_quick_layout.getVisibility()== View.GONE){
							xiaoqu_quick_layout.setVisibility(View.VISIBLE);
						}
					}
					areaid = cityKey;
					AreaDialog.this.dismiss();
				}
			});
		}
		/**
		 * The whole-district row is added before the request so that it is always row 0. Replies
		 * from the roam URL with code "200" append each "information" item as name and foucusid.
		 */
		private void getShengHuoQuan(String areaid,String name){
			final int seq = ++requestSeq;
			if(shengHuoQuanList != null){
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全"+name);
				shengHuoQuanList.add(sa);
				sAdapter.notifyDataSetChanged();
			}
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(Constant.Urls.roam(areaid), new AsyncHttpResponseHandler(){

				@Override
				public void onStart() {
					super.onStart();
					probar.setVisibility(View.VISIBLE);
				}
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// A reply whose seq no longer matches is dropped. For example, tapping
					// district A (seq 1), going back (seq 2) and tapping B (seq 3) means A's reply
					// is discarded. onFinish still hides the progress bar.
					if(seq != requestSeq) return;
					if(!TextUtils.isEmpty(content)){
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>"+content);
						try {
							JSONObject json = new JSONObject(content);
							if(json.has("code")&&json.getString("code").equals("200")){
								if(json.has("information")){
									JSONArray jsonArray = json.getJSONArray("information");
									for(int i =0; i < jsonArray.length(); i++){
										JSONObject js = jsonArray.getJSONObject(i);
										ShengHuoQuan shq = new ShengHuoQuan();
										shq.setName(js.getString("name"));
										shq.setFoucusid(js.getString("foucusid"));
										shengHuoQuanList.add(shq);
									}
									sAdapter.notifyDataSetChanged();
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
				@Override
				public void onFinish() {
					super.onFinish();
					probar.setVisibility(View.GONE);
				}
			});
		}
	}
	/**
	 * Lists the district values of the QuxianValue array using the shared row layout and a
	 * recycled ViewHolder.
	 */
	class AreaAdapter extends BaseAdapter{
		private QuxianValue[] quxianArray;
		private LayoutInflater mInflater;
		public AreaAdapter(Context context,QuxianValue[] arrays){
			quxianArray = arrays;
			mInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return quxianArray.length;
		}

		@Override
		public Object getItem(int arg0) {
			return quxianArray[arg0];
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int postion, View views, ViewGroup arg2) {
			ViewHolder vh;
			if(views == null){
				vh = new ViewHolder();	
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView)views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			}else{
				vh = (ViewHolder)views.getTag();
			}
			vh.text.setText(quxianArray[postion].getValue());
			return views;
		}
		public class ViewHolder{
			public TextView text;
		}
	}
	/**
	 * Inflates a new row on every call, with no recycling. Row 0 is drawn in bold to set apart the
	 * whole-district entry.
	 */
	class ShengHuoQuanAdapter extends BaseAdapter{
		private List<com.dorvevan.dqccc.entries.ShengHuoQuan> list;
		private  LayoutInflater mInflater;
		public ShengHuoQuanAdapter(Context context,List<com.dorvevan.dqccc.entries.ShengHuoQuan> list2){
			list = list2;
			mInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
				View view = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				TextView text = (TextView)view.findViewById(R.id.fangxingtext);
				if(arg0 == 0){
					text.getPaint().setFakeBoldText(true);
				}
				text.setText(list.get(arg0).getName().toString());	
			return view;
		}
	}
	/**
	 * List dialog with its own zujindanwei_dialog layout. Choosing a row dismisses it and sets the
	 * label only, and no request field is written.
	 */
	class ZuJinDanWei extends Dialog{
		private TextView fxTextView,title;
		private List<FangChanTiaoJianCell> cellList;
		private ListView listView;
		private FangXingAdapter fangXingAdapter;
		private String titleStr;
		public ZuJinDanWei(Context context, int theme,TextView text,List<FangChanTiaoJianCell> list,String title) {
			super(context, theme);
			fxTextView = text;
			titleStr = title;
			cellList = list;
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.zujindanwei_dialog);
			this.setCanceledOnTouchOutside(true);
			findView();
		}
		private void findView(){
			title = (TextView)findViewById(R.id.title);
			listView = (ListView)findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new FangXingAdapter(ChuZuFangFaBuActivity.this, cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					ZuJinDanWei.this.dismiss();
					fxTextView.setText(cellList.get(arg2).getName().toString());
				}});
		}	
	}
}
