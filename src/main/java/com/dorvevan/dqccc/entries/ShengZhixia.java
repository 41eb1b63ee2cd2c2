package com.dorvevan.dqccc.entries;

/**
 * 省、直辖市：key 为 id，value 为名称
 */
public class ShengZhixia extends FenLei {
}
