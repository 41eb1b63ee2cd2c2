package com.dorvevan.dqccc.zhaotie.qiche;

import com.dorvevan.dqccc.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotFTest {
	@Test
	public void shots() throws Exception {
		Driver d = QiCheJobsTest.cars(0);
		d.shot("/tmp/partf/shot-list.png");
		d.item("view_list", 0).shot("/tmp/partf/shot-detail.png");
		d.back().click("rightbtn").shot("/tmp/partf/shot-fabu.png");
		d.click("fenlei_layout").shot("/tmp/partf/shot-dialog.png");
		d.back().back().click("shaixuan_layout").shot("/tmp/partf/shot-shaixuan.png");
		d.back().back().item("fangchan_listview", 4).click("rightbtn").shot("/tmp/partf/shot-pinche.png");
		d.back().back().click("rightbtn").item("zhaotie_listview", 5).item("view_list", 0).shot("/tmp/partf/shot-gl.png");
		d.click("update_btn").shot("/tmp/partf/shot-update.png");
	}
}
