/*
 * Declares one callback that hands the implementer two int counts, refreshCount and
 * aboutLoadCount.
 */
package com.dorvevan.dqccc.interfaces;

public interface RefreshCallback {
	public void refresh(int refreshCount, int aboutLoadCount);
}
