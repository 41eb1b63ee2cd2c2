/*
 * Shared steps for the posting tests of recruitment, training, tickets and related sections, each
 * taking and returning the Driver so calls chain. menu logs in through HomeSteps and opens a
 * category, and area, changeDistrictEarly and contact fill the common parts of a publish form.
 * fill and choose find fields that exist only at runtime by searching the activity's view tree for
 * their hint text. table and row read back what the StubServer store holds.
 */
package com.dorvevan.dqccc.zhaotie.zhaopin;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvevan.dqccc.Driver;
import com.dorvevan.dqccc.zhaotie.HomeSteps;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** 招聘、培训、票务等发帖的测试共用的几步 */
public final class PostSteps {
	/** 发布时选的图片 */
	public static final String PICTURE = "src/main/res/drawable/no_image.png";

	private PostSteps() {
	}

	/** 从启动页登录（用户2还没关注所在地，登录时点“确定”添加），打开帖子的分类菜单，点开一类 */
	public static Driver menu(String user, String category) {
		return HomeSteps.home(user).click("zhaotie_btn").tap(category);
	}

	/** 列表第 n 行里 id 为 title 的文字 */
	public static String title(Driver d, String listId, int n) {
		AdapterView<?> list = (AdapterView<?>) d.view(listId);
		// getView is asked for a fresh row, with a null convertView and the list as parent, so
		// rows can be read whether or not they are on screen.
		View row = list.getAdapter().getView(n, null, (ViewGroup) list);
		// The id title is looked up by name in the current activity's package, so any list whose
		// row layout has that id works, and a row without it throws a NullPointerException here.
		return ((TextView) row.findViewById(d.current().getResources().getIdentifier("title", "id",
				d.current().getPackageName()))).getText().toString();
	}

	/** 培训、票务按服务器给的字段加出来的输入项：提示为“请填写<名称>”的输入框里填上文字 */
	public static Driver fill(Driver d, String name, String text) {
		((TextView) hinted(d, "请填写" + name)).setText(text);
		return d.settle();
	}

	/** 点提示为“请选择<名称>”的选择项，在弹出的单选框里点一项 */
	public static Driver choose(Driver d, String name, String option) {
		((View) hinted(d, "请选择" + name).getParent()).performClick();
		// The click goes to the hinted TextView's parent, so the layout around the field must be
		// what opens the dialog, and tap then picks the option by its text.
		return d.settle().tap(option);
	}

	/** 区域：区县的全部 */
	public static Driver area(Driver d) {
		// The whole-district entry sets no life circle; ZhaoPinJobsTest relies on this when it
		// expects an empty focusid after an edit.
		return d.click("fanwei_layout").tap("东城区").tap("全东城区");
	}

	/** 区域框里点了东城区，生活圈还没到就返回、改点西城区的全区：东城区迟到的生活圈不混进来 */
	public static Driver changeDistrictEarly(Driver d) {
		d.click("fanwei_layout");
		((ListView) d.view("quyulistview")).performItemClick(null, 0, 0);
		d.view("back").performClick();
		// The late 东城区 answer arrives only during settle, and the taps and assertion that follow
		// check that the form still ends on 西城区.
		d.settle().tap("西城区").tap("全西城区");
		assertEquals("西城区", d.text("fanwei_textview"));
		return d;
	}

	/** 联系人、手机、QQ 和有效期 */
	public static Driver contact(Driver d) {
		// The validity option is picked by its text, so a dialog without a 30天 entry fails this
		// step.
		return d.click("youxiaoqi_layout").tap("30天").type("lianxiren_textview", "赵女士").click("xingbie_right_btn")
				.type("shouji_textview", "13900000000").type("qq_textview", "12345");
	}

	/** 服务器表里的行 */
	public static List<Map<String, Object>> table(String name) {
		return StubServer.store().table(name);
	}

	public static Map<String, Object> row(String table, String key, Object value) {
		// Gives the first row matching the key and value; ZhaoPinJobsTest expects null when
		// nothing matches.
		return StubServer.store().find(table, key, value);
	}

	private static View hinted(Driver d, String hint) {
		// The search starts from the current activity's decor view, so views inside dialogs, which
		// have their own windows, are never found.
		View found = hinted(d.current().getWindow().getDecorView(), hint);
		if (found == null) {
			// The message carries the screen dump so a failure shows which fields were present.
			throw new AssertionError("nothing hints \"" + hint + "\" on " + d.current() + "\n" + d.dump());
		}
		return found;
	}

	private static View hinted(View v, String hint) {
		// String.valueOf turns a missing hint into the text null, so a view without a hint never
		// matches a real hint.
		if (v instanceof TextView && hint.equals(String.valueOf(((TextView) v).getHint()))) {
			return v;
		}
		if (v instanceof ViewGroup) {
			// The search is depth-first in child order, so if two fields share a hint, the one
			// earlier in the layout wins.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = hinted(((ViewGroup) v).getChildAt(i), hint);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
