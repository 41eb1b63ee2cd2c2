package com.dorvevan.dqccc.entries;

/**
 * 大类（汽车、职位类别、行业）：key 为 id，value 为名称
 */
public class QiCheDaLei extends FenLei {
}
