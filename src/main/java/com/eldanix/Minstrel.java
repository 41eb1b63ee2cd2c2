/*
 * Holds static references to a NewShouYeActivity2 and a ManYouActivity; both are null until other
 * code assigns them.
 */
package com.eldanix;

import com.dorvevan.dqccc.manyou.ManYouActivity;
import com.dorvevan.dqccc.shouye.NewShouYeActivity2;

/****
 * 
 * […人]<br>
 * 诗人
 * <p>
 * 
 *
 */
public class Minstrel {
	public static NewShouYeActivity2 homepage = null;
	public static ManYouActivity rselection = null;
}
