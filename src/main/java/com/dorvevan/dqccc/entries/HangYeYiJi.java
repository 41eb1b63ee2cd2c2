package com.dorvevan.dqccc.entries;

/**
 * 行业一级：key 为 id，value 为名称
 */
public class HangYeYiJi extends FenLei {
}
