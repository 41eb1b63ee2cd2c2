package com.dorvevan.dqccc.entries;

/**
 * 搜索字段的一个选项：id 与名称，同房产筛选条件的选项
 */
public class ZhaoPinSearchListEntry extends FangChanTiaoJianCell {
}
