package com.dorvevan.dqccc.zhaotie;

import com.dorvevan.dqccc.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchDTest {
	@Test
	public void explore() {
		Driver d = Driver.launch();
		System.out.println(d.dump());
		d.login("13800000001", "123456");
		System.out.println(d.dump());
		d.click("zhaotie_btn");
		System.out.println(d.dump());
	}
}
