package com.dorvevan.dqccc.entries;

/**
 * 小类的一项（车型、票务、职位、招聘条件）：key 为 id，value 为名称
 */
public class QiCheXiaoLeiValues extends FenLei {
}
