/*
 * Collects the rencai list filters: sex from a radio group, plus job level, marriage, career and
 * age, which are each chosen in a separate activity. Every one of those activities stores its
 * result in the shared application, and onResume reads those slots back into fields and TextViews
 * whenever this fragment resumes. For marriage, onClick first sets linren type view "3", and for
 * age it sets age type "2". This makes DetailsShaixuanList and ChooseAgeActivity write to the
 * rencai slots rather than the putong ones. On confirm, the fields go into a map saved with
 * setRenCaimap, LinRenActivity's static state is set, and the host activity finishes.
 */
package com.dorvevan.dqccc.linren;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 人才自定义
 *
 */
public class CustomRencaiFragment extends BaseFragment implements
        android.view.View.OnClickListener {
    private View btRencai_zhiye, btGangweijibie, btHunfou, btAge;
    private View btQueding;
    private RadioGroup rg_sex;

    private TextView rencai_gangweijibie, rencai_hunfou, rencai_zhiye,
            rencai_age;// 岗位级别，婚否，职业，年龄

    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~用于传递到列表的筛选数据~~~~~~~~~~~~~~~~~~~~~
    // 性别，不限（空串），男，女
    private String sex = "";
    // 最小和最大年龄,不限则为空，
    private String agebegin = "", ageend = "";
    // 职业,不限则为空,否则是职业编号集合，以，隔开
    private String career = "";
    // 婚否
    private String marry = "";
    // 岗位级别
    private String joblevel = "";

    /**
     * Built anew on every confirm.
     */
    private Map<String, String> map;
    private DqcccApplication dApplication;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater
                .inflate(R.layout.linren_custom_rencai, container, false);
    }

    @Override
    public void findViews() {
        btRencai_zhiye = findViewById(R.id.btRencai_zhiye);
        btGangweijibie = findViewById(R.id.btGangweijibie);
        btHunfou = findViewById(R.id.btHunfou);
        btQueding = findViewById(R.id.btQueding);
        btAge = findViewById(R.id.btAge);

        rg_sex = (RadioGroup) findViewById(R.id.rg_sex);

        rencai_gangweijibie = (TextView) findViewById(R.id.rencai_gangweijibie);
        rencai_zhiye = (TextView) findViewById(R.id.rencai_zhiye);
        rencai_hunfou = (TextView) findViewById(R.id.rencai_hunfou);
        rencai_age = (TextView) findViewById(R.id.rencai_age);
    }

    @Override
    public void registerEvents() {
        btRencai_zhiye.setOnClickListener(this);
        btGangweijibie.setOnClickListener(this);
        btHunfou.setOnClickListener(this);
        btQueding.setOnClickListener(this);
        btAge.setOnClickListener(this);
    }

    @Override
    public void init() {
        dApplication = DqcccApplication.getInstance();
    }

    /**
     * A null slot keeps its field's previous value, which is "" at first, so an unset filter is
     * sent as an empty string.
     */
    @Override
    public void onResume() {
        super.onResume();
        //岗位级别
        if (dApplication.getGangweijibie() != null) {
            joblevel = dApplication.getGangweijibie().getKey();
            rencai_gangweijibie.setText(dApplication.getGangweijibie().getValue());
        }
        //婚否
        if (dApplication.getRencai_hunfou() != null) {
            marry = dApplication.getRencai_hunfou().getKey();
            rencai_hunfou.setText(dApplication.getRencai_hunfou().getValue());
        }
        //职业
        if (dApplication.getListZheye() != null) {
            // Uses only the first two entries of the career list. Their keys are joined with a
            // comma for the filter and their values with "--" for display. The list must hold at
            // least two entries at this point, and any entries past the second are ignored.
            career = dApplication.getListZheye().get(0).getKey() + ","
                    + dApplication.getListZheye().get(1).getKey();
            rencai_zhiye.setText(dApplication.getListZheye().get(0).getValue()
                    + "--" + dApplication.getListZheye().get(1).getValue());
        }
        //年龄选择
        if (dApplication.getRencai_chooseAge() != null) {
            // Same map shape as in the putong fragment. For example, "31岁到40岁" gives agebegin "31"
            // and ageend "40".
            agebegin = dApplication.getRencai_chooseAge().get("startAge");
            ageend = dApplication.getRencai_chooseAge().get("endAge");
            rencai_age
                    .setText(dApplication.getRencai_chooseAge().get("age"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btAge:// 选择年龄
                // Must be set before startActivity, because ChooseAgeActivity reads the age type
                // once in its init.
                dApplication.setAge_type("2");
                Intent age = new Intent(getActivity(), ChooseAgeActivity.class);
                startActivity(age);
                break;
            case R.id.btHunfou:// 选择婚否
                Intent hunfor = new Intent(getActivity(),
                        DetailsShaixuanList.class);
                // "3" makes DetailsShaixuanList store the pick with setRencai_hunfou, which keeps
                // it apart from the putong fragment's "0".
                dApplication.setLinren_type_view("3");
                startActivity(hunfor);
                break;
            case R.id.btRencai_zhiye: //选择职业
                // No selector code is set for these two activities; onResume reads career from
                // getListZheye and job level from getGangweijibie.
                Intent zhiyeActivity = new Intent(getActivity(), ZhiYeXuanZeActivity.class);
                startActivity(zhiyeActivity);
                break;
            case R.id.btGangweijibie://选择岗位级别
                Intent gangwei = new Intent(getActivity(), ShaiXuanFenleiActivity.class);
                startActivity(gangwei);
                break;
            case R.id.btQueding:
                // Sex goes into the static LinRenActivity.sex, not the map. With no button checked
                // the id is -1, which falls to default and means no limit.
                switch (rg_sex.getCheckedRadioButtonId()) {
                    case R.id.rb_sex_man:
                        LinRenActivity.sex = "男";
                        break;
                    case R.id.rb_sex_woman:
                        LinRenActivity.sex = "女";
                        break;
                    default:
                        LinRenActivity.sex = "";
                        break;
                }
                map = new HashMap<String, String>();

                // 性别，不限（空串），男，女,已经存储到全局变量里了

                // 职业,不限则为空,否则是职业编号集合，以，隔开
                map.put("career", career);

                // 婚否
                map.put("marry", marry);

                // 岗位级别Id
                map.put("joblevel", joblevel);


                // An open age bound is stored as "", the same empty string the other keys use for
                // no limit.
                map.put("agebegin", agebegin);
                map.put("ageend", ageend);
                dApplication.setRenCaimap(map);

                // Marks the rencai filter as current and restarts paging at 1 before the host
                // activity closes.
                LinRenActivity.currentType = LinRenActivity.CurrentType.renCai;
                LinRenActivity.page = 1;
                LinRenActivity.isModified = true;
                getActivity().finish();
                break;
        }
    }
}
