package com.dorvevan.dqccc.entries;

/**
 * 汽车品牌：key 为 id，value 为名称
 */
public class QiChePinPai extends FenLei {
}
